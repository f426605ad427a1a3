/*
 * Runs database work in one of two ways, chosen by `kind`. Kind 0 runs a `ConnectionBlock` against
 * `repository` and maps its result through `resultMapper`. Kind 1 runs an action inside a
 * `TransactionScopeElement`, linked to any element already in the coroutine context.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

class DuplicateScanContinuation : suspend () -> Any? {
    private val kind: Byte
    private val source: ContactSource?
    private val repository: ContactDatabase
    private val action: (suspend (CoroutineScope) -> Any?)?

    constructor(source: ContactSource, repository: ContactDatabase) {
        kind = 0
        this.source = source
        this.repository = repository
        action = null
    }

    constructor(repository: ContactDatabase, action: suspend (CoroutineScope) -> Any?) {
        kind = 1
        source = null
        this.repository = repository
        this.action = action
    }

    override suspend fun invoke(): Any? {
        when (kind) {
            0.toByte() -> {
                val source = source!!
                val block = ConnectionBlock(repository, 0.toByte())
                // Pending items are applied inside a transaction; otherwise a plain connection is used.
                val pending = source.callbacks as List<*>?
                val result = if (pending != null && !pending.isEmpty()) {
                    repository.transactionRunner().execute(TransactionBlock(repository, block, source))
                } else {
                    repository.useConnection(false, block)
                }
                // Both branches pass through the same mapper, so callers get the same result type
                // either way.
                return repository.resultMapper.map(result)
            }
            else -> {
                val transaction: TransactionHandle? = null
                // An element already in the coroutine context becomes the parent of the new one,
                // so nested calls form a chain.
                val outer = coroutineContext[TransactionKeys.ELEMENT] as TransactionScopeElement?
                outer?.checkDatabase(repository)
                val element = TransactionScopeElement(outer, repository)
                // The action runs with the new element in its coroutine context, and the
                // transaction handle passed in is always null.
                return withContext(element, UpdateDataBlock(repository, action!!, transaction))
            }
        }
    }
}
