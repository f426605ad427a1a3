/*
 * cj0 stands for kotlin.jvm.functions.Function1 (a (P) -> R lambda) under the minified name the
 * first commit's Java code implements and calls: its lambda classes implement i(p).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface cj0 extends Function1<Object, Object> {
    Object i(Object p);

    @Override
    default Object invoke(Object p) {
        return i(p);
    }
}
