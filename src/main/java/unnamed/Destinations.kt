/*
 * The app's destinations as composables that RouteContent reaches through Screens, Helpers,
 * ContactScreens and StateFlowConstants. Destination shows the title of those whose screen is not
 * written yet.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.raldevex.contactctrl.R
import unnamed.ui.Column
import unnamed.ui.LocalContext
import unnamed.ui.Text

@Composable
fun Destination(title: Int, vararg details: Any?) {
    val context = LocalContext.current
    Column {
        Text(context.getString(title))
        for (detail in details) if (detail != null) Text(detail.toString())
    }
}

object Screens {
    @JvmField val firstRouteContent = ComposableLambdaImpl(-1000, false, @Composable { ContactsScreen(LocalContactListener.current) })
    @JvmField val secondRouteContent = ComposableLambdaImpl(-1001, false, @Composable { FavouritesScreen(LocalContactListener.current) })
    @JvmField val ninthRouteContent = ComposableLambdaImpl(-1008, false, @Composable { LabelsScreen() })
    @JvmField val eleventhRouteContent = ComposableLambdaImpl(-1010, false, @Composable { DuplicatesScreen() })
    @JvmField val twelfthRouteContent = ComposableLambdaImpl(-1011, false, @Composable { AddToScreen(LocalContactListener.current) })
}
