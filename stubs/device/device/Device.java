/*
 * Stand-in for the phone: the entry point of ./device. It reads the session script (a file named by
 * -Ddevice.script, or standard input) and plays it in Session, which Robolectric runs inside its
 * sandbox. The script goes over as a system property: statics are per class loader, so a field set
 * here would not be seen by Session.
 */
package device;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Device {
    private Device() {}

    public static void main(String[] args) throws Exception {
        String file = System.getProperty("device.script", args.length > 0 ? args[0] : "-");
        String text = "-".equals(file)
                ? new String(System.in.readAllBytes(), StandardCharsets.UTF_8)
                : Files.readString(Path.of(file), StandardCharsets.UTF_8);
        System.setProperty(Session.SCRIPT_PROPERTY, text);
        // as in surefire's argLine: exec:java runs in Maven's own JVM
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // exec:java's thread group keeps what threads throw to itself (shown by Maven only without -q);
        // the app's threads inherit this group from the session's, so the phone's handler prints it
        ThreadGroup top = Thread.currentThread().getThreadGroup();
        while (top.getParent() != null) {
            top = top.getParent();
        }
        Result[] results = new Result[1];
        Thread session = new Thread(new ThreadGroup(top, "device"), () -> results[0] = new JUnitCore().run(Session.class),
                "device");
        session.start();
        session.join();
        Result result = results[0];
        for (Failure failure : result.getFailures()) {
            // the session catches what the app throws; this is a failure to boot the app at all
            System.out.println("error: the device could not run the app");
            for (String line : traceLines(failure.getException())) {
                System.out.println("  " + line);
            }
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The first lines of a stack trace, and of its causes, up to where the phone called the app. */
    static List<String> traceLines(Throwable t) {
        List<String> lines = new ArrayList<>();
        int frames = 8;
        for (Throwable e = t; e != null && lines.size() < 30; e = e.getCause() == e ? null : e.getCause()) {
            lines.add((e == t ? "" : "caused by: ") + e);
            StackTraceElement[] stack = e.getStackTrace();
            for (int i = 0; i < Math.min(frames, stack.length) && !stack[i].getClassName().startsWith("device."); i++) {
                lines.add("  at " + stack[i]);
            }
            frames = 4;
        }
        return lines;
    }
}
