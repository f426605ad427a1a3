/* Stands for the Kotlin stdlib's Closeable.closeFinally(cause) (kotlin.io.CloseableKt), as `use` ends. */
package unnamed;

import java.io.Closeable;

import kotlin.io.CloseableKt;

public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
