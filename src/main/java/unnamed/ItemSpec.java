/*
 * A list section's key or content type by index (SectionBuilder, kinds 9 to 12, alike): the
 * selector applied to entries[index], as LazyListScope.items(list, key, contentType) does.
 */
package unnamed;

import java.util.List;

public final class ItemSpec implements cj0 {
    public cj0 selector;
    public List entries;

    public ItemSpec(byte kind) {
    }

    @Override
    public Object i(Object index) {
        return selector.i(entries.get((Integer) index));
    }
}
