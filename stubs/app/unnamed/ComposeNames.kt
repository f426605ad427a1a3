/*
 * The Compose runtime's rememberComposableLambda (ComposableLambdaKt) as the app's code calls it,
 * making the stand-in ComposableLambdaImpl, and foundation's LazyColumn (LazyDslKt), which draws the
 * stand-in unnamed.ui.LazyColumn.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.Composer as RealComposer

object ComposableLambdaKt {
    /** rememberComposableLambda(key, tracked = true, block): one ComposableLambdaImpl per call site, given each new block. */
    @JvmStatic
    fun rememberComposableLambda(key: Int, block: Any, composer: RealComposer): ComposableLambdaImpl {
        var lambda = composer.rememberedValue()
        if (lambda === RealComposer.Empty) {
            lambda = ComposableLambdaImpl(key, true, block)
            composer.updateRememberedValue(lambda)
        }
        return (lambda as ComposableLambdaImpl).also { it.update(block) }
    }
}

object LazyDslKt {
    /**
     * LazyColumn(modifier, state, contentPadding, verticalArrangement, horizontalAlignment,
     * flingBehavior, userScrollEnabled, overscrollEffect, content): the layout arguments are not kept.
     */
    @JvmStatic
    fun LazyColumn(
        modifier: Modifier?, state: Any?, contentPadding: PaddingValues?, verticalArrangement: Any?, horizontalAlignment: Any?,
        flingBehavior: Any?, userScrollEnabled: Boolean, overscrollEffect: Any?, content: (Any?) -> Any?,
        composer: RealComposer, changed: Int, defaults: Int,
    ) {
        // Code that holds the composer itself calls a composable through a composable lambda's
        // invoke(argument, composer, changed).
        (lazyColumn as ComposableLambda)(content, composer, 0)
    }

    private val lazyColumn: @Composable ((Any?) -> Any?) -> Unit = { content -> unnamed.ui.LazyColumn { content.invoke(this) } }
}
