/*
 * ComposerImpl stands for the Compose runtime's composer (androidx.compose.runtime 1.9.0,
 * ComposerImpl) under the minified member names the app's Java code calls. It wraps the real
 * composer and hands every call on to it; it is the one implementation of unnamed.Composer. The
 * runtime itself works with the real composer (startRestartGroup returns it, and composable lambdas
 * and restart blocks are called with it), so ComposableLambdaImpl and RecomposeScopeImpl wrap it
 * again with ComposerImpl.of before they hand it to code that casts it to ComposerImpl.
 */
package unnamed

import android.widget.LinearLayout

import androidx.compose.runtime.Composer as RealComposer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi

import unnamed.ui.LocalContext

// Composer is sealed in the runtime's Kotlin metadata only; javac and the JVM do not enforce it.
@Suppress("SEALED_INHERITOR_IN_DIFFERENT_MODULE", "SEALED_INHERITOR_IN_DIFFERENT_PACKAGE")
@OptIn(InternalComposeApi::class)
class ComposerImpl(@JvmField val real: RealComposer) : Composer, RealComposer by real {
    /** inserting, which callers read as a field: kept current after each group or node call. */
    @JvmField
    var S: Boolean = real.inserting

    /** compositeKeyHashCode, kept current like S. */
    @JvmField
    var T: Long = real.compositeKeyHashCode

    private fun <R> sync(result: R): R {
        S = real.inserting
        T = real.compositeKeyHashCode
        return result
    }

    /** startReplaceGroup. */
    fun V(key: Int) = sync(real.startReplaceGroup(key))

    override fun p(isNode: Boolean) = sync(if (isNode) real.endNode() else real.endReplaceGroup())

    override fun endGroup(isNode: Boolean) = p(isNode)

    /** startRestartGroup; the callers go on with this wrapper. */
    fun W(key: Int): ComposerImpl {
        real.startRestartGroup(key)
        return sync(this)
    }

    /** endRestartGroup. */
    fun r(): RecomposeScopeImpl? = endRestartGroup()

    override fun endRestartGroup(): RecomposeScopeImpl? = sync(real.endRestartGroup()?.let(::RecomposeScopeImpl))

    /** rememberedValue. */
    fun K(): Any? = real.rememberedValue()

    /** updateRememberedValue. */
    fun e0(value: Any?) = real.updateRememberedValue(value)

    /** changed for an object, a boolean, a float and an int; changedInstance. */
    fun f(value: Any?): Boolean = real.changed(value)

    fun g(value: Boolean): Boolean = real.changed(value)

    fun c(value: Float): Boolean = real.changed(value)

    fun d(value: Int): Boolean = real.changed(value)

    fun h(value: Any?): Boolean = real.changedInstance(value)

    override fun changedBoolean(value: Boolean): Boolean = real.changed(value)

    override fun changedFloat(value: Float): Boolean = real.changed(value)

    override fun defaultsInvalid(): Boolean = real.defaultsInvalid

    /** consume: a composition local's current value. */
    fun <V> j(local: CompositionLocal<V>): V = real.consume(local)

    /** currentCompositionLocalMap. */
    fun l(): CompositionLocalMap = real.currentCompositionLocalMap

    /** shouldExecute. */
    fun N(flags: Int, parametersChanged: Boolean): Boolean = shouldExecute(flags, parametersChanged)

    override fun shouldExecute(flags: Int, parametersChanged: Boolean): Boolean =
        sync(real.shouldExecute(parametersChanged, flags))

    /** skipToGroupEnd. */
    fun Q() = sync(real.skipToGroupEnd())

    /** startReusableNode, then createNode (k) or useNode (h0). */
    fun Y() = sync(real.startReusableNode())

    // The callers' layout node (ComposeUiNode) is a plain vertical LinearLayout here.
    fun k() {
        val context = real.consume(LocalContext)
        real.createNode { LinearLayout(context).apply { orientation = LinearLayout.VERTICAL } }
        sync(Unit)
    }

    fun h0() = sync(real.useNode())

    companion object {
        /** The composer as a ComposerImpl: itself when it already is one, else wrapped. */
        @JvmStatic
        fun of(composer: RealComposer): ComposerImpl = composer as? ComposerImpl ?: ComposerImpl(composer)
    }
}
