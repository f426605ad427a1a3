/* What PickerActivity lets the caller pick: a phone number, an e-mail, a postal address or a contact. */
package unnamed;

public enum AccountSelection {
    PHONE, EMAIL, POSTAL, CONTACT
}
