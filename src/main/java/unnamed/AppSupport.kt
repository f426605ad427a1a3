/*
 * Window and theme set-up shared by the activities: the plain app theme, and the privacy settings
 * (no screenshots, no preview in recents) applied to the window.
 */
package unnamed

import android.app.Activity
import android.view.WindowManager
import com.raldevex.contactctrl.R

object AppSupport {
    @JvmStatic
    fun setupWindow(activity: Activity) {
        val settings = AppRuntime.container(activity).settingsStore.settings.value
        if (settings.hideScreenshots) activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        activity.setRecentsScreenshotEnabled(!settings.hideRecents)
    }

    @JvmStatic
    fun setupTheme(activity: Activity) {
        activity.setTheme(R.style.AppTheme)
    }
}
