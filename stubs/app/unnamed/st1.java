/* Stands for the Kotlin stdlib's Reflection under the minifier's name: a(c) is c's KClass. */
package unnamed;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class st1 {
    private st1() {
    }

    public static KClass a(Class c) {
        return Reflection.getOrCreateKotlinClass(c);
    }
}
