/*
 * Runs one of thirty suspendable bodies, chosen by stateId. The bodies cover starring, sharing and
 * importing contacts, merging duplicates, reporting a backup result, tracking a popup, shaking a
 * value, text-field and gesture handling, and collecting flows. A caller invokes an instance with
 * an argument and a completion; invoke calls create to build a fresh instance bound to that
 * completion with the same captured values, then runs its first step through invokeSuspend with
 * Unit. On first entry a body does its work up to one suspending call and sets started before that
 * call, so a resumption only checks the result and finishes. receiver and kind hold the captured
 * values and, where a body needs it, state kept across a suspension.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.data.duplicates.DuplicateRepository
import java.lang.invoke.VarHandle
import unnamed.AppContainer as ContactsViewModel
import unnamed.ContactDetails as ContactSummary
import unnamed.ContactDraft as ContactRecord
import unnamed.ContactEntry as SelectedContact
import unnamed.ContactFieldType as FieldKind
import unnamed.ContactName as StructuredName

/**
 * Each body needs a matching case in create and in invokeSuspend, and the casts in create must
 * agree with the casts in invokeSuspend. Any stateId with no case of its own falls into the else
 * branches, which rebuild and run body 29.
 */
class ContactCoroutine : SuspendLambdaBase, TwoArgFunction {
    // Selects which of the merged coroutine bodies this instance runs
    val stateId: Byte
    /**
     * Holds the first captured value, or the lambda argument that create copies in. Several bodies
     * also reuse it to keep state across a suspension, such as the scope in body 3, the offset
     * iterator in body 6 and the collected flag in body 13. Some bodies clear it to null once they
     * have read it.
     */
    var receiver: Any? = null
    // Suspension label; the backup-result body (7) reads it as the backup outcome instead
    var started = false
    /**
     * Second captured value, fixed for the life of the instance; create passes it unchanged to the
     * fresh copy.
     */
    val kind: Any?

    constructor(context: Context, succeeded: Boolean, running: MutableValue, completion: CoroutineContinuation?) : super(2, completion) {
        stateId = 7
        receiver = context
        started = succeeded
        kind = running
    }

    /**
     * Builds body 18 with the sync target as receiver and the request as kind; create calls it
     * with null options.
     */
    constructor(sync: ContactSyncTypes, options: SyncOptions?, request: SyncRequest, completion: CoroutineContinuation?) : super(2, completion) {
        stateId = 18
        receiver = sync
        kind = request
    }

    /**
     * Single-value form: kind takes the captured value and receiver stays null until create fills
     * it from the lambda argument.
     */
    constructor(captured: Any?, completion: CoroutineContinuation?, id: Byte) : super(2, completion) {
        stateId = id
        kind = captured
    }

    /**
     * Two-value form for bodies that capture both a target and a second value; receiver gets
     * target, kind gets captured.
     */
    constructor(target: Any?, captured: Any?, completion: CoroutineContinuation?, id: Byte) : super(2, completion) {
        stateId = id
        receiver = target
        kind = captured
    }

