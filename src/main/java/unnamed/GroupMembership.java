/*
 * One group_membership data row of a contact: the row's id, its raw contact and the group (label)
 * it points at. A contact in one group through two raw contacts has two of these. Built field by
 * field by ContactsRepository.loadContactDetails.
 */
package unnamed;

public final class GroupMembership {
    public long id;
    public long rawContactId;
    public long groupId;
}
