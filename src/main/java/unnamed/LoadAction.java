/*
 * When called, sets loading to false and launches a coroutine in scope through BuildersKt.launch. Kind 0
 * launches a ContactLoadCoroutine, and any other kind launches a ContactActionCoroutine of kind 4.
 * Both receive repository, navigator, context and state. All six fields must be set before a is
 * called, since each branch reads them without null checks.
 */
package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.compose.runtime.MutableState;

public final class LoadAction implements Function0 {
    public CoroutineScope scope;
    public MutableState loading;
    public AppContainer repository;
    public ContactDetails navigator;
    public ContactListener state;
    public Context context;
    public final byte kind;

    public LoadAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                CoroutineScope coroutineScope = this.scope;
                MutableState loadingState = this.loading;
                AppContainer app = this.repository;
                ContactDetails contactDetails = this.navigator;
                Context context = this.context;
                ContactListener contactListener = this.state;
                // The flag is cleared synchronously before launch, so it already reads false
                // before the coroutine runs.
                loadingState.setValue(false);
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactLoadCoroutine(app, contactDetails, context,  contactListener, null));
                return unit;
            }
            default: {
                CoroutineScope coroutineScope = this.scope;
                MutableState loadingState = this.loading;
                AppContainer app = this.repository;
                ContactDetails contactDetails = this.navigator;
                ContactListener contactListener = this.state;
                Context context = this.context;
                loadingState.setValue(false);
                // The argument order differs from kind 0: the listener comes before the context
                // here.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContactActionCoroutine(app, contactDetails, contactListener,  context, null, (byte) 4));
                return unit;
            }
        }
    }
}
