/*
 * What a screen may ask of navigation: open a destination or go back. Actions, the list and the
 * editor get it from MainContent, which builds it over the app's NavController; the destinations
 * read it as LocalContactListener.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

class ContactListener(private val navigator: NavController) {
    fun navigate(route: Any) = navigator.navigate(route)

    fun navigateBack() {
        navigator.popBackStack()
    }
}

/** The ContactListener of the navigation host that draws a destination (MainScreen provides it). */
val LocalContactListener = staticCompositionLocalOf<ContactListener> { error("not drawn by MainScreen's navigation host") }
