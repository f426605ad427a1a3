/*
 * Two of the contacts list's toolbar actions (ComposeBlockLambda, kind 6): kind 1 opens the
 * duplicates screen, kind 2 the editor on a new contact.
 */
package unnamed;

import com.raldevex.contactctrl.ui.nav.DuplicatesRoute;
import com.raldevex.contactctrl.ui.nav.EditRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DuplicatesLambda implements Function0 {
    private final byte kind;
    public ContactListener e;

    public DuplicatesLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            e.navigate(DuplicatesRoute.INSTANCE);
        } else {
            // Every argument at its default (mask 31): a new contact, nothing prefilled, not private.
            e.navigate(new EditRoute(0L, null, null, 31));
        }
        return Unit.INSTANCE;
    }
}
