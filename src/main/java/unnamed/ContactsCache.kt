/* The contacts-permission gate around the destinations that read the phone's contacts. */
package unnamed

object ContactsCache {
    @JvmStatic
    fun provide(content: ir, composer: yj0, changed: Int) {
        content.f(composer, 0)
    }
}
