/*
 * Stands for the restart scope the Compose runtime's endRestartGroup returns (RecomposeScopeImpl as
 * ScopeUpdateScope). Callers set the block that composes the group again as the field d (Java) or
 * updateBlock (Kotlin): a Function2 of (composer, changed flags). The runtime calls it with the real
 * composer, which is wrapped as ComposerImpl first, because those blocks cast it.
 */
package unnamed

import androidx.compose.runtime.ScopeUpdateScope

class RecomposeScopeImpl(scope: ScopeUpdateScope) : ScopeUpdateScope by scope {
    @JvmField
    var d: Any? = null

    var updateBlock: Any?
        get() = d
        set(value) {
            d = value
        }

    init {
        // The block is read when the scope recomposes, so callers may set it after this returns.
        @Suppress("UNCHECKED_CAST")
        scope.updateScope { composer, changed -> (d as Function2<Any?, Int, Any?>?)?.invoke(ComposerImpl.of(composer), changed) }
    }
}
