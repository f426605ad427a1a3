/*
 * The stand-in phone's state and work: the app's activities in one back stack (bottom first), driven
 * through their lifecycle as Android drives them; the intents the app sends (its own activities are
 * started, with launch modes and results between them; intents for other apps are only kept for
 * `started`); runtime-permission requests waiting for `allow` / `deny`; and what the screen shows.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.biometrics.BiometricPrompt;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

final class Phone {
    enum State { CREATED, STARTED, RESUMED, PAUSED, STOPPED }

    /** One activity of the app on the back stack. */
    static final class Running {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final ActivityInfo info;
        /** The activity that started this one for a result (requestCode >= 0), else null. */
        final Running caller;
        final int requestCode;
        State state = State.CREATED;

        Running(ActivityController<? extends Activity> controller, ActivityInfo info, Running caller, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.info = info;
            this.caller = caller;
            this.requestCode = requestCode;
        }

        String name() {
            return activity.getClass().getSimpleName();
        }
    }

    /** An activity that finished: its result. */
    record Finished(String name, int code, Intent data) {}

    /** An intent the app sent to another app; caller and requestCode >= 0 when it waits for a result. */
    record External(Intent intent, Running caller, int requestCode) {}

    /** A runtime-permission request that waits for an answer. */
    record Ask(Running asker, String[] permissions, int requestCode) {}

    final PrintStream out;
    final Application app;
    final List<Running> stack = new ArrayList<>();
    Finished lastFinished;
    External lastExternal;
    Ask pendingPermission;
    /** The last permission request seen of each activity, so that a new one is told from an old one. */
    private final Map<Activity, ShadowActivity.PermissionsRequest> seenRequests = new IdentityHashMap<>();

    Phone(PrintStream out) {
        this.out = out;
        this.app = RuntimeEnvironment.getApplication();
    }

    String packageName() {
        return app.getPackageName();
    }

    /** The app is created (Robolectric did that from the manifest); let it finish starting. */
    void boot() {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            List<String> lines = Device.traceLines(error);
            synchronized (out) {
                out.println("exception in thread " + thread.getName() + ": " + lines.get(0));
                lines.stream().skip(1).forEach(line -> out.println("  " + line));
            }
        });
        Idle.setUp();
        PhoneContacts.install();
        PhoneDocuments.install();
        PhoneKeystore.install();
        settle();
    }

    Running top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private Running requireTop() {
        Running top = top();
        if (top == null) {
            throw new Commands.CommandException("no activity of the app is shown");
        }
        return top;
    }

    // ---- waiting and what the app did meanwhile ----

    /**
     * Waits until the app is idle, then does what the app asked for meanwhile (start activities, finish,
     * ask for permissions), and again, until nothing is left.
     */
    void settle() {
        for (int round = 0; round < 100; round++) {
            Idle.untilIdle(this::report, warning -> out.println("warning: " + warning));
            boolean changed;
            try {
                changed = takeStarted() | sweepFinished() | takePermissionRequests();
            } catch (Throwable t) {
                report(t);
                changed = true;
            }
            if (!changed) {
                return;
            }
        }
        out.println("warning: the app keeps starting and finishing activities");
    }

    /** The intents the app started since the last look: its own activities start, others are kept. */
    private boolean takeStarted() throws Exception {
        boolean any = false;
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
            any = true;
            // Android knows which activity asked; Robolectric's record does not: it is the one on top
            Running caller = next.requestCode >= 0 ? top() : null;
            ComponentName own = ownActivity(next.intent);
            if (own == null) {
                lastExternal = new External(next.intent, caller, next.requestCode);
            } else {
                Intent intent = next.intent.getComponent() != null ? next.intent : new Intent(next.intent).setComponent(own);
                launch(intent, caller, next.requestCode);
            }
        }
        return any;
    }

    /** The app's own activity that the intent starts, or null for an intent meant for another app. */
    private ComponentName ownActivity(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            return component.getPackageName().equals(packageName()) ? component : null;
        }
        if (intent.getPackage() != null && !intent.getPackage().equals(packageName())) {
            return null;
        }
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolved != null && resolved.activityInfo != null && resolved.activityInfo.packageName.equals(packageName())) {
            return new ComponentName(resolved.activityInfo.packageName, resolved.activityInfo.name);
        }
        return null;
    }

    private boolean sweepFinished() {
        boolean any = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i < stack.size() && stack.get(i).activity.isFinishing()) {
                finishNow(stack.get(i), true);
                any = true;
            }
        }
        return any;
    }

    private boolean takePermissionRequests() {
        boolean any = false;
        for (Running r : List.copyOf(stack)) {
            ShadowActivity.PermissionsRequest request = shadowOf(r.activity).getLastRequestedPermission();
            if (request == null || seenRequests.get(r.activity) == request) {
                continue;
            }
            seenRequests.put(r.activity, request);
            any = true;
            boolean granted = true;
            for (String permission : request.requestedPermissions) {
                granted &= app.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                // nothing to ask: Android answers at once
                int[] results = new int[request.requestedPermissions.length];
                answerPermissionRequest(r.activity, request.requestCode, request.requestedPermissions, results);
            } else {
                // the system's permission dialog now covers the activity
                pendingPermission = new Ask(r, request.requestedPermissions, request.requestCode);
                if (r.state == State.RESUMED) {
                    r.controller.pause();
                    r.state = State.PAUSED;
                }
            }
        }
        return any;
    }

    // ---- the back stack ----

    /** `start`: another app or the launcher starts an activity of the app. */
    void startFromOutside(Intent intent) throws Exception {
        ActivityInfo info;
        try {
            info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new Commands.CommandException("the app has no activity " + intent.getComponent().getClassName());
        }
        if (!info.exported) {
            throw new Commands.CommandException(intent.getComponent().getShortClassName() + " is not exported");
        }
        launch(intent, null, -1);
    }

    /** Starts an activity of the app as Android would, honouring its launch mode and the intent's flags. */
    void launch(Intent intent, Running caller, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
        Class<? extends Activity> type = Class.forName(component.getClassName(), true, Phone.class.getClassLoader())
                .asSubclass(Activity.class);
        Running existing = null;
        for (Running r : stack) {
            if (r.activity.getClass() == type) {
                existing = r;
            }
        }
        int flags = intent.getFlags();
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        if (existing != null && (singleTask || clearTop || (singleTop && existing == top()))) {
            while (top() != existing) {
                finishNow(top(), false);
            }
            if (singleTask || singleTop) {
                Running target = existing;
                reveal(target, () -> target.controller.newIntent(intent));
                return;
            }
            finishNow(existing, false); // a standard activity under CLEAR_TOP is made anew
        }
        Running below = top();
        if (below != null && below.state == State.RESUMED) {
            below.controller.pause();
            below.state = State.PAUSED;
        }
        Running r = new Running(Robolectric.buildActivity(type, intent), info, caller, requestCode);
        stack.add(r);
        try {
            r.controller.create();
            if (!r.activity.isFinishing()) { // an activity that finishes in onCreate is not shown
                r.controller.start();
                r.state = State.STARTED;
                r.controller.postCreate(null).resume().visible().topActivityResumed(true);
                r.state = State.RESUMED;
            }
        } catch (Throwable t) {
            stack.remove(r);
            if (below != null) {
                reveal(below, null);
            }
            throw t;
        }
        if (below != null && r.state == State.RESUMED) {
            below.controller.stop();
            below.state = State.STOPPED;
            if ((below.info.flags & ActivityInfo.FLAG_NO_HISTORY) != 0) {
                below.activity.finish();
            }
        }
    }

    /** Brings an activity to the front: started again if stopped, then resumed; `then` runs just before onResume. */
    private void reveal(Running r, Runnable then) {
        if (r.state == State.STOPPED) {
            r.controller.restart();
            r.state = State.STARTED;
        } else if (r.state == State.RESUMED && then != null) {
            r.controller.pause();
            r.state = State.PAUSED;
        }
        if (then != null) {
            then.run();
        }
        if (r.state != State.RESUMED && r.state != State.CREATED) {
            r.controller.resume().topActivityResumed(true);
            r.state = State.RESUMED;
        }
    }

    /** Takes a finishing activity off the stack: its result goes to its caller, and the one below shows again. */
    private void finishNow(Running r, boolean revealBelow) {
        boolean wasTop = r == top();
        if (!r.activity.isFinishing()) { // cleared off the stack by a launch: Android finishes it
            r.activity.finish();
        }
        if (r.state == State.RESUMED) {
            r.controller.pause();
            r.state = State.PAUSED;
        }
        ShadowActivity shadow = shadowOf(r.activity);
        int code = shadow.getResultCode();
        Intent data = shadow.getResultIntent();
        lastFinished = new Finished(r.name(), code, data);
        stack.remove(r);
        if (pendingPermission != null && pendingPermission.asker() == r) {
            pendingPermission = null;
        }
        Runnable result = null;
        if (r.caller != null && r.requestCode >= 0 && stack.contains(r.caller)) {
            Activity caller = r.caller.activity;
            result = () -> shadowOf(caller).internalCallDispatchActivityResult(null, r.requestCode, code, data);
        }
        Running below = top();
        if (wasTop && revealBelow && below != null) {
            reveal(below, result);
        } else if (result != null) {
            result.run();
        }
        if (r.state == State.STARTED || r.state == State.PAUSED) {
            r.controller.stop();
            r.state = State.STOPPED;
        }
        r.controller.destroy();
        seenRequests.remove(r.activity);
    }

    // ---- commands ----

    void printScreen() {
        Running top = top();
        if (top == null) {
            out.println("(no activity of the app is shown)");
            return;
        }
        List<String> lines = new ArrayList<>();
        List<View> windows = Screen.windows(top.activity);
        lines.add("[" + top.name() + "]");
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                lines.add("[" + windowKind(windows.get(i)) + "]");
            }
            Screen.print(windows.get(i), 1, lines);
        }
        if (pendingPermission != null && pendingPermission.asker() == top) {
            lines.add("[permission request] " + String.join(", ", pendingPermission.permissions()) + ": allow / deny");
        }
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        if (prompt != null) {
            lines.add("[fingerprint prompt] " + prompt.getTitle() + ": finger ok / finger no");
        }
        lines.forEach(out::println);
    }

    private static String windowKind(View root) {
        if (root.getLayoutParams() instanceof WindowManager.LayoutParams params) {
            if (params.type == WindowManager.LayoutParams.TYPE_APPLICATION) {
                return "dialog";
            }
            if (params.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && params.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW) {
                return "popup";
            }
        }
        return "window";
    }

    /** Refuses to touch the app while the permission dialog covers it. */
    private void refuseUnderPermissionDialog(Running top) {
        if (pendingPermission != null && pendingPermission.asker() == top) {
            throw new Commands.CommandException("a permission request covers the screen: answer it with allow or deny");
        }
    }

    void tap(String text, boolean longTap) {
        Running top = requireTop();
        refuseUnderPermissionDialog(top);
        List<View> windows = Screen.windows(top.activity);
        // A view that shows TEXT and can be pressed wins over one that only shows it (a heading).
        View view = Screen.findShowing(windows, text, v -> pressable(v, longTap) != null);
        if (view == null) {
            view = Screen.findShowing(windows, text);
        }
        if (view == null) {
            throw new Commands.CommandException("nothing on the screen shows '" + text + "'");
        }
        View target = pressable(view, longTap);
        if (target == null) {
            throw new Commands.CommandException("'" + text + "' cannot be " + (longTap ? "long-tapped" : "tapped"));
        }
        if (!target.isEnabled()) {
            throw new Commands.CommandException("'" + text + "' is disabled");
        }
        if (longTap) {
            target.performLongClick();
        } else {
            target.performClick();
        }
    }

    /** The view itself or its nearest parent that answers a tap (or a long tap), or null. */
    private static View pressable(View view, boolean longTap) {
        View target = view;
        while (target != null && !(longTap ? target.isLongClickable() : target.isClickable())) {
            ViewParent parent = target.getParent();
            target = parent instanceof View v ? v : null;
        }
        return target;
    }

    void type(String field, String text) {
        Running top = requireTop();
        refuseUnderPermissionDialog(top);
        EditText edit = Screen.findField(Screen.windows(top.activity), field);
        if (edit == null) {
            throw new Commands.CommandException("no field '" + field + "' on the screen");
        }
        if (!edit.isEnabled()) {
            throw new Commands.CommandException("the field '" + field + "' is disabled");
        }
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(edit.getText().length());
    }

    /** The back key goes to the topmost window: a dialog, else the activity. Over a permission request it denies. */
    void back() {
        Running top = requireTop();
        if (pendingPermission != null && pendingPermission.asker() == top) {
            answerPermission(false);
            return;
        }
        List<View> windows = Screen.windows(top.activity);
        if (windows.isEmpty()) {
            top.activity.onBackPressed();
            return;
        }
        View window = windows.get(windows.size() - 1);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Hands the answer to the activity as the system does (Activity.dispatchRequestPermissionsResult):
     * the request is over, so the activity may ask again; else Activity cancels its next request.
     */
    private static void answerPermissionRequest(Activity activity, int requestCode, String[] permissions, int[] results) {
        ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }

    void answerPermission(boolean allow) {
        Ask ask = pendingPermission;
        if (ask == null) {
            throw new Commands.CommandException("no permission request is waiting");
        }
        pendingPermission = null;
        if (allow) {
            shadowOf(app).grantPermissions(ask.permissions());
        } else {
            shadowOf(app).denyPermissions(ask.permissions());
        }
        int[] results = new int[ask.permissions().length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        out.println((allow ? "granted: " : "denied: ") + String.join(", ", ask.permissions()));
        Running asker = ask.asker();
        Runnable answer = () -> answerPermissionRequest(asker.activity, ask.requestCode(), ask.permissions(), results);
        if (asker == top()) {
            reveal(asker, answer);
        } else {
            answer.run();
        }
    }

    /**
     * `pick` / `cancel`: answers the app's waiting request for a document (open, create, open tree)
     * or a ringtone as the system's picker would; uri null cancels. For a create request the URI
     * names the folder (a folder's document or tree URI) and the document is made there with the
     * name and type the app asked for; for a tree request a folder's document URI is given back as
     * its tree URI; a ringtone is given back as EXTRA_RINGTONE_PICKED_URI.
     */
    void answerDocumentRequest(Uri uri) throws Exception {
        External request = lastExternal;
        String action = request == null ? null : request.intent().getAction();
        if (request == null || request.requestCode() < 0 || !stack.contains(request.caller())
                || !List.of(Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_CREATE_DOCUMENT, Intent.ACTION_OPEN_DOCUMENT_TREE,
                        Intent.ACTION_GET_CONTENT, RingtoneManager.ACTION_RINGTONE_PICKER).contains(action)) {
            throw new Commands.CommandException("no request for a document or a ringtone is waiting");
        }
        Intent data = null;
        if (uri != null) {
            Uri chosen = uri;
            int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            if (action.equals(Intent.ACTION_CREATE_DOCUMENT)) {
                Uri folder = DocumentsContract.isTreeUri(uri)
                        ? DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)) : uri;
                String name = request.intent().getStringExtra(Intent.EXTRA_TITLE);
                String type = request.intent().getType();
                Uri made = DocumentsContract.createDocument(app.getContentResolver(), folder,
                        type != null ? type : "application/octet-stream", name != null ? name : "untitled");
                if (made == null) {
                    throw new Commands.CommandException("cannot create a document in " + uri);
                }
                chosen = DocumentsContract.buildDocumentUri(made.getAuthority(), DocumentsContract.getDocumentId(made));
            } else if (action.equals(Intent.ACTION_OPEN_DOCUMENT_TREE)) {
                String id = DocumentsContract.isTreeUri(uri) ? DocumentsContract.getTreeDocumentId(uri)
                        : DocumentsContract.getDocumentId(uri);
                chosen = DocumentsContract.buildTreeDocumentUri(uri.getAuthority(), id);
                grants |= Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION;
            }
            data = action.equals(RingtoneManager.ACTION_RINGTONE_PICKER)
                    ? new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri) : new Intent().setData(chosen).addFlags(grants);
            out.println("picked: " + chosen);
        }
        // the request is answered; `started` still shows it
        lastExternal = new External(request.intent(), null, -1);
        Running caller = request.caller();
        int code = uri != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        Intent result = data;
        Runnable answer = () -> shadowOf(caller.activity).internalCallDispatchActivityResult(null, request.requestCode(), code, result);
        if (caller == top()) {
            if (caller.state == State.RESUMED) {
                caller.controller.pause();
                caller.state = State.PAUSED;
            }
            reveal(caller, answer);
        } else {
            answer.run();
        }
    }

    void printResult() {
        if (lastFinished == null) {
            out.println("no activity has finished");
            return;
        }
        out.println("activity: " + lastFinished.name());
        int code = lastFinished.code();
        out.println("code: " + (code == Activity.RESULT_OK ? "RESULT_OK (-1)"
                : code == Activity.RESULT_CANCELED ? "RESULT_CANCELED (0)" : String.valueOf(code)));
        if (lastFinished.data() != null) {
            Intents.describe(lastFinished.data()).forEach(out::println);
        }
    }

    void printToast() {
        String text = ShadowToast.getTextOfLatestToast();
        out.println(text == null ? "no toast has been shown" : text);
    }

    void printStarted() {
        if (lastExternal == null) {
            out.println("the app has sent no intent to another app");
            return;
        }
        Intents.describe(lastExternal.intent()).forEach(out::println);
        if (lastExternal.requestCode() >= 0) {
            out.println("(waits for a result, request " + lastExternal.requestCode() + ")");
        }
    }

    // ---- what the app throws ----

    /** Prints what the app threw; the session goes on. */
    void report(Throwable t) {
        List<String> lines = Device.traceLines(t);
        synchronized (out) {
            out.println("exception: " + lines.get(0));
            lines.stream().skip(1).forEach(line -> out.println("  " + line));
        }
    }
}
