/*
 * Library names used by the library copies merged into BirthdayReminderManager, under the names
 * that file gives them. Where a served library has the thing with the members the copies call, the
 * name is a typealias of it or hands on to it: coroutines (CoroutineContext.Key), Compose UI
 * (Modifier, Shape, BiasAlignment, drawBehind), foundation (InteractionSource, BorderStroke and
 * border, text selection colours), animation-core (spring), DataStore (the preferences proto
 * messages, CorruptionException, the protobuf ByteString and CodedOutputStream). The rest stands
 * for material3, ui-text and foundation-layout, which are not served: small stand-ins holding the
 * members the copies use. ImportReportItem, the app part's birthday triple, is kotlin.Triple.
 *
 * - The merged class's interfaces: ContextKey (CoroutineContext.Key), MatchPolicy
 *   (SnapshotMutationPolicy.equivalent), BoundaryResolver (the paragraph boundary of foundation's
 *   SelectionAdjustment), SharedBehavior, StateResetter, ClearableState; and the other merged
 *   objects in its companion: RuntimeSupport, MergedObjects, PooledObjects, GroupedObjects,
 *   FloatBounds (unknown library objects, kept as a kind or four floats).
 * - Text: LayoutInfoHolder / LayoutResult / LayoutInput (SelectionLayout, TextLayoutResult,
 *   TextLayoutInput), AnnotatedText (AnnotatedString), TextTransformation / TransformedTextResult
 *   (VisualTransformation / TransformedText), TextRanges (packed TextRange, paragraph bounds).
 * - material3 outlined text field: ComposeState (ColorScheme), TextFieldColorSet (TextFieldColors),
 *   ThemeColorLookup / ColorRoleToken (ColorScheme.fromToken and the tokens), MotionToken /
 *   MotionSpecs (MotionSchemeKeyTokens), PackedColor (Color), DpValue (Dp), Motion (PaddingValues),
 *   CommonBuilders.textFieldLayout (CommonDecorationBox), DrawBlock / ColorSourceHolder (the
 *   container's background draw), ZoomModifier (BoxChildDataElement), the restart lambdas
 *   ToggleRestarter, LabelRestarter and the label wrapper LabelSlotBlock.
 * - DataStore's PreferencesSerializer: PreferencesProto, PreferenceValue, StringSetProto,
 *   ProtoBuilder (GeneratedMessageLite and its Builder), ValueCases / PreferenceValueCaseMapping
 *   (Value.ValueCase and the serializer's WhenMappings), ByteStrings, ProtoOutputStream
 *   (CodedOutputStream), ImportReport / PreferenceKey / CommonBuilders.booleanKey, stringKey
 *   (MutablePreferences, whose constructor is internal to DataStore, and Preferences.Key).
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.spring
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.protobuf.ByteString
import androidx.datastore.preferences.protobuf.CodedOutputStream
import java.io.InputStream
import java.io.OutputStream
import kotlin.coroutines.CoroutineContext
import androidx.compose.runtime.Composer as RealComposer
import androidx.datastore.preferences.PreferencesProto as Proto

// ---- the merged class's interfaces and companion objects

/** A birthday read by readBirthdays: lookup key, display name and age (null when unknown). */
typealias ImportReportItem = Triple<String, String, Int?>

/** CoroutineContext.Key; an interface, not a typealias, so that Java copies (TaskDispatcher) can name it. */
interface ContextKey : CoroutineContext.Key<CoroutineContext.Element>

interface MatchPolicy {
    fun neverEquals(a: Any?, b: Any?): Boolean
}

interface SharedBehavior {
    fun contentsMatch(a: Any?, b: Any?): Boolean
}

interface StateResetter {
    fun reset(state: ClearableState)
}

interface ClearableState {
    fun clear()
}

interface BoundaryResolver {
    fun boundaryAt(layout: LayoutInfoHolder, offset: Int): Long
}

class RuntimeSupport(@JvmField val kind: Int) {
    companion object {
        fun noWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()

        fun illegalState(message: String): Nothing = throw IllegalStateException(message)

        fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    }
}

class MergedObjects(@JvmField val kind: Int)

class PooledObjects(@JvmField val kind: Int)

class GroupedObjects(@JvmField val kind: Int)

class FloatBounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float)

typealias Alignment2D = BiasAlignment
typealias HorizontalAlignment = BiasAlignment.Horizontal
typealias VerticalAlignment = BiasAlignment.Vertical

// ---- text

class AnnotatedText(val text: String)

class LayoutInput(val text: AnnotatedText)

class LayoutResult(val layoutInput: LayoutInput)

class LayoutInfoHolder(val layoutResult: Any?)

class TransformedTextResult(val text: AnnotatedText)

fun interface TextTransformation {
    fun filter(text: AnnotatedText): TransformedTextResult
}

object TextRanges {
    /** A TextRange packed in a Long: start in the high half, end in the low half. */
    fun packRange(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)

    /** Start of the paragraph holding offset: just after the line break before it. */
    fun boundaryStart(text: String, offset: Int): Int {
        var i = offset.coerceIn(0, text.length)
        while (i > 0 && text[i - 1] != '\n') i--
        return i
    }

    /** End of the paragraph holding offset: its line break, or the end of the text. */
    fun boundaryEnd(text: String, offset: Int): Int {
        var i = offset.coerceIn(0, text.length)
        while (i < text.length && text[i] != '\n') i++
        return i
    }
}

// ---- the outlined text field (material3)

typealias InteractionSourceHandle = InteractionSource
typealias UiModifier = Modifier
typealias ShapeSpec = Shape
typealias SelectionColors = TextSelectionColors
typealias BorderStrokeSpec = BorderStroke

object BaseModifier {
    @JvmField
    val INSTANCE: Modifier = Modifier
}

object SelectionColorsLocals {
    val CURRENT: ProvidableCompositionLocal<TextSelectionColors>
        get() = LocalTextSelectionColors
}

/** A colour as Compose packs it in a Long, boxed. */
class PackedColor(@JvmField val value: Long) {
    companion object {
        val TRANSPARENT: Long = Color.Transparent.value.toLong()

        fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        fun box(color: Long): PackedColor = PackedColor(color)

        /** For animating a colour: its alpha, red, green and blue channels. */
        @JvmField
        val CONVERTER: TwoWayConverter<PackedColor, AnimationVector4D> = TwoWayConverter(
            { p -> Color(p.value.toULong()).let { AnimationVector4D(it.alpha, it.red, it.green, it.blue) } },
            { v ->
                PackedColor(Color(v.v2.coerceIn(0f, 1f), v.v3.coerceIn(0f, 1f), v.v4.coerceIn(0f, 1f), v.v1.coerceIn(0f, 1f)).value.toLong())
            },
        )
    }
}

/** A Dp, boxed. */
class DpValue(@JvmField val value: Float) {
    companion object {
        fun box(value: Float): DpValue = DpValue(value)

        @JvmField
        val CONVERTER: TwoWayConverter<DpValue, AnimationVector1D> =
            TwoWayConverter({ AnimationVector1D(it.value) }, { DpValue(it.value) })
    }
}

/** The theme: the roles' colours and the text field colours cached from them. */
class ComposeState {
    val roleColors = HashMap<ColorRoleToken, Long>()
    var cachedFieldColors: TextFieldColorSet? = null
}

enum class ColorRoleToken {
    FOCUSED_TEXT, UNFOCUSED_TEXT, DISABLED_TEXT, ERROR_TEXT, CURSOR, ERROR_CURSOR,
    FOCUSED_INDICATOR, UNFOCUSED_INDICATOR, DISABLED_INDICATOR, ERROR_INDICATOR,
    FOCUSED_LEADING_ICON, UNFOCUSED_LEADING_ICON, DISABLED_LEADING_ICON, ERROR_LEADING_ICON,
    FOCUSED_TRAILING_ICON, UNFOCUSED_TRAILING_ICON, DISABLED_TRAILING_ICON, ERROR_TRAILING_ICON,
    FOCUSED_LABEL, UNFOCUSED_LABEL, DISABLED_LABEL, ERROR_LABEL, PLACEHOLDER,
    FOCUSED_SUPPORTING, UNFOCUSED_SUPPORTING, DISABLED_SUPPORTING, ERROR_SUPPORTING, PREFIX, SUFFIX,
}

