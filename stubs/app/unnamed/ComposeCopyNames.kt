/*
 * Names that copies of Compose library internals in unnamed/ use: ChannelObserverLambda,
 * ComposeBlock (material3 navigation item label and outlined field container), ContentBlockAction
 * and ScopeUpdateAction (restart lambdas of two unknown composables), DatePickerNavButtons
 * (material3 date picker) and StateCalculationLambda (runtime derived state, foundation text field
 * scroll and Row placement). Each stands for the library thing named above it and holds only what
 * those copies use. material3, ui-text and foundation-layout are not served, so what would run
 * their code throws; the plain-look names (modifiers, measure policies, Updater steps) behave as
 * their siblings in ModifierNames.kt and ListNames.kt. No job reaches these copies.
 */
package unnamed

import android.view.View
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.LayoutDirection
import java.util.function.Supplier

private fun libraryCopy(): Nothing =
    throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")

// ChannelObserverLambda (library unknown)

/** A disposable snapshot-like handle that kinds 1 and 2 read and then dispose. */
interface StateSnapshot {
    fun dispose()
}

/** Reads a StateSnapshot (the library function is unidentified). */
object SnapshotKt {
    @JvmStatic
    fun readSnapshot(snapshot: StateSnapshot, flag: Boolean): Any? = libraryCopy()
}

// ComposeBlock variant 0: material3 NavigationBarItem's label

/** MaterialTheme.typography.fromToken(token): the label's TextStyle. */
object LocalProvider {
    @JvmStatic
    fun provide(token: LocalSlots, composer: Composer): TextStyle = libraryCopy()
}

/** The typography token of the navigation bar item label. */
enum class LocalSlots { SLOT }

/** NavigationBarItemColors: primary = disabledTextColor, secondary = selectedTextColor, disabled = unselectedTextColor. */
class ButtonStyles(@JvmField val primary: Long, @JvmField val secondary: Long, @JvmField val disabled: Long)

object SingleValueAnimationKt {
    /** animateColorAsState(targetValue, animationSpec, label, finishedListener): a State of a boxed Color. */
    @JvmStatic
    fun animateColorAsState(targetValue: Long, animationSpec: AnimationSpec<*>?, label: String?, composer: Composer, changed: Int, defaults: Int): State<Any?> =
        libraryCopy()
}

// ContentBlockAction and ScopeUpdateAction: restart lambdas of two unknown composables

interface BlockContent

interface BlockState

interface BlockStyle

interface BlockShape

interface BlockColors

interface BlockBorder

interface BlockSpacing

/** The unknown 10-parameter composable ContentBlockAction restarts. */
object ContentBlocks {
    @JvmStatic
    fun render(
        content: BlockContent?, state: BlockState?, style: BlockStyle?, shape: BlockShape?, colors: BlockColors?,
        border: BlockBorder?, spacing: BlockSpacing?, enabled: Boolean, placement: PlacementSpec?, action: ((Any?) -> Any?)?,
        composer: Composer, changed: Int,
    ): Unit = libraryCopy()
}

interface ScopeModifier

interface ScopeSlot

/** The unknown composable ScopeUpdateAction restarts: a modifier and four slots, with the defaults mask. */
object ScopeContent {
    @JvmStatic
    fun render(
        modifier: ScopeModifier?, first: ScopeSlot?, second: ScopeSlot?, third: ScopeSlot?, fourth: ScopeSlot?,
        composer: Composer, changed: Int, defaults: Byte,
    ): Unit = libraryCopy()
}

// DatePickerNavButtons: material3 DatePicker's month arrows (kind 0) and year cell (other kinds)



object b20 {
    /** material3's month-navigation icon button (onClick, icon, contentDescription, modifier, enabled). */
    @JvmStatic
    fun h(onClick: () -> Any?, icon: ImageVector, contentDescription: String, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int): Unit =
        libraryCopy()
}

/** DatePickerColors: the year content colours (plain, current year, selected year). */
class DatePickerColors(@JvmField val yearContentColor: Long, @JvmField val currentYearContentColor: Long, @JvmField val selectedYearContentColor: Long)

