/*
 * Watches the app's activities to lock it again when it comes back from the background after the
 * lock timeout. ContactCtrlApp registers it once the container is published.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.raldevex.contactctrl.ContactCtrlApp

class AppLifecycleWatcher : Application.ActivityLifecycleCallbacks {
    lateinit var app: ContactCtrlApp
    private var started = 0

    override fun onActivityStarted(activity: Activity) {
        if (started++ > 0) return
        val container = app.container ?: return
        val timeout = container.settingsStore.settings.value.lockTimeout.timeout
        // Only a PIN makes the lock matter; a negative timeout never locks again once unlocked.
        if (container.scanLock.pinSet.value && timeout >= 0L &&
            System.currentTimeMillis() - ContactSyncFlags.lastRun >= timeout
        ) {
            ContactSyncFlags.flag.value = true
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Leaving while unlocked starts the timeout from now.
        if (--started == 0 && !ContactSyncFlags.flag.value) ContactSyncFlags.lastRun = System.currentTimeMillis()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
