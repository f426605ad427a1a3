/* Stand-in for the library item holder whose first item's action ActionItemsLambda (a merged library lambda) invokes. */
package unnamed;

import kotlin.jvm.functions.Function0;

public class ItemHolder {
    public Item item;

    public static class Item {
        public Function0<?> action;
    }
}
