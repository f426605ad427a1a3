/*
 * Library names that SaveContactJob calls, handed on to the Kotlin stdlib and kotlinx.coroutines:
 * StdlibUtils.withContext and DefaultExecutor.io (withContext on Dispatchers.IO with the caller's
 * continuation), Strings.isBlank (CharSequence.isBlank) and CoroutineLog (the generated throws of
 * a suspend lambda's state machine).
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlin.math.roundToInt

object StdlibUtils {
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()

    @JvmStatic
    fun withContext(context: CoroutineContext, block: Function2<*, *, *>, completion: Continuation<*>): Any? =
        @Suppress("UNCHECKED_CAST")
        ContextSwitch.runOn(context, block as Function2<kotlinx.coroutines.CoroutineScope, Continuation<Any>, Any?>, completion as Continuation<Any>)
}

object DefaultExecutor {
    @JvmStatic
    val io: CoroutineContext get() = Dispatchers.IO
}

object Strings {
    @JvmStatic
    fun isBlank(text: CharSequence): Boolean = text.isBlank()
}

object CoroutineLog {
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

    /** The library's check(): named like logging, but it throws. */
    @JvmStatic
    fun warn(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun throwNoWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}
