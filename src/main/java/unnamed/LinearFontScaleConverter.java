/*
 * Converts values by one linear factor: b multiplies by fontScale and a divides by it. For
 * example, with fontScale 1.5, b(10) returns 15 and a(15) returns 10. With fontScale 0, a returns
 * an infinity or NaN. Equality and hashing depend only on fontScale. Float.compare treats NaN as
 * equal to itself and 0.0 as different from -0.0, which matches Float.hashCode.
 */
package unnamed;

public final class LinearFontScaleConverter implements FontScaleConverter {

    public float fontScale;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof LinearFontScaleConverter)) {
                return false;
            } else {
                LinearFontScaleConverter converter = (LinearFontScaleConverter)other;
                if (Float.compare(this.fontScale, converter.fontScale) != 0) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.fontScale);
    }

    @Override
    public String toString() {
        return "LinearFontScaleConverter(fontScale=" + this.fontScale + ")";
    }

    @Override
    public float a(float value) {
        return value / fontScale;
    }

    @Override
    public float b(float value) {
        return value * fontScale;
    }

}
