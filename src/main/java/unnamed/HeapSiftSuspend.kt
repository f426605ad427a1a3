/*
 * Yields the elements of a source's linked storage one at a time through a SequenceYielder,
 * starting at the storage head. After each yield it saves the next index and its working
 * references in fields, then suspends. On resume it restores those fields and continues from the
 * saved index. The walk ends when the index reaches Int.MAX_VALUE.
 */
package unnamed

class HeapSiftSuspend(
    @JvmField val source: Source,
    @JvmField val target: Target,
    completion: CoroutineContinuation?,
) : RestrictedLambdaBase(2, completion), LambdaOfTwo {
    lateinit var savedTarget: Target
    lateinit var current: Source
    lateinit var keys: LongArray
    @JvmField var index: Int = 0
    @JvmField var started = false
    @JvmField var scope: CoroutineContinuation? = null

    override fun invoke(receiver: Any?, completion: Any?): Any? {
        val yielder = receiver as SequenceYielder
        // Each invocation builds a fresh copy bound to the new completion and stores the yielder
        // in its scope, so the instance itself acts only as a template.
        return (create(completion as CoroutineContinuation, yielder) as HeapSiftSuspend).invokeSuspend(UnitValue.INSTANCE)
    }

    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val lambda = HeapSiftSuspend(source, target, completion)
        lambda.scope = value as CoroutineContinuation
        return lambda
    }

    // Walks the linked storage from its head and yields each element in turn.
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val wasStarted = started
        val i: Int
        val h: LongArray
        val s: Source
        val cursor: Target
        val yielder: SequenceYielder
        if (wasStarted) {
            if (!wasStarted) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            i = index
            h = keys
            s = current
            cursor = savedTarget
            yielder = scope as SequenceYielder
            ResultHelpers.throwOnFailure(result)
        } else {
            ResultHelpers.throwOnFailure(result)
            yielder = scope as SequenceYielder
            s = source
            val storage = s.storage
            h = storage.links
            i = storage.head
            cursor = target
        }

        // Int.MAX_VALUE marks the end of the chain, and the sequence completes there.
        if (i == Int.MAX_VALUE) return UnitValue.INSTANCE

        // The next index is taken from bits 31 to 61 of the link word. For example, a link of 5L
        // shl 31 gives j = 5.
        val j = ((h[i] shr 31) and 0x7FFFFFFFL).toInt()
        cursor.position = i
        val element = s.storage.elements[i]

        // The cursor and the next index are saved before yielding, so the resumed call continues
        // at j rather than at i.
        scope = yielder as CoroutineContinuation; savedTarget = cursor; current = s; keys = h; index = j; started = true
        yielder.yieldValue(this, element)
        return suspended
    }
}
