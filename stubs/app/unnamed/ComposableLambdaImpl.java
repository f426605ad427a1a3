/*
 * Stands for the Compose runtime's composable lambda (ComposableLambdaImpl, made by
 * composableLambdaInstance and rememberComposableLambda): a key, whether it is tracked, and the block
 * that draws it. It hands on to the real ComposableLambdaImpl, which keeps the restart group and
 * recomposes readers when update gives it a new block. The block is a Kotlin FunctionN whose last two
 * arguments are the composer and the changed flags; it gets the composer as ComposerImpl, since the
 * app's blocks cast it so. Used as a @Composable () -> Unit, LazyItemScope.() -> Unit or
 * LazyItemScope.(Int) -> Unit, and drawn by ComposeHost.setContent. The real ComposableLambdaImpl
 * checks the arity of its block before it calls it (Kotlin's cast to a function type), so the block
 * reports the arity this one is invoked with.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionBase;


@SuppressWarnings({"rawtypes", "unchecked"})
public class ComposableLambdaImpl implements Function2<Object, Object, Object>, Function3<Object, Object, Object, Object>,
        Function4<Object, Object, Object, Object, Object> {
    private final androidx.compose.runtime.internal.ComposableLambdaImpl lambda;
    /** The arity of the last invoke: one ComposableLambdaImpl is always drawn one way. */
    private int arity = 2;

    public ComposableLambdaImpl(int key, boolean tracked, Object block) {
        lambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(key, tracked, new Block(block, this));
    }

    /** Takes the block of a new composition pass; readers recompose when it differs. */
    public final void update(Object block) {
        lambda.update(new Block(block, this));
    }

    /** invoke under its minified name. */
    public final Object f(Composer composer, int changed) {
        arity = 2;
        return lambda.invoke(composer, changed);
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        arity = 2;
        return lambda.invoke((androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changed) {
        arity = 3;
        return lambda.invoke(receiver, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    @Override
    public final Object invoke(Object receiver, Object index, Object composer, Object changed) {
        arity = 4;
        return lambda.invoke(receiver, index, (androidx.compose.runtime.Composer) composer, (Integer) changed);
    }

    /** The block as the runtime calls it, with the composer wrapped; equal when the block is the same. */
    private record Block(Object block, ComposableLambdaImpl owner) implements FunctionBase<Object>, Function2<Object, Object, Object>,
            Function3<Object, Object, Object, Object>, Function4<Object, Object, Object, Object, Object> {
        @Override
        public int getArity() {
            return owner.arity;
        }

        private static ComposerImpl wrap(Object composer) {
            return ComposerImpl.of((androidx.compose.runtime.Composer) composer);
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