    /**
     * Makes the fresh instance that actually runs, with the same stateId, the same captured values
     * and the new completion. For bodies 2, 3, 4, 5, 11, 12, 17 and 19 the value argument becomes
     * receiver, which is how the lambda parameter reaches invokeSuspend; the other bodies ignore
     * value. An id past 28 is rebuilt as 29.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val captured = kind
        when (stateId.toInt()) {
            0 -> return ContactCoroutine(receiver as InteractionSink, captured as EnterEvent, completion, 0)
            1 -> return ContactCoroutine(receiver as InteractionSink, captured as ExitEvent, completion, 1)
            2 -> {
                val child = ContactCoroutine(captured as InputServiceHost, completion, 2)
                child.receiver = value
                return child
            }
            3 -> {
                val child = ContactCoroutine(captured as AnchoredPopupView, completion, 3)
                child.receiver = value
                return child
            }
            4 -> {
                val child = ContactCoroutine(captured as ContactsViewModel, completion, 4)
                child.receiver = value
                return child
            }
            5 -> {
                val child = ContactCoroutine(captured as ImportSource, completion, 5)
                child.receiver = value
                return child
            }
            6 -> return ContactCoroutine(captured as Animatable<Float, AnimationVector1D>, completion, 6)
            // Passes started through so the backup outcome survives into the copy.
            7 -> return ContactCoroutine(receiver as Context, started, captured as MutableValue, completion)
            8 -> return ContactCoroutine(receiver as ScrollGuard, captured as ScrollController, completion, 8)
            9 -> return ContactCoroutine(receiver as PressSource, captured as PressEvent, completion, 9)
            10 -> return ContactCoroutine(receiver as InteractionSink, captured as TrackedEvent, completion, 10)
            11 -> {
                val child = ContactCoroutine(captured as SequenceSource, completion, 11)
                child.receiver = value as CoroutineContinuation?
                return child
            }
            12 -> {
                val child = ContactCoroutine(captured as FlowSource, completion, 12)
                child.receiver = value
                return child
            }
            13 -> return ContactCoroutine(captured as ProgressTask, completion, 13)
            14 -> return ContactCoroutine(receiver as SwipeDismissState, captured as Runnable, completion, 14)
            15 -> return ContactCoroutine(receiver as TextFieldController, captured as BringIntoViewTarget, completion, 15)
            16 -> return ContactCoroutine(receiver as GestureScope, captured as TextFieldController, completion, 16)
            17 -> {
                val child = ContactCoroutine(captured as List<*>, completion, 17)
                child.receiver = value
                return child
            }
            18 -> return ContactCoroutine(receiver as ContactSyncTypes, null, captured as SyncRequest, completion)
            19 -> {
                val child = ContactCoroutine(captured as ContactSyncTypes, completion, 19)
                child.receiver = value
                return child
            }
            20 -> return ContactCoroutine(receiver as ContactsViewModel, captured as ContactSummary, completion, 20)
            21 -> return ContactCoroutine(receiver as Context, captured as ContactSummary, completion, 21)
            22 -> return ContactCoroutine(receiver as ContactsViewModel, captured as DuplicateGroup, completion, 22)
            23 -> return ContactCoroutine(receiver as ContactsSource, captured as MutableValue, completion, 23)
            24 -> return ContactCoroutine(receiver as ContactListModel, captured as ListUpdater, completion, 24)
            25 -> return ContactCoroutine(receiver as String, captured as Context, completion, 25)
            26 -> return ContactCoroutine(receiver as EventStream, captured as EventHandler, completion, 26)
            27 -> return ContactCoroutine(receiver as Context, captured as ArrayList<*>, completion, 27)
            28 -> return ContactCoroutine(receiver as ContactsViewModel, captured as ArrayList<*>, completion, 28)
            else -> return ContactCoroutine(receiver as StateFlowSource, captured as StateSink, completion, 29)
        }
    }

    /**
     * Runs a call from the start: create binds a new instance to completion, and its first step
     * gets Unit as the result. Bodies 2, 24, 26 and any id past 28 report the suspension marker
     * whatever that step returned, and body 7 reports Unit. Bodies 0 to 28 otherwise return the
     * step's own result, which is either the marker or the finished value.
     */
    override fun invoke(input: Any?, completion: Any?): Any? {
        val unit = UnitMarker.INSTANCE
        when (stateId.toInt()) {
            2, 24, 26 -> {
                (create(completion as CoroutineContinuation, input) as ContactCoroutine).invokeSuspend(unit)
                return SuspendState.COROUTINE_SUSPENDED
            }
            7 -> {
                (create(completion as CoroutineContinuation, input) as ContactCoroutine).invokeSuspend(unit)
                return unit
            }
            in 0..28 -> return (create(completion as CoroutineContinuation, input) as ContactCoroutine).invokeSuspend(unit)
            else -> {
                (create(completion as CoroutineContinuation, input) as ContactCoroutine).invokeSuspend(unit)
                return SuspendState.COROUTINE_SUSPENDED
            }
        }
    }

