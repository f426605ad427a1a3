/*
 * Checks, under Robolectric, that content drawn through ComposeHost becomes real Views and updates
 * them in place. TestActivity reads the static TestActivity.content in onCreate, so each test must
 * set it before building the activity, and each test then reads the LinearLayout that setContent
 * put under android.R.id.content. State changes take effect only after idleMain runs the main
 * looper's queued work.
 */
package unnamed.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ComposableLambdaImpl
import unnamed.ComposeHost

/** An activity that draws TestActivity.content through ComposeHost, as the app's activities do. */
class TestActivity : Activity() {
    lateinit var root: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ComposeHost.setContent(this, ComposableLambdaImpl(1, true, content))
        // The cast assumes setContent places a LinearLayout as the first child of the content
        // frame; the tests read their widgets from it.
        root = findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
    }

    companion object {
        /**
         * Static and shared by every TestActivity, so the last test to set it decides what the
         * next activity draws.
         */
        lateinit var content: Any
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeHostTest {
    private fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun javaContentComposesIntoViewsAndRecomposesOnStateChange() {
        TestActivity.content = CounterContent()
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        val root = controller.get().root
        val label = root.getChildAt(0) as TextView
        val button = root.getChildAt(1) as Button
        assertEquals("n=0", label.text.toString())
        assertEquals("Add", button.text.toString())

        // The click raises the count from 0 to 1; the label stays n=0 until idleMain runs the
        // pending recomposition.
        button.performClick()
        idleMain()
        assertEquals("n=1", label.text.toString())
        // The same TextView must still be there, which shows the label was updated rather than
        // replaced.
        assertSame(label, root.getChildAt(0))

        controller.pause().stop().destroy()
        // Destroying the activity must remove every view the content added to root.
        assertEquals(0, root.childCount)
    }

    @Test
    fun endlessAnimationLetsTheLooperIdle() {
        val body: @Composable () -> Unit = {
            var done by remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                Animatable(0f).animateTo(1f, infiniteRepeatable(tween(100)))
                done = true
            }
            Text(if (done) "done" else "running")
        }
        TestActivity.content = body
        val controller = Robolectric.buildActivity(TestActivity::class.java).setup()
        // The test expects the looper to reach idle with the LaunchedEffect running, and the label
        // then to read done.
        idleMain()
        assertEquals("done", (controller.get().root.getChildAt(0) as TextView).text.toString())
        controller.pause().stop().destroy()
    }
}
