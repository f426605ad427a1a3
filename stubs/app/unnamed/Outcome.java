/*
 * Stand-in for androidx.activity's ComponentActivity, which this build does not have: the
 * activities' base class, a plain Activity whose back press goes first to the handlers that the
 * content registers (the newest first), as OnBackPressedDispatcher does.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class Outcome extends Activity {
    public final List<Function0<Boolean>> backHandlers = new ArrayList<>();

    @Override
    public void onBackPressed() {
        for (int i = backHandlers.size() - 1; i >= 0; i--) {
            if (backHandlers.get(i).invoke()) {
                return;
            }
        }
        super.onBackPressed();
    }
}
