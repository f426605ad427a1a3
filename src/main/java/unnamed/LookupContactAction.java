/*
 * SHOW_OR_CREATE_CONTACT: find the contact with this phone number or e-mail address (matchFlag
 * true for e-mail) and open it, or else open a new-contact editor with prefill.
 */
package unnamed;

public final class LookupContactAction extends IntentAction {
    public String query;
    public boolean matchFlag;
    public ContactDraft prefill;
}
