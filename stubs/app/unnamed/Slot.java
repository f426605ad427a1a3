/*
 * Slot: the activities' name for the Compose runtime's composable lambda, the same thing as ir
 * (ComposableLambdaImpl). ComposeHost.setContent draws one; its block is a
 * Function2<Composer, Integer, Unit>.
 */
package unnamed;

public final class Slot extends ir {
    public Slot(int key, boolean tracked, Object block) {
        super(key, tracked, block);
    }
}
