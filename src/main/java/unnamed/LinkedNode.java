/*
 * Plain data holder with an owner, short flags, three int values and a long timestamp, with no
 * behaviour.
 */
package unnamed;

public final class LinkedNode {
    public NodeOwner owner;
    public short flags;
    public int start;
    public int end;
    public int length;
    public long timestamp;
}
