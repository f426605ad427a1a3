/*
 * Compose UI, foundation and material3 names that the app's code uses for text, images, theme and
 * resources, as plain stand-ins over Android Views (emitted through unnamed.ui.emitView), each in an
 * object named after the library file that holds it: LocalContext, stringResource and
 * pluralStringResource, material3 Text, TextStyle (with its copy), Typography, FontWeight,
 * ColorScheme, Image of an ImageBitmap, and ImageVector. The theme is a plain light one; only what
 * the code reads is kept.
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

object AndroidCompositionLocals_androidKt {
    @JvmField
    val LocalContext: ProvidableCompositionLocal<Context> = unnamed.ui.LocalContext
}

object StringResources_androidKt {
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = composer.consume(LocalContext).getString(id)

    /** pluralStringResource(id, count, *args) */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun pluralStringResource(id: Int, count: Int, args: Array<out Any?>, composer: Composer): String =
        composer.consume(LocalContext).resources.getQuantityString(id, count, *args)
}

/** A font weight, 100 to 900. */
class FontWeight(@JvmField val weight: Int) {
    companion object {
        /** The weight of the avatar initials. */
        @JvmField
        val SemiBold = FontWeight(600)
    }
}

/** A text style: only the size (a packed TextUnit) and weight that the app sets. */
class TextStyle(@JvmField val fontSize: Long, @JvmField val fontWeight: FontWeight?) {
    internal fun applyTo(view: TextView) {
        if (fontSize and 0xFF00000000L == 4294967296L) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.fromBits(fontSize.toInt()))
        }
        fontWeight?.let { view.typeface = Typeface.create(null, it.weight, false) }
    }

    companion object {
        /** TextStyle.copy with the defaults mask: bit 1 the size, bit 2 the weight (the other arguments are not kept). */
        @JvmStatic
        fun copy(
            style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?,
            letterSpacing: Long, lineHeight: Long, textAlign: Any?, defaults: Int,
        ) = TextStyle(if (defaults and 2 != 0) style.fontSize else fontSize, if (defaults and 4 != 0) style.fontWeight else fontWeight)
    }
}

/** The title style the avatar initials start from (titleMedium, 16 sp, Medium) and the sheet titles' (titleLarge, 22 sp). */
class Typography {
    @JvmField
    val titleMedium = TextStyle(TextUnitKt.TextUnit(16f, 4294967296L), FontWeight(500))

    @JvmField
    val titleLarge = TextStyle(TextUnitKt.TextUnit(22f, 4294967296L), null)
}

object TypographyKt {
    @JvmField
    val LocalTypography: ProvidableCompositionLocal<Typography> = staticCompositionLocalOf { Typography() }
}

/**
 * f fills the avatar, g is its border, j the initials' colour and the plain tint of the toolbar
 * icons, c the tint of an active one (Compose Color values).
 */
class ColorScheme {
    @JvmField
    val c = 0xFF3F5F90.toLong() shl 32

    @JvmField
    val f = 0xFFE1E2EC.toLong() shl 32

    @JvmField
    val g = 0xFF757780.toLong() shl 32

    @JvmField
    val j = 0xFF1A1B21.toLong() shl 32
}

object ColorSchemeKt {
    @JvmField
    val LocalColorScheme: ProvidableCompositionLocal<ColorScheme> = staticCompositionLocalOf { ColorScheme() }
}

object TextKt {
    /**
     * material3 Text(text, modifier, color, ..., style). R8 removed the arguments that were always
     * left at their defaults; of those that remain, the plain look keeps the text, colour, style and
     * modifier.
     */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textAlign: Any?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?,
        composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = emitView(composer, 0x7e47, ::TextView) {
        this.text = text
        argb(color)?.let(::setTextColor)
        style?.applyTo(this)
        modifier?.applyTo(this)
    }
}

/** An ImageBitmap over an Android Bitmap (Bitmap.asImageBitmap()). */
class ImageBitmap(@JvmField val bitmap: Bitmap)

object ImageKt {
    /** Image(bitmap, contentDescription = null, modifier), cropped to fill its size. */
    @JvmStatic
    fun Image(image: ImageBitmap, modifier: Modifier, composer: Composer) = emitView(composer, 0x1ea9e, ::ImageView) {
        setImageBitmap(image.bitmap)
        scaleType = ImageView.ScaleType.CENTER_CROP
        modifier.applyTo(this)
    }
}

/** An ImageVector; the plain look draws no vector icons, so only its name is kept. */
class ImageVector(@JvmField val name: String)
