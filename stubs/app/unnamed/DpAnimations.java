/*
 * Stands for animation-core's animateDpAsState under the name BirthdayReminderManager calls: the
 * real animateValueAsState over a DpValue, whose value is the Dp's. Java, to pass the composer by
 * hand.
 */
package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class DpAnimations {
    private DpAnimations() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static State<DpValue> animateDp(float value, AnimationSpec spec, Composer composer, int changed, int defaults) {
        return AnimateAsStateKt.animateValueAsState(new DpValue(value), DpValue.CONVERTER, spec, null,
                "DpAnimation", null, composer, 0, 0);
    }
}
