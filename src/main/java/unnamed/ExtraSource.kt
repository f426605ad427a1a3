/*
 * A per-contact set that ContactsRepository.loadContacts joins into each ContactEntry, keyed by
 * contact id. The repository holds it behind this interface (ResolverQuery in the app) and treats
 * a throw as "no sets", so a failing source never fails the list.
 */
package unnamed

interface ExtraSource {
    fun loadContactSets(): Map<Long, Set<Long>>
}
