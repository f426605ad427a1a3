/*
 * Fills the LazyListScope receiver with list content in a fixed order: an optional hero block, a favorites
 * section, one section per map entry, and a footer. Each section adds a header with d0, then its
 * items with c0. c0 receives the item count, a key selector, a type selector and a SectionContent
 * body, all capturing the same entry list. The expanded, callbacks, selected and visible fields
 * are copied into every SectionContent, so all sections share one mode, one listener and the same
 * state holders. Helper fields are written before VarHandle.storeStoreFence, so those writes are
 * ordered before the helper is handed on.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import unnamed.ui.LazyListScope;

public final class SectionBuilder implements Function1 {
    public List headers;
    public Map sections;
    public MutableState title;
    public List items;
    public boolean expanded;
    public ContactListener callbacks;
    public MutableState selected;
    public MutableState visible;

    @Override
    public final Object invoke(Object obj) {
        List<ContactEntry> headerSectionEntries = this.headers;
        Map<String, List<ContactEntry>> sortedSections = this.sections;
        State activeCategoryTitle = this.title;
        List<ContactEntry> sectionDailyRoutineEntries = this.items;
        boolean isContactModeMerged = this.expanded;
        ContactListener bottomSheetController = this.callbacks;
        MutableState editMode = this.selected;
        MutableState selectedEntries = this.visible;
        LazyListScope $this$contactContent = (LazyListScope) obj;
        $this$contactContent.getClass();
        // The hero block is added only when StringsKt.isBlank accepts the current title value. The block is
        // built from items, not from headers.
        if (StringsKt.isBlank((String) activeCategoryTitle.getValue())) {
            HeaderSpec heroContent = new HeaderSpec((byte) 2);
            heroContent.entries = sectionDailyRoutineEntries;
            VarHandle.storeStoreFence();
            $this$contactContent.a0("hero", "hero", new ComposableLambdaImpl(404500957, true, heroContent));
        }
        // An empty headers list skips both the h-fav header and its items, so no empty favorites
        // section appears.
        if (!headerSectionEntries.isEmpty()) {
            $this$contactContent.d0("h-fav", ContactUi.favoritesHeader);
            // Favorites use selector kinds 26 and 27 and body kind 0, while keyed sections use 28,
            // 29 and 1. All bodies share the same ComposableLambdaImpl key.
            ContactUiSpec keyOf = new ContactUiSpec((byte) 26);
            ContactUiSpec typeOf = new ContactUiSpec((byte) 27);
            int count = headerSectionEntries.size();
            ItemSpec keys = new ItemSpec((byte) 9);
            keys.selector = keyOf;
            keys.entries =  headerSectionEntries;
            VarHandle.storeStoreFence();
            ItemSpec types = new ItemSpec((byte) 10);
            types.selector = typeOf;
            types.entries =  headerSectionEntries;
            VarHandle.storeStoreFence();
            SectionContent content = new SectionContent((byte) 0);
            content.entries =  headerSectionEntries;
            content.merged =  isContactModeMerged;
            content.listener =  bottomSheetController;
            content.editMode =  editMode;
            content.selection =  selectedEntries;
            VarHandle.storeStoreFence();
            $this$contactContent. c0( count, keys, types, new ComposableLambdaImpl(802480018, true,  content));
        }
        // Sections appear in the map's iteration order. Each header key is "h-" plus the map key,
        // so key "B" gives "h-B".
        for (Map.Entry mapEntry : sortedSections.entrySet()) {
            String alphabet = (String) mapEntry.getKey();
            List entries = (List) mapEntry.getValue();
            String s = "h-" + alphabet;
            SectionTitle sectionTitle = new SectionTitle((byte) 2);
            sectionTitle.title = alphabet;
            VarHandle.storeStoreFence();
            $this$contactContent. d0(s, new ComposableLambdaImpl(244119330, true,  sectionTitle));
            ContactUiSpec keyOf = new ContactUiSpec((byte) 28);
            ContactUiSpec typeOf = new ContactUiSpec((byte) 29);
            int count = entries.size();
            ItemSpec keys = new ItemSpec((byte) 11);
            keys.selector = keyOf;
            keys.entries =  entries;
            VarHandle.storeStoreFence();
            ItemSpec types = new ItemSpec((byte) 12);
            types.selector = typeOf;
            types.entries =  entries;
            VarHandle.storeStoreFence();
            SectionContent content = new SectionContent((byte) 1);
            content.entries =  entries;
            content.merged =  isContactModeMerged;
            content.listener =  bottomSheetController;
            content.editMode =  editMode;
            content.selection =  selectedEntries;
            VarHandle.storeStoreFence();
            $this$contactContent. c0( count, keys, types, new ComposableLambdaImpl(802480018, true,  content));
        }
        // The footer is added once, after every section, including when no sections were emitted.
        LazyListScope.item( $this$contactContent, null, ContactUi.listFooter, 3);
        return Unit.INSTANCE;
    }
}
