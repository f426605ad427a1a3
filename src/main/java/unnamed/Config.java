/*
 * The new-contact button's click (NewContactIconLambda, kind 0): opens the editor on a new contact.
 * viewModel and onClick are what the button was given; opening the editor needs neither.
 */
package unnamed;

import com.raldevex.contactctrl.ui.nav.EditRoute;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class Config implements Function0 {
    public AppContainer viewModel;
    public Contact onClick;
    public ContactListener conversationCallbacks;

    public Config(byte kind) {
    }

    @Override
    public Object invoke() {
        // Every argument at its default (mask 31): a new contact, nothing prefilled, not private.
        conversationCallbacks.navigate(new EditRoute(0L, null, null, 31));
        return Unit.INSTANCE;
    }
}
