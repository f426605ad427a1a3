/*
 * Stand-in for androidx.activity's ComponentActivity, which this build does not have: the
 * activities' base class, a plain Activity.
 */
package unnamed;

import android.app.Activity;

public class Outcome extends Activity {
}
