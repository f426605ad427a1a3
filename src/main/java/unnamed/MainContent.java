/* The main activity's Compose root: the app's tabs and navigation host over the routes. */
package unnamed;

import com.raldevex.contactctrl.MainActivity;

public final class MainContent {
    public MainActivity activity;
    private final byte kind;

    public MainContent(byte kind) {
        this.kind = kind;
    }
}
