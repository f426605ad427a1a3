/*
 * A material3 list-item row under the class R8 merged it into: T is a sheet's action row, drawn as a
 * Button showing its label (its icon and destructive colour are not shown).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

import unnamed.ui.WidgetsKt;

public final class ComponentKt {
    private ComponentKt() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void T(ImageVector icon, String label, boolean destructive, Function0 onClick, Composer composer, int changed, int defaults) {
        WidgetsKt.Button(label, (Function0) onClick, composer, 0);
    }
}
