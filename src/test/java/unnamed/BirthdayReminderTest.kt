/*
 * Checks the birthday reminder against the phone's contacts provider. Three birthdays are put in,
 * reminders are switched on at hour 8, and the first alarm is fired by hand. The receiver posts
 * and re-arms off the main thread, so the test waits on the alarm manager's schedule before it
 * reads the posted notifications and the next alarm.
 */
package unnamed

import android.Manifest
import android.app.AlarmManager
import com.raldevex.contactctrl.ContactCtrlApp
import com.raldevex.contactctrl.R
import device.PhoneContacts
import device.PhoneSystem
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BirthdayReminderTest {
    private val app get() = RuntimeEnvironment.getApplication() as ContactCtrlApp

    @Test
    fun theAlarmPostsTodaysBirthdaysAndArmsTheNextOne() {
        PhoneContacts.install()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS)
        PhoneSystem.settle()
        val today = LocalDate.now()
        // Born exactly 36 years ago today, so the reminder should count her age as 36.
        PhoneContacts.addContact("Ada", "Lovelace", null, null, today.minusYears(36).toString(), false, null, null)
        // Her birthday is tomorrow, 30 years back, which today's alarm must not post.
        PhoneContacts.addContact("Bob", "Brown", null, null, today.plusDays(1).minusYears(30).toString(), false, null, null)
        // A birthday stored without a year: "--", then the month and the day, each padded to two
        // digits.
        PhoneContacts.addContact("Cy", "Dale", null, null, "--%02d-%02d".format(today.monthValue, today.dayOfMonth), false, null, null)
        // What the settings switch does: reminders on at 8, the alarm armed.
        runBlocking {
            app.container.settingsStore.update { it.copy(birthdayReminders = true, birthdayHour = 8) }
            BirthdayReminderManager.INSTANCE_KIND_0.scheduleAlarm(app)
        }

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        assertTrue(PhoneSystem.fireNextAlarm())
        // The receiver posts, then arms the next alarm, on a background thread.
        runUntil { alarms.scheduledAlarms.isNotEmpty() }

        // Ada born today in a known year gets her age; Cy, whose birthday has no year, gets none;
        // Bob's is tomorrow.
        val posted = PhoneSystem.notifications().map { it.notification }.associateBy { PhoneSystem.title(it) }
        // Keys are the notification titles, so one notification is expected for each of Ada and
        // Cy.
        assertEquals(setOf("Ada Lovelace", "Cy Dale"), posted.keys)
        assertEquals("Turns 36 today", PhoneSystem.text(posted.getValue("Ada Lovelace")))
        assertEquals(app.getString(R.string.birthday_today), PhoneSystem.text(posted.getValue("Cy Dale")))
        // single() also checks that exactly one alarm is armed after firing.
        val next = alarms.scheduledAlarms.single()
        val at = Instant.ofEpochMilli(next.triggerAtTime).atZone(ZoneId.systemDefault())
        // The next alarm keeps the chosen hour of 8 in local time and lies after now.
        assertEquals(8, at.hour)
        assertTrue(at.toInstant().isAfter(Instant.now()))
    }
}
