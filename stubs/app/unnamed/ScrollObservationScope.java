/* Stand-in for the library value type that AccessibilityEventForwarder passes to AndroidComposeViewAccessibilityDelegateCompat.s. No members are used. */
package unnamed;

public interface ScrollObservationScope {
}
