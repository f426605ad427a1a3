/*
 * Runs once the container is published: brings the scheduled work that the stored settings ask
 * for (the contacts backup job, the birthday alarm) in line with them.
 */
package unnamed

import com.raldevex.contactctrl.ContactCtrlApp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ImportCoroutine(private val app: ContactCtrlApp, completion: Continuation<*>?, kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContactBackup.scheduleBackupJob(app)
        BirthdayReminderManager.INSTANCE_KIND_0.scheduleAlarm(app)
    }
}
