/*
 * An immutable shadow made of a packed color, a packed offset and a blur radius, with value
 * equality, hashing and a readable toString. d is a shared instance with zero blur and an offset
 * value of 0L.
 */
package unnamed;

import androidx.compose.ui.graphics.ColorKt;

public final class Shadow {

    public final long color;
    public final long offset;

    public final float blurRadius;

    public static final Shadow d = new Shadow(0.0F, ColorKt.Color(4278190080L), 0L);

    public Shadow(float blurRadius, long color, long offset) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof Shadow)) {
                return false;
            } else {
                Shadow shadow = (Shadow)other;
                // Color and offset are compared through the ColorValues and Offset helpers rather
                // than as raw longs. The blur radius is compared with !=.
                if (!ColorValues.colorEquals(this.color, shadow.color) || !Offset.valuesEqual(this.offset, shadow.offset) || this.blurRadius != shadow.blurRadius) {
                    return false;
                }
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // The hash starts as the color hash times 31. HashCodes.combine then mixes in the offset
        // with multiplier 31, and the blur radius hash is added last.
        int result = Long.hashCode(this.color) * 31;
        result = HashCodes.combine(this.offset, result, 31);
        return Float.hashCode(this.blurRadius) + result;
    }

    @Override
    public String toString() {
        return "Shadow(color=" + ColorDefaults.colorString(this.color) + ", offset=" + Offset.toDisplayString(this.offset) + ", blurRadius=" + this.blurRadius + ")";
    }

}
