/* Stands for androidx.navigation's NavBackStackEntry.toRoute under the minifier's name. */
package unnamed;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public final class no {
    private no() {
    }

    public static Object V(rb1 entry, KClass route) {
        return entry.toRoute(JvmClassMappingKt.getJavaClass(route));
    }
}
