/*
 * Stands for foundation-layout's Box(modifier) (not served) under the name BirthdayReminderManager
 * calls: the app's Box stand-in (unnamed.ui), which keeps no modifiers, with nothing in it.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import unnamed.ui.WidgetsKt;

public final class Boxes {
    private Boxes() {
    }

    public static void box(Modifier modifier, Composer composer, int changed) {
        WidgetsKt.Box((c, ch) -> Unit.INSTANCE, composer, 0);
    }
}
