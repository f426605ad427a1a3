/* Screens that RouteContent calls directly, each with the Composer and changed flags. */
package unnamed;

import com.raldevex.contactctrl.R;

public final class Helpers {
    private Helpers() {
    }

    public static void settingsScreen(int changed, yj0 composer) {
        DestinationsKt.Destination(R.string.tab_settings, new Object[0], composer, 0);
    }

    /** The editor; bit 3 of defaults leaves isPrivate false and bit 4 leaves privateId null. */
    public static void editScreen(long id, String key, boolean prefill, boolean isPrivate, String privateId, yj0 composer, int changed, int defaults) {
        DestinationsKt.Destination(R.string.new_contact, new Object[]{id < 0 ? null : key}, composer, 0);
    }

    /** A section's tab label. */
    public static void tab(String label, yj0 composer, int changed) {
        unnamed.ui.WidgetsKt.Text(label, composer, 0);
    }
}
