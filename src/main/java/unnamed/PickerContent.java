/* PickerActivity's Compose root: the list of items of the chosen kind for another app to pick from. */
package unnamed;

import com.raldevex.contactctrl.PickerActivity;

public final class PickerContent {
    public PickerActivity activity;
    public AccountSelection kind;
    private final byte kindTag;

    public PickerContent(byte kindTag) {
        this.kindTag = kindTag;
    }
}
