/*
 * Emits one StateUpdate into the view model's events store, using one of two update codes chosen
 * by tag and carrying the wide flag. It finishes at once unless the emit suspends.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlin.Function2 as SuspendFunction2
import unnamed.AppContainer as ContactViewModel2

class ResumableSend(
    val viewModel: ContactViewModel2,
    val wide: Boolean,
    completion: Continuation<Any>?,
    val tag: Byte
) : SuspendLambdaBase(2, completion), SuspendFunction2<CoroutineScope, Continuation<Any>, Any?> {

    var resumable = false

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any>): Any? =
        (create(p2, p1) as ResumableSend).invokeSuspend(Unit)

    override fun create(completion: Continuation<Any>, value: Any?): Continuation<Any> =
        when (tag) {
            0.toByte() -> ResumableSend(viewModel, wide, completion, 0)
            else -> ResumableSend(viewModel, wide, completion, 1)
        }

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        // resumable is set before emit, so a later entry only happens after a suspended emit
        // resumes; it rethrows any failure and returns Unit without emitting twice.
        if (resumable) {
            ResultUtils.throwOnFailure(result)
            return Unit
        }

        ResultUtils.throwOnFailure(result)
        val store = viewModel.events
        val update = StateUpdate(if (tag == 0.toByte()) 4.toByte() else 5.toByte())
        update.flag = wide
        resumable = true
        return if (store.emit(update, this) !== coroutineSuspended) Unit else coroutineSuspended
    }
}
