/*
 * Kotlin standard library functions under the minified names the first commit's code calls; each
 * hands on to the real one. o82: text (trim, take, isBlank). so: collections (first, last, drop(1),
 * plus, distinct, toSet, joinToString). xd: the throw of an exhaustive `when` that matched nothing.
 */
package unnamed

object o82 {
    /** trim() */
    @JvmStatic
    fun o0(text: CharSequence): CharSequence = text.trim()

    /** take(n) */
    @JvmStatic
    fun m0(text: String, n: Int): String = text.take(n)

    /** isBlank() */
    @JvmStatic
    fun c0(text: CharSequence): Boolean = text.isBlank()
}

object so {
    /** first() */
    @JvmStatic
    fun l0(list: List<*>): Any? = list.first()

    /** last() */
    @JvmStatic
    fun s0(list: List<*>): Any? = list.last()

    /**
     * drop(1): R8 folded the constant count into the call. Its one caller lists the IM protocol
     * codes past the custom one (0), which it then appends last, as every other kind lists custom.
     */
    @JvmStatic
    fun j0(items: Iterable<*>): List<Any?> = items.drop(1)

    /** plus(element) */
    @JvmStatic
    fun w0(items: Iterable<*>, element: Any?): List<Any?> = items + element

    /** distinct() */
    @JvmStatic
    fun i0(items: Iterable<*>): List<Any?> = items.distinct()

    /** toSet() */
    @JvmStatic
    fun J0(items: Iterable<*>): Set<Any?> = items.toSet()

    /** joinToString(separator, prefix, postfix, ..., transform) with the defaults mask of its 6 parameters. */
    @JvmStatic
    fun r0(items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?, transform: ((Any?) -> CharSequence)?, defaults: Int): String =
        items.joinToString(
            separator = if (defaults and 1 != 0) ", " else separator,
            prefix = if (defaults and 2 != 0 || prefix == null) "" else prefix,
            postfix = if (defaults and 4 != 0 || postfix == null) "" else postfix,
            transform = if (defaults and 32 != 0) null else transform,
        )
}

object xd {
    /** The throw of an exhaustive `when` that matched no branch. */
    @JvmStatic
    fun m(): Nothing = throw NoWhenBranchMatchedException()

    /** error(message): throws IllegalStateException. */
    @JvmStatic
    fun i(message: String): Nothing = throw IllegalStateException(message)
}
