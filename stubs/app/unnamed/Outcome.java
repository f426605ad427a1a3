/*
 * Stand-in for androidx.activity's ComponentActivity, which this build does not have: the
 * activities' base class, a plain Activity with the part of its activity-result registry the app
 * uses. launchForResult sends a request: an intent with ActivityResultContract.ACTION_REQUEST_PERMISSIONS asks for the
 * permissions it names (Activity.requestPermissions), any other intent starts an activity for a
 * result (a document to open or create, a ringtone ...). The answer comes back through
 * onRequestPermissionsResult or onActivityResult and goes to the request's callback. A back press
 * goes first to the handlers that the content registers (the newest first), as
 * OnBackPressedDispatcher does.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public class Outcome extends Activity {
    /** What receives a request's answer: the result code and the result intent. */
    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    public final List<Function0<Boolean>> backHandlers = new ArrayList<>();
    private final SparseArray<ResultCallback> waiting = new SparseArray<>();
    // Request codes above the 16 bits the activities' own requests might use, as the registry does.
    private int nextRequestCode = 0x10000;

    public final void launchForResult(Intent request, ResultCallback callback) {
        int requestCode = nextRequestCode++;
        waiting.put(requestCode, callback);
        if (ActivityResultContract.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) {
            requestPermissions(request.getStringArrayExtra(ActivityResultContract.EXTRA_PERMISSIONS), requestCode);
        } else {
            startActivityForResult(request, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent()
                .putExtra(ActivityResultContract.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContract.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!dispatch(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!dispatch(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        for (int i = backHandlers.size() - 1; i >= 0; i--) {
            if (backHandlers.get(i).invoke()) {
                return;
            }
        }
        super.onBackPressed();
    }

    private boolean dispatch(int requestCode, int resultCode, Intent data) {
        ResultCallback callback = waiting.get(requestCode);
        if (callback == null) {
            return false;
        }
        waiting.remove(requestCode);
        callback.onResult(resultCode, data);
        return true;
    }
}
