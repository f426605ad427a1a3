/*
 * Saves the contact being edited. It drops empty entries from each list in the form, writes the
 * copy on the IO dispatcher through SaveContactBlock, and clears the saving state. It reports a
 * failure with a toast; on success it refreshes the sync manager and leaves the screen. label
 * marks the resume point: 1 after a create, 2 after an update, 3 after the lookup of a newly
 * created contact. saveState carries the existing contact across the save suspension. On success
 * the exits are tried in order: a hosting EditActivity finishes with the saved URI, a contact that
 * is not new just goes back, and a new one is looked up and opened in its detail route.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.widget.Toast
import com.raldevex.contactctrl.EditActivity
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.ui.nav.DetailRoute
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlin.Function2 as SuspendFunction2
import unnamed.AppContainer as ContactViewModel2
import unnamed.ContactDetails as ExistingContact
import unnamed.ContactField as FieldEntry
import unnamed.ContactKey as ContactAccount

class SaveContactJob(
    val viewModel: ContactViewModel2,
    val activity: EditActivity?,
    val isNew: Boolean,
    val navigator: ContactListener,
    val appContext: Context,
    val formState: MutableValue,
    val contactState: MutableValue,
    val accountState: MutableValue,
    val savingState: MutableValue,
    completion: Continuation<Any>?
) : SuspendLambdaBase(2, completion), SuspendFunction2<CoroutineScope, Continuation<Any>, Any?> {

    /**
     * Holds the existing contact across the save suspension so the lookup-key cleanup still knows
     * it on resume. It is cleared before the final lookup.
     */
    var saveState: ExistingContact? = null
    var label: Byte = 0

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any>): Any? =
        (create(p2, p1) as SaveContactJob).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any>, value: Any?): Continuation<Any> =
        SaveContactJob(
            viewModel,
            activity,
            isNew,
            navigator,
            appContext,
            formState,
            contactState,
            accountState,
            savingState,
            completion
        )

    override fun invokeSuspend(result: Any?): Any? {
        val syncManager = viewModel.contactsSource
        val coroutineSuspended = COROUTINE_SUSPENDED
        val found: Any?
        if (label.toInt() == 3) {
            ResultUtils.throwOnFailure(result)
            found = result
        } else {
            val existing: ExistingContact?
            val saveResult: SaveResult
            when (label.toInt()) {
                0 -> {
                    ResultUtils.throwOnFailure(result)

                    val contact = formState.value as ContactDraft

                    val filteredPhonesData = (formState.value as ContactDraft).phones
                        .filter {
                            // An entry is dropped only when its value is blank and it has no data
                            // row yet. A blank entry of a stored row is kept, so the save deletes
                            // that row. The same rule is applied to every list below.
                            val blank = Strings.isBlank((it as FieldEntry).value)
                            !(blank && it.dataId == null)
                        }

                    val filteredEmailsData = (formState.value as ContactDraft).emails
                        .filter {
                            val blank = Strings.isBlank((it as FieldEntry).value)
                            !(blank && it.dataId == null)
                        }

                    val filteredGroups = (formState.value as ContactDraft).addresses
                        .filter {
                            val blank = Strings.isBlank((it as FieldEntry).value)
                            !(blank && it.dataId == null)
                        }

                    val filteredImsAccounts = (formState.value as ContactDraft).websites
                        .filter {
                            val blank = Strings.isBlank((it as FieldEntry).value)
                            !(blank && it.dataId == null)
                        }

                    val filteredSipAddresses = (formState.value as ContactDraft).events
                        .filter {
                            val blank = Strings.isBlank((it as FieldEntry).value)
                            !(blank && it.dataId == null)
                        }

                    val filteredPostalAddressData = (formState.value as ContactDraft).relations
                        .filter {
                            val blank = Strings.isBlank((it as FieldEntry).value)
                            !(blank && it.dataId == null)
                        }

                    val filteredEvents = (formState.value as ContactDraft).imAccounts
                        .filter {
                            val blank = Strings.isBlank((it as FieldEntry).value)
                            !(blank && it.dataId == null)
                        }

                    // The filtered lists replace the originals in a copy of the form, and that
                    // copy is what gets written.
                    val preparedDetails = ContactDraft.copy(
                        contact,
                        null, null, null, null, null, filteredPhonesData, filteredEmailsData, filteredGroups, filteredImsAccounts, filteredSipAddresses, filteredPostalAddressData, filteredEvents, null, false, 12319
                    )

                    existing = contactState.value as ExistingContact?
                    val repository = viewModel.contactsSource
                    // A present contact means that contact is updated (block mode 1); otherwise a
                    // new contact is created in the selected account, which may be null (block
                    // mode 0).
                    if (existing != null) {
                        // saveState and label are set before withContext, so a suspended save
                        // resumes in branch 2 with the contact still known.
                        saveState = existing
                        label = 2
                        val saved = StdlibUtils.withContext(
                            DefaultExecutor.io,
                            SaveContactBlock(existing, preparedDetails, repository, null, 1.toByte()),
                            this
                        )
                        if (saved === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        saveResult = saved as SaveResult
                    } else {
                        val account = accountState.value as ContactAccount?
                        saveState = existing
                        label = 1
                        val saved = StdlibUtils.withContext(
                            DefaultExecutor.io,
                            SaveContactBlock(account, preparedDetails, repository, null, 0.toByte()),
                            this
                        )
                        if (saved === coroutineSuspended) {
                            return coroutineSuspended
                        }
                        saveResult = saved as SaveResult
                    }
                }
                // Branches 1 and 2 resume after the save and only recover the contact and the
                // SaveResult.
                1 -> {
                    existing = saveState
                    ResultUtils.throwOnFailure(result)
                    saveResult = result as SaveResult
                }
                2 -> {
                    existing = saveState
                    ResultUtils.throwOnFailure(result)
                    saveResult = result as SaveResult
                }
                else -> {
                    CoroutineLog.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
            // The saving state is cleared whatever the outcome and before any early return, so it
            // never stays set after a failure.
            savingState.value = false

            // Only two failures are handled: ReadOnlyFailure shows the read-only toast, and
            // SaveError shows its message in a long toast. Any other non-success result reaches
            // the no-branch-matched error.
            if (saveResult !is SaveSuccess) {
                val readOnly = saveResult == ReadOnlyFailure
                if (readOnly) {
                    Toasts.show(appContext, R.string.read_only_body, appContext, 1)
                    return Unit
                } else if (saveResult is SaveError) {
                    Toast.makeText(
                        appContext,
                        appContext.getString(R.string.save_failed, saveResult.message), Toast.LENGTH_LONG
                    )
                        .show()
                    return Unit
                }
                CoroutineLog.throwNoWhenBranchMatched()
                return null
            }

            // After an update, the contact's lookup key is removed from LookupKeyCache, so the
            // cached entry is not reused.
            if (existing != null) {
                val y = existing.lookupKey
                if (y != null) LookupKeyCache.keys.remove(y)
            }
            syncManager.reload()
            val editActivity = activity
            // When hosted by EditActivity, the saved URI is handed back and no navigation happens.
            if (editActivity != null) {
                editActivity.finishWithResult(saveResult.uri)
                return Unit
            }
            // When isNew is false, editing ends by going back; only a new contact continues to the
            // lookup.
            if (!isNew) {
                navigator.navigateBack()
                return Unit
            }
            val uri: Uri = saveResult.uri
            saveState = null
            label = 3
            // Looks up the saved URI on the IO dispatcher; the result is read below as an optional
            // pair of a number and a string.
            found = StdlibUtils.withContext(DefaultExecutor.io, ContactCoroutine2(uri, syncManager, null, 2.toByte()), this)
            if (found === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        // The editor is always left first. A null pair ends there without opening a detail route.
        val ck = found as Pair<*, *>?
        navigator.navigateBack()

        if (ck != null) {
            // The pair's first part becomes the route's Long and its second part the String.
            val route = DetailRoute((ck.first as Number).toLong(), ck.second as String)
            navigator.navigate(route)
        }
        return Unit
    }
}
