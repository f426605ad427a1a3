/*
 * Returns the same shared FloatSpec built from 1.0 and 1500.0 for every index. The argument is
 * ignored, and INSTANCE is the one shared provider.
 */
package unnamed;

import androidx.compose.animation.core.Animations;
import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.FloatSpringSpec;

public final class DefaultSpecProvider implements Animations {

    public static final DefaultSpecProvider INSTANCE = new DefaultSpecProvider();

    public static final FloatSpringSpec DEFAULT_SPEC = new FloatSpringSpec(1.0F, 1500.0F, 0.01F);

    @Override
    public final FloatAnimationSpec get(int value) {
        return DEFAULT_SPEC;
    }
}
