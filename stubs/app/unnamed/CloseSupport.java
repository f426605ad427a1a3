/*
 * Stands for kotlin.io.CloseableKt: closeFinally closes the resource
 * and, when cause is not null, adds a failure of close to it as suppressed.
 */
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class CloseSupport {
    private CloseSupport() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
