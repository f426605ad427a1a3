/*
 * One account of the contacts provider: its name and type, both null for the phone's own (device)
 * account. key is the account's key as GroupKeyBuilder makes it, which the list rows' accountKeys
 * and the settings' default account hold; ofKey reads one back.
 */
package unnamed

data class ContactKey(@JvmField val name: String?, @JvmField val type: String?) {
    val key: String get() = GroupKeyBuilder.build(type, name)

    fun isDevice(): Boolean = type == null

    companion object {
        /** The account of a GroupKeyBuilder key; "null" there stands for a missing name or type. */
        @JvmStatic
        fun ofKey(key: String): ContactKey {
            val (name, type) = key.split('\u0000', limit = 2).map { if (it == "null") null else it }
            return ContactKey(name, type)
        }
    }
}
