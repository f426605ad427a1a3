/*
 * Stands for animateColorAsState (androidx.compose.animation, not served) under the name
 * BirthdayReminderManager calls: animation-core's animateValueAsState over a colour's four channels;
 * the state's value is a PackedColor. Java, because Kotlin cannot pass a composer to a composable
 * function by hand.
 */
package unnamed;

import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class ColorAnimations {
    private ColorAnimations() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static State<PackedColor> animateColor(long color, AnimationSpec spec, String label, Composer composer,
                                                  int changed, int defaults) {
        return AnimateAsStateKt.animateValueAsState(new PackedColor(color), PackedColor.CONVERTER, spec, null,
                label == null ? "ColorAnimation" : label, null, composer, 0, 0);
    }
}
