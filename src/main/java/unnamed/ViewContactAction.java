/* VIEW or QUICK_CONTACT: show the contact at this contacts-provider URI. */
package unnamed;

import android.net.Uri;

public final class ViewContactAction extends IntentAction {
    public Uri uri;
}
