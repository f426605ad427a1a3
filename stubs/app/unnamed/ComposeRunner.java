/*
 * material3 names of the contacts list's buttons under the minified class R8 merged them into, drawn
 * by the stand-in widgets: i is a toolbar IconButton (a Button showing its content description, as
 * the plain look draws no vector icons), iconButton the ExtendedFloatingActionButton with its label,
 * and compose the slot container the floating button sits in (its layout is not kept).
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

import unnamed.ui.WidgetsKt;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ComposeRunner {
    private ComposeRunner() {
    }

    /** IconButton(onClick) { Icon(icon, contentDescription, tint) } */
    public static void i(ImageVector icon, String contentDescription, Function0 onClick, Modifier modifier, float size, long tint, boolean enabled,
            Composer composer, int changed, int defaults) {
        WidgetsKt.Button(contentDescription, (Function0) onClick, composer, 0);
    }

    /** ExtendedFloatingActionButton(text, icon, onClick, expanded = true) */
    public static void iconButton(String text, Modifier modifier, ImageVector icon, long containerColor, long contentColor, boolean expanded,
            Object shape, Function0 onClick, Object elevation, Composer composer, int changed, int defaults) {
        WidgetsKt.Button(text, (Function0) onClick, composer, 0);
    }

    /** The container of a slot with three defaulted arguments; its content ignores its scope. */
    public static void compose(Object modifier, Object alignment, Object propagate, ComposableLambdaImpl content, Composer composer, int changed,
            int defaults) {
        content.invoke(null, composer, 0);
    }
}
