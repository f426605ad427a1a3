/*
 * Names that the copies of androidx.datastore DataStoreImpl internals use (DataStoreInitializer,
 * DataStoreWriter, DuplicateScanContinuation). Each stands for the library type named above it
 * and holds only the members those copies call. The app reaches DataStore through the real
 * library (PreferenceDataStoreFactory), so nothing runs these copies; members that would do the
 * library's work throw.
 */
package unnamed

import androidx.datastore.core.InterProcessCoordinator
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

private fun dataStoreInternal(): Nothing =
    throw UnsupportedOperationException("a copy of a library internal; the app uses the library itself")

/** DataStoreImpl as DataStoreInitializer and DataStoreWriter see it. */
interface SyncSource {
    /** readDataOrHandleCorruption(hasWriteFileLock), the continuation written out. */
    suspend fun withFileLock(hasWriteFileLock: Boolean, request: SyncRequest?): ContactSnapshot

    fun coordinator(): InterProcessCoordinator

    /** writeData(newData, updateCache). */
    suspend fun write(value: Any?, updateCache: Boolean)
}

/** InterProcessCoordinator.getVersion() under the name the copy calls. */
suspend fun InterProcessCoordinator.version(): Int = getVersion()

/** The continuation DataStoreWriter builds for its read (captures the store, a completion, a kind). */
fun SyncRequest(store: SyncSource, completion: Continuation<*>?, kind: Int): SyncRequest = object : SyncRequest {}

/** DataStore's Data(value, hashCode, version), in the copy's argument order. */
class ContactSnapshot(val hashCode: Int, val version: Int, val value: Any?)

/** kotlin.jvm.internal.Ref.BooleanRef: the initialization-complete flag the init API captures. */
class ResultHolder {
    @JvmField var done = false
}

/** kotlin.jvm.internal.Ref.ObjectRef: the current data the init API captures. */
class ContactFlowHolder {
    @JvmField var value: Any? = null
}

/** DataStoreImpl.InitDataStore: its init tasks, cleared once they ran. */
interface ContactSource {
    var callbacks: List<suspend (DataStoreInitApi) -> Unit>?
}

/** The InitializerApi that InitDataStore hands to each init task (InitializerApi is internal to Kotlin source). */
class DataStoreInitApi(lock: Mutex, state: ResultHolder, currentData: ContactFlowHolder, store: SyncSource)

/** DataStoreImpl as DuplicateScanContinuation sees it. */
interface ContactDatabase {
    /** The coordinator; execute is its lock(block). */
    fun transactionRunner(): Runner

    /** readDataOrHandleCorruption(hasWriteFileLock), the continuation written out. */
    suspend fun useConnection(readOnly: Boolean, block: ConnectionBlock): Any?

    /** The in-memory cache; map is its tryUpdate. */
    val resultMapper: Mapper

    interface Runner {
        suspend fun execute(block: TransactionBlock): Any?
    }

    interface Mapper {
        fun map(result: Any?): Any?
    }
}

/** InitDataStore.doRun's continuation. */
class ConnectionBlock(store: ContactDatabase, kind: Byte)

/** The coordinator.lock block of InitDataStore.doRun. */
class TransactionBlock(store: ContactDatabase, block: ConnectionBlock, source: ContactSource)

/** The completion a captured block is given. */
typealias TransactionHandle = Continuation<Any?>

/** UpdatingDataContextElement.Key. */
object TransactionKeys {
    @JvmField val ELEMENT: CoroutineContext.Key<TransactionScopeElement> = object : CoroutineContext.Key<TransactionScopeElement> {}
}

/** DataStore's UpdatingDataContextElement: one link per nested updateData. */
class TransactionScopeElement(parent: TransactionScopeElement?, instance: ContactDatabase) :
    AbstractCoroutineContextElement(TransactionKeys.ELEMENT) {
    /** checkNotUpdating(instance). */
    fun checkDatabase(instance: ContactDatabase): Unit = dataStoreInternal()
}

/** The withContext block of DataStoreImpl.updateData (sends the update to the write actor). */
class UpdateDataBlock(store: ContactDatabase, transform: suspend (CoroutineScope) -> Any?, completion: TransactionHandle?) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = dataStoreInternal()
}
