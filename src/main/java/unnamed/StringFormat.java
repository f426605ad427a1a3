/*
 * Helpers that R8 outlined from Kotlin data classes' toString and hashCode, shared by many
 * classes. Only the members the route and settings-backup classes call are here.
 */
package unnamed;

public final class StringFormat {
    private StringFormat() {
    }

    public static String format(String a, int b, String c, int d, String e) {
        return a + b + c + d + e;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    // One hashCode step: add the field's hash, then multiply for the next field.
    public static int hashWithString(int hash, int multiplier, String value) {
        return (hash + value.hashCode()) * multiplier;
    }

    public static int hashWithBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int combine(long value, int hash, int multiplier) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    public static int mixHash(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static void appendPairs(StringBuilder builder, Object first, String firstLabel, Object second,
            String secondLabel) {
        builder.append(first).append(firstLabel).append(second).append(secondLabel);
    }
}
