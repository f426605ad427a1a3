/*
 * The commands of the stand-in phone, as one table: name -> usage, help and action. A command line is
 * split into words at spaces; a word holding spaces is written in double quotes (\" inside quotes is
 * a quote). After each command the phone waits until the app is idle (Phone.settle), so the next
 * command sees what the app did. A later command is one more add(...) line here.
 */
package device;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.shadows.ShadowBiometricPrompt;

final class Commands {
    /** A command's work; args are the words after the command's name. */
    interface Action {
        void run(List<String> args) throws Exception;
    }

    /** Thrown for wrong arguments: the command's usage line is printed. */
    static final class UsageException extends RuntimeException {
        UsageException() {
            super("usage");
        }
    }

    /** Thrown for a command that cannot be done: only the message is printed. */
    static final class CommandException extends RuntimeException {
        CommandException(String message) {
            super(message);
        }
    }

    private record Entry(String usage, String help, Action action) {}

    private final Map<String, Entry> table = new LinkedHashMap<>();
    private final Phone phone;

    Commands(Phone phone) {
        this.phone = phone;
        add("start", "ACTIVITY [action=A] [data=URI] [type=MIME] [extra.KEY[:int|:long|:bool|:uri]=VALUE ...]",
                "start an activity of the app by intent, as another app or the launcher would", a -> {
                    need(a, 1, Integer.MAX_VALUE);
                    phone.startFromOutside(Intents.parseStart(a, phone.packageName()));
                });
        add("screen", "", "print the top activity's screen, one line per visible view, windows on top last",
                a -> { need(a, 0, 0); phone.printScreen(); });
        add("tap", "TEXT", "click the first visible view showing TEXT (or its nearest clickable parent)",
                a -> { need(a, 1, 1); phone.tap(a.get(0), false); });
        add("longtap", "TEXT", "long-click the first visible view showing TEXT",
                a -> { need(a, 1, 1); phone.tap(a.get(0), true); });
        add("type", "FIELD TEXT", "put TEXT into the field whose hint, label or text is FIELD",
                a -> { need(a, 2, 2); phone.type(a.get(0), a.get(1)); });
        add("back", "", "press back", a -> { need(a, 0, 0); phone.back(); });
        add("result", "", "print the result of the activity that finished last",
                a -> { need(a, 0, 0); phone.printResult(); });
        add("toast", "", "print the last toast", a -> { need(a, 0, 0); phone.printToast(); });
        add("started", "", "print the last intent the app sent to another app",
                a -> { need(a, 0, 0); phone.printStarted(); });
        add("allow", "", "grant the pending runtime-permission request",
                a -> { need(a, 0, 0); phone.answerPermission(true); });
        add("deny", "", "deny the pending runtime-permission request",
                a -> { need(a, 0, 0); phone.answerPermission(false); });
        add("finger", "ok|no", "put a finger on the waiting fingerprint prompt: one the phone knows (ok) or another (no)", a -> {
            need(a, 1, 1);
            if (ShadowBiometricPrompt.getCurrentPrompt() == null) throw new CommandException("no fingerprint prompt is waiting");
            switch (a.get(0)) {
                case "ok" -> ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
                case "no" -> ShadowBiometricPrompt.failCurrentSessionOnce();
                default -> throw new CommandException("finger ok or finger no");
            }
            phone.settle();
        });
        add("contact", "GIVEN FAMILY [phone=N[,N..]] [email=..] [birthday=YYYY-MM-DD] [starred] [group=LABEL] [account=TYPE:NAME]",
                "add a contact to the phone's contacts provider, as another app would", a -> {
                    need(a, 2, 8);
                    Map<String, String> o = options(a.subList(2, a.size()));
                    phone.out.println(PhoneContacts.addContact(a.get(0), a.get(1), o.get("phone"), o.get("email"),
                            o.get("birthday"), o.containsKey("starred"), o.get("group"), o.get("account")));
                });
        add("me", "GIVEN FAMILY [phone=N[,N..]] [email=..]", "put the owner's own card (the profile) in the contacts provider", a -> {
            need(a, 2, 4);
            Map<String, String> o = options(a.subList(2, a.size()));
            phone.out.println(PhoneContacts.setProfile(a.get(0), a.get(1), o.get("phone"), o.get("email")));
        });
        add("rows", "TABLE", "print the contacts provider's rows (contacts, raw_contacts, data, groups, aggregation_exceptions)",
                a -> { need(a, 1, 1); phone.out.print(PhoneContacts.rows(a.get(0))); });
        add("sim", "NAME NUMBER [email=..]", "add an entry to the SIM phone book", a -> {
            need(a, 2, 3);
            phone.out.println(PhoneContacts.addSimEntry(a.get(0), a.get(1), options(a.subList(2, a.size())).get("email")));
        });
        add("putfile", "PATH [MIME]", "copy a file of this machine into the phone's documents (Download) and print its URI",
                a -> { need(a, 1, 2); phone.out.println(PhoneDocuments.putFile(new java.io.File(a.get(0)), a.size() > 1 ? a.get(1) : null)); });
        add("files", "", "list the phone's documents", a -> { need(a, 0, 0); PhoneDocuments.list().forEach(phone.out::println); });
        add("cat", "URI", "print a document", a -> {
            need(a, 1, 1);
            String text;
            try {
                text = PhoneDocuments.read(android.net.Uri.parse(a.get(0)));
            } catch (java.io.IOException e) {
                throw new CommandException(e.getMessage());
            }
            phone.out.print(text.isEmpty() || text.endsWith("\n") ? text : text + "\n");
        });
        add("pick", "URI", "answer the app's waiting document request (open, create in a folder, open tree) or ringtone request with URI",
                a -> { need(a, 1, 1); phone.answerDocumentRequest(android.net.Uri.parse(a.get(0))); });
        add("cancel", "", "cancel the app's waiting document or ringtone request", a -> { need(a, 0, 0); phone.answerDocumentRequest(null); });
        add("notifications", "", "list the posted notifications", a -> { need(a, 0, 0); lines(PhoneSystem.describeNotifications(), "no notifications"); });
        add("tapnotification", "TEXT", "tap the notification showing TEXT (sends its content intent)",
                a -> { need(a, 1, 1); PhoneSystem.tapNotification(a.get(0)); });
        add("alarms", "", "list the scheduled alarms", a -> { need(a, 0, 0); lines(PhoneSystem.describeAlarms(), "no alarms"); });
        add("fire", "", "deliver the next scheduled alarm now", a -> {
            need(a, 0, 0);
            if (!PhoneSystem.fireNextAlarm()) throw new CommandException("no alarm is scheduled");
        });
        add("jobs", "", "list the scheduled jobs", a -> { need(a, 0, 0); lines(PhoneSystem.describeJobs(), "no jobs"); });
        add("runjob", "ID", "run the scheduled job ID now and wait until it is finished", a -> {
            need(a, 1, 1);
            PhoneSystem.JobRun run = PhoneSystem.runJob(Integer.parseInt(a.get(0)), service -> phone.settle());
            phone.out.println(!run.finished() ? "job " + a.get(0) + " is still running"
                    : "job " + a.get(0) + " finished" + (run.reschedule() ? " and asks to run again" : ""));
        });
        add("help", "", "list the commands", a -> {
            for (Map.Entry<String, Entry> e : table.entrySet()) {
                String usage = e.getKey() + (e.getValue().usage().isEmpty() ? "" : " " + e.getValue().usage());
                phone.out.println(usage + "  -- " + e.getValue().help());
            }
        });
    }

