/*
 * The contacts list's hero item (SectionBuilder, kind 2), shown while no filter is set: how many
 * contacts there are.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.raldevex.contactctrl.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import unnamed.ui.WidgetsKt;

public final class HeaderSpec implements Function3 {
    public List entries;

    public HeaderSpec(byte kind) {
    }

    /** (LazyItemScope, composer, changed) */
    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        int count = entries.size();
        WidgetsKt.Text(StringResources_androidKt.pluralStringResource(R.plurals.contacts_count, count, new Object[]{count}, (Composer) composer), (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
