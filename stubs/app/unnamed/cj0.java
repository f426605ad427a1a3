/*
 * cj0 stands for kotlin.jvm.functions.Function1 (a (P) -> R lambda) under the minified name the
 * first commit's Java code implements and calls: its lambda classes implement i(p). It is also a
 * ContentSpec, the other name of Function1.
 */
package unnamed;

public interface cj0 extends ContentSpec {
    Object i(Object p);

    @Override
    default Object invoke(Object p) {
        return i(p);
    }
}
