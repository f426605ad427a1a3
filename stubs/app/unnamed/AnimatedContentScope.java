/*
 * Stands for androidx.compose.animation's AnimatedContentScope, the receiver of a destination's
 * content; the navigation stand-in does not animate, so it holds nothing.
 */
package unnamed;

public final class AnimatedContentScope {
    public static final AnimatedContentScope INSTANCE = new AnimatedContentScope();

    private AnimatedContentScope() {
    }
}
