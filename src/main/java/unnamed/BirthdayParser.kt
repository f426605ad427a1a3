/*
 * Reads the start date of a contact's birthday event as the contacts provider stores it:
 * "yyyy-MM-dd" (possibly followed by a time), or "--MM-dd" when the year is not known, as
 * contacts apps write it; the compact forms "yyyyMMdd" and "--MMdd" are read too.
 */
package unnamed

import java.time.DateTimeException
import java.time.MonthDay

object BirthdayParser {
    /** A birthday's month and day, and its year when the date has one. */
    data class Birthday(val monthDay: MonthDay, val year: Int?)

    private val withYear = Regex("^(\\d{4})-?(\\d{2})-?(\\d{2})")
    private val withoutYear = Regex("^--(\\d{2})-?(\\d{2})")

    /** Null for a missing or unreadable date. */
    fun parse(value: String?): Birthday? {
        val text = value?.trim() ?: return null
        return try {
            withoutYear.find(text)?.let { m ->
                Birthday(MonthDay.of(m.groupValues[1].toInt(), m.groupValues[2].toInt()), null)
            } ?: withYear.find(text)?.let { m ->
                Birthday(MonthDay.of(m.groupValues[2].toInt(), m.groupValues[3].toInt()), m.groupValues[1].toInt())
            }
        } catch (e: DateTimeException) {
            null
        }
    }
}
