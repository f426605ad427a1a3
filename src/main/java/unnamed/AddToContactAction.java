/* INSERT_OR_EDIT: let the user pick a contact to add prefill to, or create a new one. */
package unnamed;

public final class AddToContactAction extends IntentAction {
    public ContactDraft prefill;
}
