/* Another name of kotlinx.coroutines' withContext, called with the caller's continuation. */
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
}
