/*
 * Library helpers the copies call under this name. depthExceeded (ElementDecoder.kt) is the JSON
 * tree reader's failure when elements nest maxDepth deep; kotlinx-serialization 1.9.0 has no such
 * limit, so the message is this file's own.
 */
package unnamed

import kotlinx.serialization.SerializationException

object CoroutineUtils {
    @JvmStatic
    fun depthExceeded(maxDepth: Int): Nothing =
        throw SerializationException("JSON element nesting exceeds the maximum depth of $maxDepth")
}
