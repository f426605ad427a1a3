/*
 * The You tab's destination (RouteContent type 2, StateFlowConstants.homeScreen). The code draws it
 * with no arguments and nothing it reads is known, so it holds the plainest reading of its name:
 * the phone owner's own contact card from the provider's profile (ContactsContract.Profile), its
 * name, phones and e-mails, read again when the profile changes, with an edit action into the
 * contact editor; and links to the destinations no tab reaches, the private contacts and find
 * duplicates.
 */
package unnamed

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.Profile
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.ui.nav.DuplicatesRoute
import com.raldevex.contactctrl.ui.nav.EditRoute
import com.raldevex.contactctrl.ui.nav.PrivateRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ui.Button
import unnamed.ui.Column
import unnamed.ui.LocalContext
import unnamed.ui.Text
import unnamed.ui.TopAppBar

/** The owner's card: the profile's id, lookup key, name and its phones and e-mails. */
private class ProfileCard(val id: Long, val key: String?, val name: String, val values: List<String>)

@Composable
fun YouScreen() {
    val context = LocalContext.current
    val listener = LocalContactListener.current
    val resolver = context.contentResolver
    // Bumped by each change of the profile, which reads it again.
    val changes = remember { mutableIntStateOf(0) }
    DisposableEffect(resolver) {
        val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
            override fun onChange(selfChange: Boolean) {
                changes.intValue++
            }
        }
        resolver.registerContentObserver(Profile.CONTENT_URI, true, observer)
        onDispose { resolver.unregisterContentObserver(observer) }
    }
    val card = remember { mutableStateOf<ProfileCard?>(null) }
    LaunchedEffect(changes.intValue) { card.value = withContext(Dispatchers.IO) { readProfile(resolver) } }
    Column {
        TopAppBar(context.getString(R.string.tab_you)) {}
        card.value?.let { profile ->
            Text(profile.name)
            for (value in profile.values) Text(value)
            Button(context.getString(R.string.edit)) { listener.navigate(EditRoute(profile.id, profile.key, null, 28)) }
        }
        listItem(context.getString(R.string.private_title), "", null, onClick = { listener.navigate(PrivateRoute.INSTANCE) })
        listItem(context.getString(R.string.find_duplicates), "", null, onClick = { listener.navigate(DuplicatesRoute.INSTANCE) })
    }
}

/** The profile's card, or null when the phone has none (or its provider keeps no profile). */
private fun readProfile(resolver: ContentResolver): ProfileCard? = runCatching {
    val (id, key, name) = resolver.query(Profile.CONTENT_URI, arrayOf(Contacts._ID, Contacts.LOOKUP_KEY, Contacts.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) Triple(it.getLong(0), it.getString(1), it.getString(2) ?: "") else null
    } ?: return@runCatching null
    val values = ArrayList<String>()
    resolver.query(
        Uri.withAppendedPath(Profile.CONTENT_URI, Contacts.Data.CONTENT_DIRECTORY),
        arrayOf(Data.DATA1),
        "${Data.MIMETYPE} IN (?, ?)",
        arrayOf(Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE),
        null,
    )?.use { while (it.moveToNext()) it.getString(0)?.let(values::add) }
    ProfileCard(id, key, name, values)
}.getOrNull()
