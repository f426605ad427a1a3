/*
 * Test content drawn the way the app's Java code draws: through ComposerImpl's minified calls, with a
 * restartable Java "composable" (W/N/Q/r) whose restart block is set as RecomposeScopeImpl.d.
 */
package unnamed.ui;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.SnapshotIntStateKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.RecomposeScopeImpl;

final class CounterContent implements Function2<Composer, Integer, Unit> {
    @Override
    public Unit invoke(Composer c, Integer changed) {
        // The cast holds because ComposableLambdaImpl's Block hands its block the composer wrapped
        // as ComposerImpl.
        ComposerImpl composer = (ComposerImpl) c;
        composer.V(1);
        Object remembered = composer.K();
        // The empty marker means no counter is stored yet, so a new state starting at 0 is made
        // and handed to e0; later passes get the same state back from K, so the count survives.
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = SnapshotIntStateKt.mutableIntStateOf(0);
            composer.e0(remembered);
        }
        composer.p(false);
        MutableIntState count = (MutableIntState) remembered;
        label(count, composer, 0);
        WidgetsKt.Button("Add", () -> {
            count.setIntValue(count.getIntValue() + 1);
            return Unit.INSTANCE;
        }, composer, 0);
        return Unit.INSTANCE;
    }

    private static void label(MutableIntState count, ComposerImpl composer, int changed) {
        composer.W(2);
        // Example: the first call passes 0, so dirty is 2 when h is false, or 4 when it is true. A
        // restart passes changed | 1, so dirty becomes 3, giving N the arguments 1 and true.
        int dirty = changed | (composer.h(count) ? 4 : 2);
        if (composer.N(dirty & 1, (dirty & 3) != 2)) {
            WidgetsKt.Text("n=" + count.getIntValue(), composer, 0);
        } else {
            composer.Q();
        }
        RecomposeScopeImpl scope = composer.r();
        if (scope != null) {
            // The restart block runs label again with the same state and bit 1 added to the flags,
            // so only the label is drawn again when the count changes.
            scope.d = (Function2<ComposerImpl, Integer, Unit>) (again, flags) -> {
                label(count, again, changed | 1);
                return Unit.INSTANCE;
            };
        }
    }
}
