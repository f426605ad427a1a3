/*
 * What the contacts destinations are drawn inside (RouteContent): the contacts permission gate of
 * ContactUiKt.RequestContactsPermission, whose grant starts the contacts repository, so that the
 * repository watches and loads the phone's contacts once they may be read.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import unnamed.ui.LocalContext

object ContactsCache {
    @JvmStatic
    @Composable
    fun provide(content: ComposableLambdaImpl) {
        val context = LocalContext.current
        val onGranted = remember(context) { { AppRuntime.container(context).contactsSource.registerObservers() } }
        // Also when the permissions were granted before: the repository is started only here, and
        // registerObservers does nothing while READ_CONTACTS is missing.
        LaunchedEffect(onGranted) { onGranted() }
        ContactUiKt.RequestContactsPermission(onGranted, content, ComposerImpl.of(currentComposer), 0)
    }
}
