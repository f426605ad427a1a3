/*
 * Stand-ins for Compose UI, foundation and material widgets: each emits a plain Android View into
 * the ViewComposition, so a screen is real Views that can be read and clicked. Layout, theme and
 * look are not kept. LazyColumn composes every item (no virtualisation).
 */
package unnamed.ui

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.key

@Composable
fun Text(text: String) {
    val context = LocalContext.current
    ComposeNode<TextView, ViewApplier>(
        factory = { TextView(context) },
        update = { set(text) { this.text = it } },
    )
}

@Composable
fun Button(text: String, onClick: () -> Unit) {
    val context = LocalContext.current
    ComposeNode<android.widget.Button, ViewApplier>(
        factory = { android.widget.Button(context) },
        update = {
            set(text) { this.text = it }
            set(onClick) { setOnClickListener { _ -> it() } }
        },
    )
}

@Composable
fun Column(content: @Composable () -> Unit) = Linear(LinearLayout.VERTICAL, content)

@Composable
fun Row(content: @Composable () -> Unit) = Linear(LinearLayout.HORIZONTAL, content)

@Composable
private fun Linear(orientation: Int, content: @Composable () -> Unit) {
    val context = LocalContext.current
    ComposeNode<LinearLayout, ViewApplier>(
        factory = { LinearLayout(context).also { it.orientation = orientation } },
        update = {},
        content = content,
    )
}

@Composable
fun Box(content: @Composable () -> Unit) {
    val context = LocalContext.current
    ComposeNode<FrameLayout, ViewApplier>(factory = { FrameLayout(context) }, update = {}, content = content)
}

@Composable
fun LazyColumn(content: LazyListScope.() -> Unit) {
    val items = LazyListScope().apply(content).items
    Column {
        // The item's key keeps its state and View when items move; unkeyed items go by position.
        items.forEachIndexed { index, item -> key(item.key ?: index) { item.content() } }
    }
}

/**
 * The receiver of LazyColumn's content: collects the items in order. The Java code hands it its item
 * contents as composable lambdas (ComposableLambdaImpl) called with (LazyItemScope, [index,]
 * composer, changed): a0 = item, d0 = stickyHeader, c0 = items(count, key, contentType,
 * itemContent), and item(scope, key, content, defaults) the item call with the defaults mask.
 */
@Suppress("UNCHECKED_CAST")
class LazyListScope internal constructor() {
    internal class Item(val key: Any?, val content: @Composable () -> Unit)

    internal val items = mutableListOf<Item>()

    private fun add(key: Any?, content: @Composable () -> Unit) {
        items += Item(key, content)
    }

    fun item(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.() -> Unit) =
        add(key) { LazyItemScope.content() }

    fun items(
        count: Int,
        key: ((Int) -> Any)? = null,
        contentType: (Int) -> Any? = { null },
        itemContent: @Composable LazyItemScope.(Int) -> Unit,
    ) = repeat(count) { index -> add(key?.invoke(index)) { LazyItemScope.itemContent(index) } }

    fun stickyHeader(key: Any? = null, contentType: Any? = null, content: @Composable LazyItemScope.(Int) -> Unit) {
        val index = items.size
        add(key) { LazyItemScope.content(index) }
    }

    fun a0(key: Any?, contentType: Any?, content: unnamed.ComposableLambdaImpl) = item(key, contentType) {
        content(this, currentComposer, 0)
    }

    fun d0(key: Any?, content: unnamed.ComposableLambdaImpl) = stickyHeader(key) { index -> content(this, index, currentComposer, 0) }

    fun c0(count: Int, key: Any?, contentType: Any?, itemContent: unnamed.ComposableLambdaImpl) = items(
        count,
        (key as ((Int) -> Any)?),
        (contentType as ((Int) -> Any?)?) ?: { null },
    ) { index -> itemContent(this, index, currentComposer, 0) }

    companion object {
        /** item(key, contentType, content) with the defaults mask: bit 1 the key, bit 2 the content type. */
        @JvmStatic
        fun item(scope: LazyListScope, key: Any?, content: unnamed.ComposableLambdaImpl, defaults: Int) =
            scope.a0(if (defaults and 1 != 0) null else key, null, content)
    }
}

/** The receiver of a LazyColumn item. */
object LazyItemScope

/** A column that answers a tap: Column with Modifier.clickable. */
@Composable
fun ClickableColumn(onClick: () -> Unit, content: @Composable () -> Unit) {
    val context = LocalContext.current
    ComposeNode<LinearLayout, ViewApplier>(
        factory = { LinearLayout(context).also { it.orientation = LinearLayout.VERTICAL } },
        update = { set(onClick) { setOnClickListener { _ -> it() } } },
        content = content,
    )
}
