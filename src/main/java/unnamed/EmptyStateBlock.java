/*
 * The restart block of ContactUiKt.EmptyState (kind 0, the only one built): composes the empty-list
 * message again with its modifier.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyStateBlock implements Function2 {
    public Modifier modifier;

    public EmptyStateBlock(byte kind) {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ContactUiKt.EmptyState(modifier, (ComposerImpl) composer, ChangedFlags.update(1));
        return Unit.INSTANCE;
    }
}