object ThemeColorLookup {
    fun fromToken(theme: ComposeState, token: ColorRoleToken): Long =
        theme.roleColors[token] ?: Color.Unspecified.value.toLong()
}

data class TextFieldColorSet(
    val focusedTextColor: Long, val unfocusedTextColor: Long, val disabledTextColor: Long, val errorTextColor: Long,
    val focusedContainerColor: Long, val unfocusedContainerColor: Long, val disabledContainerColor: Long,
    val errorContainerColor: Long, val cursorColor: Long, val errorCursorColor: Long,
    val textSelectionColors: SelectionColors,
    val focusedIndicatorColor: Long, val unfocusedIndicatorColor: Long, val disabledIndicatorColor: Long,
    val errorIndicatorColor: Long,
    val focusedLeadingIconColor: Long, val unfocusedLeadingIconColor: Long, val disabledLeadingIconColor: Long,
    val errorLeadingIconColor: Long,
    val focusedTrailingIconColor: Long, val unfocusedTrailingIconColor: Long, val disabledTrailingIconColor: Long,
    val errorTrailingIconColor: Long,
    val focusedLabelColor: Long, val unfocusedLabelColor: Long, val disabledLabelColor: Long, val errorLabelColor: Long,
    val focusedPlaceholderColor: Long, val unfocusedPlaceholderColor: Long, val disabledPlaceholderColor: Long,
    val errorPlaceholderColor: Long,
    val focusedSupportingTextColor: Long, val unfocusedSupportingTextColor: Long,
    val disabledSupportingTextColor: Long, val errorSupportingTextColor: Long,
    val focusedPrefixColor: Long, val unfocusedPrefixColor: Long, val disabledPrefixColor: Long, val errorPrefixColor: Long,
    val focusedSuffixColor: Long, val unfocusedSuffixColor: Long, val disabledSuffixColor: Long, val errorSuffixColor: Long,
)

enum class MotionToken { FastEffects, FastSpatial }

object MotionSpecs {
    /** The standard motion scheme's fast springs. */
    fun specFor(token: MotionToken, composer: RealComposer): FiniteAnimationSpec<Any?> = when (token) {
        MotionToken.FastEffects -> spring(dampingRatio = 1.0f, stiffness = 3800f)
        MotionToken.FastSpatial -> spring(dampingRatio = 0.9f, stiffness = 1400f)
    }
}

object BorderStrokes {
    fun solid(width: Float, color: Long): BorderStroke = BorderStroke(width.dp, SolidColor(Color(color.toULong())))
}

object BorderModifiers {
    fun border(modifier: Modifier, width: Dp, brush: Brush, shape: Shape): Modifier = modifier.border(width, brush, shape)
}

class ColorSourceHolder {
    var source: () -> Any? = { null }
}

/** The container's background: the shape filled with the current container colour. */
class DrawBlock(kind: Int) : (DrawScope) -> Unit {
    lateinit var shape: Shape
    lateinit var colorSource: ColorSourceHolder

    override fun invoke(scope: DrawScope) {
        val color = (colorSource.source() as PackedColor).value
        scope.drawOutline(shape.createOutline(scope.size, scope.layoutDirection, scope), Color(color.toULong()))
    }
}

object DrawModifiers {
    fun drawBehind(modifier: Modifier, block: DrawBlock): Modifier = modifier.drawBehind(block)
}

/** Stands for Modifier.align / matchParentSize inside a Box. */
class ZoomModifier(val alignment: BiasAlignment, val matchParentSize: Boolean) : Modifier.Element

class Motion(val start: Float, val top: Float, val end: Float, val bottom: Float)

object CommonBuilders {
    fun booleanKey(name: String): PreferenceKey = PreferenceKey().also { it.name = name }

    fun stringKey(name: String): PreferenceKey = PreferenceKey().also { it.name = name }

