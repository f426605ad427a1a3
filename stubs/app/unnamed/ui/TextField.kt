/*
 * Stand-in for material3's TextField: an Android EditText showing label as its hint. It is
 * controlled, as the Compose one is: what is typed goes to onValueChange, and the field shows
 * value as the caller passes it back.
 */
package unnamed.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun TextField(value: String, onValueChange: (String) -> Unit, label: String) {
    val context = LocalContext.current
    val change by rememberUpdatedState(onValueChange)
    ComposeNode<EditText, ViewApplier>(
        factory = {
            EditText(context).also {
                it.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable) = change(s.toString())
                })
            }
        },
        update = {
            set(label) { hint = it }
            // Setting the text it already shows would move the cursor and report it again.
            set(value) { if (text.toString() != it) setText(it) }
        },
    )
}
