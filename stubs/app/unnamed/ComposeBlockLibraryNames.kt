/*
 * Names of library internals that the library-copy kinds of ComposeBlockLambda reach: kind 0 is
 * foundation's LazyLayout item content (prefetch state, SubcomposeLayout, the prefetch schedulers),
 * kind 2 a text field's context-menu item, kind 8 the text-field cursor modifier. The app reaches
 * these through the libraries (here the stand-in widgets), so nothing builds these kinds; the names
 * exist so that the copies compile. Each holds the members read, or only keeps what it is given.
 */
package unnamed

import android.view.Choreographer
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import java.util.PriorityQueue
import java.util.concurrent.atomic.AtomicReference

private fun libraryCopy(): Nothing =
    throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")

// Kind 8: Modifier.cursor.

/** LegacyTextFieldState: b = hasFocus. */
interface FlagHolder {
    fun b(): Boolean
}

/** TextFieldValue: the text (a) and the packed selection (b). */
class ConfigState(@JvmField val a: AnnotatedString, @JvmField val b: Long)

/** AnnotatedString. */
class AnnotatedString

/** OffsetMapping. */
class ImportState

/** TextRange: d = collapsed, a = box the packed value. */
class Range {
    companion object {
        @JvmStatic
        fun d(packed: Long): Boolean = libraryCopy()

        @JvmStatic
        fun a(packed: Long): Range = libraryCopy()
    }
}

/** The composition locals the cursor reads: y = the cursor blink switch, u = LocalWindowInfo. */
object ot {
    @JvmField
    val y: CompositionLocal<Boolean> = staticCompositionLocalOf { libraryCopy() }

    @JvmField
    val u: CompositionLocal<androidx.compose.ui.platform.WindowInfo> = staticCompositionLocalOf { libraryCopy() }
}

/** CursorAnimationState: a = animate, b = the animation job, c = the cursor alpha. */
class PrefetchState {
    @JvmField
    var a = false

    @JvmField
    var b: AtomicReference<Any?>? = null

    @JvmField
    var c: Any? = null
}

/** The cursor's suspend block { snapToVisibleAndAnimate() }. */
class PrefetchEffect(state: PrefetchState, completion: Any?, kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? = libraryCopy()
}

/**
 * Modifier names R8 merged into one class: composed is Modifier.drawWithContent (the cursor), g the
 * context menu's item builder (kind 2); w is the settings' birthday-reminder icon.
 */
object Modifiers {
    private val birthday = ImageVector("Birthday reminders")

    @JvmStatic
    fun w() = birthday

    @JvmStatic
    fun composed(modifier: Modifier, block: (Any?) -> Any?): Modifier = libraryCopy()

    @JvmField
    val g = ContextMenuItems()
}

// Kind 2: ContextMenuScope.item.

/** ContextMenuScope (the real one is internal to foundation). */
interface ContextMenuScope

/** o = ContextMenuItem(label, enabled, scope, leadingIcon, onClick). */
class ContextMenuItems {
    fun o(label: String, enabled: Boolean, scope: ContextMenuScope, leadingIcon: ((Any?, Any?, Any?) -> Any?)?, onClick: () -> Any?, composer: Composer, changed: Int): Unit =
        libraryCopy()
}

// Kind 0: LazyLayout.

/** LazyLayoutPrefetchState (PrefetchSource), the item provider lambda (Renderer), SaveableStateHolder (SaveableStateHolder). */
interface PrefetchSource

interface Renderer

interface SaveableStateHolder

/** LazyLayoutItemContentFactory(saveableStateHolder, itemProvider, lambdasCache). */
class PrefetchScope {
    @JvmField
    var a: SaveableStateHolder? = null

    @JvmField
    var b: ScopeHolder? = null

    @JvmField
    var c: PrefetchQueue? = null
}

/** MutableScatterMap; DATA its empty metadata. */
class PrefetchQueue

object CoroutineUtilsDefaults {
    @JvmField
    val DATA = LongArray(0)
}

/** SubcomposeLayoutState(LazyLayoutItemReusePolicy(factory)) and the policy's per-type counts. */
class PrefetchDefaults(kind: Byte) {
    @JvmField
    var e: PrefetchScope? = null

    @JvmField
    var f: PrefetchRenderer? = null
}

class PrefetchRenderer

object PrefetchRendererDefaults {
    @JvmField
    val DEFAULT = PrefetchRenderer()
}

class PrefetchContent(defaults: PrefetchDefaults)

/** PrefetchScheduler, the no-op one for Robolectric, and AndroidPrefetchScheduler(view). */
interface PrefetchScheduler

class RobolectricScheduler : PrefetchScheduler

class ViewPrefetchScheduler : PrefetchScheduler, View.OnAttachStateChangeListener {
    @JvmField
    var d: View? = null

    @JvmField
    var e: PriorityQueue<Any?>? = null

    @JvmField
    var g: Choreographer? = null

    @JvmField
    var h: FrameTimer? = null

    @JvmField
    var i = false

    override fun onViewAttachedToWindow(view: View): Unit = libraryCopy()

    override fun onViewDetachedFromWindow(view: View): Unit = libraryCopy()

    companion object {
        @JvmField
        var frameIntervalNs = 0L
    }
}

class FrameComparator(kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = libraryCopy()
}

class FrameTimer

/** LocalView */
object AndroidLocals {
    @JvmField
    val LocalView: CompositionLocal<View> = staticCompositionLocalOf { libraryCopy() }
}

/** The DisposableEffect body that sets prefetchHandleProvider, and the DisposableEffectImpl holding it. */
class PrefetchHandler(kind: Byte) : (Any?) -> Any? {
    @JvmField
    var e: Any? = null

    @JvmField
    var f: Any? = null

    @JvmField
    var g: Any? = null

    @JvmField
    var h: Any? = null

    override fun invoke(p1: Any?): Any? = libraryCopy()
}

class PrefetchAction(effect: (Any?) -> Any?)

object PrefetchConstants {
    @JvmField
    val DEFAULT_COUNT = 0
}

/** TraversablePrefetchStateModifierElement(prefetchState). */
class PrefetchRequest {
    @JvmField
    var a: PrefetchSource? = null
}

/** The measure lambda over LazyLayoutMeasureScopeImpl. */
class PrefetchListener(kind: Byte) : (Any?, Any?) -> Any? {
    @JvmField
    var e: PrefetchScope? = null

    @JvmField
    var f: Renderer? = null

    override fun invoke(p1: Any?, p2: Any?): Any? = libraryCopy()
}
