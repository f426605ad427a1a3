/* Stands for the Kotlin stdlib's Result helpers: failure(t) is ResultKt.createFailure(t). */
package unnamed;

import kotlin.ResultKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    /** kotlin.ResultKt.throwOnFailure: rethrows the failure a suspend lambda was resumed with. */
    public static void throwOnFailure(Object result) {
        ResultHelpers.throwOnFailure(result);
    }

    public static Object failure(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }
}
