/* The You tab's destination, as RouteContent calls it. */
package unnamed;

import com.raldevex.contactctrl.R;

public final class StateFlowConstants {
    private StateFlowConstants() {
    }

    public static void homeScreen(int changed, yj0 composer) {
        DestinationsKt.Destination(R.string.tab_you, new Object[0], composer, 0);
    }
}
