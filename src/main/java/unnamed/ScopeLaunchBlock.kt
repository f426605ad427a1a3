/*
 * The work of ReminderReceiver when the daily birthday alarm fires: today's birthday
 * notifications, then the alarm armed for the next day, then the broadcast's async result
 * finished so the system may end the receiver. The birthday functions are members of the merged
 * BirthdayReminderManager and use nothing of the instance, so the kind 0 instance serves.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class ScopeLaunchBlock(
    private val intent: Intent,
    private val context: Context,
    private val result: BroadcastReceiver.PendingResult,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            BirthdayReminderManager.INSTANCE_KIND_0.showBirthdayNotifications(context)
            // The alarm is one-shot, so each firing arms the next one.
            BirthdayReminderManager.INSTANCE_KIND_0.scheduleAlarm(context)
        } finally {
            result.finish()
        }
    }
}
