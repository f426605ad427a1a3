/*
 * Stands for the Compose runtime's updateChangedFlags (internal in Kotlin, so reached from Java):
 * the changed flags a restart block passes when it composes its group again.
 */
package unnamed;

import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}
