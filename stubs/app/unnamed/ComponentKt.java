/*
 * Compose foundation's padding names and a material3 list-item row under the minified class R8
 * merged them into: s0 is Modifier.padding(start, top, end, bottom), p0 padding(horizontal,
 * vertical) and Q PaddingValues, as e5 has them (paddings are not kept); T is a sheet's action row,
 * drawn as a Button showing its label (its icon and destructive colour are not shown).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

import unnamed.ui.WidgetsKt;

public final class ComponentKt {
    private ComponentKt() {
    }

    public static n81 s0(n81 modifier, float start, float top, float end, float bottom, int defaults) {
        return modifier;
    }

    public static n81 p0(n81 modifier, float horizontal, float vertical) {
        return e5.p0(modifier, horizontal, vertical);
    }

    public static wj1 Q(float start, float top, float end, float bottom, int defaults) {
        return e5.Q(start, top, end, bottom, defaults);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void T(kn0 icon, String label, boolean destructive, Function0 onClick, Composer composer, int changed, int defaults) {
        WidgetsKt.Button(label, (Function0) onClick, composer, 0);
    }
}
