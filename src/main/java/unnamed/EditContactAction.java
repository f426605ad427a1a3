/* EDIT: open the editor for the contact at this contacts-provider URI. */
package unnamed;

import android.net.Uri;

public final class EditContactAction extends IntentAction {
    public Uri uri;
}
