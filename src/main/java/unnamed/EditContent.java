/* EditActivity's Compose root: the contact editor for the action another app asked for. */
package unnamed;

import android.os.Bundle;

import com.raldevex.contactctrl.EditActivity;

public final class EditContent {
    public EditActivity activity;
    public IntentAction action;
    public Bundle savedState;
    private final byte kind;

    public EditContent(byte kind) {
        this.kind = kind;
    }
}
