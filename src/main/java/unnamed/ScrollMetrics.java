/*
 * Exposes the duration, background brush and elevation for scrolling.
 */
package unnamed;

public interface ScrollMetrics {
    long getDurationMillis();
    Brush getBackground();
    float getElevation();
}
