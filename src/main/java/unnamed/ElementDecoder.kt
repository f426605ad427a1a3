/*
 * Reads one element by peeking the next token: 1 and 0 go to readValue, 6 to readObject, 8 to
 * readArray, and any other token fails.
 */
package unnamed

suspend fun JsonReaderHolder.readElement(scope: RecursiveScope): Any? {
    val root = this.maxDepth
    return when (this.tokenReader.peekToken()) {
        1.toByte() -> {
            this.readValue(true)
        }

        0.toByte() -> {
            this.readValue(false)
        }

        6.toByte() -> {
            // Depth is raised before nesting, so with maxDepth 3 and depth starting at 0, the
            // third nested level calls depthExceeded.
            if (++this.depth >= root) {
                CoroutineUtils.depthExceeded(root)
            }
            val element = this.readObject(scope)
            this.depth--
            element
        }

        8.toByte() -> {
            if (++this.depth >= root) {
                CoroutineUtils.depthExceeded(root)
            }
            val element = this.readArray()
            this.depth--
            element
        }

        else -> {
            this.tokenReader.fail("Can't begin reading element, unexpected token")
        }
    }
}
