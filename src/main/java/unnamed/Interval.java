/*
 * Mutable pair of ints compared by value. hashCode is 31 times start plus end, so (1, 2) hashes to
 * 33, and changing either field changes the hash.
 */
package unnamed;

public final class Interval {
    public int start;
    public int end;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Interval)) {
            return false;
        }
        Interval that = (Interval) other;
        if (start != that.start) {
            return false;
        }
        return end == that.end;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(start) * 31;
        return Integer.hashCode(end) + result;
    }

    @Override
    public final String toString() {
        return StringFormat.format("Interval(start=", start, ", end=", end, ")");
    }
}
