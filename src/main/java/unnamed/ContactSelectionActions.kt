/*
 * The contacts list's top bar while contacts are selected: star or unstar them (ActionDispatcher
 * kind 5), share them as one vCard file (kind 6, ContactCoroutine body 27) and delete them
 * (ContactCoroutine body 28, which runs ContactCoroutine2 variant 1). Each action ends the
 * selection. Star reads "Add to favourites" while some selected contact is not one, as kind 5 then
 * stars them all, else "Remove from favourites".
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.raldevex.contactctrl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.ui.Button
import unnamed.ui.LocalContext

@Composable
fun SelectionActions(
    scope: CoroutineScope,
    container: AppContainer,
    contacts: MutableState<List<ContactEntry>>,
    editMode: MutableState<Boolean>,
    selection: MutableState<Set<Long>>,
) {
    val context = LocalContext.current
    val selected = contacts.value.filter { it.id in selection.value }
    // Kinds 5 and 6 read the list and the selection themselves, and clear the selection.
    fun dispatch(kind: Int, last: Any) {
        ActionDispatcher(kind.toByte()).apply {
            this.scope = scope
            target = contacts
            state = selection
            this.context = last
        }.invoke()
        editMode.value = false
    }
    Button(context.getString(if (selected.any { !it.favorite }) R.string.star else R.string.unstar)) { dispatch(5, container) }
    Button(context.getString(R.string.share)) { dispatch(6, context) }
    Button(context.getString(R.string.delete)) {
        scope.launch(block = ContactCoroutine(container, ArrayList(selected), null, 28) as suspend CoroutineScope.() -> Unit)
        selection.value = emptySet()
        editMode.value = false
    }
}
