/*
 * The app scope's last resort for a failed coroutine: the failure is logged and the scope, whose
 * root job is a SupervisorJob, goes on.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ErrorHandler(kind: Byte) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("ContactCtrl", "Background work failed", exception)
    }
}
