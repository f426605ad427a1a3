/*
 * Stand-in for androidx.navigation-compose: a back stack of NavBackStackEntry entries over route objects, and
 * NavHost, which draws the top entry with the content registered for its route class. Back pops
 * the stack through the activity (Outcome) until one entry is left.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ui.LocalContext

class NavController(start: Any) {
    private var nextId = 0
    var entries by mutableStateOf(listOf(NavBackStackEntry(nextId++, start)))
        private set

    /** True once a NavHost draws this controller, so actions wait for it. */
    val readiness = MutableStateFlow(false)

    val current: NavBackStackEntry get() = entries.last()

    fun navigate(route: Any) {
        entries = entries + NavBackStackEntry(nextId++, route)
    }

    /** Goes to a top-level destination: the stack keeps only its start and, if different, [route]. */
    fun navigateTop(route: Any) {
        val start = entries.first()
        entries = if (start.routeClass == route.javaClass) listOf(start) else listOf(start, NavBackStackEntry(nextId++, route))
    }

    fun popBackStack(): Boolean {
        if (entries.size < 2) return false
        entries = entries.dropLast(1)
        return true
    }
}

/** The state a screen reads navigation from, as the library's NavHost state. */
class NavigationState(@JvmField val navigator: NavController) {
    /** The back-stack entry a NavHost transition waits on (SelectionPruner reads it). */
    @JvmField
    val anchor = ListAnchor()
}

@Composable
fun NavHost(navigator: NavController, destinations: Map<Class<*>, (Any?, Any?, Any?, Any?) -> Any?>) {
    val activity = LocalContext.current as Outcome
    DisposableEffect(navigator) {
        val handler = { navigator.popBackStack() }
        activity.backHandlers.add(handler)
        navigator.readiness.value = true
        onDispose {
            activity.backHandlers.remove(handler)
            navigator.readiness.value = false
        }
    }
    val entry = navigator.current
    val content = destinations.getValue(entry.routeClass)
    key(entry.id) {
        content(AnimatedContentScope.INSTANCE, entry, ComposerImpl.of(currentComposer), 0)
    }
}
