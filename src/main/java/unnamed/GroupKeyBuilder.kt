/*
 * The key of a contacts account: name and type joined by a NUL character. The settings store the
 * default account under the same key (ContactEditorLoader, ContactLoadContinuation), so list
 * entries and accounts compare by it. A missing name or type (the device's local account) reads
 * "null", as in those keys.
 */
package unnamed

object GroupKeyBuilder {
    @JvmStatic
    fun build(type: String?, name: String?): String = name + "\u0000" + type
}
