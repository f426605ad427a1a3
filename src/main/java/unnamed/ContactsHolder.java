/* Process-wide access to the container, bound by ContactCtrlApp before the container is published. */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ContactsHolder {
    public static Function0<Object> provider;

    private ContactsHolder() {
    }
}
