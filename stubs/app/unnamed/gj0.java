/*
 * gj0 stands for kotlin.jvm.functions.Function2 (a (P1, P2) -> R lambda) under the minified name the
 * first commit's Java code implements and calls: its lambda classes implement f(p1, p2). A suspend
 * lambda of one argument has this shape too, with the continuation as p2.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface gj0 extends Function2<Object, Object, Object> {
    Object f(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return f(p1, p2);
    }
}
