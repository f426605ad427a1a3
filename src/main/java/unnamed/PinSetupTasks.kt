/*
 * The coroutines PinSetupNext launches and the error it shows. PinSetupFinish checks the entered
 * PIN against the vault (step 0): on the lock screen the right PIN goes to onDone, which unlocks;
 * when changing the PIN it opens the choice of the new one (step 1). PinSetupCoroutine hands the
 * confirmed new PIN to onDone, which stores it. Both run in the PIN screen's scope and end with
 * the screen taking input again.
 */
package unnamed

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.raldevex.contactctrl.R
import java.security.GeneralSecurityException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PinSetupFinish(
    private val isSetup: Boolean,
    private val pin: String,
    private val vault: LockPrefs,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val pinState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val scope: CoroutineScope,
    private val onDone: suspend (String) -> Unit,
    private val haptic: HapticFeedback,
    private val shake: Animatable<Float, AnimationVector1D>,
    private val stepState: MutableIntState,
    elapsedClock: MutableLongState,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The key derivation takes a while: off the main thread.
        val right = withContext(Dispatchers.Default) { vault.checkPin(pin) }
        isLoading.value = false
        when {
            !right -> DispatchSupport.showError(haptic, scope, errorState, pinState, shake, context.getString(R.string.lock_pin_wrong))
            isSetup -> {
                pinState.value = ""
                errorState.value = null
                stepState.intValue = 1
            }
            else -> onDone(pin)
        }
    }
}

class PinSetupCoroutine(
    private val onDone: suspend (String) -> Unit,
    private val pin: String,
    private val context: Context,
    private val isLoading: MutableState<Boolean>,
    private val haptic: HapticFeedback,
    private val scope: CoroutineScope,
    private val errorState: MutableState<String?>,
    private val pinState: MutableState<String>,
    private val shake: Animatable<Float, AnimationVector1D>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        try {
            onDone(pin)
        } catch (e: GeneralSecurityException) {
            DispatchSupport.showError(haptic, scope, errorState, pinState, shake, context.getString(R.string.lock_pin_save_failed))
        } finally {
            isLoading.value = false
        }
    }
}

/** Static helpers the minifier merged into one class: a refused PIN's feedback, and the compiler's illegal-state throw. */
object DispatchSupport {
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

    /** A refused PIN: a haptic tick, the message, and the entry emptied for the next try. */
    @JvmStatic
    fun showError(
        haptic: HapticFeedback, scope: CoroutineScope, errorState: MutableState<String?>, pinState: MutableState<String>,
        shake: Animatable<Float, AnimationVector1D>, message: String,
    ) {
        haptic.performHapticFeedback(HapticFeedbackType.Reject)
        errorState.value = message
        pinState.value = ""
        // The entry shakes: ContactCoroutine body 6 over the shake's Animatable.
        scope.launch(block = ContactCoroutine(shake, null, 6) as suspend CoroutineScope.() -> Unit)
    }
}
