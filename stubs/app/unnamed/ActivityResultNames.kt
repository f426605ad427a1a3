/*
 * androidx.activity's activity-result API as the app's code uses it, over the result registry of
 * Outcome (the ComponentActivity stand-in). ActivityResultContract stands for the
 * ActivityResultContracts (R8 merged them into one class with a kind; kind 3 is
 * RequestMultiplePermissions, kind 0 here StartActivityForResult, 11 OpenDocument, 13
 * OpenDocumentTree and 14 CreateDocument(mimeType); the numbers of 0, 11, 13 and 14 are this
 * build's own): the request intent for an input and the output for an answer. ActivityResult is
 * androidx's, StartActivityForResult's output. ActivityResultRegistryKt holds
 * rememberLauncherForActivityResult, which returns a ManagedActivityResultLauncher.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.DocumentsContract
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import unnamed.ui.LocalContext

class ActivityResultContract @JvmOverloads constructor(private val kind: Byte, private val mimeType: String? = null) {
    fun createIntent(context: Context, input: Any?): Intent = when (kind.toInt()) {
        0 -> input as Intent
        3 -> Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input as Array<*>)
        // The input is the accepted MIME types.
        11 -> Intent(Intent.ACTION_OPEN_DOCUMENT).putExtra(Intent.EXTRA_MIME_TYPES, input as Array<*>).setType("*/*")
        // The input is the folder to start in, or null.
        13 -> Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).also { if (input != null) it.putExtra(DocumentsContract.EXTRA_INITIAL_URI, input as Uri) }
        // The input is the suggested name of the new document.
        14 -> Intent(Intent.ACTION_CREATE_DOCUMENT).setType(mimeType).putExtra(Intent.EXTRA_TITLE, input as String)
        else -> error("no contract of kind $kind")
    }

    fun parseResult(resultCode: Int, intent: Intent?): Any? = when (kind.toInt()) {
        0 -> ActivityResult(resultCode, intent)
        // Each asked permission with whether it was granted; nothing when the request was cancelled.
        3 -> {
            val permissions = intent?.getStringArrayExtra(EXTRA_PERMISSIONS)
            val results = intent?.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
            if (resultCode != Activity.RESULT_OK || permissions == null || results == null) {
                emptyMap()
            } else {
                permissions.indices.associate { permissions[it] to (results[it] == PackageManager.PERMISSION_GRANTED) }
            }
        }
        // The chosen document or folder; null when the request was cancelled.
        11, 13, 14 -> intent.takeIf { resultCode == Activity.RESULT_OK }?.data
        else -> error("no contract of kind $kind")
    }

    companion object {
        /** A request intent with this action asks for the permissions in EXTRA_PERMISSIONS. */
        const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}

/** androidx.activity.result.ActivityResult: what the started activity answered. */
class ActivityResult(val resultCode: Int, val data: Intent?)

/** ManagedActivityResultLauncher: launches its contract's request and hands the output to the latest onResult. */
class ManagedActivityResultLauncher internal constructor(private val activity: Outcome, private val contract: ActivityResultContract) {
    internal var onResult: (Any?) -> Any? = {}

    fun launch(input: Any?) {
        activity.launchForResult(contract.createIntent(activity, input)) { code, data ->
            onResult(contract.parseResult(code, data))
        }
    }
}

object ActivityResultRegistryKt {
    /** rememberLauncherForActivityResult(contract, onResult), in the activity the composition shows in. */
    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun rememberLauncherForActivityResult(contract: ActivityResultContract, onResult: (Any?) -> Any?, composer: Composer): ManagedActivityResultLauncher {
        var launcher = composer.rememberedValue()
        if (launcher === Composer.Empty) {
            launcher = ManagedActivityResultLauncher(composer.consume(LocalContext) as Outcome, contract)
            composer.updateRememberedValue(launcher)
        }
        // Like rememberUpdatedState: a result reaches the callback of the latest composition.
        return (launcher as ManagedActivityResultLauncher).also { it.onResult = onResult }
    }
}
