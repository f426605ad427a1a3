/*
 * A () -> Unit lambda class the minified build merged from two places, told apart by kind: kind 8
 * opens the contacts list's filter sheet (the toolbar's filter action, ComposeBlockLambda kind 6);
 * kind 1 is foundation's LazyLayout item provider { currentItemProvider.value() } (its library copy,
 * ComposeBlockLambda kind 0), which the app never builds.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ScopeHolder implements Function0 {
    private final byte kind;
    public MutableState e;

    public ScopeHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            return ((Function0) e.getValue()).invoke();
        }
        e.setValue(true);
        return Unit.INSTANCE;
    }
}
