/* The main activity's Compose root: the app's tabs and navigation host over the routes. */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.raldevex.contactctrl.MainActivity;

public final class MainContent implements Function2<Composer, Integer, Unit> {
    public MainActivity activity;
    private final byte kind;

    public MainContent(byte kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        MainScreenKt.MainScreen(activity, composer, 0);
        return Unit.INSTANCE;
    }
}
