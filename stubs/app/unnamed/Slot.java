/*
 * Stands for the Compose runtime's composable lambda (ComposableLambdaImpl): a key, whether it is
 * tracked, and the block that draws it.
 */
package unnamed;

public final class Slot {
    public final int key;
    public final boolean tracked;
    public final Object block;

    public Slot(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }
}
