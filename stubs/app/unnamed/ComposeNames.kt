/*
 * Compose runtime (androidx.compose.runtime 1.9.0) names the first commit's code uses for single
 * members: the empty-slot marker Composer.Empty (ts.a, ComposerDefaults.EMPTY) and
 * rememberComposableLambda (cp.N, Compose.composableLambda). cp.h is foundation's LazyColumn, which
 * R8 merged into the same class; it draws the stand-in unnamed.ui.LazyColumn.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import unnamed.ui.LazyColumn
import androidx.compose.runtime.Composer as RealComposer

object ts {
    @JvmField
    val a: Any = RealComposer.Empty
}

object ComposerDefaults {
    @JvmField
    val EMPTY: Any = RealComposer.Empty
}

object cp {
    /** rememberComposableLambda(key, tracked = true, block): one ir per call site, given each new block. */
    @JvmStatic
    fun N(key: Int, block: Any, composer: RealComposer): ir {
        var lambda = composer.rememberedValue()
        if (lambda === RealComposer.Empty) {
            lambda = ir(key, true, block)
            composer.updateRememberedValue(lambda)
        }
        return (lambda as ir).also { it.update(block) }
    }

    /**
     * LazyColumn(modifier, state, contentPadding, verticalArrangement, horizontalAlignment,
     * flingBehavior, userScrollEnabled, overscrollEffect, content): the layout arguments are not kept.
     */
    @JvmStatic
    fun h(
        modifier: n81?, state: Any?, contentPadding: wj1?, verticalArrangement: Any?, horizontalAlignment: Any?,
        flingBehavior: Any?, userScrollEnabled: Boolean, overscrollEffect: Any?, content: (Any?) -> Any?,
        composer: RealComposer, changed: Int, defaults: Int,
    ) {
        // Code that holds the composer itself calls a composable through a composable lambda's
        // invoke(argument, composer, changed).
        (lazyColumn as ComposableLambda)(content, composer, 0)
    }

    private val lazyColumn: @Composable ((Any?) -> Any?) -> Unit = { content -> LazyColumn { content.invoke(this) } }
}

object Compose {
    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: RealComposer): ir = cp.N(key, block, composer)

    /** Color(argb: Long) packed as the real Color's value. */
    @JvmStatic
    fun color(argb: Long): Long = androidx.compose.ui.graphics.Color(argb).value.toLong()
}
