/*
 * Names that ElementDecoder.kt (a copy of kotlinx-serialization-json's JsonTreeReader deep-recursive
 * read block) uses. JsonReaderHolder stands for the internal JsonTreeReader with its lexer and a
 * nesting depth that 1.9.0 does not have; RecursiveScope is the stdlib's DeepRecursiveScope the
 * block runs in. Each holds only the members the copy calls.
 */
package unnamed

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/** The scope of DeepRecursiveFunction<Unit, JsonElement> that reads nested objects. */
typealias RecursiveScope = DeepRecursiveScope<Unit, JsonElement>

/** kotlinx-serialization-json JsonTreeReader: the reads a nested element starts. */
interface JsonReaderHolder {
    val tokenReader: TokenReader
    val maxDepth: Int
    var depth: Int

    fun readValue(isString: Boolean): JsonPrimitive

    suspend fun readObject(scope: RecursiveScope): JsonElement

    fun readArray(): JsonElement

    /** The JSON lexer (AbstractJsonLexer): peekNextToken and fail. */
    interface TokenReader {
        fun peekToken(): Byte

        fun fail(message: String): Nothing
    }
}
