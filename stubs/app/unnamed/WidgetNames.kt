/*
 * Compose UI, foundation and material3 names the first commit's code uses for text, images, theme
 * and resources, as plain stand-ins over Android Views (emitted through unnamed.ui.emitView):
 * f5.b = LocalContext; xk1.y = stringResource, xk1.v pluralStringResource (BitMath has both under
 * other names); ie2.b = material3 Text, ze2 = TextStyle (ze2.a its
 * copy), xh2/ai2.a = Typography/LocalTypography, ki0 = FontWeight, wd.y packs the sp size;
 * zx/gf2.a = ColorScheme/LocalColorScheme; to.k = Image of an ImageBitmap (q6, asImageBitmap);
 * kn0 = ImageVector and co.G an icon getter. to.J is the standard library's listOf (R8 merged it
 * into the same class). The theme is a plain light one; only what the code reads is kept.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import unnamed.ui.LocalContext
import unnamed.ui.emitView

object f5 {
    /** LocalContext */
    @JvmField
    val b: ProvidableCompositionLocal<Context> = LocalContext
}

object xk1 {
    /** stringResource(id) */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun y(id: Int, composer: Composer): String = composer.consume(LocalContext).getString(id)

    /** pluralStringResource(id, count, *args) */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun v(id: Int, count: Int, args: Array<out Any?>, composer: Composer): String =
        composer.consume(LocalContext).resources.getQuantityString(id, count, *args)
}

/** Resource and icon names R8 merged into one class: BitMath.y/stringResource and v are xk1's. */
object BitMath {
    @JvmStatic
    fun y(id: Int, composer: Composer): String = xk1.y(id, composer)

    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = xk1.y(id, composer)

    @JvmStatic
    fun v(id: Int, count: Int, args: Array<out Any?>, composer: Composer): String = xk1.v(id, count, args, composer)

    /** The cached Icons.Outlined.Schedule vector. */
    @JvmField
    var scheduleIcon: kn0? = null
}

/** A font weight, 100 to 900. */
class ki0(@JvmField val weight: Int) {
    companion object {
        /** The weight of the avatar initials (a guess: SemiBold). */
        @JvmField
        val j = ki0(600)
    }
}

/** A text style: only the size (a packed TextUnit) and weight that the app sets. */
class ze2(@JvmField val fontSize: Long, @JvmField val fontWeight: ki0?) {
    internal fun applyTo(view: TextView) {
        if (fontSize and 0xFF00000000L == 4294967296L) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.fromBits(fontSize.toInt()))
        }
        fontWeight?.let { view.typeface = Typeface.create(null, it.weight, false) }
    }

    companion object {
        /** TextStyle.copy with the defaults mask: bit 1 the size, bit 2 the weight (the other arguments are not kept). */
        @JvmStatic
        fun a(
            style: ze2, color: Long, fontSize: Long, fontWeight: ki0?, fontStyle: Any?,
            letterSpacing: Long, lineHeight: Long, textAlign: Any?, defaults: Int,
        ) = ze2(if (defaults and 2 != 0) style.fontSize else fontSize, if (defaults and 4 != 0) style.fontWeight else fontWeight)
    }
}

/**
 * Typography: h is the title style the avatar initials start from (titleMedium, 16 sp, Medium), g the
 * sheet titles' (titleLarge, 22 sp).
 */
class xh2 {
    @JvmField
    val h = ze2(wd.y(16f, 4294967296L), ki0(500))

    @JvmField
    val g = ze2(wd.y(22f, 4294967296L), null)
}

object ai2 {
    /** LocalTypography */
    @JvmField
    val a: ProvidableCompositionLocal<xh2> = staticCompositionLocalOf { xh2() }
}

/**
 * ColorScheme: f fills the avatar, g is its border, j the initials' colour and the plain tint of the
 * toolbar icons, c the tint of an active one (Compose Color values).
 */
class zx {
    @JvmField
    val c = 0xFF3F5F90.toLong() shl 32

    @JvmField
    val f = 0xFFE1E2EC.toLong() shl 32

    @JvmField
    val g = 0xFF757780.toLong() shl 32

    @JvmField
    val j = 0xFF1A1B21.toLong() shl 32
}

object gf2 {
    /** LocalColorScheme */
    @JvmField
    val a: ProvidableCompositionLocal<zx> = staticCompositionLocalOf { zx() }
}

object ie2 {
    /**
     * material3 Text(text, modifier, color, ..., style). R8 removed the arguments that were always
     * left at their defaults; of those that remain, the plain look keeps the text, colour, style and
     * modifier.
     */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textAlign: Any?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: ze2?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = emitView(composer, 0x7e47, ::TextView) {
        this.text = text
        argb(color)?.let(::setTextColor)
        style?.applyTo(this)
        modifier?.applyTo(this)
    }
}

/** An ImageBitmap over an Android Bitmap (Bitmap.asImageBitmap()). */
class q6(@JvmField val bitmap: Bitmap)

object to {
    /** listOf(vararg elements) */
    @JvmStatic
    fun J(elements: Array<out Any?>): List<Any?> = listOf(*elements)

    /** Image(bitmap, contentDescription = null, modifier), cropped to fill its size. */
    @JvmStatic
    fun k(image: q6, modifier: Modifier, composer: Composer) = emitView(composer, 0x1ea9e, ::ImageView) {
        setImageBitmap(image.bitmap)
        scaleType = ImageView.ScaleType.CENTER_CROP
        modifier.applyTo(this)
    }
}

/** An ImageVector; the plain look draws no vector icons, so only its name is kept. */
open class kn0(@JvmField val name: String)

object co {
    private val message = kn0("Contacts")

    /** The icon shown over the contacts messages (which Material icon it was is not known). */
    @JvmStatic
    fun G(): kn0 = message

    /** The cached Icons.AutoMirrored.Filled.KeyboardArrowLeft and KeyboardArrowRight vectors (R8 put the caches here). */
    @JvmField
    var e: kn0? = null

    @JvmField
    var f: kn0? = null
}
