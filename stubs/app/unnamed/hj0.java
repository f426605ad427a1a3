/*
 * hj0 stands for kotlin.jvm.functions.Function3 (a (P1, P2, P3) -> R lambda) under the minified name
 * the first commit's Java code implements: its lambda classes implement c(p1, p2, p3).
 */
package unnamed;

public interface hj0 extends ComposableFunction3 {
    Object c(Object p1, Object p2, Object p3);

    @Override
    default Object invoke(Object p1, Object p2, Object p3) {
        return c(p1, p2, p3);
    }
}
