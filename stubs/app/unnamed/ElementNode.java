/* Stand-in for compose-ui Modifier.Node, the node type NodeElement creates and updates. */
package unnamed;

public abstract class ElementNode {
}
