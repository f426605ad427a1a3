/*
 * Stands for the Compose runtime's rememberUpdatedState under the name BirthdayReminderManager calls;
 * it hands on to the real one (Java, to pass the composer by hand).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

public final class StateRemembering {
    private StateRemembering() {
    }

    public static <T> State<T> rememberUpdated(T value, Composer composer) {
        return SnapshotStateKt.rememberUpdatedState(value, composer, 0);
    }
}
