/*
 * Compose UI's vector-icon names that the app's code builds its icons with, as plain stand-ins:
 * ImageVector.Builder (ImageVectorBuilder) with addPath and build (also d), PathBuilder with its
 * path commands (also under the one-letter names the Java code calls), SolidColor, a boxed Color
 * and Color.Black, and the default fill type (VectorKt). The plain look draws no vector icons, so a
 * built icon keeps only its name and the path commands are not kept. IconCache holds the icons
 * built once, and Icons the icons the code takes ready-made, each named after its use; which
 * Material icon each of those was is not known.
 */
package unnamed

/** ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tintColor, tintBlendMode, autoMirror, defaults). */
class ImageVectorBuilder(
    @JvmField val name: String, defaultWidth: Float, defaultHeight: Float, viewportWidth: Float, viewportHeight: Float,
    tintColor: Long, tintBlendMode: Int, autoMirror: Boolean, defaults: Int,
) {
    fun build(): ImageVector = ImageVector(name)

    /** build() */
    fun d(): ImageVector = build()

    companion object {
        /** addPath(pathData, fill = brush) with the other arguments left at their defaults. */
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, pathData: PathNodeList, fill: SolidColor) {}

        /** addPath with the nodes listed one by one (DatePickerNavButtons). */
        @JvmStatic
        fun addPath(builder: ImageVectorBuilder, pathData: List<*>, fill: SolidColor) {}
    }
}

/** A path's nodes; not kept. */
class PathNodeList

/**
 * PathBuilder; the Java code calls its commands by one letter: i moveTo, j moveToRelative, g lineTo,
 * h lineToRelative, f horizontalLineToRelative, n verticalLineToRelative, c curveTo, d
 * curveToRelative, k reflectiveCurveTo, l reflectiveCurveToRelative, b close; a the nodes.
 */
class PathBuilder {
    @JvmField
    val a = PathNodeList()

    @JvmField
    val pathNodes = a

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

    fun moveTo(x: Float, y: Float) = i(x, y)

    fun lineTo(x: Float, y: Float) = g(x, y)

    fun horizontalLineToRelative(dx: Float) = f(dx)

    fun verticalLineToRelative(dy: Float) = n(dy)

    fun curveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = d(dx1, dy1, dx2, dy2, dx3, dy3)

    fun reflectiveCurveToRelative(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = l(dx1, dy1, dx2, dy2)

    fun close() = b()
}

/** SolidColor(color): value is the Compose Color value (16 is Color.Unspecified). */
class SolidColor(@JvmField val value: Long)

/** Color, boxed: value is its packed value (as animateColorAsState's state holds it). */
class Color(@JvmField val value: Long) {
    companion object {
        @JvmField
        val Black = 0xFF000000L shl 32
    }
}

object ColorDefaults {
    @JvmStatic
    fun colorString(color: Long): String = androidx.compose.ui.graphics.Color(color.toULong()).toString()
}

object VectorKt {
    /** The default fill type (NonZero) that ImageVector.Builder reads. */
    @JvmField
    val DefaultFillType = 0
}

/** The icons built on first use and then kept. */
object IconCache {
    /** Icons.Outlined.PersonAdd of the new-contact button */
    @JvmField
    var personAdd: ImageVector? = null

    /** Icons.AutoMirrored.Outlined.CallSplit */
    @JvmField
    var callSplit: ImageVector? = null

    /** Icons.Outlined.ContentCopy */
    @JvmField
    var contentCopy: ImageVector? = null

    /** Icons.AutoMirrored.Filled.KeyboardArrowLeft and KeyboardArrowRight */
    @JvmField
    var keyboardArrowLeft: ImageVector? = null

    @JvmField
    var keyboardArrowRight: ImageVector? = null

    /** Icons.Outlined.Image */
    @JvmField
    var image: ImageVector? = null

    /** Icons.Outlined.LibraryMusic */
    @JvmField
    var libraryMusic: ImageVector? = null

    /** Icons.Outlined.Schedule */
    @JvmField
    var schedule: ImageVector? = null
}

/** The ready-made icons, each named after its use. */
object Icons {
    private val contacts = ImageVector("Contacts")
    private val filter = ImageVector("Filter")
    private val add = ImageVector("Add")
    private val device = ImageVector("Device account")
    private val synced = ImageVector("Synced account")
    private val label = ImageVector("Label")
    private val remove = ImageVector("Remove")
    private val readOnly = ImageVector("Read-only")

    /** Shown over the contacts messages. */
    @JvmStatic
    fun contacts() = contacts

    /** The contacts list's filter action. */
    @JvmStatic
    fun filter() = filter

    /** The contacts list's add action. */
    @JvmStatic
    fun add() = add

    /** A device (local) account. */
    @JvmStatic
    fun device() = device

    /** An account of a sync adapter. */
    @JvmStatic
    fun synced() = synced

    /** A label. */
    @JvmStatic
    fun label() = label

    /** Removing the photo. */
    @JvmStatic
    fun remove() = remove

    /** A read-only contact. */
    @JvmStatic
    fun readOnly() = readOnly
}

object CompositionLocalConsumerModifierNodeKt {
    /** currentValueOf(local) on a composition-local consumer node (ShapeUpdater). */
    @JvmStatic
    fun currentValueOf(node: DelegatingThemeAwareRippleNode, local: Any): Any? = node.currentValueOf(local)
}

object MotionSchemeKt {
    /** material3 MotionSchemeKeyTokens.value(): the animation spec of a motion token. */
    @JvmStatic
    fun value(token: MotionSchemeKeyTokens, composer: androidx.compose.runtime.Composer): androidx.compose.animation.core.AnimationSpec<*> =
        throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")
}
