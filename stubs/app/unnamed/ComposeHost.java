/*
 * Stand-in for androidx.activity.compose's setContent: gives the activity its content view, where
 * the Compose stand-in UI draws.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

public final class ComposeHost {
    private ComposeHost() {
    }

    public static void setContent(Activity activity, Slot content) {
        activity.setContentView(new FrameLayout(activity));
    }
}
