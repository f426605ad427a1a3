/*
 * PickerActivity's screen: the contacts, phone numbers, e-mails or postal addresses another app
 * asked to pick, behind the contacts permission gate. A tap returns the item's content URI with a
 * read grant and closes the picker; back finishes it with RESULT_CANCELED, Activity's default.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.raldevex.contactctrl.PickerActivity
import kotlinx.coroutines.CoroutineScope
import unnamed.ui.ClickableColumn
import unnamed.ui.LazyColumn
import unnamed.ui.Text

@Composable
fun PickerScreen(activity: PickerActivity, kind: AccountSelection) {
    val list = remember(kind) { ComposableLambdaImpl(-1500, true, @Composable { PickerList(activity, kind) }) }
    ContactsCache.provide(list)
}

@Composable
private fun PickerList(activity: PickerActivity, kind: AccountSelection) {
    val items = remember(kind) { mutableStateOf<Any?>(null) }
    // ContactActionCoroutine kind 11 runs ContactCoroutine2 variant 7 on the IO dispatcher and
    // puts the list it reads into items.
    val load = remember(kind) { ContactActionCoroutine(activity, kind, items, null, 11) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(kind, block = load as suspend CoroutineScope.() -> Unit)
    @Suppress("UNCHECKED_CAST")
    val loaded = items.value as List<PickerItem>? ?: return
    LazyColumn {
        items(loaded.size) { index ->
            val item = loaded[index]
            ClickableColumn(onClick = { pick(activity, item) }) {
                Text(item.name)
                item.value?.let { Text(it) }
                item.typeLabel?.let { Text(it) }
            }
        }
    }
}

private fun pick(activity: Activity, item: PickerItem) {
    activity.setResult(Activity.RESULT_OK, Intent().setData(item.uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
    activity.finish()
}
