/*
 * Compose UI's vector-icon names the first commit's code builds its icons with, as plain stand-ins:
 * ImageVector (kn0), ImageVector.Builder (jn0, ImageVectorBuilder) with addPath (b) and build (d),
 * PathBuilder (zk1) with its path commands, SolidColor (t62), a boxed Color (ap) and Color.Black
 * (ap.b, ColorDefaults.BLACK), the default tint and fill type (VectorDefaults, al2). The plain look
 * draws no vector icons, so a built icon keeps only its name and the path commands are not kept.
 * The icon getters the code calls (ep.t, x80.r, ...) return the icon named after its use; which
 * Material icon each one was is not known.
 */
package unnamed

class ImageVector(name: String) : kn0(name)

/** ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, defaults). */
open class jn0(
    @JvmField val name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int,
) {
    /** build() */
    fun d(): kn0 = ImageVector(name)

    companion object {
        /** addPath(pathData, fill = brush) with the other arguments left at their defaults. */
        @JvmStatic
        fun b(builder: jn0, pathData: PathNodeList, fill: t62) {}

        /** addPath with the nodes listed one by one (DatePickerNavButtons). */
        @JvmStatic
        fun b(builder: jn0, pathData: List<*>, fill: t62) {}
    }
}

class ImageVectorBuilder(
    name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int,
) : jn0(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, defaults) {
    fun build(): ImageVector = ImageVector(name)

    companion object {
        @JvmStatic
        fun addPath(builder: jn0, pathData: PathNodeList, fill: t62) {}
    }
}

/** A path's nodes; not kept. */
class PathNodeList

/** PathBuilder: i moveTo, j moveToRelative, g lineTo, h lineToRelative, f horizontalLineToRelative, n verticalLineToRelative, c curveTo, d curveToRelative, k reflectiveCurveTo, l reflectiveCurveToRelative, b close; a the nodes. */
open class zk1 {
    @JvmField
    val a = PathNodeList()

    fun i(x: Float, y: Float) {}

    fun j(dx: Float, dy: Float) {}

    fun g(x: Float, y: Float) {}

    fun h(dx: Float, dy: Float) {}

    fun f(dx: Float) {}

    fun n(dy: Float) {}

    fun c(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {}

    fun d(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {}

    fun k(x1: Float, y1: Float, x2: Float, y2: Float) {}

    fun l(dx1: Float, dy1: Float, dx2: Float, dy2: Float) {}

    fun b() {}
}

class PathBuilder : zk1() {
    @JvmField
    val pathNodes = a

    fun moveTo(x: Float, y: Float) = i(x, y)

    fun lineTo(x: Float, y: Float) = g(x, y)

    fun horizontalLineToRelative(dx: Float) = f(dx)

    fun verticalLineToRelative(dy: Float) = n(dy)

    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = d(dx1, dy1, dx2, dy2, dx3, dy3)

    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = l(dx1, dy1, dx2, dy2)

    fun close() = b()
}

/** SolidColor(color); a is the Compose Color value (16 is Color.Unspecified). */
open class t62(@JvmField val a: Long)

class SolidColor(color: Long) : t62(color)

/** Color, boxed: a is its value (as animateColorAsState's state holds it). */
class ap(@JvmField val a: Long) {
    companion object {
        /** Color.Black */
        @JvmField
        val b = 0xFF000000L shl 32
    }
}

object ColorDefaults {
    @JvmField
    val BLACK = ap.b

    @JvmStatic
    fun colorString(color: Long): String = androidx.compose.ui.graphics.Color(color.toULong()).toString()
}

/** The default fill type (NonZero) that ImageVector.Builder reads; TINT and DEFAULT_TINT are its other names. */
object al2 {
    @JvmField
    val a = 0
}

object VectorDefaults {
    @JvmField
    val TINT = al2.a

    @JvmField
    val DEFAULT_TINT = al2.a
}

/** The cached Icons.Outlined.PersonAdd vector of the new-contact button. */
object IconCache {
    @JvmField
    var personAdd: ImageVector? = null

    /** Icons.AutoMirrored.Outlined.CallSplit */
    @JvmField
    var callSplit: kn0? = null

    /** Icons.Outlined.ContentCopy */
    @JvmField
    var contentCopy: kn0? = null
}

// The icon getters, each holding its icon.
object ep {
    private val filter = kn0("Filter")

    /** The contacts list's filter action. */
    @JvmStatic
    fun t() = filter

    /** material3 MotionSchemeKeyTokens.value(): the animation spec of a motion token (R8 merged it here). */
    @JvmStatic
    fun N(token: b91, composer: androidx.compose.runtime.Composer): androidx.compose.animation.core.AnimationSpec<*> =
        throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")
}

object x80 {
    private val add = kn0("Add")

    /** The contacts list's add action. */
    @JvmStatic
    fun r() = add
}

object p22 {
    private val device = kn0("Device account")

    /** A device (local) account. */
    @JvmStatic
    fun v() = device
}

object wm1 {
    private val synced = kn0("Synced account")

    /** An account of a sync adapter. */
    @JvmStatic
    fun p() = synced
}

object po {
    private val label = kn0("Label")
    private val remove = kn0("Remove")

    /** The cached Icons.Outlined.Image vector. */
    @JvmField
    var c: kn0? = null

    /** A label. */
    @JvmStatic
    fun t() = label

    /** Removing the photo. */
    @JvmStatic
    fun s() = remove

    /** currentValueOf(local) on a composition-local consumer node (ShapeUpdater). */
    @JvmStatic
    fun q(node: x30, local: Any): Any? = node.currentValueOf(local)
}

object hp {
    private val readOnly = kn0("Read-only")

    /** A read-only contact. */
    @JvmStatic
    fun F() = readOnly
}

object ho {
    /** The cached Icons.Outlined.LibraryMusic vector. */
    @JvmField
    var g: kn0? = null
}
