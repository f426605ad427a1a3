/*
 * Value type whose instances are all equal to each other. equals compares one shared alignment
 * constant with itself, the hash is fixed, and toString reports that constant for both alignments.
 */
package unnamed;

import androidx.compose.ui.BiasAlignment;

public final class AttachedAlignment {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AttachedAlignment)) {
            return false;
        }
        return BirthdayReminderManager.HORIZONTAL_START.equals(BirthdayReminderManager.HORIZONTAL_START) && BirthdayReminderManager.HORIZONTAL_START.equals(BirthdayReminderManager.HORIZONTAL_START);
    }

    public final int hashCode() {
        return -267246699;
    }

    public final String toString() {
        BiasAlignment.Horizontal verticalAlignment = BirthdayReminderManager.HORIZONTAL_START;
        return "Attached(alwaysMinimize=false, minimizedAlignment=" + verticalAlignment + ", expandedAlignment=" + verticalAlignment + ")";
    }
}
