/*
 * Holds three packed values with packed-aware equality, plus a static test for text overflow. The
 * overflow test reads a layout's packed size, with width in the high 32 bits and height in the low
 * 32 bits. It compares that size with the laid-out box or asks whether a particular line
 * overflows, depending on the overflow mode code. Unsupported codes log a warning and report no
 * overflow.
 */
package unnamed;

public final class TextBounds {
    /**
     * Each field is compared through PackedEquality rather than as a raw long.
     */
    public long primaryValue;
    public long secondaryValue;
    public long tertiaryValue;

    // Whether the laid-out text exceeds its box; the overflow mode code decides which test applies.
    public static boolean hasOverflow(TextLayoutResult layoutResult) {
        TextLayoutBox box = layoutResult.box;
        long size = layoutResult.size;
        int overflow = layoutResult.input.overflow;
        // Codes 1 and 3 use only the size check below; codes 2, 4 and 5 depend on how many lines
        // were laid out.
        if (overflow != 1 && overflow != 3) {
            if (overflow != 4 && overflow != 5 && overflow != 2) {
                Logger.warn(StringFormat.concat("TextOverflow type ", TextOverflow.describe(overflow), " is not supported."));
                return false;
            }
            int lineCount = box.lineCount;
            // A layout with zero lines never counts as overflowing; a single line is judged by
            // that line alone.
            if (lineCount != 0) {
                if (lineCount == 1) {
                    return layoutResult.isLineOverflowing(0);
                }
                if (overflow == 4 || overflow == 5) {
                    // The size is unpacked into width and height: width 100 against a box width of
                    // 120 reports overflow, as does any width overflow already recorded on the
                    // box.
                    return ((int) (size >> 32)) < box.width || box.didOverflowWidth || ((int) (size & 4294967295L)) < box.height;
                }
                if (overflow == 2) {
                    // With several lines, code 2 checks only the last line.
                    return layoutResult.isLineOverflowing(lineCount - 1);
                }
            }
            return false;
        }
        return ((int) (size >> 32)) < box.width || box.didOverflowWidth || ((int) (size & 4294967295L)) < box.height;
    }

    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof TextBounds) {
            TextBounds textBounds = (TextBounds) o;
            return PackedEquality.equal(textBounds.primaryValue, this.primaryValue) && PackedEquality.equal(textBounds.secondaryValue, this.secondaryValue) && PackedEquality.equal(textBounds.tertiaryValue, this.tertiaryValue);
        }
        return false;
    }

    /**
     * Combines the three packed values with a multiplier of 31, in the same order that equals
     * compares them.
     */
    public final int hashCode() {
        long primaryValue = this.primaryValue;
        PackedType[] types = PackedEquality.TYPES;
        int primaryHash = Long.hashCode(primaryValue) * 31;
        int combined = StringFormat.combine(this.secondaryValue, primaryHash, 31);
        return Long.hashCode(this.tertiaryValue) + combined;
    }
}
