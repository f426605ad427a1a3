/*
 * Bundles several roles behind one kind-keyed policy object: equality and reset behavior chosen by
 * a byte kind, shared alignment constants, a cached text-field color resolver, and two composables
 * that draw a field container and lay out its decoration. It also converts preferences between a
 * typed report and a serialized message in both directions. Birthday reminders flow from
 * scheduleAlarm, which arms a daily alarm from stored settings, to showBirthdayNotifications,
 * which gets today's birthdays from readBirthdays and posts one notification per contact. The
 * composables must run inside a composition and register restarters so the composer can call them
 * again.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import com.raldevex.contactctrl.MainActivity
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.background.ReminderReceiver
import java.io.FileInputStream
import java.io.IOException
import java.time.LocalDate
import java.time.MonthDay
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.jvm.internal.Intrinsics

/**
 * Each instance's behavior is chosen by kind. Only kinds 20 and 27 change anything, in neverEquals
 * and toString. Every other kind falls back to referential comparison and the default string. The
 * companion holds one shared instance per kind.
 */
class BirthdayReminderManager(
    @JvmField val kind: Byte) : ContextKey, SharedBehavior, MatchPolicy, StateResetter, BoundaryResolver {

    /**
     * Returns false for kind 20 whatever the arguments, so no two values count as equal, not even
     * the same object. Every other kind answers true only when a and b are the same reference.
     */
    override fun neverEquals(a: Any?, b: Any?): Boolean {
        return when(kind) {

            20.toByte() -> false
            else -> a === b
        }
    }

    /**
     * Delegates entirely to the state, with nothing that depends on kind.
     */
    override fun reset(state: ClearableState) {
        state.clear()
    }

    override fun boundaryAt(layout: LayoutInfoHolder, offset: Int): Long {
        // The cast requires layoutResult to be a LayoutResult; any other type throws
        // ClassCastException.
        val text = (layout.layoutResult as LayoutResult).layoutInput.text.text
        // Both ends are computed around the same offset and combined into one Long by packRange,
        // so callers unpack start and end from a single value.
        return TextRanges.packRange(TextRanges.boundaryStart(text, offset), TextRanges.boundaryEnd(text, offset))
    }

    /**
     * Always false for every kind, whatever the arguments, including two nulls.
     */
    override fun contentsMatch(a: Any?, b: Any?): Boolean {
        return false
    }

    companion object {
        @JvmField val INSTANCE_KIND_0 = BirthdayReminderManager(0)
        /**
         * Alignments on a -1..1 grid with 0 at the center. The first coordinate follows the
         * START/CENTER/END part of each name and the second the TOP/CENTER/BOTTOM part.
         */
        @JvmField val TOP_START_OFFSET = Alignment2D(-1.0f, -1.0f)
        @JvmField val TOP_CENTER_OFFSET = Alignment2D(0.0f, -1.0f)
        @JvmField val TOP_END_OFFSET = Alignment2D(1.0f, -1.0f)
        @JvmField val CENTER_START_OFFSET = Alignment2D(-1.0f, 0.0f)
        @JvmField val CENTER_OFFSET = Alignment2D(0.0f, 0.0f)
        @JvmField val CENTER_END_OFFSET = Alignment2D(1.0f, 0.0f)
        @JvmField val BOTTOM_START_OFFSET = Alignment2D(-1.0f, 1.0f)
        @JvmField val BOTTOM_CENTER_OFFSET = Alignment2D(0.0f, 1.0f)
        @JvmField val BOTTOM_END_OFFSET = Alignment2D(1.0f, 1.0f)
        /**
         * One-axis counterparts on the same -1, 0, 1 scale.
         */
        @JvmField val HORIZONTAL_START = HorizontalAlignment(-1.0f)
        @JvmField val HORIZONTAL_CENTER = HorizontalAlignment(0.0f)
        @JvmField val HORIZONTAL_END = HorizontalAlignment(1.0f)
        @JvmField val VERTICAL_START = VerticalAlignment(-1.0f)
        @JvmField val VERTICAL_CENTER = VerticalAlignment(0.0f)
        @JvmField val VERTICAL_END = VerticalAlignment(1.0f)
        @JvmField val SIZE_SMALL = BirthdayReminderManager(2)
        @JvmField val INSTANCE_KIND_3 = BirthdayReminderManager(3)
        @JvmField val RUNTIME_SUPPORT_KIND_1 = RuntimeSupport(1)
        @JvmField val INSTANCE_KIND_5 = BirthdayReminderManager(5)
        @JvmField val MERGED_OBJECTS_KIND_27 = MergedObjects(27)
        @JvmField val MERGED_OBJECTS_KIND_28 = MergedObjects(28)
        @JvmField val MERGED_OBJECTS_KIND_29 = MergedObjects(29)
        @JvmField val POOLED_OBJECTS_KIND_0 = PooledObjects(0)
        @JvmField val GROUPED_OBJECTS_KIND_8 = GroupedObjects(8)
        @JvmField val INSTANCE_KIND_6 = BirthdayReminderManager(6)
        @JvmField val INSTANCE_KIND_7 = BirthdayReminderManager(7)
        @JvmField val INSTANCE_KIND_8 = BirthdayReminderManager(8)
        @JvmField val INSTANCE_KIND_9 = BirthdayReminderManager(9)
        @JvmField val INSTANCE_KIND_10 = BirthdayReminderManager(10)
        /**
         * All four values are NaN. NaN compares unequal to everything, itself included, so a float
         * == check against any of these fields is never true.
         */
        @JvmField val UNSPECIFIED_BOUNDS = FloatBounds(Float.NaN, Float.NaN, Float.NaN, Float.NaN)
        @JvmField val INSTANCE_KIND_12 = BirthdayReminderManager(12)
        @JvmField val INSTANCE_KIND_13 = BirthdayReminderManager(13)
        @JvmField val INSTANCE_KIND_14 = BirthdayReminderManager(14)
        @JvmField val INSTANCE_KIND_15 = BirthdayReminderManager(15)
        @JvmField val INSTANCE_KIND_16 = BirthdayReminderManager(16)
        @JvmField val INSTANCE_KIND_17 = BirthdayReminderManager(17)
        @JvmField val INSTANCE_KIND_18 = BirthdayReminderManager(18)
        @JvmField val INSTANCE_KIND_19 = BirthdayReminderManager(19)
        /**
         * Kind 20 is the one instance whose neverEquals always returns false and whose toString is
         * NeverEqualPolicy.
         */
        @JvmField val NEVER_EQUAL_POLICY = BirthdayReminderManager(20)
        @JvmField val INSTANCE_KIND_21 = BirthdayReminderManager(21)
        @JvmField val INSTANCE_KIND_22 = BirthdayReminderManager(22)
        @JvmField val INSTANCE_KIND_23 = BirthdayReminderManager(23)
        @JvmField val INSTANCE_KIND_24 = BirthdayReminderManager(24)
        @JvmField val INSTANCE_KIND_25 = BirthdayReminderManager(25)
        /**
         * Kind 27 keeps the referential comparison and reports itself as
         * ReferentialEqualityPolicy.
         */
        @JvmField val REFERENTIAL_EQUALITY_POLICY = BirthdayReminderManager(27)
        @JvmField val INSTANCE_KIND_28 = BirthdayReminderManager(28)
        @JvmField val INSTANCE_KIND_29 = BirthdayReminderManager(29)

        /**
         * Channel id shared by the channel created in showBirthdayNotifications and every
         * notification built there. Notifications only land in that channel when both use the same
         * id.
         */
        private const val BIRTHDAY_CHANNEL = "birthdays"

        // Returns the cached field colors of the theme, refreshing them when the selection colors changed.
        @JvmStatic
        fun resolveColorScheme(theme: ComposeState, composer: Composer): TextFieldColorSet {
            // The theme's cachedFieldColors acts as the shared cache. It is read here and written
            // back wherever a set is produced, so later calls reuse it.
            var cached = theme.cachedFieldColors
            if (cached == null) {
                // Each branch opens its own replace group with a distinct key, so the composer can
                // tell which path ran on the previous pass. This empty group keeps the group
                // structure balanced.
                composer.startReplaceGroup(390452338)
                composer.endGroup(false)
                cached = null
            } else {
                composer.startReplaceGroup(390452339)
                // Selection colors come from the composition local, not the theme, so they can
                // differ between call sites that share one theme.
                val selectionColors = composer.consume(SelectionColorsLocals.CURRENT) as SelectionColors
                // Only the selection colors are compared; every other cached color is kept
                // unchanged.
                if (!Intrinsics.areEqual(cached.textSelectionColors, selectionColors)) {
                    // The copy passes every field through unchanged except the eleventh argument,
                    // selection colors, which takes the newly consumed value.
                    cached = cached.copy(
                        cached.focusedTextColor, cached.unfocusedTextColor, cached.disabledTextColor,
                        cached.errorTextColor, cached.focusedContainerColor, cached.unfocusedContainerColor,
                        cached.disabledContainerColor, cached.errorContainerColor, cached.cursorColor,
                        cached.errorCursorColor, selectionColors, cached.focusedIndicatorColor,
                        cached.unfocusedIndicatorColor, cached.disabledIndicatorColor, cached.errorIndicatorColor,
                        cached.focusedLeadingIconColor, cached.unfocusedLeadingIconColor,
                        cached.disabledLeadingIconColor, cached.errorLeadingIconColor,
                        cached.focusedTrailingIconColor, cached.unfocusedTrailingIconColor,
                        cached.disabledTrailingIconColor, cached.errorTrailingIconColor, cached.focusedLabelColor,
                        cached.unfocusedLabelColor, cached.disabledLabelColor, cached.errorLabelColor,
                        cached.focusedPlaceholderColor, cached.unfocusedPlaceholderColor,
                        cached.disabledPlaceholderColor, cached.errorPlaceholderColor,
                        cached.focusedSupportingTextColor, cached.unfocusedSupportingTextColor,
                        cached.disabledSupportingTextColor, cached.errorSupportingTextColor,
                        cached.focusedPrefixColor, cached.unfocusedPrefixColor, cached.disabledPrefixColor,
                        cached.errorPrefixColor, cached.focusedSuffixColor, cached.unfocusedSuffixColor,
                        cached.disabledSuffixColor, cached.errorSuffixColor
                    )
                    // Writing the updated set back means the next call compares against these
                    // selection colors and skips the copy while they still match.
                    theme.cachedFieldColors = cached
                }
                composer.endGroup(false)
            }
            // Reached only when the theme had no cache, because the first branch left cached null.
            if (cached == null) {
                composer.startReplaceGroup(-1788321191)
                // Disabled text, icons, labels, placeholders, supporting text, prefix and suffix
                // use their token color at alpha 0.38, and the disabled indicator uses alpha 0.12.
                // All four container colors are transparent. Focused, unfocused and error
                // placeholders share one token, and every state of prefix, and of suffix, shares
                // one token.
                val created = TextFieldColorSet(
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.FOCUSED_TEXT),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.UNFOCUSED_TEXT),
                    PackedColor.withAlpha(0.38f, ThemeColorLookup.fromToken(theme, ColorRoleToken.DISABLED_TEXT)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.ERROR_TEXT),
                    PackedColor.TRANSPARENT,
                    PackedColor.TRANSPARENT,
                    PackedColor.TRANSPARENT,
                    PackedColor.TRANSPARENT,
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.CURSOR),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.ERROR_CURSOR),
                    composer.consume(SelectionColorsLocals.CURRENT) as SelectionColors,
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.FOCUSED_INDICATOR),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.UNFOCUSED_INDICATOR),
                    PackedColor.withAlpha(0.12f, ThemeColorLookup.fromToken(theme, ColorRoleToken.DISABLED_INDICATOR)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.ERROR_INDICATOR),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.FOCUSED_LEADING_ICON),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.UNFOCUSED_LEADING_ICON),
                    PackedColor.withAlpha(0.38f, ThemeColorLookup.fromToken(theme, ColorRoleToken.DISABLED_LEADING_ICON)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.ERROR_LEADING_ICON),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.FOCUSED_TRAILING_ICON),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.UNFOCUSED_TRAILING_ICON),
                    PackedColor.withAlpha(0.38f, ThemeColorLookup.fromToken(theme, ColorRoleToken.DISABLED_TRAILING_ICON)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.ERROR_TRAILING_ICON),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.FOCUSED_LABEL),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.UNFOCUSED_LABEL),
                    PackedColor.withAlpha(0.38f, ThemeColorLookup.fromToken(theme, ColorRoleToken.DISABLED_LABEL)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.ERROR_LABEL),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.PLACEHOLDER),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.PLACEHOLDER),
                    PackedColor.withAlpha(0.38f, ThemeColorLookup.fromToken(theme, ColorRoleToken.DISABLED_TEXT)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.PLACEHOLDER),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.FOCUSED_SUPPORTING),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.UNFOCUSED_SUPPORTING),
                    PackedColor.withAlpha(0.38f, ThemeColorLookup.fromToken(theme, ColorRoleToken.DISABLED_SUPPORTING)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.ERROR_SUPPORTING),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.PREFIX),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.PREFIX),
                    PackedColor.withAlpha(0.38f, ThemeColorLookup.fromToken(theme, ColorRoleToken.PREFIX)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.PREFIX),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.SUFFIX),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.SUFFIX),
                    PackedColor.withAlpha(0.38f, ThemeColorLookup.fromToken(theme, ColorRoleToken.SUFFIX)),
                    ThemeColorLookup.fromToken(theme, ColorRoleToken.SUFFIX)
                )
                // Stored before returning so the next call takes the cached path.
                theme.cachedFieldColors = created
                composer.endGroup(false)
                return created
            }
            // Gives the cached path a group key distinct from the creation path's key.
            composer.startReplaceGroup(-1788515437)
            composer.endGroup(false)
            return cached
        }

        /**
         * Decodes a serialized preferences message from stream into a report of typed entries.
         * Throws CorruptPreferencesException when the bytes don't parse or an entry carries no
         * value. Returns null only when a case number maps to no known branch.
         */
        @JvmStatic
        fun readPreferences(stream: FileInputStream): ImportReport? {
            val proto = try {
                PreferencesProto.parseFrom(stream)
            } catch (e: InvalidProtoException) {
                // Parse failures are rethrown wrapped, with the original exception kept as the
                // cause.
                throw CorruptPreferencesException(
                    "Unable to parse preferences proto. Consider providing a CorruptionHandler " +
                            "to the DataStore factory to handle such scenarios.",
                    e
                )
            }
            // Entries are collected into a mutable report first, and checkNotFrozen runs before
            // any of the loop's writes.
            val mutable = ImportReport(false)
            mutable.checkNotFrozen()
            for ((rawKey, rawValue) in proto.preferencesMap()) {
                val key = rawKey as String
                val value = rawValue as PreferenceValue
                // Case 0 means no case was set and maps straight to -1. Any other number becomes
                // an ordinal and then a branch number through the mapping table.
                val caseNumber = value.valueCase()
                when (if (caseNumber == 0) -1 else PreferenceValueCaseMapping.ORDINAL_TO_BRANCH[ValueCases.ordinalOf(caseNumber)]) {
                    -1 ->
                        throw CorruptPreferencesException("Value case is null.", null)
                    // Boolean and string keys come from the CommonBuilders factories. Every other
                    // type builds a PreferenceKey and sets its name directly.
                    1 ->
                        mutable.set(CommonBuilders.booleanKey(key), value.booleanValue())
                    2 -> {
                        val preferenceKey = PreferenceKey()
                        preferenceKey.name = key
                        mutable.set(preferenceKey, value.floatValue())
                    }
                    3 -> {
                        val preferenceKey = PreferenceKey()
                        preferenceKey.name = key
                        mutable.set(preferenceKey, value.doubleValue())
                    }
                    4 -> {
                        val preferenceKey = PreferenceKey()
                        preferenceKey.name = key
                        mutable.set(preferenceKey, value.integerValue())
                    }
                    5 -> {
                        val preferenceKey = PreferenceKey()
                        preferenceKey.name = key
                        mutable.set(preferenceKey, value.longValue())
                    }
                    6 ->
                        mutable.set(CommonBuilders.stringKey(key), value.stringValue())
                    7 -> {
                        val preferenceKey = PreferenceKey()
                        preferenceKey.name = key
                        // The repeated strings are turned into a Set, so duplicates in the message
                        // collapse to one element.
                        val strings = value.stringSetValue().strings()
                        mutable.set(preferenceKey, strings.toSet())
                    }
                    8 -> {
                        val preferenceKey = PreferenceKey()
                        preferenceKey.name = key
                        // The message's byte string is converted to a plain ByteArray for storage.
                        mutable.set(preferenceKey, value.bytesValue().toByteArray())
                    }
                    // A value whose case maps to branch 9 is rejected like a missing case, but
                    // with its own message.
                    9 ->
                        throw CorruptPreferencesException("Value not set.", null)
                    else -> {
                        // An unknown branch number ends the whole read with null rather than
                        // skipping just that entry.
                        RuntimeSupport.noWhenBranchMatched()
                        return null
                    }
                }
            }
            val asMap = mutable.asMap()
            // The result wraps a LinkedHashMap copy of the collected entries. It keeps insertion
            // order and no longer shares its map with the mutable report.
            val copy = LinkedHashMap(asMap)
            return ImportReport(copy, true)
        }

        /**
         * Returns one item per contact whose birthday falls on today's month and day, in the order
         * the query returns them. A null cursor yields an empty list.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readBirthdays(manager: BirthdayReminderManager, context: Context): List<ImportReportItem> {

            // Today is read once, so every row is compared against the same date even if the loop
            // runs past midnight.
            val today = LocalDate.now()

            // Keyed by lookup key, so a contact with several birthday rows produces one item.
            // Insertion order follows the cursor.
            val byContact = LinkedHashMap<String,
                    ImportReportItem>()

            // Selects data rows whose MIME type is the contact event type and whose DATA2 column,
            // the event type, equals the birthday type. Columns 0, 1 and 2 are lookup key, primary
            // display name and start date. use closes the cursor when the block ends, exceptions
            // included.
            context.contentResolver.query(  ContactsContract.Data.CONTENT_URI,
                    arrayOf( ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
                        ContactsContract.CommonDataKinds.Event.START_DATE
                    ),"${ContactsContract.Data.MIMETYPE}=? AND ${ContactsContract.Data.DATA2}=?",
                    arrayOf(ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                        ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY.toString()
                    ),null ) ?.use { cursor ->

                    while (cursor.moveToNext()) {

                        // Rows with no lookup key, or with a date BirthdayParser can't parse, are
                        // skipped instead of failing the whole read.
                        val contactId = cursor.getString(0) ?: continue
                        val parsed = BirthdayParser.parse(cursor.getString(2)) ?: continue

                        val monthDay = parsed.monthDay

                        // A 29 February birthday is celebrated on 28 February in non-leap years.
                        val isoLeapDay = monthDay.monthValue == 2 && monthDay.dayOfMonth == 29
                        // Outside the non-leap-year leap-day case, a plain month-day comparison
                        // decides. In a leap year, a 29 February birthday matches only on 29
                        // February.
                        val isToday =
                            if (isoLeapDay && !today.isLeapYear)
                                today.monthValue == 2 && today.dayOfMonth == 28
                            else
                                MonthDay.from(today) == monthDay
                        if (!isToday) continue
                        // The first matching row for a contact wins; later rows for the same
                        // contact are ignored.
                        if (byContact.containsKey(contactId)) continue

                        // Age is the current year minus the birth year, kept only when it lies in
                        // 1..130. A year 35 back gives 35, while the current year gives 0 and
                        // becomes null, as does a missing year. The display name becomes an empty
                        // string when its column is null.
                        byContact[contactId] =
                            ImportReportItem(
                                contactId,
                                cursor.getString(1).orEmpty(),
                                parsed.year?.toInt()
                                    ?.let { today.year - it }
                                    ?.takeIf { it in 1..130 }
                            )
                    }
                }
            // The list follows the linked map's order, one element per contact.
            return byContact.values.toList()
        }

        /**
         * Serializes a report back into the preferences message and writes it to output. It
         * reverses readPreferences by mapping each value's runtime type to one value case.
         */
        @JvmStatic
        fun writePreferences(preferences: Any, output: PreferencesOutput) {
            // The cast requires an ImportReport, and each key must be a PreferenceKey for its name
            // to be read.
            val map = (preferences as ImportReport).asMap()
            val builder = PreferencesProto.newBuilder()
            for ((rawKey, value) in map) {
                val name = (rawKey as PreferenceKey).name
                val protoValue: PreferenceValue
                // Types are tested in order: Boolean, Float, Double, Int, Long, String, Set, then
                // ByteArray. Float is tested before Double, so a Float is written as a float case.
                if (value is Boolean) {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val booleanValue = value
                    // copyOnWrite is called before each mutation of a builder's instance, here and
                    // in every branch below.
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PreferenceValue).setBoolean(booleanValue)
                    protoValue = valueBuilder.build() as PreferenceValue
                } else if (value is Float) {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val floatValue = (value as Number).toFloat()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PreferenceValue).setFloat(floatValue)
                    protoValue = valueBuilder.build() as PreferenceValue
                } else if (value is Double) {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val doubleValue = (value as Number).toDouble()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PreferenceValue).setDouble(doubleValue)
                    protoValue = valueBuilder.build() as PreferenceValue
                } else if (value is Int) {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val intValue = (value as Number).toInt()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PreferenceValue).setInteger(intValue)
                    protoValue = valueBuilder.build() as PreferenceValue
                } else if (value is Long) {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val longValue = (value as Number).toLong()
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PreferenceValue).setLong(longValue)
                    protoValue = valueBuilder.build() as PreferenceValue
                } else if (value is String) {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val stringValue = value
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PreferenceValue).setString(stringValue)
                    protoValue = valueBuilder.build() as PreferenceValue
                } else if (value is Set<*>) {
                    val valueBuilder = PreferenceValue.newBuilder()
                    val setBuilder = StringSetProto.newBuilder()
                    // The set is passed as an Iterable of unknown element type, and its elements
                    // are added as the message's string list.
                    val strings = value as Iterable<*>
                    setBuilder.copyOnWrite()
                    (setBuilder.instance as StringSetProto).addAllStrings(strings)
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PreferenceValue).setStringSet(setBuilder.build() as StringSetProto)
                    protoValue = valueBuilder.build() as PreferenceValue
                } else {
                    // Any other non-null type ends serialization through illegalState. The return
                    // after it means nothing is written if that call comes back.
                    if (value !is ByteArray) {
                        RuntimeSupport.illegalState("PreferencesSerializer does not support type: ".plus(value!!.javaClass.name))
                        return
                    }
                    val valueBuilder = PreferenceValue.newBuilder()
                    val bytes = value
                    val length = bytes.size
                    // The whole array, from offset 0 to its length, is copied into a byte string.
                    // No UTF-8 check is made, so a protocol exception here is treated as
                    // impossible and turned into an AssertionError.
                    val protoBytes = try {
                        ByteStrings.copyFrom(bytes, 0, length)
                    } catch (e: InvalidProtoException) {
                        throw AssertionError(
                            "Expected no InvalidProtocolBufferException as data UTF8 validity is not checked.",
                            e
                        )
                    }
                    valueBuilder.copyOnWrite()
                    (valueBuilder.instance as PreferenceValue).setBytes(protoBytes)
                    protoValue = valueBuilder.build() as PreferenceValue
                }
                // Entries are put by key name, so two keys with the same name leave only the last
                // one processed.
                builder.copyOnWrite()
                (builder.instance as PreferencesProto).mutablePreferencesMap().put(name, protoValue)
            }
            val message = builder.build() as PreferencesProto
            // The buffer size is the serialized size clamped to at most 4096 and at least 20. A
            // 10-byte message gets a 20-byte buffer, and a 10000-byte message gets a 4096-byte
            // one.
            var size = message.serializedSize(null)
            if (size > 4096) {
                size = 4096
            }
            val stream = ProtoOutputStream()
            stream.output = output
            if (size >= 0) {
                val max = Math.max(size, 20)
                stream.buffer = ByteArray(max)
                stream.limit = max
                message.writeTo(stream)
                // Bytes still held in the buffer after writeTo are flushed to output before
                // returning.
                if (stream.position > 0) {
                    stream.flushBuffer()
                }
                return
            }
            // Reached only when the computed size is negative.
            RuntimeSupport.illegalArgument("bufferSize must be >= 0")
        }
    }

    // Draws the field container with an animated border and background.
    fun renderToggle(
        enabled: Boolean,
        isError: Boolean,
        interactionSource: InteractionSourceHandle,
        modifier: UiModifier,
        colors: TextFieldColorSet,
        shape: ShapeSpec,
        focusedThickness: Float,
        unfocusedThickness: Float,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        // Local copies let defaults replace the thickness arguments, and the restarter below
        // captures these resolved values.
        var focusedWidth = focusedThickness
        var unfocusedWidth = unfocusedThickness
        composer.startRestartGroup(1035477640)
        // Each parameter owns a 3-bit slot in dirty. enabled uses 4 for changed and 2 for
        // unchanged, isError 32 or 16, interactionSource 256 or 128, and later slots continue by
        // factors of eight.
        var dirty = (if (composer.changedBoolean(enabled)) 4 else 2) or changed or
                (if (composer.changedBoolean(isError)) 32 else 16) or
                (if (composer.changed(interactionSource)) 256 else 128)
        // Bit 8 of defaults means the caller omitted modifier. Bits 0x40 and 0x80 mark an omitted
        // focused or unfocused thickness.
        val modifierDefault = defaults and 8
        var currentModifier: UiModifier
        if (modifierDefault != 0) {
            dirty = dirty or 0xc00
            currentModifier = modifier
        } else if ((changed and 0xc00) == 0) {
            currentModifier = modifier
            dirty = dirty or (if (composer.changed(modifier)) 2048 else 1024)
        } else {
            currentModifier = modifier
        }
        var dirtyAll = dirty or (if (composer.changed(colors)) 16384 else 8192) or
                (if (composer.changed(shape)) 131072 else 65536)
        if ((0x180000 and changed) == 0) {
            // A defaulted thickness always counts as unchanged here, because its real value is
            // only set further down.
            val focusedBits = if ((defaults and 0x40) == 0 && composer.changedFloat(focusedWidth)) {
                1048576
            } else {
                524288
            }
            dirtyAll = dirtyAll or focusedBits
        }
        if ((0xc00000 and changed) == 0) {
            val unfocusedBits = if ((defaults and 0x80) == 0 && composer.changedFloat(unfocusedWidth)) {
                8388608
            } else {
                4194304
            }
            dirtyAll = dirtyAll or unfocusedBits
        }
        // The body runs when bit 0 is set, or when the masked value lacks some slot's low,
        // unchanged bit. If every argument reported unchanged and nothing forced a run, the group
        // is skipped.
        if (composer.shouldExecute(dirtyAll and 1, (0x2492493 and dirtyAll) != 38347922)) {
            composer.startDefaults()
            // When the caller asks to skip defaults and they are still valid, the previous values
            // stand and only the thickness slots are cleared. Otherwise omitted arguments get
            // BaseModifier, 2.0 for focused and 1.0 for unfocused thickness.
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                if ((defaults and 0x40) != 0) {
                    dirtyAll = dirtyAll and 0x380000.inv()
                }
                if ((defaults and 0x80) != 0) {
                    dirtyAll = dirtyAll and 0x1c00000.inv()
                }
            } else {
                if (modifierDefault != 0) {
                    currentModifier = BaseModifier.INSTANCE
                }
                if ((defaults and 0x40) != 0) {
                    dirtyAll = dirtyAll and 0x380000.inv()
                    focusedWidth = 2.0f
                }
                if ((defaults and 0x80) != 0) {
                    dirtyAll = dirtyAll and 0x1c00000.inv()
                    unfocusedWidth = 1.0f
                }
            }
            composer.endDefaults()
            // Focus is read as state from the interaction source, so a focus change triggers
            // recomposition. interactionSource's slot is shifted down to the callee's first
            // position.
            val focused = StateCollectors.collectIsFocused(interactionSource, composer, (dirtyAll shr 6) and 0xe).value as Boolean
            // Precedence is disabled, then error, then focus. An enabled field that is in error
            // and has focus gets the error color.
            val indicatorColor: Long = if (!enabled) {
                colors.disabledIndicatorColor
            } else if (isError) {
                colors.errorIndicatorColor
            } else if (focused) {
                colors.focusedIndicatorColor
            } else {
                colors.unfocusedIndicatorColor
            }
            val effects = MotionToken.FastEffects
            val colorSpec = MotionSpecs.specFor(effects, composer)
            // Enabled fields animate color changes, while disabled ones hold the color in
            // remembered state. Toggling enabled therefore switches which replace group runs.
            val colorState = if (enabled) {
                composer.startReplaceGroup(-1674507999)
                val animated = ColorAnimations.animateColor(indicatorColor, colorSpec, null, composer, 0, 12)
                composer.endGroup(false)
                animated
            } else {
                composer.startReplaceGroup(-1674427244)
                val fixed = StateRemembering.rememberUpdated(PackedColor.box(indicatorColor), composer)
                composer.endGroup(false)
                fixed
            }
            val spatialSpec = MotionSpecs.specFor(MotionToken.FastSpatial, composer)
            // Enabled fields animate thickness toward the focused or unfocused width, and disabled
            // fields stay at the unfocused width without animation. With defaults, gaining focus
            // animates from 1.0 to 2.0.
            val thicknessState = if (enabled) {
                composer.startReplaceGroup(-1674245832)
                val animated = DpAnimations.animateDp(if (focused) focusedWidth else unfocusedWidth, spatialSpec, composer, 0, 12)
                composer.endGroup(false)
                animated
            } else {
                composer.startReplaceGroup(-1674063769)
                val fixed = StateRemembering.rememberUpdated(DpValue.box(unfocusedWidth), composer)
                composer.endGroup(false)
                fixed
            }
            // The stroke is rebuilt on every pass from the current thickness and color, then held
            // in remembered state.
            val borderState = StateRemembering.rememberUpdated(
                BorderStrokes.solid((thicknessState.value as DpValue).value, (colorState.value as PackedColor).value),
                composer
            )
            // Container color follows the same precedence as the indicator but always animates,
            // even when disabled.
            val containerColorState = ColorAnimations.animateColor(
                if (!enabled) colors.disabledContainerColor
                else if (isError) colors.errorContainerColor
                else if (focused) colors.focusedContainerColor
                else colors.unfocusedContainerColor,
                MotionSpecs.specFor(effects, composer), null, composer, 0, 12
            )
            val border = borderState.value as BorderStrokeSpec
            // The border uses the same shape as the background drawn behind it, so both outlines
            // line up.
            val bordered = BorderModifiers.border(currentModifier, border.width, border.brush, shape)
            val colorSource = ColorSourceHolder()
            // colorSource reads the animated state through a property reference, so the draw block
            // picks up the current color each time it draws instead of the value at composition.
            colorSource.source = containerColorState::value
            val drawBlock = DrawBlock(15)
            drawBlock.shape = shape
            drawBlock.colorSource = colorSource
            Boxes.box(DrawModifiers.drawBehind(bordered, drawBlock), composer, 0)
        } else {
            // Nothing changed, so the composer keeps the previous output of this group.
            composer.skipToGroupEnd()
        }
        // A non-null scope means the composer may restart this group on its own. The restarter
        // stores every argument, with the resolved modifier and thicknesses, so it can call
        // renderToggle again with the same inputs.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            val restarter = ToggleRestarter()
            restarter.owner = this
            restarter.enabled = enabled
            restarter.isError = isError
            restarter.interactionSource = interactionSource
            restarter.modifier = currentModifier
            restarter.colors = colors
            restarter.shape = shape
            restarter.focusedThickness = focusedWidth
            restarter.unfocusedThickness = unfocusedWidth
            restarter.changed = changed
            // Only bits up to 0x80 of defaults are read, so the value fits in a Short.
            restarter.defaults = defaults.toShort()
            scope.updateBlock = restarter
        }
    }

    // Lays out the decorated text field for the transformed value.
    fun renderLabel(
        value: String,
        innerTextField: ComposableLambdaImpl,
        enabled: Boolean,
        singleLine: Boolean,
        visualTransformation: TextTransformation,
        interactionSource: InteractionSourceHandle,
        isError: Boolean,
        label: ComposableLambdaImpl?,
        placeholder: ComposableLambdaImpl,
        leadingIcon: ComposableLambdaImpl,
        trailingIcon: ComposableLambdaImpl,
        supportingText: ComposableLambdaImpl,
        colors: TextFieldColorSet,
        contentPadding: Motion,
        container: ComposableLambdaImpl,
        composer: Composer,
        changed: Int
    ) {
        // Builds the change mask. Each parameter's 3-bit slot is checked only when the caller's
        // changed leaves it empty. changedInstance is used for lambdas and nullable slots, and
        // changed or changedBoolean for values.
        composer.startRestartGroup(-1732281618)
        var dirty = if ((changed and 6) == 0) {
            changed or (if (composer.changed(value)) 4 else 2)
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(innerTextField)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changedBoolean(enabled)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composer.changedBoolean(singleLine)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composer.changed(visualTransformation)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(interactionSource)) 131072 else 65536)
        }
        if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (composer.changedBoolean(isError)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (composer.changedInstance(label)) 8388608 else 4194304)
        }
        if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (composer.changedInstance(placeholder)) 67108864 else 33554432)
        }
        val dirtyFirst = if ((changed and 0x30000000) == 0) {
            dirty or (if (composer.changedInstance(leadingIcon)) 536870912 else 268435456)
        } else {
            dirty
        }
        // The second mask covers trailingIcon, two slots checked against null, supportingText and
        // colors. Fixed bits are ORed in for slots that get no argument check here.
        val dirtySecond = 0xd80000 or (if (composer.changedInstance(trailingIcon)) 4 else 2) or
                (if (composer.changedInstance(null)) 32 else 16) or
                (if (composer.changedInstance(null)) 256 else 128) or
                (if (composer.changedInstance(supportingText)) 2048 else 1024) or
                (if (composer.changed(colors)) 16384 else 8192) or 0x10000
        val padding: Motion
        // Runs the body unless bit 0 is clear and both masks show every argument unchanged.
        if (composer.shouldExecute(dirtyFirst and 1, (dirtyFirst and 0x12492493) != 306783378 || (dirtySecond and 0x492493) != 4793490)) {
            composer.startDefaults()
            val dirtyDefaults: Int
            if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd()
                dirtyDefaults = dirtySecond and 0x70000.inv()
                padding = contentPadding
            } else {
                padding = Motion(16.0f, 16.0f, 16.0f, 16.0f)
                dirtyDefaults = dirtySecond and 0x70000.inv()
            }
            composer.endDefaults()
            // The transformed text is recomputed only when value's slot reads 4 or
            // visualTransformation's reads 16384, meaning changed. Otherwise the remembered result
            // is reused.
            val invalid = (if ((dirtyFirst and 0xe) == 4) 1 else 0) or (if ((dirtyFirst and 0xe000) == 16384) 1 else 0)
            var transformed = composer.rememberedValue()
            // EMPTY marks a slot with nothing remembered yet, which forces the first computation.
            if (invalid != 0 || transformed === androidx.compose.runtime.Composer.Empty) {
                transformed = visualTransformation.filter(AnnotatedText(value))
                composer.updateRememberedValue(transformed)
            }
            // Only the transformed plain text reaches the layout, so the decoration works with
            // what the transformation displays.
            val displayText = (transformed as TransformedTextResult).text.text
            val layout = AttachedAlignment()
            val labelLambda: ComposableLambdaImpl?
            if (label == null) {
                composer.startReplaceGroup(1927058812)
                composer.endGroup(false)
                labelLambda = null
            } else {
                composer.startReplaceGroup(1927058813)
                val labelBlock = LabelSlotBlock(1)
                labelBlock.label = label
                labelLambda = ComposableLambdaKt.rememberComposableLambda(-1459717586, labelBlock, composer)
                composer.endGroup(false)
            }
            // Both masks are repacked by shifts and masks into the slot order of textFieldLayout's
            // parameters. Fixed values fill the slots that have no matching check here.
            val shifted = dirtyFirst shr 9
            val shiftedDefaults = dirtyDefaults shl 21
            CommonBuilders.textFieldLayout(
                displayText, innerTextField, layout, labelLambda, placeholder, leadingIcon, trailingIcon,
                supportingText, singleLine, enabled, isError, interactionSource, padding, colors, container, composer,
                ((dirtyFirst shl 3) and 0x380) or 6 or (shifted and 0x70000) or (shifted and 0x380000) or
                        (shiftedDefaults and 0x1c00000) or (shiftedDefaults and 0xe000000) or
                        (shiftedDefaults and 0x70000000),
                ((dirtyDefaults shr 9) and 0xe) or ((dirtyFirst shr 6) and 0x70) or (dirtyFirst and 0x380) or
                        (shifted and 0x1c00) or ((dirtyFirst shr 3) and 0xe000) or ((dirtyDefaults shl 6) and 0x380000) or
                        0xc00000
            )
        } else {
            composer.skipToGroupEnd()
            padding = contentPadding
        }
        // As in renderToggle, a non-null scope gets a restarter. It captures each argument
        // together with the padding this pass used.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            val restarter = LabelRestarter()
            restarter.owner = this
            restarter.value = value
            restarter.innerTextField = innerTextField
            restarter.enabled = enabled
            restarter.singleLine = singleLine
            restarter.visualTransformation = visualTransformation
            restarter.interactionSource = interactionSource
            restarter.isError = isError
            restarter.label = label
            restarter.placeholder = placeholder
            restarter.leadingIcon = leadingIcon
            restarter.trailingIcon = trailingIcon
            restarter.supportingText = supportingText
            restarter.colors = colors
            restarter.contentPadding = padding
            restarter.container = container
            restarter.changed = changed
            scope.updateBlock = restarter
        }
    }

    /**
     * Chains the ZoomModifier after n with then, so n's existing elements come first. The flag
     * passed is false.
     */
    fun applyOffset(n: UiModifier, alignment: Alignment2D): UiModifier {
        return n.then(ZoomModifier(alignment, false))
    }

    /**
     * A standalone modifier using CENTER_OFFSET with the flag set to true, unlike applyOffset.
     */
    fun defaultModifier(): UiModifier {
        return ZoomModifier(CENTER_OFFSET, true)
    }

    /**
     * Posts one notification per contact with a birthday today. Returns quietly when either
     * permission is missing or the notification service is unavailable.
     */
    fun showBirthdayNotifications(context: Context) {

        if (!context.hasPermission(android.Manifest.permission.READ_CONTACTS)) return
        if (!context.hasPermission(android.Manifest.permission.POST_NOTIFICATIONS)) return
        val notificationManager = context.getSystemService(NotificationManager::class.java) ?: return

        // The channel is created on every call before any posting.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                BIRTHDAY_CHANNEL,
                context.getString(R.string.birthday_channel),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )

        // Any exception from reading contacts becomes an empty list, so a failed query posts
        // nothing instead of throwing.
        runCatching { readBirthdays(this, context) }.getOrDefault(emptyList()).forEach {

            // The item's first, second and third are lookup key, display name and optional age,
            // matching the order readBirthdays passes them.
            val contactId = it.first as String
            val displayName = it.second as String
            val age = it.third as Int?

            val uri: Uri = ContactsContract.Contacts.getLookupUri(
                0, contactId
            )

            // The lookup key's hashCode is the request code, so each contact gets its own
            // PendingIntent, and UPDATE_CURRENT refreshes it on a repeat run. NEW_TASK is needed
            // because context need not be an activity.
            val pending = PendingIntent.getActivity(
                context, contactId.hashCode(), Intent(
                    Intent.ACTION_VIEW, uri, context, MainActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // With an age, the plural string picks its form by that number and also receives it as
            // the format argument. Without one, a generic line is shown.
            val text =
                if (age != null)
                    context.resources.getQuantityString(R.plurals.birthday_turns, age, age)
                else
                    context.getString(R.string.birthday_today)

            // A title-only version shown wherever private content is hidden, as VISIBILITY_PRIVATE
            // below requests.
            val public = Notification.Builder(context, BIRTHDAY_CHANNEL)
                .setSmallIcon(R.drawable.ic_stat_birthday)
                .setContentTitle(context.getString(R.string.birthday_public))
                .build()

            // A blank display name falls back to the same generic title the public version uses.
            // Tapping opens the contact through the PendingIntent and dismisses the notification.
            val notification = Notification.Builder(context, BIRTHDAY_CHANNEL)
                .setSmallIcon(R.drawable.ic_stat_birthday)
                .setContentTitle(displayName.ifBlank { context.getString(R.string.birthday_public) })
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setPublicVersion(public)
                .setCategory(Notification.CATEGORY_REMINDER)
                .build()

            // The tag plus the lookup key's hash identify the notification, so running again the
            // same day replaces it instead of stacking a new one. A failure to post is swallowed
            // per contact.
            runCatching {
                notificationManager.notify("birthday", contactId.hashCode(), notification)
            }
        }
    }

    /**
     * Re-arms the single reminder alarm from stored settings. It always cancels first and sets a
     * new alarm only when reminders are enabled.
     */
    suspend fun scheduleAlarm(context: Context) {

        // Suspends while the settings store is read, and the cast requires AppSettings.
        val settings: AppSettings
                = AppRuntime.container(context).settingsStore.read() as AppSettings

        val alarmManager = context.getSystemService(
            AlarmManager::class.java ) ?: return

        // Request code 0 and the fixed action make this the same PendingIntent on every call,
        // which cancel relies on to find the earlier alarm.
        val intent = PendingIntent.getBroadcast(
            context, 0,Intent(
                context,
                ReminderReceiver::class.java
            ).setAction("com.raldevex.contactctrl.BIRTHDAYS"),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // Cancelling before the enabled check means turning reminders off clears any pending
        // alarm.
        alarmManager.cancel(intent)
        if (!settings.birthdayReminders) return

        val zone = ZoneId.systemDefault()
        val now = ZonedDateTime.now(zone)

        // Today's date at birthdayHour, minute 0, in the system zone. With hour 9, a call at 8:00
        // targets 9:00 today and a call at 10:15 targets 9:00 tomorrow.
        var next = now.toLocalDate().atTime(
            settings.birthdayHour, 0).atZone(zone)

        // Once today's reminder time has passed, schedule for tomorrow.
        if (!next.isAfter(now)) next = next.plusDays(1)

        // RTC_WAKEUP follows wall-clock time and wakes the device. The window of 60 × 60,000 ms
        // lets the system deliver the alarm anywhere in the hour after the target.
        alarmManager.setWindow(
            AlarmManager.RTC_WAKEUP,
            next.toInstant().toEpochMilli(),
            60 * 60_000L, intent
        )
    }

    /**
     * Only kinds 20 and 27 get a named string; every other instance uses Any's default.
     */
    override fun toString(): String {
        return when(kind) {
            20.toByte() -> "NeverEqualPolicy"
            27.toByte() -> "ReferentialEqualityPolicy"
            else -> super.toString()
        }
    }

}
