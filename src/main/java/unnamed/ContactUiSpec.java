/*
 * The key and content-type selectors of the contacts list's rows (SectionBuilder). A contact shows
 * both under favourites and under its letter, so the favourites' keys (kind 26) differ from the
 * letter sections' (kind 28); the rows' content type (kinds 27 and 29) is one.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ContactUiSpec implements Function1 {
    private final byte kind;

    public ContactUiSpec(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object entry) {
        ContactEntry contact = (ContactEntry) entry;
        switch (kind) {
            case 26:
                return "fav-" + contact.id;
            case 28:
                return contact.id;
            default:
                return "contact";
        }
    }
}
