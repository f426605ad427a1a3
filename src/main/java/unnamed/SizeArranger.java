/*
 * Places children's sizes into output positions; spacing defaults to zero.
 */
package unnamed;

public interface SizeArranger {
    void arrange(Density density, int size, int[] sizes, LayoutDirection layoutDirection, int[] outPosition);

    default float getSpacing() {
        return 0.0f;
    }
}
