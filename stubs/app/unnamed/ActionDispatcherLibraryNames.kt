/*
 * Names of library internals that the library-copy kinds of ActionDispatcher reach: kind 0 is
 * compose-ui Dialog's SideEffect (DialogWrapper.updateParameters), kind 4 animation-core
 * InfiniteTransition.animateValue's SideEffect, kinds 7 and 8 material3 ModalBottomSheet (its
 * motion specs, and its dialog's onDismissRequest), and kind 3's failed first {}. The app reaches
 * these through the libraries (here the stand-in widgets), so nothing builds these kinds; the names
 * exist so that the copies compile. The real DialogProperties, LayoutDirection, AnimationSpec,
 * TargetBasedAnimation, FiniteAnimationSpec, Animatable and Job stand at the call sites; the rest
 * hold the fields read, or only keep what they are given.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import kotlin.coroutines.Continuation

private fun libraryCopy(): Nothing =
    throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")

/** compose-ui DialogWrapper: i = updateParameters(onDismissRequest, properties, layoutDirection). */
interface DialogWrapper {
    fun i(onDismissRequest: () -> Any?, properties: DialogProperties, layoutDirection: LayoutDirection)
}

/**
 * InfiniteTransition.TransitionAnimationState: d initialValue, e targetValue, f typeConverter,
 * h animation, i isFinished, j startOnTheNextFrame, l its transition.
 */
class TransitionAnimationState {
    @JvmField var d: Any? = null
    @JvmField var e: Any? = null
    @JvmField var f: TwoWayConverter<Any?, *>? = null
    @JvmField var h: TargetBasedAnimation<*, *>? = null
    @JvmField var i = false
    @JvmField var j = false
    @JvmField var l: TransitionRefresh? = null
}

/** InfiniteTransition: b = refreshChildNeeded. */
class TransitionRefresh(@JvmField val b: MutableState<Boolean>)

/** material3 SheetState: b, d, e its motion specs, c its AnchoredDraggableState. */
class SheetState(@JvmField val c: SheetDraggable) {
    @JvmField var b: FiniteAnimationSpec<Float>? = null
    @JvmField var d: FiniteAnimationSpec<Float>? = null
    @JvmField var e: FiniteAnimationSpec<Float>? = null
}

/** AnchoredDraggableState: g = its current value, d() = its anchors. */
class SheetDraggable(@JvmField val g: State<Any?>, private val anchors: SheetAnchors) {
    fun d(): SheetAnchors = anchors
}

/** DraggableAnchors: a = the anchor of each sheet value. */
class SheetAnchors(@JvmField val a: Map<Any?, Float>)

/** material3 SheetValue. */
enum class j42 { Hidden, Expanded, PartiallyExpanded }

/** ModalBottomSheet's `launch { predictiveBackProgress.animateTo(0f) }`. */
class ContactSheetHide(animatable: Animatable<*, *>, completion: Continuation<Any?>?, kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = libraryCopy()
}

/** ModalBottomSheet's `launch { partialExpand() }` (kind 0) and `launch { hide() }` (kind 1). */
class SheetDragCoroutine(sheetState: SheetState, completion: Continuation<Any?>?, kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = libraryCopy()
}

/** `invokeOnCompletion { onDismissRequest() }`: callback is onDismissRequest. */
class CompletionHandler(kind: Byte) : (Throwable?) -> Unit {
    @JvmField var callback: (() -> Any?)? = null

    override fun invoke(cause: Throwable?) {
        callback!!()
    }
}
