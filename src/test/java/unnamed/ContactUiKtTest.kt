/*
 * Checks two formatting helpers of ContactUiKt: special dates with and without a year, and the
 * labels of phone types.
 */
package unnamed

import android.provider.ContactsContract.CommonDataKinds.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ContactUiKtTest {
    @Test
    fun birthdaysShowWithAndWithoutTheYear() {
        // A value that starts with "--" has no year, so only the month and day are shown.
        assertEquals("March 14", ContactUiKt.formatSpecialDate("--03-14"))
        assertEquals("March 14, 1990", ContactUiKt.formatSpecialDate("1990-03-14"))
        // A value that is no date is shown as stored.
        assertEquals("spring", ContactUiKt.formatSpecialDate("spring"))
    }

    @Test
    fun phoneTypesShowTheirLabelOrTheCustomOne() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Mobile", ContactUiKt.typeLabel(context, ContactFieldType.PHONE, Phone.TYPE_MOBILE, null))
        // For TYPE_CUSTOM the label passed in is shown instead of a built-in name.
        assertEquals("Boat", ContactUiKt.typeLabel(context, ContactFieldType.PHONE, Phone.TYPE_CUSTOM, "Boat"))
    }
}
