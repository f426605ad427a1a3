/*
 * Invokes the action of the first ItemHolder in items and returns its result; both kinds do the
 * same thing. items must be set and must not be empty, or the get(0) call fails.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ActionItemsLambda implements Function0 {
    public final byte kind;

    public ActionItemsLambda(byte kind) {
        this.kind = kind;
    }

    public List items;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                return ((ItemHolder) this.items.get(0)).item.action.invoke();
            }

            default: {
                return ((ItemHolder) this.items.get(0)).item.action.invoke();
            }
        }
    }
}