/** R8-merged lambdas; kind 19 is the empty block of clearAndSetSemantics {}. */
class MessageConfig(@JvmField val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = Unit
}

object SemanticsModifierKt {
    /** A View keeps no semantics here. */
    @JvmStatic
    fun clearAndSetSemantics(modifier: Modifier, properties: (Any?) -> Any?): Modifier = modifier
}

/** material3 MotionSchemeKeyTokens. */
enum class MotionSchemeKeyTokens { DefaultEffects }

object TextAlign {
    /** TextAlign(value), boxed; 3 is Center. */
    @JvmStatic
    fun box(value: Int): Any = value
}

// StateCalculationLambda kind 0: runtime DerivedSnapshotState's read observer

/** DerivedSnapshotState (package-private in the runtime). */
interface DerivedStateObject

/** The read observer's calculation level (an IntRef): count is its element. */
class ObserverState {
    @JvmField
    var count = 0
}

/** androidx.collection MutableObjectIntMap: indexOf is findKeyIndex; put takes the value first. */
abstract class IntIndexMap {
    @JvmField
    var values = IntArray(0)

    abstract fun indexOf(key: Any?): Int

    abstract fun put(value: Int, key: Any?)
}

// StateCalculationLambda kind 1: foundation HorizontalScrollLayoutModifier's place block

/** The modifier: width is the cursor offset, renderer the scroller position, textStyle the transformed text, provider the text layout result provider. */
class TextLayoutRequest(
    @JvmField val width: Int,
    @JvmField val renderer: TextRenderer,
    @JvmField val textStyle: TransformedText,
    @JvmField val provider: Supplier<Any?>,
)

/** TextLayoutResultProxy: family is its value, the TextLayoutResult. */
class ResolvedFont(@JvmField val family: TextLayoutResult?)

/** ui-text TransformedText. */
interface TransformedText

/** The cursor Rect that getCursorRectInScroller gives (ViewUtils.layoutText). */
interface TextLayout

/** compose-ui MeasureScope. */
interface LayoutContext : MeasureScope

/** TextFieldScrollerPosition: layout is update(orientation, cursorRect, containerSize, textFieldSize). */
abstract class TextRenderer(@JvmField val layoutInfo: LayoutInfo) {
    abstract fun layout(orientation: Orientation, cursorRect: TextLayout, containerSize: Int, textFieldSize: Int)

    /** The scroll offset state; height() is its value. */
    fun interface LayoutInfo {
        fun height(): Float
    }
}

// StateCalculationLambda kind 1 and other kinds: placement, and foundation-layout RowMeasurePolicy's place block

/** compose-ui Placeable: measuredWidth is its width, sortKey its height. */
abstract class PlaceableNode {
    @JvmField
    var measuredWidth = 0

    @JvmField
    var sortKey = 0

    abstract fun parentData(): Any?
}

/** compose-ui Placeable.PlacementScope: applyLayout is placeRelative, place is place. */
abstract class PlacementScope {
    companion object {
        @JvmStatic
        fun applyLayout(scope: PlacementScope, placeable: PlaceableNode, x: Int, y: Int): Unit = libraryCopy()

        @JvmStatic
        fun place(scope: PlacementScope, placeable: PlaceableNode, x: Int, y: Int): Unit = libraryCopy()
    }
}

/** RowMeasurePolicy: fallbackMeasurer is its verticalAlignment (measure is align). */
class Arranger(@JvmField val fallbackMeasurer: Measurer) {
    fun interface Measurer {
        fun measure(size: Int, space: Int): Int
    }
}

/** RowColumnParentData: nodeLayout is its crossAxisAlignment. */
class LayoutData(@JvmField val nodeLayout: NodeLayout?)

/** foundation-layout CrossAxisAlignment: measure is align. */
class NodeLayout(@JvmField val measurer: Measurer) {
    fun interface Measurer {
        fun measure(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }
}