    private void lines(List<String> lines, String none) {
        if (lines.isEmpty()) {
            phone.out.println("(" + none + ")");
        }
        lines.forEach(phone.out::println);
    }

    private void add(String name, String usage, String help, Action action) {
        table.put(name, new Entry(usage, help, action));
    }

    /** KEY=VALUE words as a map; a bare word maps to "". */
    private static Map<String, String> options(List<String> words) {
        Map<String, String> options = new LinkedHashMap<>();
        for (String word : words) {
            int eq = word.indexOf('=');
            options.put(eq < 0 ? word : word.substring(0, eq), eq < 0 ? "" : word.substring(eq + 1));
        }
        return options;
    }

    private static void need(List<String> args, int min, int max) {
        if (args.size() < min || args.size() > max) {
            throw new UsageException();
        }
    }

    /** Plays one line of the script: echo, run, wait until idle. Never throws. */
    void play(String line) {
        String command = line.strip();
        if (command.isEmpty()) {
            return;
        }
        if (command.startsWith("#")) {
            phone.out.println(command);
            return;
        }
        phone.out.println("> " + command);
        List<String> words;
        try {
            words = words(command);
        } catch (IllegalArgumentException e) {
            phone.out.println("error: " + e.getMessage());
            return;
        }
        String name = words.get(0);
        Entry entry = table.get(name);
        if (entry == null) {
            phone.out.println("error: unknown command '" + name + "' (help lists the commands)");
            return;
        }
        try {
            entry.action().run(words.subList(1, words.size()));
        } catch (UsageException e) {
            phone.out.println("error: usage: " + name + (entry.usage().isEmpty() ? "" : " " + entry.usage()));
        } catch (CommandException | IllegalArgumentException e) {
            phone.out.println("error: " + e.getMessage());
        } catch (Throwable t) {
            phone.report(t);
        }
        phone.settle();
    }

    /** Splits a line into words at spaces; double quotes group, \" and \\ escape inside them. */
    static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean inWord = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quoted) {
                if (c == '\\' && i + 1 < line.length() && (line.charAt(i + 1) == '"' || line.charAt(i + 1) == '\\')) {
                    word.append(line.charAt(++i));
                } else if (c == '"') {
                    quoted = false;
                } else {
                    word.append(c);
                }
            } else if (c == '"') {
                quoted = true;
                inWord = true;
            } else if (Character.isWhitespace(c)) {
                if (inWord) {
                    words.add(word.toString());
                    word.setLength(0);
                    inWord = false;
                }
            } else {
                word.append(c);
                inWord = true;
            }
        }
        if (quoted) {
            throw new IllegalArgumentException("a double quote is not closed");
        }
        if (inWord) {
            words.add(word.toString());
        }
        return words;
    }
}
