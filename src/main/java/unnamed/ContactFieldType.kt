/*
 * The kind of a ContactField: which ContactsContract data row it comes from and is written to.
 * Other files call the same enum ContactFieldKind or FieldKind. The order is part of the contract:
 * ContactUiKt switches on the ordinal (0 phone, 1 e-mail, 2 address, 3 website, 4 event,
 * 5 relation, 6 IM) to pick type labels and type choices.
 */
package unnamed

enum class ContactFieldType {
    PHONE,
    EMAIL,
    ADDRESS,
    WEBSITE,
    EVENT,
    RELATION,
    IM,
}
