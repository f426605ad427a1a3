/* Stand-in for the foundation type LayoutNodeElement (a copy of foundation ScrollingContainerElement) holds as ScrollSpec (BringIntoViewSpec); only equals/hashCode are used. */
package unnamed;

public interface ScrollSpec {
}
