/*
 * The row of one contact in the contacts list, as SectionBuilder hands it to the list: kind 0 in
 * the favourites section, kind 1 under the contact's letter; both draw the same row
 * (ContactsScreen's ContactRow). merged shows the family name first. editMode and selection are the
 * list's selection states, which every row gets: a long tap selects, and while selecting a tap
 * selects or deselects.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class SectionContent implements Function4 {
    public List entries;
    public boolean merged;
    public ContactListener listener;
    public MutableState editMode;
    public MutableState selection;

    public SectionContent(byte kind) {
    }

    /** (LazyItemScope, index, composer, changed): the row of entries[index]. */
    @Override
    public Object invoke(Object scope, Object index, Object composer, Object changed) {
        ContactsScreenKt.ContactRow((ContactEntry) entries.get((Integer) index), merged, listener, editMode, selection, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
