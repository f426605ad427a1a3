/*
 * Helpers: static members that the minified build merged into one class. Here: the permission check
 * of androidx.core's ContextCompat, and Modifier.background handed on to the Modifier stand-in.
 */
package unnamed;

import android.content.Context;

public final class Helpers {
    private Helpers() {
    }

    /** ContextCompat.checkSelfPermission: PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    /** Modifier.background(color, shape) */
    public static n81 background(n81 modifier, long color, fw1 shape) {
        return modifier.background(color, shape);
    }
}
