/*
 * The small lambdas and holders that the Java blocks build for the screens:
 * ComposeBlockLambda's kinds for the editor (3, 7), the import (4) and the labels (5), and the
 * detail's labels dialog.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.raldevex.contactctrl.R
import unnamed.ui.Button
import unnamed.ui.LocalContext

/** The editor's contact being edited: a newly chosen photo, and whether its photo is to be removed. */
class Contact(@JvmField val newPhoto: Any?, @JvmField val photoRemoved: Boolean)

/** Choose a photo (the editor's photo sheet): closes the sheet (f) and asks for a picture through the launcher (e). */
class PhotoLambda(kind: Byte) : () -> Any? {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null

    override fun invoke(): Any? {
        @Suppress("UNCHECKED_CAST")
        (f as MutableState<Any?>).value = false
        (e as ManagedActivityResultLauncher).launch(arrayOf("image/*"))
        return Unit
    }
}

/** Remove the photo (the editor's photo sheet): closes the sheet (e) and marks the contact's (f) photo removed. */
class RemoveLambda(kind: Byte) : () -> Any? {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null

    override fun invoke(): Any? {
        @Suppress("UNCHECKED_CAST")
        (e as MutableState<Any?>).value = false
        @Suppress("UNCHECKED_CAST")
        (f as MutableState<Any?>).value = Contact(null, true)
        return Unit
    }
}

/**
 * An editable label's trailing action on the labels screen (ComposeBlockLambda kind 5), a composable
 * (composer, changed): Delete puts the label (f) into the delete dialog's state (e), which asks
 * before ContactCoroutine2 variant 5 runs. g is the rename state kind 5 hands on; no code renames a
 * label, so nothing sets it.
 */
class GroupRemoveLambda(kind: Byte) : (Any?, Any?) -> Any? {
    @JvmField var e: Any? = null
    @JvmField var f: Any? = null
    @JvmField var g: Any? = null

    override fun invoke(p1: Any?, p2: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val dialog = e as MutableState<Any?>
        val button: @Composable () -> Unit = { Button(LocalContext.current.getString(R.string.delete)) { dialog.value = f } }
        // A composable lambda runs as (composer, changed), which is how this one is called.
        @Suppress("UNCHECKED_CAST")
        (button as (Composer, Int) -> Unit)(p1 as Composer, 0)
        return Unit
    }
}

/** Kinds 22 and 23: set the import's account, or its skip-duplicates switch, to the value given. */
class ImportSkipLambda(kind: Byte) : (Any?) -> Any? {
    @JvmField var e: MutableState<Any?>? = null

    override fun invoke(p: Any?): Any? {
        e!!.value = p
        return Unit
    }
}

/** Hands the chosen account on to onSelect (e). */
class AccountLambda(kind: Byte) : (Any?) -> Any? {
    @JvmField var e: ((Any?) -> Any?)? = null

    override fun invoke(p: Any?): Any? = e!!.invoke(p)
}

/** Opens a dialog: sets its shown state (ref) to true. */
class SingleRefLambda(kind: Byte) : () -> Any? {
    @JvmField var ref: MutableState<Any?>? = null

    override fun invoke(): Any? {
        ref!!.value = true
        return Unit
    }
}
