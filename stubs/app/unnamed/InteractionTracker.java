/* Stand-in for the foundation type LayoutNodeElement (a copy of foundation ScrollingContainerElement) holds as InteractionTracker (MutableInteractionSource); only equals/hashCode are used. */
package unnamed;

public interface InteractionTracker {
}
