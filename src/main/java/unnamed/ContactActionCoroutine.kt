/*
 * Runs one of five suspendable tasks, selected by mode according to the constructor used. Mode 0
 * handles a pending intent action once navigation is ready. Mode 1 walks a list of items. Mode 2
 * runs a block as the sole mutation of a MutatorState under its mutex. Mode 3 moves a private
 * contact into an account, and mode 4 exports contacts to a document. The generic fields hold
 * different arguments in each mode, and label records the resume point. invoke copies the task
 * through create and starts it. Private helpers continue modes 0 and 3, so the same labels are
 * reached whether a call suspends or returns at once.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.provider.ContactsContract
import android.view.ScrollCaptureSession
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.data.contacts.PrivateContact
import com.raldevex.contactctrl.data.duplicates.MergeRecord
import com.raldevex.contactctrl.data.duplicates.MergeRecordApplier
import com.raldevex.contactctrl.ui.nav.AddToRoute
import com.raldevex.contactctrl.ui.nav.DetailRoute
import com.raldevex.contactctrl.ui.nav.EditRoute
import com.raldevex.contactctrl.ui.nav.ImportRoute
import java.io.OutputStream
import java.lang.invoke.VarHandle
import java.util.concurrent.CancellationException
import java.util.function.Consumer
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class PendingActionCoroutine : SuspendLambdaBase, LambdaOfTwo {
    /**
     * mode fixes the task for the object's whole lifetime. create carries it over to each copy by
     * calling the matching constructor.
     */
    @JvmField val mode: Byte
    @JvmField var label: Byte = 0
    /**
     * savedState, subject, viewModel and extra also act as spill slots. Before each suspension the
     * live locals are written into them, and the matching label branch reads them back.
     */
    @JvmField var savedState: Any? = null
    @JvmField var subject: Any? = null
    @JvmField var viewModel: Any? = null
    @JvmField var extra: Any? = null
    /**
     * primary and secondary are set once by each constructor. They hold the listener and
     * pending-action value in modes 0 and 3, the items and results in mode 1, and the state and
     * block in mode 2. In mode 4 they hold the URI and the MutableValue that is set to false when
     * the export ends.
     */
    @JvmField val primary: Any?
    @JvmField val secondary: Any?

    constructor(sc: NavigationState, vb: AppContainer, m: Context, ge: ContactListener, ab: MutableValue, t: CoroutineContinuation?) : super(2, t) {
        mode = 0
        this.subject = sc
        this.viewModel = vb
        this.extra = m
        this.primary = ge
        this.secondary = ab
    }

    constructor(vb1: AppContainer, contact: PrivateContact, m: Context, ge: ContactListener, ab: MutableValue, t: CoroutineContinuation?) : super(2, t) {
        mode = 3
        this.viewModel = vb1
        this.subject = contact
        this.extra = m
        this.primary = ge
        this.secondary = ab
    }

    constructor(vb2: AppContainer, m: Context, uri: Uri, ab: MutableValue, t: CoroutineContinuation?) : super(2, t) {
        mode = 4
        this.viewModel = vb2
        this.extra = m
        this.primary = uri
        this.secondary = ab
    }

    constructor(items: List<*>, results: ArrayList<Any?>, t: CoroutineContinuation?) : super(2, t) {
        this.mode = 1
        this.primary = items
        this.secondary = results
    }

    constructor(state: MutatorState, block: SuspendAction, p: CoroutineContinuation?) : super(2, p) {
        this.mode = 2
        this.primary = state
        this.secondary = block
    }

    /**
     * Every mode builds a fresh copy bound to the new completion and starts it with Unit. Modes 0,
     * 2, 3 and 4 first cast the receiver to LaunchScope, so a receiver of the wrong type fails
     * before any work.
     */
    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val unit = UnitValue.INSTANCE
        when (mode.toInt()) {
            0 -> {
                val scope = receiver as LaunchScope
                return (create(completion as CoroutineContinuation, scope) as PendingActionCoroutine).invokeSuspend(unit)
            }
            1 -> return (create(completion as CoroutineContinuation, receiver) as PendingActionCoroutine).invokeSuspend(unit)
            2 -> {
                val scope = receiver as LaunchScope
                return (create(completion as CoroutineContinuation, scope) as PendingActionCoroutine).invokeSuspend(unit)
            }
            3 -> {
                val scope = receiver as LaunchScope
                return (create(completion as CoroutineContinuation, scope) as PendingActionCoroutine).invokeSuspend(unit)
            }
            else -> {
                val scope = receiver as LaunchScope
                return (create(completion as CoroutineContinuation, scope) as PendingActionCoroutine).invokeSuspend(unit)
            }
        }
    }

    /**
     * The receiver is kept where each mode reads it: in extra for modes 1 and 2 (mode 2 takes the
     * job from it), and in subject for mode 4. Modes 0 and 3 discard it.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        when (mode.toInt()) {
            0 -> return PendingActionCoroutine(
                subject as NavigationState,
                viewModel as AppContainer,
                extra as Context,
                primary as ContactListener,
                secondary as MutableValue,
                completion,
            )
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = PendingActionCoroutine(primary as List<*>, secondary as ArrayList<Any?>, completion)
                lambda.extra = value
                return lambda
            }
            2 -> {
                val lambda = PendingActionCoroutine(primary as MutatorState, secondary as SuspendAction, completion)
                lambda.extra = value
                return lambda
            }
            3 -> return PendingActionCoroutine(
                viewModel as AppContainer,
                subject as PrivateContact,
                extra as Context,
                primary as ContactListener,
                secondary as MutableValue,
                completion,
            )
            else -> {
                val lambda = PendingActionCoroutine(viewModel as AppContainer, extra as Context, primary as Uri, secondary as MutableValue, completion)
                lambda.subject = value
                return lambda
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (mode.toInt()) {
            0 -> {
                // Handles the pending intent action once navigation is ready.
                val ge = primary as ContactListener
                val vb = viewModel as AppContainer
                when (label.toInt()) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // With no pending action the task ends at once. The action is saved before
                        // awaiting so that label 1 can recover it after resuming.
                        val action = (secondary as MutableValue).getValue() as IntentAction? ?: return unit
                        val readiness = StateSourceFlow((subject as NavigationState).navigator.readiness)
                        savedState = action
                        label = 1
                        // Dispatch happens only after FlowAwait.awaitFirst completes on the
                        // navigator's readiness source, whether it suspends or returns directly.
                        if (FlowAwait.awaitFirst(readiness, this) === suspended) {
                            return suspended
                        }
                        return dispatchAction(action, vb, ge)
                    }
                    1 -> {
                        val action = savedState as IntentAction
                        ResultHelpers.throwOnFailure(result)
                        return dispatchAction(action, vb, ge)
                    }
                    // Labels 2 and 3 are the resume points set inside dispatchAction for URI
                    // resolution and lookup. Both recover the action from savedState.
                    2 -> {
                        val action = savedState as IntentAction
                        ResultHelpers.throwOnFailure(result)
                        return finishResolve(result, action, ge)
                    }
                    3 -> {
                        val action = savedState as IntentAction
                        ResultHelpers.throwOnFailure(result)
                        return finishLookup(result, action, vb, ge)
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            1 -> {
                // value carries the latest result through the loop. It starts as the receiver
                // stored in extra, and it is returned once the iterator is exhausted.
                var value = extra
                val results: ArrayList<Any?>
                val iterator: Iterator<*>
                when (label.toInt()) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val items = primary as List<*>
                        @Suppress("UNCHECKED_CAST")
                        results = secondary as ArrayList<Any?>
                        iterator = items.iterator()
                    }
                    1 -> {
                        value = viewModel
                        iterator = subject as Iterator<*>
                        @Suppress("UNCHECKED_CAST")
                        results = savedState as ArrayList<Any?>
                        ResultHelpers.throwOnFailure(result)
                        if (result as Boolean) {
                            results.add(ListEntry(1, null))
                            extra = null
                            savedState = results
                            subject = iterator
                            viewModel = null
                            label = 2
                            throw NullPointerException()
                        }
                    }
                    2 -> {
                        iterator = subject as Iterator<*>
                        @Suppress("UNCHECKED_CAST")
                        results = savedState as ArrayList<Any?>
                        ResultHelpers.throwOnFailure(result)
                        value = result
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (!iterator.hasNext()) {
                    return value
                }
                if (iterator.next() == null) {
                    extra = null
                    savedState = results
                    subject = iterator
                    viewModel = value
                    label = 1
                    throw NullPointerException()
                }
                Failures.unexpectedValue()
                return null
            }
            2 -> {
                // Runs the block as the only active mutation, under the state's mutex.
                var state = primary as MutatorState
                val mutex: MutexLock
                val mutation: Mutation
                var block: SuspendAction? = null
                var runBlock = true
                var outcome: Any? = null
                var failure: Throwable? = null
                when (label.toInt()) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        val scope = extra as LaunchScope
                        // The launching scope's job is recorded in the new Mutation, so a later
                        // mutation on the same state can cancel this one.
                        val job = scope.context().get(ContextKeys.JOB) as JobHandle
                        mutation = Mutation()
                        mutation.job = job
                        // The fence orders the write of mutation.job before the compare-and-set
                        // below publishes the Mutation. Another thread that reads currentMutation
                        // therefore sees the job.
                        VarHandle.storeStoreFence()
                        val current = state.currentMutation
                        var previous: Mutation?
                        do {
                            previous = current.get() as Mutation?
                            if (previous != null) {
                                val priority = MutationPriority.Default
                                if (priority.compareTo(priority) < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                            }
                        } while (!current.compareAndSet(previous, mutation))
                        // The replaced mutation's job is cancelled with a "Mutation interrupted"
                        // exception, so only the newest mutation keeps going. This one then waits
                        // on the mutex until the older one's cleanup unlocks it.
                        if (previous != null) {
                            previous.job.cancel(TaggedException("Mutation interrupted", 1.toByte()))
                        }
                        mutex = state.mutex
                        block = secondary as SuspendAction
                        extra = mutation
                        savedState = mutex
                        subject = block
                        viewModel = state
                        label = 1
                        // The locals are stored before locking, so label 1 can restore them if the
                        // lock suspends.
                        if (mutex.lock(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        state = viewModel as MutatorState
                        block = subject as SuspendAction?
                        mutex = savedState as MutexLock
                        mutation = extra as Mutation
                        ResultHelpers.throwOnFailure(result)
                    }
                    // Label 2 resumes after the block suspended. runBlock is false so the block is
                    // not started again, and its value or failure comes from result.
                    2 -> {
                        state = subject as MutatorState
                        mutex = savedState as MutexLock
                        mutation = extra as Mutation
                        runBlock = false
                        try {
                            ResultHelpers.throwOnFailure(result)
                            outcome = result
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                if (runBlock) {
                    try {
                        extra = mutation
                        savedState = mutex
                        subject = state
                        viewModel = null
                        label = 2
                        // The block receives this coroutine as its continuation, so a suspension
                        // inside it resumes here at label 2.
                        outcome = block!!.invoke(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null && outcome === suspended) {
                        return suspended
                    }
                }
                try {
                    // currentMutation is cleared only if it still holds this mutation, so a newer
                    // mutation that replaced it stays. The mutex is unlocked on both the success
                    // and the failure path. A failure from the block is rethrown after unlocking.
                    state.currentMutation.compareAndSet(mutation, null)
                    if (failure != null) throw failure
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                return outcome
            }
            3 -> {
                // Writes the private contact to the chosen account, then removes it from private storage.
                val contact = subject as PrivateContact
                val vb = viewModel as AppContainer
                when (label.toInt()) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        // The move begins by loading the accounts. The result reaches
                        // writeToAccount either immediately or on resume at label 1.
                        val accounts = vb.contactsSource.loadAccounts(this)
                        if (accounts === suspended) {
                            return suspended
                        }
                        return writeToAccount(accounts, contact, vb)
                    }
                    1 -> {
                        ResultHelpers.throwOnFailure(result)
                        return writeToAccount(result, contact, vb)
                    }
                    2 -> {
                        ResultHelpers.throwOnFailure(result)
                        return removeIfWritten(result, contact, vb)
                    }
                    // Label 3 resumes after the private store call. The write result was saved
                    // first because finishMove needs it together with the removal outcome.
                    3 -> {
                        val saved = savedState as WriteSuccess
                        ResultHelpers.throwOnFailure(result)
                        return finishMove(saved, result as Boolean, vb)
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
            }
            else -> {
                // Exports the listed contacts to the chosen document and reports the count.
                val context = extra as Context
                var stream: OutputStream? = null
                var exported: Any? = null
                var exportFailure: Throwable? = null
                var failure: Throwable? = null
                var opened = false
                var count = -1
                when (label.toInt()) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        // Collects the lookup key of every contact the repository currently holds.
                        // The list is presized through CollectionHelpers.sizeOrDefault, with 10 as
                        // the default.
                        val value = (viewModel as AppContainer).contactsSource.contacts.getValue() as Iterable<*>
                        val list = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(value, 10))
                        for (item in value) {
                            list.add((item as ContactEntry).lookupKey)
                        }
                        val uri = primary as Uri
                        try {
                            // The "wt" mode opens the document for writing with truncation. An
                            // open failure is kept in failure rather than thrown, and a null
                            // stream skips the export entirely.
                            stream = context.contentResolver.openOutputStream(uri, "wt")
                        } catch (e: Throwable) {
                            failure = e
                        }
                        if (failure == null && stream != null) {
                            opened = true
                            try {
                                subject = null
                                savedState = stream
                                label = 1
                                // The stream is saved before the export, so label 1 can still
                                // close it after resuming.
                                exported = (suspend { ContactExporter.export(context, list.map { it as String }, stream) }).startCoroutineUninterceptedOrReturn(this)
                                if (exported === suspended) {
                                    return suspended
                                }
                            } catch (e: Throwable) {
                                exportFailure = e
                            }
                        }
                    }
                    1 -> {
                        stream = savedState as OutputStream
                        opened = true
                        try {
                            ResultHelpers.throwOnFailure(result)
                            exported = result
                        } catch (e: Throwable) {
                            exportFailure = e
                        }
                    }
                    2 -> {
                        ResultHelpers.throwOnFailure(result)
                        return unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // On success the exported count is read and the stream is closed. On failure the
                // stream is closed with that failure attached, and the rethrown failure lands in
                // failure. Either way, an opened stream ends closed.
                if (opened) {
                    if (exportFailure == null) {
                        try {
                            count = (exported as Number).toInt()
                        } catch (e: Throwable) {
                            exportFailure = e
                        }
                    }
                    if (exportFailure == null) {
                        try {
                            Closeables.closeFinally(stream, null)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    } else {
                        try {
                            Closeables.closeFinally(stream, exportFailure)
                            throw exportFailure
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                }
                // Any failure becomes a ResultFailure, which maps to -1, and a stream that never
                // opened also leaves count at -1. For example, exporting 12 contacts reports 12,
                // while a failed open reports -1.
                val outcome: Any? = if (failure != null) ResultHelpers.createFailure(failure) else count
                val fallback = -1
                val intValue = ((if (outcome is ResultFailure) fallback else outcome) as Number).toInt()
                (secondary as MutableValue).setValue(false)
                // By this point the MutableValue has been set to false whatever the outcome, and
                // the report task receives the final count.
                val report = ExportResultToastTask(context, intValue, null, 2.toByte())
                subject = null
                savedState = null
                label = 2
                // The report runs on the UI dispatcher. Label 2 lets the resumed call end without
                // repeating the export.
                if (CoroutineHelpers.runOn(UiDispatcherSource.dispatcher, report, this) !== suspended) {
                    return unit
                }
                return suspended
            }
        }
    }

    /**
     * Clears the pending action first so it is handled only once. Insert and add-to actions store
     * their prefill and navigate immediately, and import navigates with the URI as a string.
     * Lookup searches on the IO dispatcher and resumes at label 3. View and edit actions fall
     * through to resolve their URI on the IO dispatcher and resume at label 2. Each suspending
     * branch saves the action and sets the label before the call, then continues in the same
     * finish helper whether or not it suspended.
     */
    private fun dispatchAction(action: IntentAction, vb: AppContainer, ge: ContactListener): Any? {
        val repository = vb.contactsSource
        vb.pendingAction.value = null
        val uri = when (action) {
            is ViewContactAction -> action.uri
            is EditContactAction -> action.uri
            is InsertContactAction -> {
                vb.prefill = action.prefill
                ge.navigate(EditRoute(0L, null, null, 27))
                return UnitValue.INSTANCE
            }
            is AddToContactAction -> {
                vb.prefill = action.prefill
                ge.navigate(AddToRoute.INSTANCE)
                return UnitValue.INSTANCE
            }
            is LookupContactAction -> {
                val query = action.query
                val matchFlag = action.matchFlag
                savedState = action
                label = 3
                val found = CoroutineHelpers.runOn(DispatcherProvider.io, FindContactTask(matchFlag, query, repository, null), this)
                if (found === SuspendState.COROUTINE_SUSPENDED) {
                    return found
                }
                return finishLookup(found, action, vb, ge)
            }
            is ImportFileAction -> {
                val s = action.uri.toString()
                val route = ImportRoute()
                route.uri = s
                ge.navigate(route)
                return UnitValue.INSTANCE
            }
            else -> {
                Failures.noWhenBranchMatched()
                return null
            }
        }
        savedState = action
        label = 2
        val resolved = CoroutineHelpers.runOn(DispatcherProvider.io, UriResolveTask(uri, repository, null, 2.toByte()), this)
        if (resolved === SuspendState.COROUTINE_SUSPENDED) {
            return resolved
        }
        return finishResolve(resolved, action, ge)
    }

    /**
     * A match opens the detail route built from the pair's number and string. Without a match, a
     * new-contact editor opens with the lookup action's prefill, so an unknown query becomes a
     * create flow.
     */
    private fun finishLookup(outcome: Any?, action: IntentAction, vb: AppContainer, ge: ContactListener): Any? {
        val found = outcome as ValuePair?
        if (found != null) {
            ge.navigate(DetailRoute((found.first as Number).toLong(), found.second as String))
            return UnitValue.INSTANCE
        }
        vb.prefill = (action as LookupContactAction).prefill
        ge.navigate(EditRoute(0L, null, null, 27))
        return UnitValue.INSTANCE
    }

    /**
     * A null resolution shows the not-found toast and navigates nowhere. Otherwise an edit action
     * opens the editor for the resolved pair, and every other action opens its detail route.
     */
    private fun finishResolve(outcome: Any?, action: IntentAction, ge: ContactListener): Any? {
        val found = outcome as ValuePair?
        if (found == null) {
            val context = extra as Context
            Toasts.show(context, R.string.contact_not_found, context, 0)
            return UnitValue.INSTANCE
        }
        val second = found.second
        val first = found.first
        if (action is EditContactAction) {
            ge.navigate(EditRoute((first as Number).toLong(), second as String, null, 28))
            return UnitValue.INSTANCE
        }
        ge.navigate(DetailRoute((first as Number).toLong(), second as String))
        return UnitValue.INSTANCE
    }

    /**
     * Picks the account whose name and type, joined by a NUL character, equal the default account
     * key from settings. With no match, an AccountRef with both fields null is used. The contact's
     * draft is then written on the IO dispatcher, resuming at label 2.
     */
    private fun writeToAccount(accounts: Any?, contact: PrivateContact, vb: AppContainer): Any? {
        val iterable = accounts as List<*>
        val accountKey = (vb.settingsStore.settings.getValue() as AppSettings).defaultAccount
        val match = iterable.firstOrNull {
            val account = it as AccountRef
            (account.name + "\u0000" + account.type) == accountKey
        } as AccountRef?
        val account = match ?: AccountRef(null, null)
        val writer = vb.syncManager
        val draft = contact.toDraft()
        label = 2
        val written = CoroutineHelpers.runOn(DispatcherProvider.io, WriteContactTask(account, draft, writer, null, 0.toByte()), this)
        if (written === SuspendState.COROUTINE_SUSPENDED) {
            return written
        }
        return removeIfWritten(written, contact, vb)
    }

    /**
     * Only a WriteSuccess leads to removing the contact from the private store by its key,
     * resuming at label 3. Any other result, including null, ends the move as failed without
     * touching the store.
     */
    private fun removeIfWritten(written: Any?, contact: PrivateContact, vb: AppContainer): Any? {
        val writeResult = written as WriteResult?
        if (writeResult !is WriteSuccess) {
            return finishMove(writeResult, false, vb)
        }
        val store = vb.contactsRepository
        val key = contact.key
        savedState = writeResult
        label = 3
        val request = KeyMatcher(14)
        request.key = key
        // The fence orders the write of key before the request is handed to the store.
        VarHandle.storeStoreFence()
        val removed = (suspend { store.refreshCache(request) }).startCoroutineUninterceptedOrReturn(this)
        if (removed === SuspendState.COROUTINE_SUSPENDED) {
            return removed
        }
        return finishMove(writeResult, removed as Boolean, vb)
    }

    /**
     * Sets the MutableValue to false, refreshes the repository when the write succeeded, and shows
     * the moved or failed toast. Navigation back happens only when the removal also succeeded, so
     * a contact that was written but not removed stays on screen.
     */
    private fun finishMove(writeResult: WriteResult?, moved: Boolean, vb: AppContainer): Any? {
        (secondary as MutableValue).setValue(false)
        if (writeResult is WriteSuccess) {
            vb.contactsSource.reload()
        }
        val context = extra as Context
        Toasts.show(context, if (moved) R.string.private_moved_out else R.string.private_move_failed, context, 1)
        if (moved) {
            (primary as ContactListener).navigateBack()
        }
        return UnitValue.INSTANCE
    }
}

