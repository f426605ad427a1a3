/*
 * Stands for androidx.navigation's Navigator and NavigatorState and navigation-compose's
 * DialogNavigator, with only what DialogHost's effect (ContactCoroutine2 variant 3) reads. The
 * navigation stand-in (NavController.kt) shows no dialog destinations, so nothing builds one.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

open class Navigator {
    val state = NavigatorState()
}

class DialogNavigator : Navigator()

class NavigatorState {
    val backStack: StateFlow<List<NavBackStackEntry>> = MutableStateFlow(emptyList())

    /** The stand-in tracks no transitions, so there is nothing to complete. */
    fun markTransitionComplete(entry: NavBackStackEntry) {}
}