    /** The decoration box: container, then label, placeholder and icons around the text field. */
    fun textFieldLayout(
        value: String, innerTextField: ComposableLambdaImpl, labelPosition: AttachedAlignment, label: ComposableLambdaImpl?, placeholder: ComposableLambdaImpl,
        leadingIcon: ComposableLambdaImpl, trailingIcon: ComposableLambdaImpl, supportingText: ComposableLambdaImpl, singleLine: Boolean, enabled: Boolean,
        isError: Boolean, interactionSource: InteractionSource, contentPadding: Motion, colors: TextFieldColorSet,
        container: ComposableLambdaImpl, composer: RealComposer, changed: Int, changed1: Int,
    ) {
        container.invoke(composer, 0)
        label?.invoke(composer, 0)
        if (value.isEmpty()) placeholder.invoke(composer, 0)
        leadingIcon.invoke(composer, 0)
        innerTextField.invoke(composer, 0)
        trailingIcon.invoke(composer, 0)
        supportingText.invoke(composer, 0)
    }
}

/** The label slot as the decoration box draws it. */
class LabelSlotBlock(kind: Int) : (Any?, Int) -> Unit {
    var label: ComposableLambdaImpl? = null

    override fun invoke(composer: Any?, changed: Int) {
        label?.invoke(composer, changed)
    }
}

/** Restarts BirthdayReminderManager.renderToggle with the arguments of its last run. */
class ToggleRestarter : (Any?, Int) -> Unit {
    lateinit var owner: BirthdayReminderManager
    var enabled = false
    var isError = false
    lateinit var interactionSource: InteractionSource
    lateinit var modifier: Modifier
    lateinit var colors: TextFieldColorSet
    lateinit var shape: Shape
    var focusedThickness = 0f
    var unfocusedThickness = 0f
    var changed = 0
    var defaults: Short = 0

    override fun invoke(composer: Any?, changed: Int) = owner.renderToggle(
        enabled, isError, interactionSource, modifier, colors, shape, focusedThickness, unfocusedThickness,
        composer as Composer, this.changed or 1, defaults.toInt(),
    )
}

/** Restarts BirthdayReminderManager.renderLabel with the arguments of its last run. */
class LabelRestarter : (Any?, Int) -> Unit {
    lateinit var owner: BirthdayReminderManager
    lateinit var value: String
    lateinit var innerTextField: ComposableLambdaImpl
    var enabled = false
    var singleLine = false
    lateinit var visualTransformation: TextTransformation
    lateinit var interactionSource: InteractionSource
    var isError = false
    var label: ComposableLambdaImpl? = null
    lateinit var placeholder: ComposableLambdaImpl
    lateinit var leadingIcon: ComposableLambdaImpl
    lateinit var trailingIcon: ComposableLambdaImpl
    lateinit var supportingText: ComposableLambdaImpl
    lateinit var colors: TextFieldColorSet
    lateinit var contentPadding: Motion
    lateinit var container: ComposableLambdaImpl
    var changed = 0

    override fun invoke(composer: Any?, changed: Int) = owner.renderLabel(
        value, innerTextField, enabled, singleLine, visualTransformation, interactionSource, isError, label,
        placeholder, leadingIcon, trailingIcon, supportingText, colors, contentPadding, container,
        composer as Composer, this.changed or 1,
    )
}

// ---- DataStore's preferences serializer

typealias InvalidProtoException = androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
typealias CorruptPreferencesException = androidx.datastore.core.CorruptionException
typealias PreferencesOutput = OutputStream

/** A message builder as the copies use it: copyOnWrite() before each change of instance, then build(). */
class ProtoBuilder<T>(@JvmField val instance: T) {
    fun copyOnWrite() {}

    fun build(): T = instance
}

/** The preferences message: a map from key name to value. */
class PreferencesProto private constructor(private val entries: MutableMap<String, PreferenceValue>) {
    fun preferencesMap(): Map<String, PreferenceValue> = entries

    fun mutablePreferencesMap(): MutableMap<String, PreferenceValue> = entries

    fun serializedSize(unused: Any?): Int = message().serializedSize

    fun writeTo(stream: ProtoOutputStream) {
        val out = CodedOutputStream.newInstance(stream.output, stream.limit)
        message().writeTo(out)
        out.flush()
    }

    private fun message(): Proto.PreferenceMap =
        Proto.PreferenceMap.newBuilder().putAllPreferences(entries.mapValues { it.value.message() }).build()

    companion object {
        fun parseFrom(stream: InputStream): PreferencesProto = PreferencesProto(
            Proto.PreferenceMap.parseFrom(stream).preferencesMap.mapValuesTo(LinkedHashMap()) { PreferenceValue(it.value.toBuilder()) }
        )

        fun newBuilder(): ProtoBuilder<PreferencesProto> = ProtoBuilder(PreferencesProto(LinkedHashMap()))
    }
}

