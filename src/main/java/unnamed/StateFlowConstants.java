/*
 * The You tab's destination, as RouteContent calls it, with what else R8 merged into this class:
 * the contacts list's find-duplicates icon (B) and foundation's LazyLayout content
 * (prefetchContent, the SubcomposeLayout that ComposeBlockLambda's library copy of kind 0 calls;
 * the app draws its lists with the stand-in LazyColumn, so nothing calls it).
 */
package unnamed;

import kotlin.jvm.functions.Function2;


public final class StateFlowConstants {
    private StateFlowConstants() {
    }

    private static final ImageVector duplicates = new ImageVector("Find duplicates");

    public static ImageVector B() {
        return duplicates;
    }

    public static void prefetchContent(PrefetchContent content, Modifier modifier, Function2 measurePolicy, ComposerImpl composer, int changed) {
        throw new UnsupportedOperationException("a copy of a library internal; the app uses the library itself");
    }

    public static void homeScreen(int changed, ComposerImpl composer) {
        YouScreenKt.YouScreen(composer, 0);
    }
}
