/*
 * Runs one of fifteen suspendable actions chosen by kind. They include deleting a contact or a
 * private contact, separating a merge record, adding or removing a raw contact's group membership,
 * forwarding drag deltas, animating a value, capturing a scroll image and running session work. A
 * constructor fills kind, the slots first, second and third, and sometimes receiver. invoke asks
 * create for a fresh copy bound to the call's completion and value, then runs invokeSuspend on
 * that copy with the unit value. invokeSuspend reads started to tell a first entry from a resume,
 * except kind 10, where started carries the add flag and the branch finishes without suspending.
 */
package unnamed

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Rect
import android.provider.ContactsContract
import android.view.ScrollCaptureSession
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.data.contacts.PrivateContact
import com.raldevex.contactctrl.data.contacts.PrivateContactSource
import com.raldevex.contactctrl.data.duplicates.MergeRecord
import com.raldevex.contactctrl.data.duplicates.SeparateTask
import java.util.function.Consumer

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
        group: ContactGroup,
        add: Boolean,
        resolverHolder: ResolverHolder,
        completion: Resumable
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
                    second as ContactGroup,
                    started,
                    third as ResolverHolder,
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
                    val contactSource = (receiver as AppContainer).contactSource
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
                    (second as ContactListener).notifyDone()
                } else {
                    val context = third as Context
                    ResultUtils.showToast(context, R.string.delete_failed, context, 0)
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
                    val merges = container.mergeStore()
                    val record = first as MergeRecord
                    this.started = true
                    separated = ContextSwitch.runIn(IoDispatcher.INSTANCE, SeparateTask(merges, record, null), this)
                    if (separated === suspended) {
                        return suspended
                    }
                }
                val booleanValue = separated as Boolean
                val context = second as Context
                // A toast is shown on both outcomes. Only a success clears the state in third.
                ResultUtils.showToast(context, if (booleanValue) R.string.separated else R.string.separate_failed, context, 0)
                if (booleanValue) {
                    (third as MutableValueState).value = null
                }
                // The refresh trigger fires whether or not the separation succeeded, so the data
                // is reloaded in either case.
                container.refreshTrigger.fire()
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
                val group = second as ContactGroup
                val groupId = group.id
                // Raw contacts of this contact that belong to the group's account.
                val list = ArrayList<RawContact>()
                for (item in details.rawContacts) {
                    val raw = item as RawContact
                    // Keeps only the writable raw contacts whose account key matches the group's
                    // account key.
                    if (raw.writable && Accounts.keyOf(raw.accountType, raw.accountName) == group.accountKey()) {
                        list.add(raw)
                    }
                }
                // Returns false without touching the provider when no raw contact matches, when
                // the group is read-only or when the group adds members automatically.
                if (!list.isEmpty() && !group.readOnly && !group.autoAdd) {
                    val add = this.started
                    val resolverHolder = third as ResolverHolder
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
                    val task = LoadTask(first, second, null, 7)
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
                    // Removes the private contact whose key matches, through update with a
                    // KeyMatcher; the call yields a Boolean.
                    val privateContacts: PrivateContactSource = (receiver as AppContainer).privateContacts
                    val key = (first as PrivateContact).key
                    this.started = true
                    val matcher = KeyMatcher(14)
                    matcher.key = key
                    deleted = privateContacts.update(matcher, this)
                    if (deleted === suspended) {
                        return suspended
                    }
                }
                // Same outcome handling as the contact delete: notify on true, delete_failed toast
                // on false.
                if (deleted as Boolean) {
                    (second as ContactListener).notifyDone()
                } else {
                    val context = third as Context
                    ResultUtils.showToast(context, R.string.delete_failed, context, 0)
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
    constructor(first: Any?, second: Any?, third: Any?, completion: Resumable, kind: Byte) : super(2, completion) {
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
        completion: Resumable,
        kind: Byte
    ) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
        this.first = first
        this.second = second
        this.third = third
    }
}
