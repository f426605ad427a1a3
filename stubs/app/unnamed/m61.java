/*
 * Stands for compose-ui MeasureScope under the minifier's name: Q is Dp.roundToPx (mangled in the
 * real interface, so Java cannot call it by name).
 */
package unnamed;

import androidx.compose.ui.unit.LayoutDirection;

public interface m61 {
    int Q(float dp);

    LayoutDirection getLayoutDirection();
}
