/*
 * Finds the NavigationDispatcherOwner for the current composition. It first reads
 * ViewTreeOwnerKey. If that gives nothing, it starts from LocalView and walks up through the view
 * parents until one has the owner stored as a view tag. Each branch opens its own replaceable
 * group and closes it with p(false), so the group structure stays balanced whichever branch runs.
 * The result is null when neither lookup finds an owner.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.compose.runtime.ProvidableCompositionLocal;
import com.raldevex.contactctrl.R;

public abstract class ViewTreeOwnerLookup {

    public static final ProvidableCompositionLocal ViewTreeOwnerKey = LocalKeys.keyOf(new ViewTreeOwnerFactory((byte) 20));

    public static NavigationDispatcherOwner findViewTreeOwner(Composer composer) {
        NavigationDispatcherOwner navigationDispatcherOwner = (NavigationDispatcherOwner) composer.consume(ViewTreeOwnerKey);
        if (navigationDispatcherOwner != null) {
            // The two branches use different group keys, so the composer can tell them apart when
            // the result switches between a provided owner and one found in the views.
            composer.startReplaceableGroup(950834231);
            composer.p(false);
        } else {
            composer.startReplaceableGroup(950836184);

            View view = (View) composer.consume(CompositionLocals.LocalView);

            // Walk up the view hierarchy until a view carries the owner tag.
            while (true) {
                if (view == null) {
                    navigationDispatcherOwner = null;
                    break;
                }
                // Only a tag of the right type under this id ends the walk; any other value stored
                // there is passed over.
                int keyString = R.id.view_tree_navigation_event_dispatcher_owner;
                Object tag = view.getTag(keyString);
                if (tag instanceof NavigationDispatcherOwner) {
                    navigationDispatcherOwner = (NavigationDispatcherOwner) tag;
                    break;
                }
                ViewParent parent = ViewUtils.getParent(view);
                // A parent that is not a View ends the walk at the top of the hierarchy, and the
                // method then returns null.
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    view = null;
                }
            }

            composer.p(false);
        }

        return navigationDispatcherOwner;
    }

}
