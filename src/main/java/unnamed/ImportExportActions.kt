/*
 * The contacts list's top-bar actions for the phone book as a whole: import the SIM's contacts
 * (ImportRoute "sim") and export every contact to a .vcf document the user creates
 * (PendingActionCoroutine mode 4, which writes through ContactExporter and toasts the count).
 */
package unnamed

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.ui.nav.ImportRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ui.Button
import unnamed.ui.LocalContext

// ActivityResultContract's create-document contract and the export's file.
private const val CREATE_DOCUMENT: Byte = 14
private const val VCARD_TYPE = "text/x-vcard"
private const val VCARD_NAME = "contacts.vcf"

@Composable
fun ImportExportActions(listener: ContactListener, container: AppContainer) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Set while the export runs; mode 4 clears it.
    val exporting = remember { mutableStateOf<Any?>(false) }
    val exportLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(ActivityResultContract(CREATE_DOCUMENT, VCARD_TYPE), { document ->
        if (document is Uri) {
            exporting.value = true
            scope.launch(block = PendingActionCoroutine(container, context.applicationContext, document, exporting, null) as suspend CoroutineScope.() -> Unit)
        }
        Unit
    }, currentComposer)
    Button(context.getString(R.string.import_from_sim)) { listener.navigate(ImportRoute().apply { uri = "sim" }) }
    Button(context.getString(R.string.export_contacts)) { exportLauncher.launch(VCARD_NAME) }
}
