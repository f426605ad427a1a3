/*
 * Names that the later-job branches of ContactActionCoroutine.kt call and that nobody has written
 * yet: moving a private contact to an account (PendingActionCoroutine mode 3), exporting to a
 * .vcf (mode 4) and deleting a contact (ContactActionCoroutine kind 4). They hold only what those
 * branches name; each call fails with NotImplementedError until its job writes it. SeparateTask
 * (kind 8) is in com.raldevex.contactctrl.data.duplicates.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.raldevex.contactctrl.data.contacts.PrivateContact
import java.io.OutputStream
import kotlin.coroutines.Continuation

// Move a private contact to an account.

/** An account of the phone: name and type (the key is GroupKeyBuilder's). */
class AccountRef(@JvmField val name: String?, @JvmField val type: String?)

fun ContactRepository2.loadAccounts(completion: Continuation<Any?>): Any? = TODO("the phone's accounts")

fun PrivateContact.toDraft(): ContactDraft = TODO("a private contact as an editor draft")

interface WriteResult

interface WriteSuccess : WriteResult

class WriteContactTask(account: AccountRef, draft: ContactDraft, writer: ContactMover, completion: Continuation<Any?>?, kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("write a draft into an account")
}

// Export to a .vcf.

class ExportResultToastTask(context: Context, count: Int, completion: Continuation<Any?>?, kind: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("the export's toast")
}

// Delete a contact.

class ContactTask(source: ContactRepository2, id: Long, lookupKey: String, completion: Continuation<Any?>?, kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("delete a contact")
}
