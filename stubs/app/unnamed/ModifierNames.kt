/*
 * Compose UI and foundation layout names the first commit's code uses, as plain stand-ins over
 * Android Views. n81 stands for Modifier and k81.a for the empty Modifier (its companion); a
 * modifier here keeps only the elements the app sets: size (z42.j), clip to a shape (d61.k),
 * background (Helpers.background) and border (e5.V), set on the View it is given to. fw1 stands for
 * RoundedCornerShape (gw1.b), d61.q for RectangleShape. The rest is the inlined Box/Layout of
 * ContactUiKt: cj.c is the Box measure policy (k61, here only its gravity), s1 holds Alignment.Center
 * and the ComposeUiNode setters (measure policy, composition locals, key hash, modifier), bm1 the
 * Updater steps, no.N materialises a modifier and ns.b is the node factory. Layout modifiers
 * (fillMaxWidth d61.x, padding e5.p0, then n81.c) are taken but not kept: Views lie in order. e5.A and
 * no.a are icon caches R8 placed in these classes.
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

open class n81 internal constructor(private val elements: List<Any>) {
    internal operator fun plus(element: Any) = n81(elements + element)

    /** Modifier.then(other): an element the View does not show (a layout or pointer modifier) is kept but not applied. */
    fun c(other: Any): n81 = this + other

    /** Modifier.background(color, shape); Helpers.background hands on to it. */
    fun background(color: Long, shape: fw1): n81 = this + Background(color, shape)

    override fun equals(other: Any?) = other is n81 && other.elements == elements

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
}

private data class Size(val dp: Float)

private data class Clip(val shape: fw1)

private data class Background(val color: Long, val shape: fw1)

private data class Border(val width: Float, val color: Long, val shape: fw1)

/** A Compose Color (sRGB, ARGB in the high 32 bits) as an Android colour; null for Color.Unspecified (16). */
internal fun argb(color: Long): Int? = if (color == 16L) null else (color ushr 32).toInt()

class k81 private constructor() : n81(emptyList()) {
    companion object {
        @JvmField
        val a = k81()
    }
}

/** A shape with rounded corners of one size in dp. */
data class fw1(val corner: Float)

object gw1 {
    /** RoundedCornerShape(size) */
    @JvmStatic
    fun b(corner: Float) = fw1(corner)
}

object z42 {
    /** Modifier.size(dp) */
    @JvmStatic
    fun j(modifier: n81, size: Float): n81 = modifier + Size(size)

    /** Modifier.fillMaxWidth(fraction) or fillMaxSize(fraction); not kept, as d61.x. */
    @JvmStatic
    fun b(modifier: n81, fraction: Float): n81 = modifier
}

object d61 {
    /** RectangleShape */
    @JvmField
    val q = fw1(0f)

    /** Modifier.clip(shape) */
    @JvmStatic
    fun k(modifier: n81, shape: fw1): n81 = modifier + Clip(shape)

    /** Modifier.fillMaxWidth(); a View fills its row's width already. */
    @JvmStatic
    fun x(modifier: n81): n81 = modifier
}

object e5 {
    /** Modifier.border(width, color, shape) */
    @JvmStatic
    fun V(modifier: n81, width: Float, color: Long, shape: fw1): n81 = modifier + Border(width, color, shape)

    /** Modifier.padding(horizontal, vertical); paddings are not kept. */
    @JvmStatic
    fun p0(modifier: n81, horizontal: Float, vertical: Float): n81 = modifier

    /** PaddingValues(start, top, end, bottom) with the defaults mask (a set bit leaves that side 0). */
    @JvmStatic
    fun Q(start: Float, top: Float, end: Float, bottom: Float, defaults: Int) = wj1(start, top, end, bottom)

    /** The cached Icons.AutoMirrored.Outlined.CallSplit vector (R8 put the cache here). */
    @JvmField
    var A: kn0? = null
}

/** A Box's measure policy: here only the gravity of its content alignment. */
open class k61(@JvmField val gravity: Int)

object cj {
    /** The Box measure policy for an alignment. */
    @JvmStatic
    fun c(alignment: Int, propagateMinConstraints: Boolean) = k61(alignment)
}

object s1 {
    /** Alignment.Center */
    @JvmField
    val j: Int = Gravity.CENTER

    /** Alignment.Start */
    @JvmField
    val r: Int = Gravity.START

    /** Alignment.Top */
    @JvmField
    val o: Int = Gravity.TOP

    /** ComposeUiNode.SetMeasurePolicy: the layout node is a LinearLayout. */
    @JvmField
    val A: View.(k61) -> Unit = { (this as? LinearLayout)?.gravity = it.gravity }

    /** ComposeUiNode.SetResolvedCompositionLocals and SetCompositeKeyHash: nothing of a View follows them. */
    @JvmField
    val z: View.(CompositionLocalMap) -> Unit = {}

    @JvmField
    val B: View.(Int) -> Unit = {}

    /** ComposeUiNode.SetModifier */
    @JvmField
    val y: View.(n81) -> Unit = { it.applyTo(this) }
}

object bm1 {
    /** Updater.set(value, setter): applied to the node when inserting or when the value changed. */
    @JvmStatic
    fun <T> B(setter: View.(T) -> Unit, composer: Composer, value: T) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, setter)
        }
    }

    /** Updater.reconcile: a View has nothing to re-check on each pass. */
    @JvmStatic
    fun x(composer: Composer) {
    }

    /** material3's getString(Strings(id)): stringResource(id). */
    @JvmStatic
    fun m(id: Int, composer: Composer): String = xk1.y(id, composer)
}

object no {
    /** kotlinx-serialization's element index check, as ListDescriptor (a library copy) calls it. */
    @JvmStatic
    fun P(serialName: String, index: Int) {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
    }

    /** LayoutNode.isOutMostLookaheadRoot (LookaheadPlacer). */
    @JvmStatic
    fun I(node: ax0): Boolean = node.isOutMostLookaheadRoot()

    /** Composer.materialize(modifier): these modifiers have nothing composed to resolve. */
    @JvmStatic
    fun N(composer: Composer, modifier: n81): n81 = modifier

    /** The cached Icons.Outlined.ContentCopy vector (R8 put the cache here). */
    @JvmField
    var a: kn0? = null

    /** androidx.navigation's NavBackStackEntry.toRoute(route). */
    @JvmStatic
    fun V(entry: rb1, route: kotlin.reflect.KClass<*>): Any = entry.toRoute(route.java)
}

object ns {
    /** ComposeUiNode.Companion, whose Constructor the callers' createNode folded away; only null-checked. */
    @JvmField
    val b = Any()
}
