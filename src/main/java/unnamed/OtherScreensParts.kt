/*
 * Parts of screens not written yet that the first commit's blocks build: ComposeBlockLambda's kinds
 * for the editor (3, 7), the import (4) and the labels (5). They are here so that those
 * files compile before their screens are written. What is plain is written; what belongs to a screen's
 * own behaviour throws NotImplementedError naming the screen whose job writes it.
 */
package unnamed

import androidx.compose.runtime.Composer

private fun notYet(part: String): Nothing = throw NotImplementedError("$part is not written yet")

/** The editor's contact being edited: a newly chosen photo, and whether its photo is to be removed. */
class Contact(@JvmField val newPhoto: Any?, @JvmField val photoRemoved: Boolean)

/** Choose a photo (the editor's photo sheet). */
class PhotoLambda(kind: Byte) : ri0 {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    override fun a(): Any? = notYet("PhotoLambda (editor)")
}

/** Remove the photo (the editor's photo sheet). */
class RemoveLambda(kind: Byte) : ri0 {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null

    override fun a(): Any? = notYet("RemoveLambda (editor)")
}

/** A label's trailing actions, rename and delete (labels screen); a composable (composer, changed). */
class GroupRemoveLambda(kind: Byte) : gj0 {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null

    override fun f(p1: Any?, p2: Any?): Any? = notYet("GroupRemoveLambda (labels screen)")
}

/** Kinds 22 and 23: set the import's account, or its skip-duplicates switch, to the value given. */
class ImportSkipLambda(kind: Byte) : cj0 {
    @JvmField var e: ab1<Any?>? = null

    override fun i(p: Any?): Any? {
        e!!.value = p
        return Unit
    }
}

/** Hands the chosen account on to onSelect (e). */
class AccountLambda(kind: Byte) : cj0 {
    @JvmField var e: ContentSpec? = null

    override fun i(p: Any?): Any? = e!!.invoke(p)
}

/** Opens a dialog: sets its shown state (ref) to true. */
class SingleRefLambda(kind: Byte) : ri0 {
    @JvmField var ref: ab1<Any?>? = null

    override fun a(): Any? {
        ref!!.value = true
        return Unit
    }
}
