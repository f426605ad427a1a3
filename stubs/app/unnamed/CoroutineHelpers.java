/*
 * Stands for kotlinx.coroutines builders called with the caller's continuation: runOn is
 * withContext, runScoped is coroutineScope, childJob is Job(parent).
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Each method passes its arguments unchanged to the kotlinx.coroutines call it wraps, so results,
 * suspension and cancellation come from the library.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CoroutineHelpers {
    private CoroutineHelpers() {
    }

    public static Object runOn(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<Object>, ?> block,
                               Continuation<Object> completion) {
        return BuildersKt.withContext(context, (Function2) block, completion);
    }

    public static Object runScoped(Function2<? super CoroutineScope, ? super Continuation<Object>, ?> block,
                                   Continuation<Object> completion) {
        return CoroutineScopeKt.coroutineScope((Function2) block, completion);
    }

    public static CompletableJob childJob(Job parent) {
        return JobKt.Job(parent);
    }
}
