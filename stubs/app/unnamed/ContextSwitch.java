/*
 * Another name of kotlinx.coroutines' withContext (runIn, runOn), called with the caller's
 * continuation. processor is an unknown library object that a library-copy body of
 * ContactCoroutine.kt (17) reads from here; nothing sets it.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ContextSwitch {
    private ContextSwitch() {
    }

    public static Object runIn(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<Object>, ?> block,
                               Continuation<Object> completion) {
        return BuildersKt.withContext(context, (Function2) block, completion);
    }

    public static Object runOn(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<Object>, ?> block,
                               Continuation<Object> completion) {
        return BuildersKt.withContext(context, (Function2) block, completion);
    }

    public static ListProcessor processor;
}
