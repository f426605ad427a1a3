/*
 * The confirm button of the contacts permission request: asks for the permissions again, or, once
 * Android no longer asks (showSettings), opens the app's page in the system settings where they can
 * be granted.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsDialogBlock implements Function0 {
    public boolean showSettings;
    public Context context;
    public ManagedActivityResultLauncher launcher;
    public String[] permissions;

    @Override
    public Object invoke() {
        if (showSettings) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            ContactUiKt.startActivitySafely(context, intent);
        } else {
            launcher.launch(permissions);
        }
        return Unit.INSTANCE;
    }
}
