/*
 * Destination content that needs its route: kind 7 draws the detail of a DetailRoute, kind 5 the
 * editor of an EditRoute, kind 6 the import of an ImportRoute.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.raldevex.contactctrl.ui.nav.DetailRoute;
import com.raldevex.contactctrl.ui.nav.EditRoute;
import com.raldevex.contactctrl.ui.nav.ImportRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2<Composer, Integer, Unit> {
    public Object route;
    private final byte kind;

    public ContentLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        ComposerImpl c = ComposerImpl.of(composer);
        if (kind == 7) {
            DetailRoute detail = (DetailRoute) route;
            DetailScreenKt.DetailScreen(detail.id, detail.key, c, 0);
        } else if (kind == 5) {
            EditRoute edit = (EditRoute) route;
            Helpers.editScreen(edit.id, edit.key, edit.prefill, false, null, c, 0, 24);
        } else {
            ImportScreenKt.ImportScreen(((ImportRoute) route).uri, c, 0);
        }
        return Unit.INSTANCE;
    }
}
