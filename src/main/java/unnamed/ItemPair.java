/*
 * Plain holder that pairs a Target with an ExtraSource and has no behaviour of its own.
 */
package unnamed;

public final class ItemPair {
    public Target target;
    public ExtraSource state;
}
