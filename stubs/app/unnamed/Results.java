/* Another name of the Kotlin stdlib's ResultKt.throwOnFailure (see ResultHelpers). */
package unnamed;

import kotlin.ResultKt;

public final class Results {
    private Results() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
