/* What RouteContent's factory branch builds; nothing in the app asks for it. */
package unnamed;

import android.content.Context;

import androidx.compose.runtime.MutableState;

public final class ContactViewModel {
    public tw scope;
    public Context context;
    public e02 provider;
    public p31 options;
    public lb1 items;
    public MutableState state;
    public Object lock;
}
