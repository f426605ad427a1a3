/*
 * Compose foundation's Arrangement: Top and Start, which the plain look does not keep (Views lie in
 * order), and the placement of sizes that RowPlacer (a library copy) calls.
 */
package unnamed;

public final class Arrangement {
    public static final Object Top = new Object();

    public static final Object Start = new Object();

    private Arrangement() {
    }

    /** Packs the sizes against the end of totalSize. */
    public static void placeRightOrBottom(int totalSize, int[] sizes, int[] outPosition, boolean reverseInput) {
        int consumed = 0;
        for (int size : sizes) {
            consumed += size;
        }
        int current = totalSize - consumed;
        for (int n = 0; n < sizes.length; n++) {
            int i = reverseInput ? sizes.length - 1 - n : n;
            outPosition[i] = current;
            current += sizes[i];
        }
    }

    /** Packs the sizes from 0. */
    public static void placeLeftOrTop(int[] sizes, int[] outPosition, boolean reverseInput) {
        int current = 0;
        for (int n = 0; n < sizes.length; n++) {
            int i = reverseInput ? sizes.length - 1 - n : n;
            outPosition[i] = current;
            current += sizes[i];
        }
    }

}
