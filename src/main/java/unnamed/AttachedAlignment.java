/*
 * Value type whose instances are all equal to each other. equals compares one shared alignment
 * constant with itself, the hash is fixed, and toString reports that constant for both alignments.
 */
package unnamed;

public final class AttachedAlignment {
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AttachedAlignment)) {
            return false;
        }
        return BirthdayReminderManager.ALIGNMENT.equals(BirthdayReminderManager.ALIGNMENT) && BirthdayReminderManager.ALIGNMENT.equals(BirthdayReminderManager.ALIGNMENT);
    }

    public final int hashCode() {
        return -267246699;
    }

    public final String toString() {
        VerticalAlignment verticalAlignment = BirthdayReminderManager.ALIGNMENT;
        return "Attached(alwaysMinimize=false, minimizedAlignment=" + verticalAlignment + ", expandedAlignment=" + verticalAlignment + ")";
    }
}
