/*
 * The main activity's UI: the destination of the current route above a row of tabs. The routes
 * and the RouteContent type that draws each are the app's navigation graph. What another app
 * asked for (the container's pending action) opens its destination once navigation is ready.
 * While a PIN is set and the app is locked, the lock screen stands in front of all of it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.raldevex.contactctrl.MainActivity
import com.raldevex.contactctrl.R
import com.raldevex.contactctrl.ui.nav.AddToRoute
import com.raldevex.contactctrl.ui.nav.ContactsRoute
import com.raldevex.contactctrl.ui.nav.DetailRoute
import com.raldevex.contactctrl.ui.nav.DuplicatesRoute
import com.raldevex.contactctrl.ui.nav.EditRoute
import com.raldevex.contactctrl.ui.nav.FavouritesRoute
import com.raldevex.contactctrl.ui.nav.ImportRoute
import com.raldevex.contactctrl.ui.nav.LabelsRoute
import com.raldevex.contactctrl.ui.nav.PrivateDetailRoute
import com.raldevex.contactctrl.ui.nav.PrivateRoute
import com.raldevex.contactctrl.ui.nav.SettingsRoute
import com.raldevex.contactctrl.ui.nav.YouRoute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ui.Button
import unnamed.ui.Column
import unnamed.ui.Row

/** Each route class with the RouteContent type that draws it. */
private val mainGraph: Map<Class<*>, (Any?, Any?, Any?, Any?) -> Any?> = listOf(
    ContactsRoute::class.java, FavouritesRoute::class.java, YouRoute::class.java, SettingsRoute::class.java,
    DetailRoute::class.java, EditRoute::class.java, PrivateRoute::class.java, PrivateDetailRoute::class.java,
    LabelsRoute::class.java, ImportRoute::class.java, DuplicatesRoute::class.java, AddToRoute::class.java,
).mapIndexed { type, route -> route to RouteContent(type.toByte()) }.toMap()

/** The tabs in order, each with its label. */
private val tabs = listOf(
    ContactsRoute.INSTANCE to R.string.tab_contacts,
    FavouritesRoute.INSTANCE to R.string.tab_favourites,
    LabelsRoute.INSTANCE to R.string.labels_title,
    YouRoute.INSTANCE to R.string.tab_you,
    SettingsRoute.INSTANCE to R.string.tab_settings,
)

@Composable
fun MainScreen(activity: MainActivity) {
    val navigator = remember { NavController(ContactsRoute.INSTANCE) }
    val listener = remember(navigator) { ContactListener(navigator) }
    // While the app is locked only the lock screen shows; the content comes back where it was.
    if (appLocked()) return LockScreen()
    PendingActions(activity, navigator, listener)
    Column {
        CompositionLocalProvider(LocalContactListener provides listener) { NavHost(navigator, mainGraph) }
        // The tabs show on the top-level destinations only.
        if (tabs.any { it.first.javaClass == navigator.current.routeClass }) {
            Row {
                for ((route, label) in tabs) {
                    Button(activity.getString(label)) { navigator.navigateTop(route) }
                }
            }
        }
    }
}

/**
 * Runs PendingActionCoroutine for each intent action MainActivity posts. The task reads the action
 * from the pending state and clears the container's flow first; that change restarts this effect,
 * so the task runs in the screen's scope, where it can finish its lookup and navigate.
 */
@Composable
private fun PendingActions(activity: MainActivity, navigator: NavController, listener: ContactListener) {
    val container = remember { AppRuntime.container(activity) }
    val pending = remember { mutableStateOf<Any?>(container.pendingAction.value) }
    LaunchedEffect(container) {
        container.pendingAction.collect { pending.value = it }
    }
    val scope = rememberCoroutineScope()
    LaunchedEffect(pending.value) {
        val task = PendingActionCoroutine(NavigationState(navigator), container, activity, listener, pending, null)
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = task as suspend CoroutineScope.() -> Unit)
    }
}
