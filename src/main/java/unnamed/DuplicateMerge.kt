/*
 * Merging a duplicate group (ContactCoroutine body 22): the action body 22 builds with the
 * repository and the group, the repository's execute that runs it off the main thread, and the
 * two results MergeGroupCreator gives.
 */
package unnamed

import com.raldevex.contactctrl.data.duplicates.DuplicateRepository
import com.raldevex.contactctrl.data.duplicates.MergeGroupCreator
import com.raldevex.contactctrl.data.duplicates.MergeRecord
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The group's contacts are kept together and the merge is stored. */
class MergeCreated(val record: MergeRecord)

/** Nothing was joined: too few contacts left, too many raw contacts, or a step failed. */
object MergeSkipped

/** Kind 27: merges group (second) through repository (first), named after the group's first contact. */
class MergeDuplicatesLambda(kind: Int) {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null

    suspend operator fun invoke(scope: CoroutineScope): Any {
        val group = second as DuplicateGroup
        // The groups are ordered by their first contact's name, so the merge is known by it too.
        return MergeGroupCreator(group.contacts.map { it.id }, first as DuplicateRepository, group.contacts.first().name)(scope)
    }
}

/** Runs action on the IO dispatcher; body 22 calls it with itself as completion. */
fun DuplicateRepository.execute(action: MergeDuplicatesLambda, completion: Continuation<Any?>): Any? =
    (suspend { withContext(Dispatchers.IO) { action(this) } }).startCoroutineUninterceptedOrReturn(completion)
