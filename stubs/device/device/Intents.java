/*
 * Intents for the stand-in phone: builds the intent of a `start` command, and prints intents (and
 * their extras and clip) for `started` and `result`.
 */
package device;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

final class Intents {
    private Intents() {}

    /** start ACTIVITY [action=A] [data=URI] [type=MIME] [extra.KEY[:int|:long|:bool|:uri]=VALUE ...] */
    static Intent parseStart(List<String> args, String packageName) {
        String name = args.get(0);
        String className = name.startsWith(".") ? packageName + name
                : name.contains(".") ? name : packageName + "." + name;
        Intent intent = new Intent().setComponent(new ComponentName(packageName, className));
        String action = null;
        Uri data = null;
        String type = null;
        for (String arg : args.subList(1, args.size())) {
            int eq = arg.indexOf('=');
            if (eq <= 0) {
                throw new IllegalArgumentException("expected KEY=VALUE, got '" + arg + "'");
            }
            String key = arg.substring(0, eq);
            String value = arg.substring(eq + 1);
            if (key.equals("action")) {
                action = value;
            } else if (key.equals("data")) {
                data = Uri.parse(value);
            } else if (key.equals("type")) {
                type = value;
            } else if (key.startsWith("extra.") && key.length() > 6) {
                putExtra(intent, key.substring(6), value);
            } else {
                throw new IllegalArgumentException("unknown option '" + key + "'");
            }
        }
        if (action == null && data == null && type == null) {
            // what the launcher sends
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        } else {
            intent.setAction(action);
        }
        if (data != null && type != null) {
            intent.setDataAndType(data, type);
        } else if (data != null) {
            intent.setData(data);
        } else if (type != null) {
            intent.setType(type);
        }
        return intent;
    }

    /** extra.KEY=VALUE is a String; KEY:int, :long, :bool and :uri give those types. */
    private static void putExtra(Intent intent, String key, String value) {
        int colon = key.lastIndexOf(':');
        String kind = colon > 0 ? key.substring(colon + 1) : "";
        String name = colon > 0 ? key.substring(0, colon) : key;
        switch (kind) {
            case "int" -> intent.putExtra(name, Integer.parseInt(value));
            case "long" -> intent.putExtra(name, Long.parseLong(value));
            case "bool" -> intent.putExtra(name, Boolean.parseBoolean(value));
            case "uri" -> intent.putExtra(name, Uri.parse(value));
            default -> intent.putExtra(key, value);
        }
    }

    /** The intent's action, data, type, categories, target, flags, extras and clip, one a line. */
    static List<String> describe(Intent intent) {
        List<String> lines = new ArrayList<>();
        if (intent == null) {
            lines.add("(no intent)");
            return lines;
        }
        if (intent.getAction() != null) {
            lines.add("action: " + intent.getAction());
        }
        if (intent.getData() != null) {
            lines.add("data: " + intent.getData());
        }
        if (intent.getType() != null) {
            lines.add("type: " + intent.getType());
        }
        if (intent.getCategories() != null && !intent.getCategories().isEmpty()) {
            lines.add("categories: " + String.join(", ", new TreeSet<>(intent.getCategories())));
        }
        if (intent.getComponent() != null) {
            lines.add("component: " + intent.getComponent().flattenToShortString());
        } else if (intent.getPackage() != null) {
            lines.add("package: " + intent.getPackage());
        }
        String flags = flagNames(intent.getFlags());
        if (!flags.isEmpty()) {
            lines.add("flags: " + flags);
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                addValue(lines, "extra " + key, extras.get(key), "");
            }
        }
        ClipData clip = intent.getClipData();
        if (clip != null) {
            StringBuilder types = new StringBuilder();
            for (int i = 0; i < clip.getDescription().getMimeTypeCount(); i++) {
                types.append(i == 0 ? "" : ", ").append(clip.getDescription().getMimeType(i));
            }
            CharSequence label = clip.getDescription().getLabel();
            lines.add("clip: " + clip.getItemCount() + " item(s)"
                    + (label != null && label.length() > 0 ? " label " + quote(label) : "")
                    + (types.length() > 0 ? " types " + types : ""));
            for (int i = 0; i < clip.getItemCount(); i++) {
                ClipData.Item item = clip.getItemAt(i);
                if (item.getUri() != null) {
                    lines.add("  item " + i + ": " + item.getUri());
                }
                if (item.getText() != null) {
                    lines.add("  item " + i + ": " + quote(item.getText()));
                }
                if (item.getIntent() != null) {
                    lines.add("  item " + i + ": intent");
                    for (String line : describe(item.getIntent())) {
                        lines.add("    " + line);
                    }
                }
            }
        }
        return lines;
    }

    @SuppressWarnings("deprecation")
    private static void addValue(List<String> lines, String label, Object value, String indent) {
        if (value instanceof Intent inner) {
            lines.add(indent + label + ": intent");
            for (String line : describe(inner)) {
                lines.add(indent + "  " + line);
            }
        } else if (value instanceof Bundle bundle) {
            lines.add(indent + label + ": bundle");
            for (String key : new TreeSet<>(bundle.keySet())) {
                addValue(lines, key, bundle.get(key), indent + "  ");
            }
        } else {
            lines.add(indent + label + ": " + format(value));
        }
    }

    static String format(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof CharSequence text) {
            return quote(text);
        }
        if (value.getClass().isArray()) {
            StringBuilder b = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(value); i++) {
                b.append(i == 0 ? "" : ", ").append(format(Array.get(value, i)));
            }
            return b.append(']').toString();
        }
        if (value instanceof Collection<?> items) {
            return format(items.toArray());
        }
        return String.valueOf(value);
    }

    static String quote(CharSequence text) {
        return "\"" + text.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static final int[] FLAG_BITS = {
        Intent.FLAG_GRANT_READ_URI_PERMISSION, Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION, Intent.FLAG_GRANT_PREFIX_URI_PERMISSION,
        Intent.FLAG_ACTIVITY_NEW_TASK, Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP,
        Intent.FLAG_ACTIVITY_CLEAR_TASK, Intent.FLAG_ACTIVITY_NO_HISTORY, Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, Intent.FLAG_ACTIVITY_FORWARD_RESULT,
    };
    private static final String[] FLAG_NAMES = {
        "GRANT_READ_URI_PERMISSION", "GRANT_WRITE_URI_PERMISSION",
        "GRANT_PERSISTABLE_URI_PERMISSION", "GRANT_PREFIX_URI_PERMISSION",
        "ACTIVITY_NEW_TASK", "ACTIVITY_CLEAR_TOP", "ACTIVITY_SINGLE_TOP",
        "ACTIVITY_CLEAR_TASK", "ACTIVITY_NO_HISTORY", "ACTIVITY_MULTIPLE_TASK",
        "ACTIVITY_RESET_TASK_IF_NEEDED", "ACTIVITY_FORWARD_RESULT",
    };

    static String flagNames(int flags) {
        StringBuilder b = new StringBuilder();
        int rest = flags;
        for (int i = 0; i < FLAG_BITS.length; i++) {
            if ((flags & FLAG_BITS[i]) != 0) {
                b.append(b.length() == 0 ? "" : "|").append(FLAG_NAMES[i]);
                rest &= ~FLAG_BITS[i];
            }
        }
        if (rest != 0) {
            b.append(b.length() == 0 ? "" : "|").append("0x").append(Integer.toHexString(rest));
        }
        return b.toString();
    }
}
