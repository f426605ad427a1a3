/*
 * Names that FloatResultCoroutine.kt (two merged library lambdas) uses. Mode 0 is compose-ui's
 * scroll-capture scrollBy lambda: ImageCropper holds its real SemanticsNode, SemanticsActionKeys
 * and scrollInfo name the real semantics keys, and PackedOffset is the real Offset, boxed and
 * unboxed by its packed value. Mode 1 is material3's anchored-draggable settle launch:
 * TypographyStyle holds the draggable state with the members the block calls, and
 * SwipeAnimationBlock stands for the anchoredDrag block it passes.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.State
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import kotlin.coroutines.Continuation

/** The scroll-capture callback: the scrollable node it scrolls. */
interface ImageCropper {
    val node: SemanticsNode
}

object SemanticsActionKeys {
    val offsetAction = SemanticsActions.ScrollByOffset
}

val SemanticsProperties.scrollInfo: SemanticsPropertyKey<ScrollAxisRange>
    get() = SemanticsProperties.VerticalScrollAxisRange

/** The configuration's entries as a map (the library reads its property map). */
val SemanticsConfiguration.entries: Map<SemanticsPropertyKey<*>, Any?>
    get() = associate { it.key to it.value }

/** SemanticsConfiguration.get: the value, or an IllegalStateException when the key is not set. */
fun <T> SemanticsConfiguration.require(key: SemanticsPropertyKey<T>): T = get(key)

typealias PackedOffset = androidx.compose.ui.geometry.Offset

fun androidx.compose.ui.geometry.Offset.Companion.box(packed: Long): PackedOffset = PackedOffset(packed)

val PackedOffset.packed: Long
    get() = packedValue

/** The sheet whose anchored-draggable state settles. */
interface TypographyStyle {
    val state: AnchoredState

    /** material3 AnchoredDraggableState: the members the settle block calls. */
    interface AnchoredState {
        val currentValueState: State<Any?>
        val confirmValueChange: (Any?) -> Boolean

        fun currentOffset(): Float

        fun computeTarget(offset: Float, velocity: Float, currentValue: Any?): Any?

        /** anchoredDrag(target, priority, block) with the caller's continuation. */
        fun animateTo(target: Any?, priority: MutatePriority, block: SwipeAnimationBlock, completion: Continuation<Any?>): Any?
    }
}

/** The anchoredDrag block that animates to the target with the settle velocity. */
class SwipeAnimationBlock(state: TypographyStyle.AnchoredState, velocity: Float, completion: Continuation<Any?>?)
