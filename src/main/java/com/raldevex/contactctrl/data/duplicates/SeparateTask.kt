/*
 * The name ContactActionCoroutine kind 8 (separate a merge from the duplicates screen) calls; the
 * work is MergeRecordApplier's, which is not in the build yet. Fails with NotImplementedError.
 */
package com.raldevex.contactctrl.data.duplicates

import kotlin.coroutines.Continuation

class SeparateTask(repository: DuplicateRepository, record: MergeRecord, completion: Continuation<Any?>?) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, completion: Any?): Any? = TODO("MergeRecordApplier")
}
