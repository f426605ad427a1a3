/*
 * Callback that re-renders ScopeContent on the composer it is given, using its stored modifier,
 * four slots and flags, and returns UnitValue. It ignores its second argument and passes the
 * stored changed value, with 1 ORed in, through ChangedFlags.update.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ScopeUpdateAction implements Function2 {
    public ScopeModifier modifier;
    public ScopeSlot firstSlot;
    public ScopeSlot secondSlot;
    public ScopeSlot thirdSlot;
    public ScopeSlot fourthSlot;
    public int changed;
    public byte flags;

    @Override
    public final Object invoke(Object composer, Object changedArgument) {
        ScopeModifier modifier = this.modifier;
        ScopeSlot firstSlot = this.firstSlot;
        ScopeSlot secondSlot = this.secondSlot;
        ScopeSlot thirdSlot = this.thirdSlot;
        ScopeSlot fourthSlot = this.fourthSlot;
        int changed = this.changed;
        byte flags = this.flags;
        Composer uiComposer = (Composer) composer;
        ScopeContent.render(modifier, firstSlot, secondSlot, thirdSlot, fourthSlot, uiComposer,
                ChangedFlags.update(changed | 1), flags);
        return UnitValue.INSTANCE;
    }
}
