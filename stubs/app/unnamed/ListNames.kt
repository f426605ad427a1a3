/*
 * Compose foundation's lazy-list and layout names the first commit's list code uses, as plain
 * stand-ins: c01 is LazyListScope (the receiver of a LazyColumn's content; unnamed.ui.LazyListScope
 * is the one the stand-in LazyColumn hands out), up is ColumnScope, wj1 is PaddingValues, tp with
 * rp.a is a Column's measure policy (columnMeasurePolicy). Paddings and arrangements are not kept: the plain look lays Views out in order.
 */
package unnamed

import android.view.Gravity
import android.view.View
import androidx.compose.runtime.Composer

/**
 * LazyListScope: a0 = item, d0 = stickyHeader, c0 = items(count, key, contentType, itemContent); the
 * contents are composable lambdas (LazyItemScope.() -> Unit, LazyItemScope.(Int) -> Unit).
 */
abstract class c01 {
    abstract fun a0(key: Any?, contentType: Any?, content: ComposableLambdaImpl)

    abstract fun d0(key: Any?, content: ComposableLambdaImpl)

    abstract fun c0(count: Int, key: Any?, contentType: Any?, itemContent: ComposableLambdaImpl)

    companion object {
        /** item(key, contentType, content) with the defaults mask: bit 1 the key, bit 2 the content type. */
        @JvmStatic
        fun b0(scope: c01, key: Any?, content: ComposableLambdaImpl, defaults: Int) =
            scope.a0(if (defaults and 1 != 0) null else key, null, content)
    }
}

/** ColumnScope: the receiver of a Column's content. */
interface up

/** PaddingValues; not kept. */
class wj1(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)

/** A Column's measure policy: here only the gravity of its horizontal alignment. */
class tp(gravity: Int) : MeasurePolicy(gravity)

object rp {
    /** columnMeasurePolicy(verticalArrangement, horizontalAlignment) */
    @JvmStatic
    fun a(verticalArrangement: Any?, horizontalAlignment: Int, composer: Composer, changed: Int) = tp(horizontalAlignment)
}