/*
 * Runs one of fifteen suspendable actions chosen by kind. They include deleting a contact or a
 * private contact, separating a merge record, adding or removing a raw contact's group membership,
 * forwarding drag deltas, animating a value, capturing a scroll image and running session work. A
 * constructor fills kind, the slots first, second and third, and sometimes receiver. invoke asks
 * create for a fresh copy bound to the call's completion and value, then runs invokeSuspend on
 * that copy with the unit value. invokeSuspend reads started to tell a first entry from a resume,
 * except kind 10, where started carries the add flag and the branch finishes without suspending.
 */
/**
 * Suspendable block shared by several actions; [kind] selects which action runs.
 * [started] marks a resumed block, except for kind 10 where it holds the "add to group" flag.
 */
class ContactActionCoroutine : SuspendBlock, TwoArgFunction {
    /**
     * Selects the branch in create and invokeSuspend. Values 0 through 13 each have their own
     * branch; any other value runs the session branch in invokeSuspend and is rebuilt as 14 by
     * create.
     */
    @JvmField
    val kind: Byte

    /**
     * Mutable because the drag branch (kind 5) parks its holder here before suspending, so the
     * resume path can read it back.
     */
    @JvmField
    var first: Any? = null

    /**
     * Read-only input whose type depends on kind, for example a Rect, a Context, a listener or a
     * value state.
     */
    @JvmField
    val second: Any?

