/* Stand-in for the foundation type LayoutNodeElement (a copy of foundation ScrollingContainerElement) holds as PlacementSpec (OverscrollEffect); only equals/hashCode are used. */
package unnamed;

public interface PlacementSpec {
}
