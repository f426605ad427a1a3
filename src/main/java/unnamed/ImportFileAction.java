/* A vCard shared with the app (ImportActivity, then MainActivity): import the file at uri. */
package unnamed;

import android.net.Uri;

public final class ImportFileAction extends IntentAction {
    public Uri uri;
}
