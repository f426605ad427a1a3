/*
 * The restart block of ContactUiKt.RequestContactsPermission: composes the gate again with its
 * arguments. The two kinds are the gate's two restart groups (content shown, request shown), which
 * do the same.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PermissionBlock implements Function2 {
    public Function0 scope;
    public ComposableLambdaImpl slot;
    public byte flags;

    public PermissionBlock(byte kind) {
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        ContactUiKt.RequestContactsPermission(scope, slot, (ComposerImpl) composer, ChangedFlags.update(flags | 1));
        return Unit.INSTANCE;
    }
}