    /**
     * With started false, a body checks result via rethrowIfFailure, does its work, sets started
     * and makes one suspending call, returning the marker if that call suspended. A resumption
     * re-enters with started true, checks the resumed result the same way and goes to the tail.
     * Because started is set before the call, a resumption does not repeat the work.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit = UnitMarker.INSTANCE
        val suspended = SuspendState.COROUTINE_SUSPENDED
        when (stateId.toInt()) {
            // Bodies 0 and 1 emit an enter or exit event to the interaction sink and finish with
            // Unit.
            0 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val sink = receiver as InteractionSink
                    val event = kind as EnterEvent
                    started = true
                    if (sink.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            1 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val sink = receiver as InteractionSink
                    val event = kind as ExitEvent
                    started = true
                    if (sink.emit(event, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Sets up a cancellable waiter on the intercepted continuation, starts the platform of
            // the host's service and records a new session in currentSession. It then registers a
            // cancel handler and waits.
            2 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val request = receiver as InputRequest
                    val host = kind as InputServiceHost
                    receiver = request
                    started = true
                    val waiter = CancellableWaiter(1, ContinuationUtils.intercept(this))
                    waiter.setupCancellation()
                    val service = host.service
                    val platform = service.platform
                    platform.start()
                    val session = InputSession(service, platform)
                    service.currentSession.set(session)
                    // The cancel handler captures both the request and the host. The store-store
                    // fence keeps those field stores from being reordered past the store that
                    // hands the handler to the waiter.
                    val onCancel = StopInputLambda(1)
                    onCancel.first = request
                    onCancel.second = host
                    VarHandle.storeStoreFence()
                    waiter.onCancel(onCancel)
                    // Nothing in this body completes the waiter, so a resumption lands on
                    // Failures.unreachable; the handler registered through onCancel is what
                    // receives the request and host when the wait is cancelled.
                    if (waiter.awaitResult() === suspended) {
                        return suspended
                    }
                }
                Failures.unreachable()
                return null
            }
            // Follows an anchored popup frame by frame until the scope is no longer active, moving
            // the popup whenever its anchor has moved.
            3 -> {
                val scope: ScopeHandle
                // On resumption a frame has already arrived, so the position check runs here
                // before the loop waits for the next frame.
                if (started) {
                    scope = receiver as ScopeHandle
                    ResultSupport.rethrowIfFailure(result)
                    val popup = kind as AnchoredPopupView
                    val location = popup.lastLocation
                    // location holds the last known screen position, and getLocationOnScreen
                    // overwrites it in place, so the old x and y are read first. Example: stored
                    // (100, 200) and anchor now at (100, 240), so y differs and updatePosition
                    // runs. A detached popup skips the check and keeps the old values.
                    if (popup.isAttachedToWindow) {
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.anchorView.getLocationOnScreen(location)
                        if (oldX != location[0] || oldY != location[1]) {
                            popup.updatePosition()
                        }
                    }
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    scope = receiver as ScopeHandle
                }
                while (true) {
                    // The loop ends with Unit once the scope is inactive, checked before every
                    // frame wait.
                    if (!ScopeChecks.isActive(scope)) {
                        return unit
                    }
                    val callback = FrameCallbackLambda(11)
                    // The scope is kept in receiver so a resumption can read it back.
                    receiver = scope
                    started = true
                    val callContext = context
                    // A context holding ContextKeyHolder.KEY takes the Failures.unsupported path
                    // instead of waiting on the frame clock.
                    if (callContext.get(ContextKeyHolder.KEY) != null) {
                        Failures.unsupported()
                        break
                    }
                    if (CoroutineTools.frameClock(callContext).awaitFrame(callback, this) === suspended) {
                        return suspended
                    }
                    // Reposition the popup when its anchor moved on screen
                    val popup = kind as AnchoredPopupView
                    val location = popup.lastLocation
                    if (popup.isAttachedToWindow) {
                        val oldX = location[0]
                        val oldY = location[1]
                        popup.anchorView.getLocationOnScreen(location)
                        if (oldX == location[0] && oldY == location[1]) {
                            continue
                        }
                        popup.updatePosition()
                    }
                }
                return null
            }
            // Marks the app busy, runs the background task with the model and key on the primary
            // dispatcher, then calls BusyState.finish.
            4 -> {
                val key = receiver as String?
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val model = kind as ContactsViewModel
                    receiver = null
                    started = true
                    // startedAt is reset to zero before busy is raised.
                    BusyState.startedAt = 0L
                    BusyState.busy.setValue(true)
                    val outcome = ContextSwitch.runOn(AppDispatchers.primary, BackgroundTaskLambda(model, key, null, 0), this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // Reached both on a direct return and on resumption, so finish runs once per
                // completed run; a failure rethrown above skips it.
                BusyState.finish(null)
                return unit
            }
            // Runs the import task for this source and key on the primary dispatcher and then
            // calls BusyState.finish. It is like body 4, but it does not set the busy state
            // itself.
            5 -> {
                val key = receiver as String?
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val dispatcher = AppDispatchers.primary
                    val source = kind as ImportSource
                    val task = ImportTaskLambda(source, key, null, 0)
                    // receiver is cleared once the key has been captured in the task.
                    receiver = null
                    started = true
                    if (ContextSwitch.runOn(dispatcher, task, this) === suspended) {
                        return suspended
                    }
                }
                BusyState.finish(null)
                return unit
            }
            // Shakes the animated value through the offsets 18, -14, 10, -6 and 0 in order, each
            // with the same tween spec. The swing shrinks on each step, and the last step brings
            // the value back to rest at 0.
            6 -> {
                val offsets: Iterator<*>
                if (started) {
                    offsets = receiver as Iterator<*>
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    offsets = listOf(18.0f, -14.0f, 10.0f, -6.0f, 0.0f).iterator()
                }
                while (offsets.hasNext()) {
                    val target = (offsets.next() as Number).toFloat()
                    val animated = kind as Animatable<Float, AnimationVector1D>
                    val spec = AnimationSpecs.tween(45, 6, null)
                    // The iterator is saved in receiver before each animateTo, so a resumption
                    // continues with the next offset instead of restarting the list.
                    receiver = offsets
                    started = true
                    if (Animatables.animateTo(animated, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Ends a backup run: the running holder goes back to false, and a toast reports the
            // outcome held in started, showing backup_done when true and backup_last_failed when
            // false.
            7 -> {
                ResultSupport.rethrowIfFailure(result)
                (kind as MutableValue).setValue(false)
                val appContext = receiver as Context
                Toasts.show(appContext, if (started) R.string.backup_done else R.string.backup_last_failed, appContext, 0)
                return unit
            }
            // When the guard is engaged, the controller is stopped with PreventUserInput priority,
            // which may suspend. Afterwards, a controller that is still busy while the guard is
            // not engaged is released. If the guard was not engaged at entry, only the release
            // check runs.
            8 -> {
                val guard = receiver as ScrollGuard
                val controller = kind as ScrollController
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    if (guard.isEngaged()) {
                        started = true
                        if (controller.stop(MutationPriority.PreventUserInput, this) === suspended) {
                            return suspended
                        }
                    }
                }
                if (controller.isBusy() && !guard.isEngaged()) {
                    controller.release()
                }
                return unit
            }
            // Emits the press event through InteractionUtils.emitPress and finishes with Unit.
            9 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val source = receiver as PressSource
                    val event = kind as PressEvent
                    started = true
                    if (InteractionUtils.emitPress(source, event, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Starts collecting the sink's event flow with a collector holding the tracked event,
            // and returns the marker whatever collect returned. A later resumption only checks the
            // result and returns Unit.
            10 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                    return unit
                }
                ResultSupport.rethrowIfFailure(result)
                val flow = (receiver as InteractionSink).flow
                val event = kind as TrackedEvent
                val collector = CollectorLambda(1)
                collector.first = event
                VarHandle.storeStoreFence()
                started = true
                SharedEventFlow.collect(flow, collector, this)
                return suspended
            }
            // Runs the sequence source against the scope that create took from the lambda
            // argument; receiver is cleared before the call.
            11 -> {
                val scope = receiver as SequenceBuilderScope?
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val source = kind as SequenceSource
                    receiver = null
                    started = true
                    if (source.produce(scope, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Same shape as body 11, for a flow source and the emitter passed as the argument.
            12 -> {
                val emitter = receiver as FlowEmitter?
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val source = kind as FlowSource
                    receiver = null
                    started = true
                    if (source.emitTo(emitter, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Runs the task's runner with its progress channel wrapped as a flow. After the runner
            // returns, the body requires that the flow was collected.
            13 -> {
                val task = kind as ProgressTask
                val flag: CollectedFlag
                if (started) {
                    flag = receiver as CollectedFlag
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    // A task that is not pending finishes at once without running anything.
                    if (!task.isPending()) {
                        return unit
                    }
                    flag = CollectedFlag()
                    val runner = task.runner
                    val channel = task.progressChannel
                    // The flow reads from the task's progress channel. The collect action is built
                    // with the flag, and only the flag's collected value is checked once the
                    // runner returns.
                    val progressFlow = ReceiveFlow(channel, true)
                    val action = ProgressCollectLambda(flag, null)
                    val args = FlowActionPair(0)
                    args.first = progressFlow
                    args.second = action
                    VarHandle.storeStoreFence()
                    // The flag is kept in receiver so the check after resumption sees the same
                    // instance.
                    receiver = flag
                    started = true
                    if (runner.invoke(args, this) === suspended) {
                        return suspended
                    }
                }
                // If the runner returned without the flow being collected, the body ends in
                // illegalState with the message below.
                if (flag.collected) {
                    return unit
                }
                Failures.illegalState("You must collect the progress flow")
                return null
            }
            // Animates the swipe offset to the negation of its current value, then hides the item
            // and runs the callback. Example: an offset at 40 animates to -40, and one at -25
            // animates to 25. The hide and the callback run on both a direct return and a
            // resumption.
            14 -> {
                val state = receiver as SwipeDismissState
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val offset = state.offset
                    started = true
                    val outcome = offset.animateTo(0.0f - offset.current, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                (state.visibility.state as SnapshotValue).setValue(false)
                (kind as Runnable).run()
                return unit
            }
            // Maps the selection start into the transformed text, asks the layout for the cursor
            // rectangle at that offset and brings the rectangle into view.
            15 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val controller = receiver as TextFieldController
                    val mapping = controller.offsetMapping
                    val selection = controller.currentValue().selection
                    // The selection start is packed into the high 32 bits
                    val transformed = mapping.toTransformed((selection shr 32).toInt())
                    // The layout result is required here; the !! throws if the holder or its
                    // result is null.
                    val layout = controller.layoutHolder?.layoutResult()!!
                    val textLayout = layout.value
                    // The offset is clamped to the laid-out text; on a 10-character text, 12
                    // becomes 10 and -1 becomes 0.
                    val rect = textLayout.cursorRect(transformed.coerceIn(0, textLayout.input.text.chars.length))
                    val target = kind as BringIntoViewTarget
                    started = true
                    if (target.bringIntoView(rect, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Waits for gestures in the scope with a tap handler bound to the text-field
            // controller; the fence publishes the handler's field before it is passed on.
            16 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val scope = receiver as GestureScope
                    val controller = kind as TextFieldController
                    val handler = TapHandlerLambda(1)
                    handler.first = controller
                    VarHandle.storeStoreFence()
                    started = true
                    if (GestureDetectors.awaitGestures(scope, handler, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Hands the captured list and the argument scope to ContextSwitch.processor and
            // finishes with Unit.
            17 -> {
                val scope = receiver as ProcessingScope?
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val processor = ContextSwitch.processor
                    val list = kind as List<*>
                    receiver = null
                    started = true
                    if (processor.process(list, scope, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Runs the sync request inside CoroutineTools.scoped and returns that call's own
            // value. The caller therefore receives the scoped block's result rather than Unit,
            // both directly and on resumption.
            18 -> {
                val sync = receiver as ContactSyncTypes
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                    return result
                }
                ResultSupport.rethrowIfFailure(result)
                val request = kind as SyncRequest
                val block = SyncScopeLambda(request, sync, null)
                started = true
                return CoroutineTools.scoped(block, this)
            }
            // Passes the event given as the argument, which may be null, to the sync's onEvent.
            19 -> {
                val event = receiver as SyncEvent?
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val sync = kind as ContactSyncTypes
                    receiver = null
                    started = true
                    if (sync.onEvent(event, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Toggles a contact's star: the task gets the opposite of the current flag, so a
            // starred contact is sent false and an unstarred one true. The task runs on
            // IoScheduler with the contact's id and lookup key.
            20 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val repository = (receiver as ContactsViewModel).contactsSource
                    val contact = kind as ContactSummary
                    val id = contact.id
                    val lookupKey = contact.lookupKey
                    val starred = !contact.starred
                    started = true
                    if (ContextSwitch.runOn(IoScheduler.INSTANCE, SetStarredTask(repository, id, lookupKey, starred, null), this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Shares one contact by its lookup key, labelled with its display name.
            21 -> {
                val contact = kind as ContactSummary
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val appContext = receiver as Context
                    val keys = listOf(contact.lookupKey)
                    val name = contact.displayName
                    started = true
                    if (ContactSharing.share(appContext, keys, name, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Merges a duplicate group: an action holding the repository and the group is run
            // through the repository's execute.
            22 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val repository: DuplicateRepository = (receiver as ContactsViewModel).duplicatesState
                    val group = kind as DuplicateGroup
                    started = true
                    val action = MergeDuplicatesLambda(27)
                    action.first = repository
                    action.second = group
                    VarHandle.storeStoreFence()
                    val outcome = repository.execute(action, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Collects the contacts flow with a collector that holds the holder and a list created
            // fresh for every run.
            23 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val list = ArrayList<Any?>()
                    val flow = (receiver as ContactsSource).contactsFlow()
                    val holder = kind as MutableValue
                    val collector = CollectIntoListLambda(2)
                    collector.first = list
                    collector.second = holder
                    VarHandle.storeStoreFence()
                    started = true
                    if (flow.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Collects the model's store source through a shared flow, using a collector that
            // holds the list updater. It returns the marker whatever collect returned, and a
            // resumption is routed to Failures.unreachable.
            24 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                    Failures.unreachable()
                    return null
                }
                ResultSupport.rethrowIfFailure(result)
                val shared = FlowBuilders.shared((receiver as ContactListModel).store.source)
                val updater = kind as ListUpdater
                val collector = CollectorLambda(4)
                collector.first = updater
                VarHandle.storeStoreFence()
                started = true
                shared.upstream.collect(collector, this)
                return suspended
            }
            // Loads contact records from a source string. "sim" reads the SIM phone book here
            // without switching dispatcher; anything else is parsed as a URI and loaded on
            // IoScheduler. The resulting list is returned both directly and after resumption.
            25 -> {
                val appContext = kind as Context
                val source = receiver as String
                val loaded: Any?
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                    loaded = result
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    if (source == "sim") {
                        val contentResolver: ContentResolver = appContext.contentResolver
                        val list = ArrayList<ContactRecord>()
                        // A null cursor skips the row loop and reaches the illegalState call
                        // below.
                        val cursor: Cursor? = contentResolver.query(SimPhoneBook.SIM_URI, null, null, null, null)
                        if (cursor != null) {
                            cursor.use { rows ->
                                val nameIndex = rows.getColumnIndex("name")
                                val numberIndex = rows.getColumnIndex("number")
                                val emailsIndex = rows.getColumnIndex("emails")
                                val anrsIndex = rows.getColumnIndex("anrs")
                                while (rows.moveToNext()) {
                                    // Names are trimmed, and a null or absent name becomes the
                                    // empty string.
                                    val name = if (nameIndex >= 0) rows.getString(nameIndex)?.trim() ?: "" else ""
                                    val phones = buildList {
                                        if (numberIndex >= 0) {
                                            val number = rows.getString(numberIndex)?.trim()
                                            // A blank primary number is dropped; only non-empty
                                            // trimmed numbers become phone fields.
                                            if (number != null && number.isNotEmpty()) {
                                                add(ContactField(FieldKind.PHONE, number, 2, null, false, 120))
                                            }
                                        }
                                        // Additional numbers stored on the SIM entry
                                        if (anrsIndex >= 0) {
                                            // splitValues breaks the stored field into separate
                                            // values, and each one is added as its own phone field
                                            // after the primary number.
                                            for (additional in SimPhoneBook.splitValues(rows.getString(anrsIndex))) {
                                                add(ContactField(FieldKind.PHONE, additional as String, 7, null, false, 120))
                                            }
                                        }
                                    }
                                    val emails: List<ContactField> = if (emailsIndex >= 0) {
                                        SimPhoneBook.splitValues(rows.getString(emailsIndex)).map {
                                            ContactField(FieldKind.EMAIL, it as String, 3, null, false, 120)
                                        }
                                    } else {
                                        emptyList()
                                    }
                                    // A row with an empty name, no phones and no emails is
                                    // skipped, so it adds nothing to the list.
                                    if (name.isEmpty() && phones.isEmpty() && emails.isEmpty()) {
                                        continue
                                    }
                                    list.add(ContactRecord(StructuredName(name, 29), null, null, null, null, phones, emails, null, null, null, null, null, null, 16286))
                                }
                                // The finished list is returned from inside use, which closes the
                                // cursor before invokeSuspend returns; this path never suspends.
                                return list
                            }
                        }
                        Failures.illegalState("no SIM phone book")
                        return null
                    }
                    val contentResolver: ContentResolver = appContext.contentResolver
                    // started is set only on this branch, since the SIM branch returns without
                    // suspending.
                    val uri = Uri.parse(source)
                    started = true
                    loaded = ContextSwitch.runOn(IoScheduler.INSTANCE, BackgroundTaskLambda(contentResolver, uri, null, 6), this)
                    if (loaded === suspended) {
                        return suspended
                    }
                }
                return loaded as List<*>?
            }
            // Collects the event stream into the handler and returns the marker whatever the call
            // returned; a resumption is routed to Failures.unreachable.
            26 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                    Failures.unreachable()
                    return null
                }
                ResultSupport.rethrowIfFailure(result)
                val stream = receiver as EventStream
                val handler = kind as EventHandler
                started = true
                EventCollectors.collectInto(stream, handler, this)
                return suspended
            }
            // Shares the selected contacts: every lookup key is passed, but a display name only
            // when exactly one contact is selected. Example: one selected contact gives its name,
            // while three give null.
            27 -> {
                val selected = kind as ArrayList<*>
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val appContext = receiver as Context
                    val keys = selected.map { (it as SelectedContact).lookupKey }
                    val single = (if (selected.size == 1) selected[0] else null) as SelectedContact?
                    val name = single?.displayName
                    started = true
                    if (ContactSharing.share(appContext, keys, name, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Runs the contact-list task on IoScheduler with the captured list and the model's
            // repository, then finishes with Unit.
            28 -> {
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val repository = (receiver as ContactsViewModel).contactsSource
                    val list = kind as ArrayList<*>
                    started = true
                    if (ContextSwitch.runOn(IoScheduler.INSTANCE, ContactCoroutine2(list, repository, null, 1), this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            else -> {
                // Body 29 collects the state flow source into the sink through a collector; both a
                // direct return and a resumption are routed to Failures.unreachable.
                if (started) {
                    ResultSupport.rethrowIfFailure(result)
                } else {
                    ResultSupport.rethrowIfFailure(result)
                    val source: FlowLike = receiver as StateFlowSource
                    val sink = kind as StateSink
                    val collector = CollectorLambda(5)
                    collector.first = sink
                    VarHandle.storeStoreFence()
                    started = true
                    if (source.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                Failures.unreachable()
                return null
            }
        }
    }
}
