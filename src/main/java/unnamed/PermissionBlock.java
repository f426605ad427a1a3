/*
 * The restart block of ContactUiKt.RequestContactsPermission: composes the gate again with its
 * arguments. The two kinds are the gate's two restart groups (content shown, request shown), which
 * do the same.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionBlock implements gj0 {
    public Function0 scope;
    public ir slot;
    public byte flags;

    public PermissionBlock(byte kind) {
    }

    @Override
    public Object f(Object composer, Object changed) {
        ContactUiKt.RequestContactsPermission(scope, slot, (yj0) composer, ChangedFlags.update(flags | 1));
        return Unit.INSTANCE;
    }
}
