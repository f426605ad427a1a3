/*
 * The import destination (ImportRoute): the contacts of a .vcf document, or of the SIM when the
 * route's uri is "sim", read by ContactLoadContinuation kind 0; the save-to account and the
 * skip-duplicates switch (ComposeBlockLambda kind 4); the Import button runs
 * DuplicateMatchContinuation, which shows its progress and then the skipped and failed counts.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.contactctrl.R
import kotlinx.coroutines.launch
import unnamed.ui.Button
import unnamed.ui.Column
import unnamed.ui.ColumnScope
import unnamed.ui.LazyColumn
import unnamed.ui.LocalContext
import unnamed.ui.Text
import unnamed.ui.TopAppBar

// Key of the import options' composable lambda.
private const val IMPORT_OPTIONS = 0x7e01

@Composable
fun ImportScreen(source: String) {
    val context = LocalContext.current
    val container = remember(context) { AppRuntime.container(context) }
    // ComposeBlockLambda kind 4 reads these as MutableState.
    val contacts = remember { mutableStateOf(emptyList<ContactDraft>()) }
    val error = remember { mutableStateOf("") }
    val accounts = remember { mutableStateOf(emptyList<ContactKey>()) }
    val account = remember { mutableStateOf<ContactKey?>(null) }
    val skipDuplicates = remember { mutableStateOf(true) }
    val loaded = remember { mutableStateOf(false) }
    val progress = remember { mutableIntStateOf(-1) }
    val skipped = remember { mutableIntStateOf(0) }
    val failed = remember { mutableIntStateOf(0) }
    val running = remember { mutableStateOf(false) }
    // Keyed on source, so a new source loads again. The load runs inside the effect's coroutine,
    // and loaded turns true only after it returns, so the reading text stays until then.
    LaunchedEffect(source) {
        ContactLoadContinuation(container, source, context.applicationContext, contacts, error, accounts, account)(this)
        loaded.value = true
    }
    // Built once per context and holding the same MutableState objects that the import later
    // reads, so a change to the account or the switch reaches DuplicateMatchContinuation.
    val options = remember(context) {
        ComposeBlockLambda(4).apply {
            capture1 = context
            capture2 = account
            capture3 = skipDuplicates
            capture4 = accounts
        }
    }
    val scope = rememberCoroutineScope()
    Column {
        TopAppBar(context.getString(if (source == "sim") R.string.import_from_sim else R.string.import_title)) {}
        val found = contacts.value
        // The order of the cases matters: an error wins over every other state, even after
        // loading. An empty list counts as "none" only once loaded is true.
        when {
            error.value.isNotEmpty() -> Text(error.value)
            !loaded.value -> Text(context.getString(R.string.import_reading))
            found.isEmpty() -> Text(context.getString(R.string.import_none))
            else -> {
                ComposableLambdaKt.rememberComposableLambda(IMPORT_OPTIONS, options, currentComposer)(ColumnScope, currentComposer, 0)
                // The -1 start value means no import has run yet. While running, 4 with 10
                // contacts passes 5 and 10 to import_progress.
                val done = progress.intValue
                when {
                    running.value -> Text(context.getString(R.string.import_progress, done + 1, found.size))
                    // The imported count is what remains: 10 found, 3 skipped and 1 failed gives
                    // 6.
                    done >= 0 -> Text(context.getString(R.string.import_done, found.size - skipped.intValue - failed.intValue,
                        skipped.intValue, failed.intValue))
                    else -> Button(context.getString(R.string.import_action)) {
                        // Set before the launch, so the next composition replaces the button with
                        // the progress text and a second import cannot start.
                        running.value = true
                        // The scope belongs to this composition, so leaving the screen cancels an
                        // import in progress.
                        scope.launch { DuplicateMatchContinuation(container, found, progress, skipDuplicates, account, skipped, failed, running)(this) }
                    }
                }
                LazyColumn {
                    // The found names stay listed below the options in every state once loaded.
                    items(found.size) { Text(found[it].displayName) }
                }
            }
        }
    }
}
