/*
 * Moves a Dp Animatable to a target value, either animating or snapping, based on the incoming
 * interaction or on one inferred from the current value.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal suspend fun animateDpTarget(
    animatable: Animatable<Dp, *>,
    targetValue: Dp,
    useInteraction: Boolean,
    levels: InteractionLevels,
    interaction: Interaction?
) {
    // Nothing happens when the value is already at the target, and with useInteraction false the
    // value always snaps.
    if (animatable.value == targetValue) return
    if (!useInteraction) {
        animatable.snapTo(targetValue)
        return
    }
    val currentValue = animatable.value
    // The inferred interaction depends only on the current value: 0.dp maps to a press,
    // levels.focusedValue to a focus, and any other value gives null.
    val lastInteraction =
        when {
            currentValue == 0.dp -> PressInteraction.Press(Offset.Zero)
            currentValue == levels.focusedValue -> FocusInteraction.Focus()
            else -> if (currentValue == 0.dp) HoverInteraction.Enter() else null
        }

    // An incoming press, drag start, focus or hover enter selects incomingSpec, and any other
    // incoming interaction snaps. With no incoming interaction, the inferred one selects an
    // outgoing spec; a null key falls through to snapTo below.
    val interactionKey =
        if (interaction != null) {
            if (interaction is PressInteraction.Press || interaction is DragInteraction.Start || interaction is FocusInteraction.Focus || interaction is HoverInteraction.Enter) {
                InteractionKeys.incomingSpec
            } else null
        } else if (lastInteraction != null) {
            when (lastInteraction) {
                is PressInteraction.Press, is DragInteraction.Start -> InteractionKeys.outgoingSpec
                is FocusInteraction.Focus -> InteractionKeys.focusOutgoingSpec
                is HoverInteraction.Enter -> InteractionKeys.outgoingSpec
                else -> null
            }
        } else null
    if (interactionKey != null) {
        animatable.animateTo(targetValue, interactionKey)
    } else {
        animatable.snapTo(targetValue)
    }
}
