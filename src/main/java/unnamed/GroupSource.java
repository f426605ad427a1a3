/*
 * GroupSource: a lambda class the minified build merged from several places, told apart by kind.
 * Kind 4 (the only one built so far) is the answer to the contacts permission request
 * (ContactUiKt.RequestContactsPermission): it counts the answer in log, checks both permissions
 * again, since the answer may cover only part of them, updates granted and, once they are held,
 * calls scope (the gate's on-granted callback).
 */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GroupSource implements Function1 {
    public String[] permissions;
    public Function0 scope;
    public MutableIntState log;
    public Context context;
    public State granted;
    /**
     * Kind 11, the cursor-drawing lambda of ComposeBlockLambda's library copy (kind 8), keeps its
     * captures here; the app never builds it.
     */
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;

    public GroupSource(byte kind) {
    }

    @Override
    public Object invoke(Object result) {
        log.setIntValue(log.getIntValue() + 1);
        boolean all = true;
        for (String permission : permissions) {
            if (!ContactUiKt.hasPermission(context, permission)) {
                all = false;
                break;
            }
        }
        ((MutableState) granted).setValue(all);
        if (all) {
            scope.invoke();
        }
        return Unit.INSTANCE;
    }
}
