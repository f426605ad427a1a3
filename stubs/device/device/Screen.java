/*
 * What the stand-in phone shows: the windows of the top activity (its own window first, then dialogs
 * and popups on top of it, in the order they were added), each as a tree of Views. Prints them as
 * text and finds the view a `tap` or `type` means.
 */
package device;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

final class Screen {
    private Screen() {}

    /** The top activity's windows, bottom first: its own, then the ones it opened (dialogs, popups). */
    static List<View> windows(Activity top) {
        List<View> windows = new ArrayList<>();
        View decor = top.getWindow().peekDecorView();
        if (decor != null) {
            windows.add(decor);
        }
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root != decor && root.getVisibility() == View.VISIBLE && owner(root.getContext()) == top) {
                windows.add(root);
            }
        }
        return windows;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper wrapper) {
            if (context instanceof Activity activity) {
                return activity;
            }
            context = wrapper.getBaseContext();
        }
        return null;
    }

    /** The window as lines of text: only views that show something, indented under the ones shown above them. */
    static void print(View view, int depth, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = describe(view);
        if (line != null) {
            lines.add("  ".repeat(depth) + line);
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), line != null ? depth + 1 : depth, lines);
            }
        }
    }

    /** One view: its kind, text, hint, description, checked, selected and enabled state; null if it shows nothing. */
    static String describe(View view) {
        StringBuilder b = new StringBuilder(kind(view));
        boolean shows = false;
        if (view instanceof TextView text) {
            CharSequence value = text.getText();
            if (view instanceof EditText || (value != null && value.length() > 0)) {
                b.append(' ').append(Intents.quote(value == null ? "" : value));
                shows = true;
            }
            CharSequence hint = text.getHint();
            if (hint != null && hint.length() > 0) {
                b.append(" hint=").append(Intents.quote(hint));
                shows = true;
            }
        }
        CharSequence description = view.getContentDescription();
        if (description != null && description.length() > 0) {
            b.append(" desc=").append(Intents.quote(description));
            shows = true;
        }
        if (view instanceof Checkable checkable) {
            b.append(checkable.isChecked() ? " [x]" : " [ ]");
            shows = true;
        }
        if (view instanceof ProgressBar progress) {
            b.append(progress.isIndeterminate() ? " (busy)" : " " + progress.getProgress() + "/" + progress.getMax());
            shows = true;
        }
        // buttons and fields are clickable anyway; other views say so when they answer a tap
        if (view.isClickable() && view.hasOnClickListeners() && !(view instanceof Button) && !(view instanceof EditText)) {
            b.append(" (clickable)");
            shows = true;
        }
        if (view.isLongClickable() && !(view instanceof TextView)) {
            b.append(" (long-clickable)");
            shows = true;
        }
        if (view.isSelected()) {
            b.append(" (selected)");
        }
        if (!view.isEnabled()) {
            b.append(" (disabled)");
        }
        return shows ? b.toString() : null;
    }

    /** The name of the view's class, or of the nearest framework class above an app's own. */
    static String kind(View view) {
        Class<?> c = view.getClass();
        while (!c.getName().startsWith("android.") || c.isAnonymousClass()) {
            c = c.getSuperclass();
        }
        return c.getSimpleName();
    }

    /** The first shown view (topmost window first, in screen order) that the test accepts. */
    static View find(List<View> windows, Predicate<View> test) {
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = find(windows.get(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view showing TEXT as text, description or hint: exact, then ignoring case, then a part of it. */
    static View findShowing(List<View> windows, String text) {
        return findShowing(windows, text, v -> true);
    }

    /** As findShowing, among the views that [accept] takes (a tap looks for one it can click). */
    static View findShowing(List<View> windows, String text, Predicate<View> accept) {
        for (int pass = 0; pass < 3; pass++) {
            int p = pass;
            View found = find(windows, v -> {
                if (!accept.test(v)) {
                    return false;
                }
                if (v instanceof TextView t && matches(t.getText(), text, p)) {
                    return true;
                }
                return matches(v.getContentDescription(), text, p)
                        || (v instanceof TextView t && t.getText().length() == 0 && matches(t.getHint(), text, p));
            });
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The field FIELD names: by hint, its label (labelFor, or the text just before it), description or text. */
    static EditText findField(List<View> windows, String field) {
        for (int pass = 0; pass < 3; pass++) {
            int p = pass;
            View found = find(windows, v -> v instanceof EditText e
                    && (matches(e.getHint(), field, p) || matches(label(e), field, p)
                    || matches(e.getContentDescription(), field, p) || matches(e.getText(), field, p)));
            if (found != null) {
                return (EditText) found;
            }
        }
        return null;
    }

    /** The text that labels a field: a TextView whose labelFor names it, else the TextView just before it. */
    private static CharSequence label(EditText field) {
        View root = field.getRootView();
        if (field.getId() != View.NO_ID) {
            View labelView = find(root, v -> v instanceof TextView t && !(v instanceof EditText)
                    && t.getLabelFor() == field.getId());
            if (labelView != null) {
                return ((TextView) labelView).getText();
            }
        }
        if (field.getParent() instanceof ViewGroup parent) {
            int index = parent.indexOfChild(field);
            if (index > 0 && parent.getChildAt(index - 1) instanceof TextView before && !(before instanceof EditText)
                    && !(before instanceof Button)) {
                return before.getText();
            }
        }
        return null;
    }

    private static boolean matches(CharSequence shown, String wanted, int pass) {
        if (shown == null || shown.length() == 0) {
            return false;
        }
        String s = shown.toString().strip();
        return switch (pass) {
            case 0 -> s.equals(wanted);
            case 1 -> s.equalsIgnoreCase(wanted);
            default -> s.toLowerCase().contains(wanted.toLowerCase());
        };
    }
}
