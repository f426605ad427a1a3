/*
 * Stands for foundation's collectIsFocusedAsState (androidx.compose.foundation.interaction) under the
 * name BirthdayReminderManager calls; it hands on to the real one. Java, because Kotlin cannot pass a
 * composer to a composable function by hand.
 */
package unnamed;

import androidx.compose.foundation.interaction.FocusInteractionKt;
import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

public final class StateCollectors {
    private StateCollectors() {
    }

    public static State<Boolean> collectIsFocused(InteractionSource source, Composer composer, int changed) {
        return FocusInteractionKt.collectIsFocusedAsState(source, composer, changed);
    }
}
