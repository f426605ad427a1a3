/*
 * Stand-in for androidx.activity.compose's setContent: gives the activity a vertical LinearLayout as
 * its content view and composes the content there as plain Views (ViewComposition) until the
 * activity is destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.LinearLayout;

import unnamed.ui.ViewComposition;

public final class ComposeHost {
    private ComposeHost() {
    }

    public static void setContent(Activity activity, ComposableLambdaImpl content) {
        // Each call makes a new root and a new composition, unlike androidx.activity.compose's
        // setContent, which reuses a ComposeView already set as the activity's content view.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(root);
        ViewComposition composition = new ViewComposition(root, activity);
        composition.setContent(content);
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                composition.dispose();
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }
        });
    }
}
