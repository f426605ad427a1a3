/*
 * What a screen may ask of navigation: open a destination or go back. Actions, the list and the
 * editor get it from MainContent, which builds it over the app's NavController.
 */
package unnamed

class ContactListener(private val navigator: NavController) {
    fun navigate(route: Any) = navigator.navigate(route)

    fun navigateBack() {
        navigator.popBackStack()
    }
}
