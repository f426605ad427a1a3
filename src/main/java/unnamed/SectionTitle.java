/*
 * The sticky header of one letter's section in the contacts list (SectionBuilder, kind 2): the
 * letter, drawn as the section tab the favourites header also uses.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class SectionTitle implements Function4 {
    public String title;

    public SectionTitle(byte kind) {
    }

    /** (LazyItemScope, index, composer, changed) */
    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        Helpers.tab(title, (ComposerImpl) composer, 0);
        return Unit.INSTANCE;
    }
}
