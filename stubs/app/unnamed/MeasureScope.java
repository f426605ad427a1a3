/*
 * Stands for compose-ui MeasureScope: Q is Dp.roundToPx (mangled in the
 * real interface, so Java cannot call it by name).
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface MeasureScope {
    int Q(float dp);

    LayoutDirection getLayoutDirection();
}
