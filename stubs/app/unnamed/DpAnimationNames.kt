/*
 * Names that DpAnimationRunner.kt (a copy of material3's elevation animation) uses.
 * InteractionLevels stands for ButtonElevation (only its focused elevation is read);
 * InteractionKeys holds ElevationDefaults' three tween specs, under the names the copy reads
 * them by.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.ui.unit.Dp

interface InteractionLevels {
    val focusedValue: Dp
}

object InteractionKeys {
    private val outgoingEasing = CubicBezierEasing(0.40f, 0.00f, 0.60f, 1.00f)

    val incomingSpec: AnimationSpec<Dp> = TweenSpec(durationMillis = 120, easing = FastOutSlowInEasing)
    val outgoingSpec: AnimationSpec<Dp> = TweenSpec(durationMillis = 150, easing = outgoingEasing)

    /** The library's third spec, the short outgoing one (it gives it to hover). */
    val focusOutgoingSpec: AnimationSpec<Dp> = TweenSpec(durationMillis = 120, easing = outgoingEasing)
}
