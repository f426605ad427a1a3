/*
 * Stand-in for an unidentified library type: ItemPair (a copy of a library data holder) holds one,
 * and HeapSiftSuspend writes into position the index of the element it yields (like the current
 * index of an ordered-set iterator).
 */
package unnamed;

public class Target {
    public int position;
}
