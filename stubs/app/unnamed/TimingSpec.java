/* Stand-in for the compose-ui ViewConfiguration-like interface that FixedTimingSpec (a library copy) implements: the four getters it overrides. */
package unnamed;

public interface TimingSpec {
    long getShortTimeoutMillis();

    long getLongTimeoutMillis();

    float getTouchSlop();

    long getMinTimeMillis();
}