    @JvmField
    var started: Boolean = false

    /**
     * Read-only input whose type depends on kind, for example a Consumer, a Context, a drag axis
     * or a registration to remove.
     */
    @JvmField
    val third: Any?

    @JvmField
    var receiver: Any? = null

    /**
     * Builds the group membership action. add is stored in started so that create can copy it:
     * true inserts a membership row, false deletes matching rows.
     */
    constructor(
        details: ContactDetails,
        group: GroupQuery,
        add: Boolean,
        resolverHolder: ContactsRepository,
        completion: Resumable?
    ) : super(2, completion) {
        kind = 10
        first = details
        second = group
        started = add
        third = resolverHolder
    }

    /**
     * For kind 0 the value returned by the fresh copy is discarded and COROUTINE_SUSPENDED is
     * always returned. Every other kind returns what invokeSuspend returns, either its final value
     * or the suspended marker.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        val unit = UnitValue.INSTANCE
        when (kind.toInt()) {
            0 -> {
                (create(completion as Resumable, value) as ContactActionCoroutine).invokeSuspend(unit)
                return SuspendState.COROUTINE_SUSPENDED
            }
            else -> return (create(completion as Resumable, value) as ContactActionCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * Copies the slots into a new instance tied to completion. Kinds 0, 5, 6, 7, 9, 10 and 13
     * store value as the new receiver. Kinds 1 to 4, 8, 12 and the default copy this instance's
     * receiver and ignore value.
     */
    override fun create(completion: Resumable, value: Any?): Resumable {
        val third = this.third
        val second = this.second
        when (kind.toInt()) {
            0 -> {
                val block = ContactActionCoroutine(first, second, third, completion, 0)
                block.receiver = value
                return block
            }
            1 -> return ContactActionCoroutine(receiver, first, second, third, completion, 1)
            2 -> return ContactActionCoroutine(receiver, first, second, third, completion, 2)
            3 -> return ContactActionCoroutine(receiver, first, second, third, completion, 3)
            4 -> return ContactActionCoroutine(receiver, first, second, third, completion, 4)
            5 -> {
                // Only second and third are carried over; first and receiver start empty and are
                // filled by value and by the drag loop itself.
                val block = ContactActionCoroutine(second as ObjectHolder, third as DragChannelNode, completion)
                block.receiver = value
                return block
            }
            6 -> {
                val block = ContactActionCoroutine(first, second, third, completion, 6)
                block.receiver = value
                return block
            }
            7 -> {
                val block = ContactActionCoroutine(first, second, third, completion, 7)
                block.receiver = value
                return block
            }
            8 -> return ContactActionCoroutine(receiver, first, second, third, completion, 8)
            9 -> {
                val block = ContactActionCoroutine(first, second, third, completion, 9)
                block.receiver = value
                return block
            }
            10 -> {
                // started is passed through here because for this kind it is the add flag, not a
                // resume marker.
                val block = ContactActionCoroutine(
                    first as ContactDetails,
                    second as GroupQuery,
                    started,
                    third as ContactsRepository,
                    completion
                )
                block.receiver = value
                return block
            }
            // Neither value nor receiver is passed on; the load branch later uses receiver to hold
            // its target state across suspension.
            11 -> return ContactActionCoroutine(first, second, third, completion, 11)
            12 -> return ContactActionCoroutine(receiver, first, second, third, completion, 12)
            13 -> {
                val block = ContactActionCoroutine(first, second, third, completion, 13)
                block.receiver = value
                return block
            }
            else -> return ContactActionCoroutine(receiver, first, second, third, completion, 14)
        }
    }

