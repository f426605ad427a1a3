/*
 * Helpers: static members that the minified build merged into one class: the screens that
 * RouteContent calls directly (each with the Composer and changed flags), the permission check of
 * androidx.core's ContextCompat, and Modifier.background handed on to the Modifier stand-in.
 */
package unnamed;

import android.content.Context;

import com.raldevex.contactctrl.R;

public final class Helpers {
    private Helpers() {
    }

    public static void settingsScreen(int changed, ComposerImpl composer) {
        SettingsScreenKt.SettingsScreen(composer, changed);
    }

    /** The editor; bit 3 of defaults leaves isPrivate false and bit 4 leaves privateId null. */
    public static void editScreen(long id, String key, boolean prefill, boolean isPrivate, String privateId, ComposerImpl composer, int changed, int defaults) {
        EditScreenKt.EditScreen(id, key, prefill, isPrivate, privateId, null, LocalContactListenerHolder.INSTANCE.current(composer, 0), composer, 0);
    }

    /** A section's tab label. */
    public static void tab(String label, ComposerImpl composer, int changed) {
        unnamed.ui.WidgetsKt.Text(label, composer, 0);
    }

    /** ContextCompat.checkSelfPermission: PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** Modifier.background(color, shape) */
    public static Modifier background(Modifier modifier, long color, RoundedCornerShape shape) {
        return modifier.background(color, shape);
    }
}
