/*
 * Stands for kotlin.jvm.internal.Intrinsics (minified name yr0); each member hands on to the real
 * one. m = areEqual. R8 merged compose foundation's Arrangement into the same class: c is
 * Arrangement.Top and a Arrangement.Start, which the plain look does not keep (Views lie in order).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class yr0 {
    public static final Object c = new Object();

    public static final Object a = new Object();

    private yr0() {
    }

    /** foundation Arrangement.placeRightOrBottom: packs the sizes against the end of totalSize. */
    public static void B(int totalSize, int[] sizes, int[] outPosition, boolean reverseInput) {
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

    /** foundation Arrangement.placeLeftOrTop: packs the sizes from 0. */
    public static void A(int[] sizes, int[] outPosition, boolean reverseInput) {
        int current = 0;
        for (int n = 0; n < sizes.length; n++) {
            int i = reverseInput ? sizes.length - 1 - n : n;
            outPosition[i] = current;
            current += sizes[i];
        }
    }

}
