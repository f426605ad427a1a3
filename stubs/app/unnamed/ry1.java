/* Stand-in for the library value type that AccessibilityEventForwarder passes to y4.s. No members are used. */
package unnamed;

public interface ry1 {
}
