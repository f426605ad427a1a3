/*
 * ComposableFunction3 stands for kotlin.jvm.functions.Function3, the shape of a composable lambda
 * with a receiver ((receiver, composer, changed)), under the name the first commit's lambda classes
 * implement (hj0 is the same thing, and extends it).
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public interface ComposableFunction3 extends Function3<Object, Object, Object, Object> {
}