class PreferenceValue internal constructor(private val value: Proto.Value.Builder) {
    fun valueCase(): Int = value.valueCase.number
    fun booleanValue(): Boolean = value.boolean
    fun floatValue(): Float = value.float
    fun doubleValue(): Double = value.double
    fun integerValue(): Int = value.integer
    fun longValue(): Long = value.long
    fun stringValue(): String = value.string
    fun stringSetValue(): StringSetProto = StringSetProto(value.stringSet.toBuilder())
    fun bytesValue(): ByteString = value.bytes

    fun setBoolean(v: Boolean) { value.setBoolean(v) }
    fun setFloat(v: Float) { value.setFloat(v) }
    fun setDouble(v: Double) { value.setDouble(v) }
    fun setInteger(v: Int) { value.setInteger(v) }
    fun setLong(v: Long) { value.setLong(v) }
    fun setString(v: String) { value.setString(v) }
    fun setStringSet(v: StringSetProto) { value.setStringSet(v.builder) }
    fun setBytes(v: ByteString) { value.setBytes(v) }

    internal fun message(): Proto.Value = value.build()

    companion object {
        fun newBuilder(): ProtoBuilder<PreferenceValue> = ProtoBuilder(PreferenceValue(Proto.Value.newBuilder()))
    }
}

class StringSetProto internal constructor(internal val builder: Proto.StringSet.Builder) {
    fun strings(): List<String> = builder.stringsList

    fun addAllStrings(strings: Iterable<*>) {
        builder.addAllStrings(strings.map { it as String })
    }

    companion object {
        fun newBuilder(): ProtoBuilder<StringSetProto> = ProtoBuilder(StringSetProto(Proto.StringSet.newBuilder()))
    }
}

object ValueCases {
    fun ordinalOf(caseNumber: Int): Int = Proto.Value.ValueCase.forNumber(caseNumber).ordinal
}

object PreferenceValueCaseMapping {
    /** The serializer's branch for each ValueCase ordinal. */
    @JvmField
    val ORDINAL_TO_BRANCH = IntArray(Proto.Value.ValueCase.entries.size).also { table ->
        for (case in Proto.Value.ValueCase.entries) {
            table[case.ordinal] = when (case) {
                Proto.Value.ValueCase.BOOLEAN -> 1
                Proto.Value.ValueCase.FLOAT -> 2
                Proto.Value.ValueCase.DOUBLE -> 3
                Proto.Value.ValueCase.INTEGER -> 4
                Proto.Value.ValueCase.LONG -> 5
                Proto.Value.ValueCase.STRING -> 6
                Proto.Value.ValueCase.STRING_SET -> 7
                Proto.Value.ValueCase.BYTES -> 8
                Proto.Value.ValueCase.VALUE_NOT_SET -> 9
            }
        }
    }
}

object ByteStrings {
    fun copyFrom(bytes: ByteArray, offset: Int, length: Int): ByteString = ByteString.copyFrom(bytes, offset, length)
}

/** The serializer's output: the destination and the buffer size the message is written with. */
class ProtoOutputStream {
    var output: OutputStream? = null
    var buffer: ByteArray = ByteArray(0)
    var limit: Int = 0
    var position: Int = 0

    fun flushBuffer() {
        output!!.write(buffer, 0, position)
        position = 0
    }
}

/** A preferences key: its name, which is what keys are told apart by. */
class PreferenceKey {
    lateinit var name: String

    override fun equals(other: Any?): Boolean = other is PreferenceKey && other.name == name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = name
}

/** The preferences being read: key to value, frozen once handed back. */
class ImportReport(private val entries: MutableMap<Any, Any>, private val frozen: Boolean) {
    constructor(frozen: Boolean) : this(LinkedHashMap(), frozen)

    fun checkNotFrozen() {
        check(!frozen) { "Do mutate preferences once returned to DataStore." }
    }

    fun set(key: PreferenceKey, value: Any?) {
        checkNotFrozen()
        if (value == null) entries.remove(key) else entries[key] = value
    }

    fun asMap(): Map<Any, Any> = entries
}
