/*
 * Tracing.trace(): a no-argument static call the app makes before starting an activity
 * (ContactUiKt.startActivitySafely). What it stood for in the original build is unknown; nothing
 * observable depends on it, so it does nothing here.
 */
package unnamed;

public final class Tracing {
    private Tracing() {
    }

    public static void trace() {
    }
}
