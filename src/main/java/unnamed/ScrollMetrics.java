/*
 * Exposes the duration, background brush and elevation for scrolling.
 */
package unnamed;

import androidx.compose.ui.graphics.Brush;

public interface ScrollMetrics {
    long getDurationMillis();
    Brush getBackground();
    float getElevation();
}
