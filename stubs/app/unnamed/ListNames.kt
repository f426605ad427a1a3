/*
 * Compose foundation's layout names that the app's list and column code uses, as plain stand-ins:
 * PaddingValues, and a Column's and a Row's measure policy (ColumnKt.columnMeasurePolicy,
 * RowKt.rowMeasurePolicy). Paddings and arrangements are not kept: the plain look lays Views out in
 * order. The receivers of list and column contents are unnamed.ui's LazyListScope, LazyItemScope
 * and ColumnScope.
 */
package unnamed

import androidx.compose.runtime.Composer

/** PaddingValues; not kept. */
class PaddingValues(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)

/** A Column's measure policy: here only the gravity of its horizontal alignment. */
class ColumnMeasurePolicy(gravity: Int) : MeasurePolicy(gravity)

object ColumnKt {
    @JvmStatic
    fun columnMeasurePolicy(verticalArrangement: Any?, horizontalAlignment: Int, composer: Composer, changed: Int) =
        ColumnMeasurePolicy(horizontalAlignment)
}

/** A Row's measure policy: here only the gravity of its vertical alignment. */
class RowMeasurePolicy(gravity: Int) : MeasurePolicy(gravity)

object RowKt {
    @JvmStatic
    fun rowMeasurePolicy(horizontalArrangement: Any?, verticalAlignment: Int, composer: Composer, changed: Int) =
        RowMeasurePolicy(verticalAlignment)
}
