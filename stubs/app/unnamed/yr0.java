/*
 * Stands for kotlin.jvm.internal.Intrinsics (minified name yr0); each member hands on to the real
 * one. m = areEqual. R8 merged compose foundation's Arrangement into the same class: c is
 * Arrangement.Top, which the plain look does not keep (Views lie in order).
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class yr0 {
    public static final Object c = new Object();

    private yr0() {
    }

    public static boolean m(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
