/*
 * Walks a chain of ListNode objects from a start node toward an expected end node in either
 * direction, and stops after returning the end. onNodeRemoved keeps the cursor and the end valid
 * when nodes are removed mid-walk.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends ListNodeBase implements Iterator {
    // 0 walks along next links, any other value along previous links.
    public final byte value;
    /**
     * The end node. next stops after returning it, and a null end makes the current node the last
     * one returned.
     */
    public ListNode listOriginAction;
    /**
     * The node that next returns; null means iteration is done.
     */
    public ListNode listCoordinatesSymbol;

    public NodeIterator(ListNode start, ListNode expectedEnd, byte direction) {
        super();
        value = direction;
        this.listOriginAction = expectedEnd;
        this.listCoordinatesSymbol = start;
    }

    @Override
    public final void onNodeRemoved(ListNode node) {
        ListNode end = this.listOriginAction;
        if (end == node && node == this.listCoordinatesSymbol) {
            this.listCoordinatesSymbol = null;
            this.listOriginAction = null;
            end = null;
        }
        // A removed end steps back toward the start. For example, walking A, B, C forward with end
        // C, removing C makes B the end, so B is the last node returned.
        if (end == node) {
            switch (value) {
                case 0:
                    end = end.previous;
                    break;
                default:
                    end = end.next;
                    break;
            }
            this.listOriginAction = end;
        }
        ListNode current = this.listCoordinatesSymbol;
        if (current == node) {
            this.listCoordinatesSymbol = current != end && end != null ? forward(current) : null;
        }
    }

    public final ListNode forward(ListNode node) {
        switch (value) {
            case 0:
                return node.next;
            default:
                return node.previous;
        }
    }

    @Override
    public final boolean hasNext() {
        return listCoordinatesSymbol != null;
    }

    @Override
    public final Object next() {
        ListNode current = this.listCoordinatesSymbol;
        ListNode end = this.listOriginAction;
        this.listCoordinatesSymbol = current != end && end != null ? forward(current) : null;
        return current;
    }
}