    /**
     * Each suspending branch is a small state machine. On first entry (started false) it checks
     * result for a failure, sets started, makes one suspending call and returns
     * COROUTINE_SUSPENDED if that call suspended. On resume it rethrows any failure carried in
     * result and treats result as that call's value. Both paths then meet at the branch's shared
     * tail.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        // Unit unless a branch replaces it with the suspended marker or with null.
        var outcome: Any? = UnitValue.INSTANCE
        val second = this.second
        val third = this.third
        when (kind.toInt()) {
            0 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // Runs a ScopedBlock built from receiver and the three slots. started is set
                    // before the call, so a later resume takes the other path.
                    val block = ScopedBlock(receiver, first, second, third, null, 0)
                    this.started = true
                    if (CoroutineHelpers.runScoped(block, this) === suspended) {
                        return suspended
                    }
                }
                // Reached when runScoped finishes without suspending, or on resume.
                Errors.nothingValue()
                return null
            }
            1 -> {
                val target = receiver
                val animation = first as ValueAnimation
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // No animation runs when the requested target already equals the animation's
                    // target. For example, asking for 1f while the target is 1f returns unit at
                    // once, and the callback is not called.
                    if (target == animation.target.value) {
                        return outcome
                    }
                    // The animation spec is read from its state when the animation starts, not
                    // when it ends.
                    val spec = (second as MutableValueState).value
                    this.started = true
                    if (ValueAnimation.animateToWithDefaults(animation, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                // The callback is read from its state only after the animation ends, so the latest
                // one is used; a null callback is skipped.
                val callback = (third as MutableValueState).value as OneArgFunction?
                callback?.invoke(animation.currentValue())
                return outcome
            }
            2 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                val captured: Any?
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    captured = result
                } else {
                    Results.throwOnFailure(result)
                    val handler = receiver as ScrollCaptureHandler
                    val session = first as ScrollCaptureSession
                    val rect = second as Rect
                    // Converts the Android Rect field by field in left, top, right, bottom order;
                    // Rect(0, 10, 100, 200) becomes IntBounds(0, 10, 100, 200).
                    val requested = IntBounds(rect.left, rect.top, rect.right, rect.bottom)
                    this.started = true
                    // captureImage yields the bounds actually captured; on resume the same value
                    // arrives as result. Either way it is handed to the Consumer as an Android
                    // Rect.
                    captured = handler.captureImage(session, requested, this)
                    if (captured === suspended) {
                        return suspended
                    }
                }
                (third as Consumer<Any?>).accept(RectConversions.toAndroidRect(captured as IntBounds))
                return outcome
            }
            3 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                if (resumed) {
                    if (resumed) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val state = receiver
                    val callback = first
                    val scope = second
                    val target = third
                    this.started = true
                    // Wraps the observed state in a reader, turns it into a flow and collects it
                    // with a collector that carries the state, the callback, the scope and the
                    // target.
                    val reader = ValueReader(0)
                    reader.source = state
                    val flow = FlowBuilders.observe(reader)
                    val collector = ValueCollector(2)
                    collector.state = state
                    collector.callback = callback
                    collector.scope = scope
                    collector.target = target
                    val collected = flow.collect(collector, this)
                    // outcome becomes the suspended marker only when collect returned it;
                    // otherwise the branch returns unit.
                    if ((if (collected !== suspended) outcome else collected) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            4 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                val deleted: Any?
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    deleted = result
                } else {
                    Results.throwOnFailure(result)
                    // Deletes the contact by both its id and its lookup key on the IO dispatcher;
                    // the task yields a Boolean.
                    val contactSource = (receiver as AppContainer).contactsSource
                    val details = first as ContactDetails
                    val id = details.id
                    val lookupKey = details.lookupKey
                    this.started = true
                    deleted = ContextSwitch.runIn(
                        IoDispatcher.INSTANCE,
                        ContactTask(contactSource, id, lookupKey, null, 0),
                        this
                    )
                    if (deleted === suspended) {
                        return suspended
                    }
                }
                // On success the listener is notified. On failure only a delete_failed toast is
                // shown, and the listener is not called.
                if (deleted as Boolean) {
                    (second as ContactListener).navigateBack()
                } else {
                    val context = third as Context
                    Toasts.show(context, R.string.delete_failed, context, 0)
                }
                return outcome
            }
            5 -> {
                // holder.element holds the current drag event; the loop reads it, forwards deltas
                // and then replaces it with the next event from the channel.
                val holder = second as ObjectHolder
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                val onDelta: OneArgFunction
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    val savedHolder = first as ObjectHolder
                    onDelta = receiver as OneArgFunction
                    Results.throwOnFailure(result)
                    // A resumed receive delivers the next event as result, which is stored into
                    // the holder that was parked in first.
                    savedHolder.element = result
                } else {
                    Results.throwOnFailure(result)
                    onDelta = receiver as OneArgFunction
                }
                // Forward deltas until the drag stops or is cancelled.
                while (true) {
                    val event = holder.element
                    // Only a stop or a cancel ends the loop. Any other event that is not a delta
                    // is skipped without calling onDelta.
                    if (event is DragStopped || event is DragCancelled) {
                        break
                    }
                    val delta = event as? DragDelta
                    if (delta != null) {
                        onDelta.invoke(delta)
                    }
                    val channel = (third as DragChannelNode).channel
                    val next: Any?
                    if (channel != null) {
                        // Locals do not survive suspension, so onDelta and holder are parked in
                        // receiver and first; the resume path reads them back from there.
                        receiver = onDelta
                        first = holder
                        this.started = true
                        val received = channel.receive(this)
                        if (received === suspended) {
                            outcome = suspended
                            break
                        }
                        next = received
                    } else {
                        next = null
                    }
                    holder.element = next
                }
                return outcome
            }
            6 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                if (resumed) {
                    if (resumed) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val scope = receiver
                    val block = first as ContactActionCoroutine
                    // Packs the scope and the axis into an AxisLambda and runs the block held in
                    // first with it, passing this instance as its continuation.
                    val lambda = AxisLambda(16)
                    lambda.scope = scope
                    lambda.axis = third
                    this.started = true
                    if (block.invoke(lambda, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            7 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                if (resumed) {
                    if (resumed) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val scope = receiver
                    val onStopped = (first as DraggableNode).onDragStopped
                    // Takes the stop velocity, scaled by 1, and keeps only the axis component. For
                    // example, a velocity of (30, -120) on a vertical drag passes -120 to
                    // onDragStopped.
                    val velocity = Velocities.scale(1.0f, (second as DragStopped).velocity)
                    val axis = third
                    val component = if (axis === DragAxis.Vertical) Velocities.yOf(velocity) else Velocities.xOf(velocity)
                    this.started = true
                    if (onStopped.invoke(scope, component, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            8 -> {
                val container = receiver as AppContainer
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                val separated: Any?
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    separated = result
                } else {
                    Results.throwOnFailure(result)
                    // Separates the merge record through the merge store on the IO dispatcher; the
                    // task yields a Boolean.
                    val merges = container.duplicatesState
                    val record = first as MergeRecord
                    this.started = true
                    separated = (suspend { kotlinx.coroutines.withContext(IoDispatcher.INSTANCE) { MergeRecordApplier(merges, record)(this) } }).startCoroutineUninterceptedOrReturn(this)
                    if (separated === suspended) {
                        return suspended
                    }
                }
                val booleanValue = separated as Boolean
                val context = second as Context
                // A toast is shown on both outcomes. Only a success clears the state in third.
                Toasts.show(context, if (booleanValue) R.string.separated else R.string.separate_failed, context, 0)
                if (booleanValue) {
                    (third as MutableValueState).value = null
                }
                // The contacts reload whether or not the separation succeeded, so the data
                // is fresh in either case.
                container.contactsSource.reload()
                return outcome
            }
            9 -> {
                val state = second as MutableFlowState
                val mode = receiver as SharingMode
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                if (resumed) {
                    if (resumed) {
                        Results.throwOnFailure(result)
                        return outcome
                    }
                    Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                } else {
                    Results.throwOnFailure(result)
                    // Branches on the sharing mode's ordinal. 0 collects the upstream flow into
                    // the state, 1 does nothing, and 2 stores the initial value from third.
                    val ordinal = mode.ordinal
                    if (ordinal == 0) {
                        val upstream = first as SourceFlow
                        // receiver is cleared before suspending because the mode is no longer
                        // needed after the collect call.
                        receiver = null
                        this.started = true
                        if (upstream.collect(state, this) === suspended) {
                            outcome = suspended
                        }
                        return outcome
                    }
                    if (ordinal == 1) {
                        return outcome
                    }
                    if (ordinal == 2) {
                        // Storing an initial value needs one to exist; the NO_VALUE symbol in
                        // third ends in this exception.
                        if (third === Symbols.NO_VALUE) {
                            throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                        }
                        // compareAndSet with null as the expected value only fills an empty state;
                        // a value that is already there is kept.
                        state.compareAndSet(null, third)
                        return outcome
                    }
                    // Any ordinal other than 0, 1 or 2 is handed to noWhenBranch.
                    Errors.noWhenBranch()
                }
                return null
            }
            10 -> {
                // This branch never suspends: the work runs inline and the branch returns a
                // Boolean.
                Results.throwOnFailure(result)
                val details = first as ContactDetails
                val group = second as GroupQuery
                val groupId = group.id
                // Raw contacts of this contact that belong to the group's account.
                val list = ArrayList<RawContactInfo>()
                for (item in details.rawContacts) {
                    val raw = item as RawContactInfo
                    // Keeps only the writable raw contacts whose account key matches the group's
                    // account key.
                    if (raw.matched && GroupKeyBuilder.build(raw.accountType, raw.accountName) == group.accountKey()) {
                        list.add(raw)
                    }
                }
                // Returns false without touching the provider when no raw contact matches, when
                // the group is read-only or when the group adds members automatically.
                if (!list.isEmpty() && !group.readOnly && !group.autoAdd) {
                    val add = this.started
                    val resolverHolder = third as ContactsRepository
                    // Any exception thrown while building or applying the batch becomes false
                    // through getOrDefault.
                    return runCatching {
                        val operations = ArrayList<ContentProviderOperation>()
                        val memberships = details.groupMemberships as List<GroupMembership>
                        if (add) {
                            // The contact counts as a member already when some membership row has
                            // this group id and belongs to one of the matching raw contacts.
                            val alreadyMember = memberships.any { membership ->
                                membership.groupId == groupId && list.any { it.id == membership.rawContactId }
                            }
                            if (!alreadyMember) {
                                val builder = ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                // A row is inserted for the first matching raw contact only. If
                                // raw contacts 7 and 9 both match, only 7 gets the membership.
                                val rawContactId = list.first().id
                                operations.add(
                                    builder.withValue("raw_contact_id", rawContactId)
                                        .withValue("mimetype", "vnd.android.cursor.item/group_membership")
                                        .withValue("data1", groupId).build()
                                )
                            }
                        } else {
                            // Removal deletes every matching membership row by its data id, so
                            // rows on several matching raw contacts all go.
                            for (membership in memberships) {
                                if (membership.groupId == groupId && list.any { it.id == membership.rawContactId }) {
                                    operations.add(
                                        ContentProviderOperation.newDelete(
                                            ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, membership.id)
                                        ).build()
                                    )
                                }
                            }
                        }
                        // With no operations (already a member, or nothing to remove) the provider
                        // is not called, yet the result is still true.
                        if (!operations.isEmpty()) {
                            (resolverHolder.resolver as ContentResolver).applyBatch("com.android.contacts", operations)
                        }
                        true
                    }.getOrDefault(false)
                }
                return false
            }
            11 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                val target: MutableValueState
                val loaded: Any?
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    target = receiver as MutableValueState
                    Results.throwOnFailure(result)
                    loaded = result
                } else {
                    Results.throwOnFailure(result)
                    target = third as MutableValueState
                    // Runs a load built from first and second on the IO dispatcher. The target
                    // state is parked in receiver so the resume path can write the loaded value
                    // into it.
                    val task = ContactCoroutine2(first, second, null, 7)
                    receiver = target
                    this.started = true
                    loaded = ContextSwitch.runIn(IoDispatcher.INSTANCE, task, this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                // The loaded value is written as is, including null.
                target.value = loaded
                return outcome
            }
            12 -> {
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                val deleted: Any?
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    deleted = result
                } else {
                    Results.throwOnFailure(result)
                    // Removes the private contact whose key matches, through refreshCache with a
                    // KeyMatcher; the call yields a Boolean.
                    val privateContacts = (receiver as AppContainer).contactsRepository
                    val key = (first as PrivateContact).key
                    this.started = true
                    val matcher = KeyMatcher(14)
                    matcher.key = key
                    deleted = (suspend { privateContacts.refreshCache(matcher) }).startCoroutineUninterceptedOrReturn(this)
                    if (deleted === suspended) {
                        return suspended
                    }
                }
                // Same outcome handling as the contact delete: notify on true, delete_failed toast
                // on false.
                if (deleted as Boolean) {
                    (second as ContactListener).navigateBack()
                } else {
                    val context = third as Context
                    Toasts.show(context, R.string.delete_failed, context, 0)
                }
                return outcome
            }
            13 -> {
                val pointerScope = first as PointerScope
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                if (resumed) {
                    if (resumed) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val scope = receiver as TaskScope
                    // Tracks pointers in the pointer scope and runs the gesture task with the
                    // scope, the config and the callback until runGesture finishes.
                    val tracker = PointerTracker(pointerScope)
                    val task = GestureTask(scope, tracker, second as GestureConfig, third as OneArgFunction, null)
                    this.started = true
                    if (PointerGestures.runGesture(pointerScope, task, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                // Session branch: the registration in third is removed from the host when the work
                // ends, whether it succeeds or fails, and also when a resume carries a failure.
                val registration = third
                val host = second as SessionHost
                val session = first as SyncSession
                val suspended = SuspendState.COROUTINE_SUSPENDED
                val resumed = this.started
                if (resumed) {
                    if (!resumed) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        Results.throwOnFailure(result)
                    } catch (e: Throwable) {
                        host.registrations().remove(registration)
                        throw e
                    }
                } else {
                    Results.throwOnFailure(result)
                    // When the holder in receiver contains a job slot, that slot gets a child job
                    // of the session's parent job before the work starts.
                    val slot = (receiver as ObjectHolder).element as JobSlot?
                    if (slot != null) {
                        slot.job = CoroutineHelpers.childJob(session.parentJob)
                    }
                    try {
                        this.started = true
                        val task = SessionTask(session, null)
                        // The job of this coroutine's own context is passed into the ScopedBlock
                        // that runs on the session's dispatcher.
                        val jobRef = ContextUtils.jobOf(context)
                        val finished = ContextSwitch.runIn(
                            session.dispatcher,
                            ScopedBlock(session, task, jobRef, null, 5),
                            this
                        )
                        if (finished === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        host.registrations().remove(registration)
                        throw e
                    }
                }
                // Also reached after a resume that succeeded, so the registration is removed on
                // every path except while the work is suspended.
                host.registrations().remove(registration)
                return outcome
            }
        }
    }

    /**
     * Constructor for the drag branch; first and receiver stay null until create and the drag loop
     * fill them.
     */
    constructor(holder: ObjectHolder, node: DragChannelNode, completion: Resumable) : super(2, completion) {
        kind = 5
        second = holder
        third = node
    }

    /**
     * Constructor that leaves receiver null; create sets it from the call's value for the kinds
     * that need it.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Resumable?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Constructor that also copies receiver, used by kinds whose receiver is fixed when the block
     * is created rather than supplied by invoke.
     */
    constructor(
        receiver: Any?,
        first: Any?,
        second: Any?,
        third: Any?,
        completion: Resumable?,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.first = first
        this.second = second
        this.third = third
    }
}
