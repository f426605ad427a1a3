/* Stand-in for compose-ui ModifierNodeElement as LayoutNodeElement (a library copy) extends it: create and update of its node. */
package unnamed;

public abstract class NodeElement {
    public abstract ElementNode create();

    public abstract void update(ElementNode node);
}
