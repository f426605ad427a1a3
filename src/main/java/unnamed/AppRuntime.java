/*
 * Small runtime helpers the activities use: the app's container from any context, URI equality
 * and the error for a lateinit field read before it was set.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.raldevex.contactctrl.ContactCtrlApp;

import kotlin.jvm.internal.Intrinsics;

public final class AppRuntime {
    private AppRuntime() {
    }

    public static AppContainer container(Context context) {
        return ((ContactCtrlApp) context.getApplicationContext()).getContainer();
    }

    public static boolean sameUri(Uri a, Uri b) {
        return Intrinsics.areEqual(a, b);
    }

    public static void throwUninitialized(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
