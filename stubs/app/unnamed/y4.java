/* Stand-in for the compose-ui accessibility delegate that AccessibilityEventForwarder (a merged library lambda) calls: its view f and s(ry1). */
package unnamed;

import android.view.View;

public abstract class y4 {
    public View f;

    public abstract void s(ry1 value);
}
