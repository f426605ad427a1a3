/* The private contacts' destinations (PrivateScreens.kt) and the start of the second graph, as RouteContent calls them. */
package unnamed;

import com.raldevex.contactctrl.R;

public final class ContactScreens {
    private ContactScreens() {
    }

    public static void listScreen(int changed, ComposerImpl composer) {
        PrivateScreensKt.PrivateListScreen(composer, 0);
    }

    public static void privateDetail(String id, ComposerImpl composer, int changed) {
        PrivateScreensKt.PrivateDetailScreen(id, composer, 0);
    }

    public static void emptyScreen(int changed, ComposerImpl composer) {
        DestinationsKt.Destination(R.string.app_name, new Object[0], composer, 0);
    }
}
