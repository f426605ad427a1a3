/*
 * Shares contacts as a vCard file: ContactExporter writes the cards of the given lookup keys into
 * a .vcf in the cache's "shared" folder, and a send intent offers it to other apps through the
 * chooser, readable by the chosen one through SharedFileProvider. The detail's share
 * (ContactCoroutine body 21) gives one contact and its name; the list's selection (body 27) gives
 * several, with a name only when one is selected. Old files go when the app starts next
 * (AppContainer.deleteSharedCache).
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.raldevex.contactctrl.R
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ContactSharing {
    const val VCARD_TYPE = "text/x-vcard"

    suspend fun share(context: Context, lookupKeys: List<String>, displayName: String?) {
        val file = withContext(Dispatchers.IO) {
            val folder = File(context.cacheDir, SharedFileProvider.FOLDER).apply { mkdirs() }
            // The receiving app shows the file's name: the contact's when there is one.
            val file = File(folder, fileName(displayName))
            file.outputStream().use { ContactExporter.export(context, lookupKeys, it) }
            file
        }
        val send = Intent(Intent.ACTION_SEND)
            .setType(VCARD_TYPE)
            .putExtra(Intent.EXTRA_STREAM, SharedFileProvider.uriOf(context, file))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        ContactUiKt.startActivitySafely(context, Intent.createChooser(send, context.getString(R.string.share)))
    }

    /** [share] with the caller's continuation, as the Java coroutine bodies call it. */
    @JvmName("shareFrom")
    fun share(context: Context, lookupKeys: List<String>, displayName: String?, completion: Continuation<Any?>): Any? =
        (suspend { share(context, lookupKeys, displayName) }).startCoroutineUninterceptedOrReturn(completion)

    // Characters that file systems or receiving apps refuse in a name become "_".
    private fun fileName(displayName: String?): String {
        val name = displayName?.replace(Regex("[\\\\/:*?\"<>|\\p{Cntrl}]"), "_")?.trim()
        return (if (name.isNullOrEmpty()) "contacts" else name) + ".vcf"
    }
}
