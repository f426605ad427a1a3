/*
 * Compose UI and foundation layout names that the app's code uses, as plain stand-ins over Android
 * Views, each in an object named after the library file that holds it. A Modifier here keeps only
 * the elements the app sets: size (SizeKt.size), clip to a shape (ClipKt.clip), background
 * (Helpers.background) and border (BorderKt.border), set on the View it is given to.
 * RoundedCornerShape is the one shape (RectangleShape has no corners). The rest is the inlined
 * Box/Layout of ContactUiKt: BoxKt.maybeCachedBoxMeasurePolicy (here only its gravity), Alignment,
 * the ComposeUiNode setters, the Updater steps and ComposedModifierKt.materialize. Layout modifiers
 * (fillMaxWidth, padding, then) are taken but not kept: Views lie in order. z42.b takes a float of 1
 * and is not kept either.
 */
package unnamed

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import kotlin.math.roundToInt

open class Modifier internal constructor(private val elements: List<Any>) {
    internal operator fun plus(element: Any) = Modifier(elements + element)

    /** Modifier.then(other): an element the View does not show (a layout or pointer modifier) is kept but not applied. */
    fun then(other: Any): Modifier = this + other

    /** Modifier.background(color, shape); Helpers.background hands on to it. */
    fun background(color: Long, shape: RoundedCornerShape): Modifier = this + Background(color, shape)

    override fun equals(other: Any?) = other is Modifier && other.elements == elements

    override fun hashCode() = elements.hashCode()

    /** Sets the modifier on a View: its size, and one drawable for the background and border. */
    internal fun applyTo(view: View) {
        val density = view.resources.displayMetrics.density
        val drawable = GradientDrawable()
        var drawn = false
        for (element in elements) {
            when (element) {
                is Size -> {
                    val px = (element.dp * density).roundToInt()
                    view.layoutParams = ViewGroup.LayoutParams(px, px)
                }
                is Clip -> {
                    drawable.cornerRadius = element.shape.corner * density
                    view.outlineProvider = ViewOutlineProvider.BACKGROUND
                    view.clipToOutline = true
                }
                is Background -> {
                    argb(element.color)?.let(drawable::setColor)
                    drawn = true
                }
                is Border -> {
                    drawable.cornerRadius = element.shape.corner * density
                    argb(element.color)?.let { drawable.setStroke((element.width * density).roundToInt(), it) }
                    drawn = true
                }
            }
        }
        view.background = if (drawn) drawable else null
    }

    /** The empty Modifier. */
    companion object : Modifier(emptyList())
}

private data class Size(val dp: Float)

private data class Clip(val shape: RoundedCornerShape)

private data class Background(val color: Long, val shape: RoundedCornerShape)

private data class Border(val width: Float, val color: Long, val shape: RoundedCornerShape)

/** A Compose Color (sRGB, ARGB in the high 32 bits) as an Android colour; null for Color.Unspecified (16). */
internal fun argb(color: Long): Int? = if (color == 16L) null else (color ushr 32).toInt()

/** A shape with rounded corners of one size in dp. */
data class RoundedCornerShape(val corner: Float)

object RoundedCornerShapeKt {
    @JvmStatic
    fun RoundedCornerShape(corner: Float) = unnamed.RoundedCornerShape(corner)
}

object RectangleShapeKt {
    @JvmField
    val RectangleShape = RoundedCornerShape(0f)
}

object SizeKt {
    @JvmStatic
    fun size(modifier: Modifier, size: Float): Modifier = modifier + Size(size)

    /** A View fills its row's width already. */
    @JvmStatic
    fun fillMaxWidth(modifier: Modifier): Modifier = modifier
}

object z42 {
    @JvmStatic
    fun b(modifier: Modifier, fraction: Float): Modifier = modifier
}

object ClipKt {
    @JvmStatic
    fun clip(modifier: Modifier, shape: RoundedCornerShape): Modifier = modifier + Clip(shape)
}

object BorderKt {
    @JvmStatic
    fun border(modifier: Modifier, width: Float, color: Long, shape: RoundedCornerShape): Modifier = modifier + Border(width, color, shape)
}

/** Paddings are not kept. */
object PaddingKt {
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier

    /** padding(start, top, end, bottom) with the defaults mask. */
    @JvmStatic
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier = modifier

    /** PaddingValues(start, top, end, bottom) with the defaults mask (a set bit leaves that side 0). */
    @JvmStatic
    fun PaddingValues(start: Float, top: Float, end: Float, bottom: Float, defaults: Int) = PaddingValues(start, top, end, bottom)
}

/** A Box's measure policy: here only the gravity of its content alignment. */
open class MeasurePolicy(@JvmField val gravity: Int)

object BoxKt {
    @JvmStatic
    fun maybeCachedBoxMeasurePolicy(alignment: Int, propagateMinConstraints: Boolean) = MeasurePolicy(alignment)
}

/** Alignments as the gravity of a View's content. */
object Alignment {
    @JvmField
    val Center: Int = Gravity.CENTER

    @JvmField
    val Start: Int = Gravity.START

    @JvmField
    val Top: Int = Gravity.TOP
}

object ComposeUiNode {
    /** The layout node is a LinearLayout. */
    @JvmField
    val SetMeasurePolicy: View.(MeasurePolicy) -> Unit = { (this as? LinearLayout)?.gravity = it.gravity }

    /** SetResolvedCompositionLocals and SetCompositeKeyHash: nothing of a View follows them. */
    @JvmField
    val SetResolvedCompositionLocals: View.(CompositionLocalMap) -> Unit = {}

    @JvmField
    val SetCompositeKeyHash: View.(Int) -> Unit = {}

    @JvmField
    val SetModifier: View.(Modifier) -> Unit = { it.applyTo(this) }

    /** The node factory, whose Constructor the callers' createNode folded away; only null-checked. */
    @JvmField
    val Companion = Any()
}

object Updater {
    /** set(value, setter): applied to the node when inserting or when the value changed. */
    @JvmStatic
    fun <T> set(setter: View.(T) -> Unit, composer: Composer, value: T) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }

    /** set(Int, SetCompositeKeyHash) once the caller has seen that the hash changed. */
    @JvmStatic
    fun set(value: Int, composer: Composer, key: Int, setter: View.(Int) -> Unit) {
        composer.updateRememberedValue(value)
        composer.apply(value, setter)
    }

    /** reconcile: a View has nothing to re-check on each pass. */
    @JvmStatic
    fun reconcile(composer: Composer) {
    }
}

object no {
    /** kotlinx-serialization's element index check, as ListDescriptor (a library copy) calls it. */
    @JvmStatic
    fun P(serialName: String, index: Int) {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
    }
}

object LayoutNodeLayoutDelegateKt {
    /** LookaheadPlacer's check. */
    @JvmStatic
    fun isOutMostLookaheadRoot(node: ax0): Boolean = node.isOutMostLookaheadRoot()
}

object ComposedModifierKt {
    /** These modifiers have nothing composed to resolve. */
    @JvmStatic
    fun materialize(composer: Composer, modifier: Modifier): Modifier = modifier
}

