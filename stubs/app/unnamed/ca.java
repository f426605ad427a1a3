/*
 * Stands for androidx.compose.animation's AnimatedContentScope, the receiver of a destination's
 * content; the navigation stand-in does not animate, so it holds nothing.
 */
package unnamed;

public final class ca {
    public static final ca INSTANCE = new ca();

    private ca() {
    }
}
