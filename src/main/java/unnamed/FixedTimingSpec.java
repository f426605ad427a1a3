/*
 * Gives constant timing values regardless of context: short timeout 300, long timeout 400, touch
 * slop 16 and minimum time 0.
 */
package unnamed;

public final class FixedTimingSpec implements TimingSpec {
    @Override
    public final long getShortTimeoutMillis() {
        return 300L;
    }

    @Override
    public final long getLongTimeoutMillis() {
        return 400L;
    }

    @Override
    public final float getTouchSlop() {
        return 16.0F;
    }

    @Override
    public final long getMinTimeMillis() {
        return 0L;
    }
}
