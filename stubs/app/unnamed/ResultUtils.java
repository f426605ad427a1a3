/* Stands for the Kotlin stdlib's Result helpers: failure(t) is ResultKt.createFailure(t). */
package unnamed;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function2;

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

    /** material3 ProvideContentColorTextStyle(color, style, content), which R8 merged here (ComposeBlock). */
    public static void show(long color, TextStyle style, Function2 content, Composer composer, int changed) {
        throw new UnsupportedOperationException("a copy of a library internal; the app uses the library itself");
    }
}
