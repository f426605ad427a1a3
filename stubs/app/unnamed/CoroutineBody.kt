/*
 * The running half of the stdlib's suspend lambda (kotlin.coroutines.jvm.internal.BaseContinuationImpl)
 * for hand-written lambda classes: a continuation whose resumption runs invokeSuspend again and,
 * once that returns a value rather than COROUTINE_SUSPENDED, completes the caller's continuation.
 * Kotlin source cannot extend the stdlib's SuspendLambda (it is internal), so SuspendLambdaBase
 * extends this. As in the stdlib, a resumption first goes through the context's dispatcher, so
 * the body goes on where it was started (the main thread after a withContext(IO) step).
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

abstract class CoroutineBody(private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext
        get() = completion!!.context

    /**
     * The body's next step. [result] is the resumed value, or a failure that the body rethrows
     * through throwOnFailure (the stdlib's boxed Result representation).
     */
    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val interceptor = context[ContinuationInterceptor]
        if (interceptor == null) {
            resumeHere(result)
        } else {
            interceptor.interceptContinuation(Continuation<Any?>(context) { resumeHere(it) }).resumeWith(result)
        }
    }

    private fun resumeHere(result: Result<Any?>) {
        val outcome = try {
            invokeSuspend(result.getOrElse { ResultHelpers.createFailure(it) })
        } catch (e: Throwable) {
            completion!!.resumeWith(Result.failure(e))
            return
        }
        if (outcome !== COROUTINE_SUSPENDED) {
            completion!!.resumeWith(Result.success(outcome))
        }
    }
}
