/*
 * Stands for Kotlin's Function4 under the minifier's name: p is invoke. Composable content with a
 * receiver and an argument (a destination's content, a list item with its index) implements it.
 */
package unnamed;

import kotlin.jvm.functions.Function4;

public interface ij0 extends Function4<Object, Object, Object, Object, Object> {
    Object p(Object first, Object second, Object third, Object fourth);

    @Override
    default Object invoke(Object first, Object second, Object third, Object fourth) {
        return p(first, second, third, fourth);
    }
}
