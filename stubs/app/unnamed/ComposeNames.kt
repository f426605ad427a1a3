/*
 * Compose runtime (androidx.compose.runtime 1.9.0) names the first commit's code uses for single
 * members: the empty-slot marker Composer.Empty (ts.a, ComposerDefaults.EMPTY) and
 * rememberComposableLambda (cp.N, Compose.composableLambda).
 */
package unnamed

import androidx.compose.runtime.Composer as RealComposer

object ts {
    @JvmField
    val a: Any = RealComposer.Empty
}

object ComposerDefaults {
    @JvmField
    val EMPTY: Any = RealComposer.Empty
}

object cp {
    /** rememberComposableLambda(key, tracked = true, block): one ir per call site, given each new block. */
    @JvmStatic
    fun N(key: Int, block: Any, composer: RealComposer): ir {
        var lambda = composer.rememberedValue()
        if (lambda === RealComposer.Empty) {
            lambda = ir(key, true, block)
            composer.updateRememberedValue(lambda)
        }
        return (lambda as ir).also { it.update(block) }
    }
}

object Compose {
    @JvmStatic
    fun composableLambda(key: Int, block: Any, composer: RealComposer): ir = cp.N(key, block, composer)
}
