/* EditActivity's Compose root: the contact editor for the action another app asked for. */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.os.Bundle;

import com.raldevex.contactctrl.EditActivity;

/**
 * Compose content that passes its three fields to EditActivityContent on every invoke, so
 * activity, action and savedState must be set before the composition first calls it.
 */
public final class EditContent implements Function2<Composer, Integer, Unit> {
    public EditActivity activity;
    public IntentAction action;
    public Bundle savedState;
    private final byte kind;

    public EditContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The editor always receives 0 as its changed flags, whatever value arrives in changed.
        EditScreenKt.EditActivityContent(activity, action, savedState, ComposerImpl.of(composer), 0);
        return Unit.INSTANCE;
    }
}
