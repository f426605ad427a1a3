/*
 * The PIN screens of the app lock. PinSetupScreen is the PIN entry that PinSetupNext steps
 * through: with isSetup it chooses a new PIN (from the settings), asking for the current one first
 * when a PIN is already set; without it, it is the lock screen, where the right PIN unlocks.
 * MainScreen shows LockScreen in place of the app's content while appLocked() holds.
 */
@file:JvmName("PinSetupScreen")

package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.contactctrl.R
import unnamed.ui.BackHandler
import unnamed.ui.Button
import unnamed.ui.Column
import unnamed.ui.LocalContext
import unnamed.ui.LocalHapticFeedback
import unnamed.ui.Text
import unnamed.ui.TextField

/**
 * The PIN entry. onDone gets the PIN once it is chosen and confirmed (isSetup) or checked (the
 * lock screen); onCancel, when given, is what back and the cancel button do.
 */
@Composable
fun PinSetupScreen(isSetup: Boolean, onDone: suspend (String) -> Unit, onCancel: (() -> Unit)? = null) {
    val context = LocalContext.current
    val vault = remember(context) { AppRuntime.container(context).scanLock }
    val scope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current
    val isLoading = remember { mutableStateOf(false) }
    // PinSetupNext waits while this is above zero; nothing sets it here.
    val elapsedClock = remember { mutableLongStateOf(0L) }
    // A first PIN is chosen at once (step 1); changing one checks the current PIN first (step 0).
    val step = remember { mutableIntStateOf(if (isSetup && !vault.pinSet.value) 1 else 0) }
    val pin = remember { mutableStateOf("") }
    val error = remember { mutableStateOf<String?>(null) }
    val shake = remember { Animatable(0f) }
    val confirmPin = remember { mutableStateOf("") }

    if (onCancel != null) BackHandler(onCancel)
    Column {
        val title = when {
            step.intValue == 0 -> if (isSetup) R.string.lock_current_pin else R.string.lock_enter_pin
            step.intValue == 1 -> R.string.lock_new_pin
            else -> R.string.lock_confirm_pin
        }
        Text(context.getString(title))
        TextField(pin.value, { pin.value = it }, context.getString(R.string.lock_pin))
        error.value?.let { Text(it) }
        Button(context.getString(if (isSetup) R.string.lock_next else R.string.lock_unlock)) {
            @Suppress("UNCHECKED_CAST")
            PinSetupNext(scope, context, isLoading, elapsedClock, step, pin, isSetup, vault, error,
                onDone as (Any?, Any?) -> Any?, haptic, shake, confirmPin).invoke()
        }
        if (onCancel != null) Button(context.getString(R.string.cancel), onCancel)
    }
}

/** Whether the app's content stays behind the lock: a PIN is set and the app is locked. */
@Composable
fun appLocked(): Boolean {
    val lock = AppRuntime.container(LocalContext.current).scanLock
    return lock.pinSet.collectAsState().value && ContactSyncFlags.flag.collectAsState().value
}

/**
 * The lock screen: the right PIN, or a fingerprint once fingerprint unlock is on, unlocks the app
 * until AppLifecycleWatcher locks it again.
 */
@Composable
fun LockScreen() {
    val context = LocalContext.current
    val lock = AppRuntime.container(context).scanLock
    Column {
        PinSetupScreen(isSetup = false, onDone = { ContactSyncFlags.flag.value = false })
        if (lock.bioSet.collectAsState().value) {
            Button(context.getString(R.string.lock_use_fingerprint)) {
                askFingerprint(context, lock.bioCipher(false)) { if (lock.checkBio(it)) ContactSyncFlags.flag.value = false }
            }
        }
    }
}
