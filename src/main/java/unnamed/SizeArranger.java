/*
 * Places children's sizes into output positions; spacing defaults to zero.
 */
package unnamed;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

public interface SizeArranger {
    void arrange(Density density, int size, int[] sizes, LayoutDirection layoutDirection, int[] outPosition);

    default float getSpacing() {
        return 0.0f;
    }
}
