/* Stands for kotlin.Unit under the minifier's name: sj2.a is Unit.INSTANCE. */
package unnamed;

import kotlin.Unit;

public final class sj2 {
    public static final Unit a = Unit.INSTANCE;

    private sj2() {
    }
}
