/*
 * Checks the navigator against the app's route classes. Each test starts a NavController at
 * Favourites and pushes a route. It then either reads the current entry back into a route object
 * through toRoute and compares its fields, or pops the stack to see where it ends.
 */
package unnamed

import com.raldevex.contactctrl.ui.nav.DetailRoute
import com.raldevex.contactctrl.ui.nav.EditRoute
import com.raldevex.contactctrl.ui.nav.FavouritesRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class NavigationJvmTest {
    @Test
    fun aDestinationGetsItsArgumentsThroughTheRouteSerializer() {
        val navigator = NavController(FavouritesRoute.INSTANCE)
        navigator.navigate(DetailRoute(7L, "k"))
        val decoded = NavBackStackEntryKt.toRoute(navigator.current, DetailRoute::class.java.kotlin) as DetailRoute
        assertEquals(7L, decoded.id)
        assertEquals("k", decoded.key)
    }

    @Test
    fun anEditRouteAtItsDefaultsRoundTrips() {
        val navigator = NavController(FavouritesRoute.INSTANCE)
        // The route is built with 0L and nulls, yet the decoded route reports id -1 and is not
        // private, so what comes back is the route's defaults rather than the values passed.
        navigator.navigate(EditRoute(0L, null, null, 31))
        val decoded = NavBackStackEntryKt.toRoute(navigator.current, EditRoute::class.java.kotlin) as EditRoute
        assertEquals(-1L, decoded.id)
        assertEquals("", decoded.key)
        assertFalse(decoded.isPrivate)
    }

    @Test
    fun backReturnsToTheStartAndStopsThere() {
        val navigator = NavController(FavouritesRoute.INSTANCE)
        navigator.navigate(EditRoute(0L, null, null, 31))
        assertTrue(navigator.popBackStack())
        assertEquals(FavouritesRoute::class.java, navigator.current.routeClass)
        // At the start route there is nothing left to pop, so popBackStack answers false and the
        // current entry stays Favourites.
        assertFalse(navigator.popBackStack())
    }
}
