/*
 * Emits one plain View into the ViewComposition from code that is handed the composer explicitly
 * (the minified stand-ins the Java code calls) rather than from an @Composable function:
 * what ComposeNode does, inside a group of its own so that different widgets at one place do not
 * share a View.
 */
package unnamed.ui

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

@OptIn(InternalComposeApi::class)
fun <T : View> emitView(composer: Composer, key: Int, factory: (Context) -> T, update: T.() -> Unit) {
    val context = composer.consume(LocalContext)
    composer.startReplaceGroup(key)
    composer.startNode()
    if (composer.inserting) composer.createNode { factory(context) } else composer.useNode()
    // Set again on each pass: the setters are cheap and leave an unchanged View as it was.
    composer.apply<Unit, T>(Unit) { update() }
    composer.endNode()
    composer.endReplaceGroup()
}
