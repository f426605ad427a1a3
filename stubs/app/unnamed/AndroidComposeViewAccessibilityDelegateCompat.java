/* Stand-in for the compose-ui accessibility delegate that AccessibilityEventForwarder (a merged library lambda) calls: its view f and s(ScrollObservationScope). */
package unnamed;

import android.view.View;

public abstract class AndroidComposeViewAccessibilityDelegateCompat {
    public View f;

    public abstract void s(ScrollObservationScope value);
}
