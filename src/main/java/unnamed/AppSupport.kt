/*
 * Window and theme set-up shared by the activities: the plain app theme, and the privacy settings
 * (no screenshots, no preview in recents) applied to the window, at once and again whenever they
 * change while the activity lives (from the settings screen, or an import).
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.WindowManager
import com.raldevex.contactctrl.R
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

object AppSupport {
    @JvmStatic
    fun setupWindow(activity: Activity) {
        val settings = AppRuntime.container(activity).settingsStore.settings
        applyPrivacy(activity, settings.value)
        val watch = MainScope()
        watch.launch { settings.collect { applyPrivacy(activity, it) } }
        activity.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) = watch.cancel()
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    private fun applyPrivacy(activity: Activity, settings: AppSettings) {
        if (settings.hideScreenshots) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        activity.setRecentsScreenshotEnabled(!settings.hideRecents)
    }

    @JvmStatic
    fun setupTheme(activity: Activity) {
        activity.setTheme(R.style.AppTheme)
    }
}
