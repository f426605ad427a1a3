/*
 * Places measured items row by row. For each row it adds the spacing after every item but the
 * last, asks Arrangement for x positions according to the layout direction, then places each item at its x
 * with that row's entry from crossSizes.
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RowPlacer implements Function1 {
    public ArrayList rows;
    public MeasureScope measurer;
    public float spacing;
    public int arrangement;
    public ArrayList crossSizes;

    @Override
    public final Object invoke(Object scope) {
        ArrayList rowItems = this.rows;
        MeasureScope measurer = this.measurer;
        float m = this.spacing;
        int horizontalArrangement = this.arrangement;
        ArrayList crossAxisSizes = this.crossSizes;
        jn1 scopeRow = (jn1) scope;
        int size = rowItems.size();
        for (int i = 0; i < size; i++) {
            List items = (List) rowItems.get(i);
            int[] sizes = new int[items.size()];
            int size2 = items.size();
            for (int i2 = 0; i2 < size2; i2++) {
                // Spacing, converted with measurer.Q, is added to every width except the last. For
                // example, widths 10, 20 and 30 with spacing 4 become 14, 24 and 30.
                sizes[i2] = ((kn1) items.get(i2)).d + (i2 < items.size() - 1 ? measurer.Q(m) : 0);
            }
            int[] outPositions = new int[sizes.length];
            // Left-to-right layouts apply the arrangement value. The other direction calls Arrangement.placeLeftOrTop
            // with the reverse flag true and ignores arrangement.
            if (measurer.getLayoutDirection() == LayoutDirection.Ltr) {
                Arrangement.placeRightOrBottom(horizontalArrangement, sizes, outPositions, false);
            } else {
                Arrangement.placeLeftOrTop(sizes, outPositions, true);
            }
            int i3 = 0;
            for (int size3 = items.size(); i3 < size3; size3 = size3) {
                // crossSizes must have an entry for every row index i, or get throws.
                jn1.i(scopeRow, (kn1) items.get(i3), outPositions[i3], ((Number) crossAxisSizes.get(i)).intValue());
                i3++;
            }
        }
        return Unit.INSTANCE;
    }
}
