/*
 * ir stands for the Compose runtime's composable lambda (ComposableLambdaImpl, made by
 * composableLambdaInstance and rememberComposableLambda): a key, whether it is tracked, and the block
 * that draws it. It hands on to the real ComposableLambdaImpl, which keeps the restart group and
 * recomposes readers when update gives it a new block. The block is a Kotlin FunctionN whose last two
 * arguments are the composer and the changed flags; it gets the composer as yj0, since the app's
 * blocks cast it so. Used as a @Composable () -> Unit, LazyItemScope.() -> Unit or
 * LazyItemScope.(Int) -> Unit.
 */
package unnamed;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ir implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
        Function4<Object, Object, Object, Object, Object> {
    private final ComposableLambdaImpl lambda;

    public ir(int key, boolean tracked, Object block) {
        lambda = new ComposableLambdaImpl(key, tracked, new Block(block));
    }

    /** Takes the block of a new composition pass; readers recompose when it differs. */
    public final void update(Object block) {
        lambda.update(new Block(block));
    }

    /** invoke under its minified name. */
    public final Object f(Composer composer, int changed) {
        return lambda.invoke(composer, changed);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return lambda.invoke((androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        return lambda.invoke(receiver, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    @Override
    public final Object invoke(Object receiver, Object index, Object composer, Object changed) {
        return lambda.invoke(receiver, index, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    /** The block as the runtime calls it, with the composer wrapped; equal when the block is the same. */
    private record Block(Object block) implements Function2<Object, Object, Object>,
            Function3<Object, Object, Object, Object>, Function4<Object, Object, Object, Object, Object> {
        private static yj0 wrap(Object composer) {
            return yj0.of((androidx.compose.runtime.Composer) composer);
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            return ((Function2) block).invoke(wrap(composer), changed);
        }

        @Override
        public Object invoke(Object receiver, Object composer, Object changed) {
            return ((Function3) block).invoke(receiver, wrap(composer), changed);
        }

        @Override
        public Object invoke(Object receiver, Object index, Object composer, Object changed) {
            return ((Function4) block).invoke(receiver, index, wrap(composer), changed);
        }
    }
}
