/* Stands for the Kotlin stdlib's Result helpers: failure(t) is ResultKt.createFailure(t). */
package unnamed;

import kotlin.ResultKt;

public final class ResultUtils {
    private ResultUtils() {
    }

    public static Object failure(Throwable throwable) {
        return ResultKt.createFailure(throwable);
    }
}
