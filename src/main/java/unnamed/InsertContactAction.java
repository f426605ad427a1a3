/* INSERT: open a new-contact editor with prefill. */
package unnamed;

public final class InsertContactAction extends IntentAction {
    public ContactDraft prefill;
}
