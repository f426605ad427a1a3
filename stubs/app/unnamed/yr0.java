/*
 * Stands for kotlin.jvm.internal.Intrinsics (minified name yr0); each member hands on to the real
 * one. m = areEqual.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class yr0 {
    private yr0() {
    }

    public static boolean m(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
