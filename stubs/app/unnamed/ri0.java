/*
 * ri0 stands for kotlin.jvm.functions.Function0 (a () -> R lambda) under the minified name the
 * first commit's Java code implements and calls: its lambda classes implement a(), and Kotlin
 * callers invoke it as a plain function. It is also a Scope, the other name of Function0.
 */
package unnamed;

public interface ri0 extends Scope {
    Object a();

    @Override
    default Object invoke() {
        return a();
    }
}
