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

import android.content.Context
import android.net.Uri
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.data.contacts.PrivateContact
import com.raldevex.contactctrl.ui.nav.AddToRoute
import com.raldevex.contactctrl.ui.nav.DetailRoute
import com.raldevex.contactctrl.ui.nav.EditRoute
import com.raldevex.contactctrl.ui.nav.ImportRoute
import java.io.OutputStream
import java.lang.invoke.VarHandle
import java.util.concurrent.CancellationException

class `ContactActionCoroutine` : SuspendLambdaBase, LambdaOfTwo {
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

    constructor(sc: NavigationState, vb: ContactViewModel2, m: Context, ge: ContactListener, ab: MutableValue, t: CoroutineContinuation?) : super(2, t) {
        mode = 0
        this.subject = sc
        this.viewModel = vb
        this.extra = m
        this.primary = ge
        this.secondary = ab
    }

    constructor(vb1: ContactViewModel2, contact: PrivateContact, m: Context, ge: ContactListener, ab: MutableValue, t: CoroutineContinuation?) : super(2, t) {
        mode = 3
        this.viewModel = vb1
        this.subject = contact
        this.extra = m
        this.primary = ge
        this.secondary = ab
    }

    constructor(vb2: ContactViewModel2, m: Context, uri: Uri, ab: MutableValue, t: CoroutineContinuation?) : super(2, t) {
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
                return (create(completion as CoroutineContinuation, scope) as ContactActionCoroutine).invokeSuspend(unit)
            }
            1 -> return (create(completion as CoroutineContinuation, receiver) as ContactActionCoroutine).invokeSuspend(unit)
            2 -> {
                val scope = receiver as LaunchScope
                return (create(completion as CoroutineContinuation, scope) as ContactActionCoroutine).invokeSuspend(unit)
            }
            3 -> {
                val scope = receiver as LaunchScope
                return (create(completion as CoroutineContinuation, scope) as ContactActionCoroutine).invokeSuspend(unit)
            }
            else -> {
                val scope = receiver as LaunchScope
                return (create(completion as CoroutineContinuation, scope) as ContactActionCoroutine).invokeSuspend(unit)
            }
        }
    }

    /**
     * The receiver is kept where each mode reads it: in extra for modes 1 and 2 (mode 2 takes the
     * job from it), and in subject for mode 4. Modes 0 and 3 discard it.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        when (mode.toInt()) {
            0 -> return ContactActionCoroutine(
                subject as NavigationState,
                viewModel as ContactViewModel2,
                extra as Context,
                primary as ContactListener,
                secondary as MutableValue,
                completion,
            )
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = ContactActionCoroutine(primary as List<*>, secondary as ArrayList<Any?>, completion)
                lambda.extra = value
                return lambda
            }
            2 -> {
                val lambda = ContactActionCoroutine(primary as MutatorState, secondary as SuspendAction, completion)
                lambda.extra = value
                return lambda
            }
            3 -> return ContactActionCoroutine(
                viewModel as ContactViewModel2,
                subject as PrivateContact,
                extra as Context,
                primary as ContactListener,
                secondary as MutableValue,
                completion,
            )
            else -> {
                val lambda = ContactActionCoroutine(viewModel as ContactViewModel2, extra as Context, primary as Uri, secondary as MutableValue, completion)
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
                val vb = viewModel as ContactViewModel2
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
                val vb = viewModel as ContactViewModel2
                when (label.toInt()) {
                    0 -> {
                        ResultHelpers.throwOnFailure(result)
                        label = 1
                        // The move begins by loading the accounts. The result reaches
                        // writeToAccount either immediately or on resume at label 1.
                        val accounts = vb.repository.loadAccounts(this)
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
                        // Collects the lookup URI of every contact the repository currently holds.
                        // The list is presized through CollectionHelpers.sizeOrDefault, with 10 as
                        // the default.
                        val value = (viewModel as ContactViewModel2).repository.contacts.getValue() as Iterable<*>
                        val list = ArrayList<Any?>(CollectionHelpers.sizeOrDefault(value, 10))
                        for (item in value) {
                            list.add((item as ContactSummary).lookupUri)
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
                                exported = ContactExporter.export(context, list, stream, this)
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
    private fun dispatchAction(action: IntentAction, vb: ContactViewModel2, ge: ContactListener): Any? {
        val repository = vb.repository
        vb.pendingAction.update(null)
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
                ge.navigate(AddToRoute)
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
    private fun finishLookup(outcome: Any?, action: IntentAction, vb: ContactViewModel2, ge: ContactListener): Any? {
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
    private fun writeToAccount(accounts: Any?, contact: PrivateContact, vb: ContactViewModel2): Any? {
        val iterable = accounts as List<*>
        val accountKey = (vb.settings.source.state.getValue() as SettingsSnapshot).defaultAccountKey
        val match = iterable.firstOrNull {
            val account = it as AccountRef
            (account.name + "\u0000" + account.type) == accountKey
        } as AccountRef?
        val account = match ?: AccountRef(null, null)
        val writer = vb.writer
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
    private fun removeIfWritten(written: Any?, contact: PrivateContact, vb: ContactViewModel2): Any? {
        val writeResult = written as WriteResult?
        if (writeResult !is WriteSuccess) {
            return finishMove(writeResult, false, vb)
        }
        val store = vb.privateStore
        val key = contact.key
        savedState = writeResult
        label = 3
        val request = ContactRequest(14.toByte())
        request.contactKey = key
        // The fence orders the write of contactKey before the request is handed to the store.
        VarHandle.storeStoreFence()
        val removed = store.execute(request, this)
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
    private fun finishMove(writeResult: WriteResult?, moved: Boolean, vb: ContactViewModel2): Any? {
        (secondary as MutableValue).setValue(false)
        if (writeResult is WriteSuccess) {
            vb.repository.refresh()
        }
        val context = extra as Context
        Toasts.show(context, if (moved) R.string.private_moved_out else R.string.private_move_failed, context, 1)
        if (moved) {
            (primary as ContactListener).navigateBack()
        }
        return UnitValue.INSTANCE
    }
}
