/*
 * The phone's fingerprint prompt for the app lock (LockPrefs.bioCipher): the cipher goes to the
 * prompt as its crypto object, and once a fingerprint opened it, onOpened gets it back.
 */
package unnamed

import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.CancellationSignal
import com.raldevex.contactctrl.R
import javax.crypto.Cipher

fun askFingerprint(context: Context, cipher: Cipher, onOpened: (Cipher) -> Unit) {
    BiometricPrompt.Builder(context)
        .setTitle(context.getString(R.string.lock_fingerprint))
        .setNegativeButton(context.getString(R.string.cancel), context.mainExecutor) { _, _ -> }
        .build()
        .authenticate(BiometricPrompt.CryptoObject(cipher), CancellationSignal(), context.mainExecutor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onOpened(cipher)
            })
}
