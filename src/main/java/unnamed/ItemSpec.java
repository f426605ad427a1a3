/*
 * A list section's key or content type by index (SectionBuilder, kinds 9 to 12, alike): the
 * selector applied to entries[index], as LazyListScope.items(list, key, contentType) does.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemSpec implements Function1 {
    public Function1 selector;
    public List entries;

    public ItemSpec(byte kind) {
    }

    @Override
    public Object invoke(Object index) {
        return selector.invoke(entries.get((Integer) index));
    }
}
