/* Stand-in for the foundation type LayoutNodeElement (a copy of foundation ScrollingContainerElement) holds as LayoutAxis (Orientation); only equals/hashCode are used. */
package unnamed;

public interface LayoutAxis {
}
