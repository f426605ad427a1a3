/*
 * Stands for the Kotlin stdlib's Result helpers (kotlin.ResultKt): throwOnFailure rethrows the
 * exception of a failed result, createFailure wraps a Throwable as one.
 */
package unnamed;

import kotlin.ResultKt;

public final class ResultHelpers {
    private ResultHelpers() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
