/* PickerActivity's Compose root: the list of items of the chosen kind for another app to pick from. */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.raldevex.contactctrl.PickerActivity;

public final class PickerContent implements Function2<Composer, Integer, Unit> {
    public PickerActivity activity;
    public AccountSelection kind;
    private final byte kindTag;

    public PickerContent(byte kindTag) {
        this.kindTag = kindTag;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        PickerScreenKt.PickerScreen(activity, kind, composer, 0);
        return Unit.INSTANCE;
    }
}
