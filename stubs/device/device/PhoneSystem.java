/*
 * What the phone's system services do with what the app hands them, for the device commands and
 * tests: the posted notifications (and a tap on one, which sends its content PendingIntent), the
 * alarms (firing the next one delivers its PendingIntent and waits until the receiver is done), and
 * the scheduled jobs (running one makes its JobService, calls onStartJob and waits until the
 * service reports the job finished, as the job scheduler would).
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastPendingResult;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowJobService;
import org.robolectric.shadows.ShadowLooper;

public final class PhoneSystem {
    private PhoneSystem() {
    }

    private static <T> T service(Class<T> type) {
        return RuntimeEnvironment.getApplication().getSystemService(type);
    }

    /** Waits until the app is idle (main looper and background threads); what it throws is rethrown. */
    public static void settle() {
        List<Throwable> errors = new ArrayList<>();
        Idle.untilIdle(errors::add, warning -> { });
        if (!errors.isEmpty()) {
            throw new AssertionError(errors.get(0));
        }
    }

    // ---- notifications

    public static List<StatusBarNotification> notifications() {
        return List.of(service(NotificationManager.class).getActiveNotifications());
    }

    public static String title(Notification n) {
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
        return title == null ? "" : title.toString();
    }

    public static String text(Notification n) {
        CharSequence text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
        return text == null ? "" : text.toString();
    }

    /** `notifications`: one line each: tag and id, channel, title and text. */
    public static List<String> describeNotifications() {
        List<String> lines = new ArrayList<>();
        for (StatusBarNotification s : notifications()) {
            Notification n = s.getNotification();
            lines.add((s.getTag() == null ? "" : s.getTag() + " ") + s.getId() + " [" + n.getChannelId() + "] "
                    + title(n) + ": " + text(n));
        }
        return lines;
    }

    /**
     * `tapnotification`: sends the content intent of the first notification whose title or text
     * holds the text, and takes an auto-cancel notification away, as the phone's shade does.
     */
    public static void tapNotification(String text) throws PendingIntent.CanceledException {
        for (StatusBarNotification s : notifications()) {
            Notification n = s.getNotification();
            if (title(n).contains(text) || text(n).contains(text)) {
                if (n.contentIntent == null) {
                    throw new Commands.CommandException("the notification has no content intent");
                }
                n.contentIntent.send();
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    service(NotificationManager.class).cancel(s.getTag(), s.getId());
                }
                return;
            }
        }
        throw new Commands.CommandException("no notification shows '" + text + "'");
    }

    // ---- alarms

    private static ShadowAlarmManager alarmShadow() {
        return shadowOf(service(AlarmManager.class));
    }

    /** `alarms`: one line each, soonest first: when, window and what it delivers. */
    public static List<String> describeAlarms() {
        List<String> lines = new ArrayList<>();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = new ArrayList<>(alarmShadow().getScheduledAlarms());
        alarms.sort(null);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            boolean wallClock = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            String when = wallClock ? Instant.ofEpochMilli(alarm.triggerAtTime).atZone(ZoneId.systemDefault()).toString()
                    : alarm.triggerAtTime + " ms after boot";
            String what = alarm.operation == null ? "a listener" : describe(alarm.operation);
            lines.add(when + " (window " + alarm.getWindowLengthMs() / 60_000 + " min"
                    + (alarm.interval > 0 ? ", every " + alarm.interval / 60_000 + " min" : "") + "): " + what);
        }
        return lines;
    }

    private static String describe(PendingIntent pending) {
        Intent intent = shadowOf(pending).getSavedIntent();
        String kind = shadowOf(pending).isBroadcast() ? "broadcast" : shadowOf(pending).isActivity() ? "activity" : "service";
        return kind + " " + (intent.getAction() == null ? "" : intent.getAction() + " ")
                + (intent.getComponent() == null ? "" : intent.getComponent().flattenToShortString());
    }

    /** `fire`: takes the soonest alarm off the schedule and delivers it; false when there is none. */
    public static boolean fireNextAlarm() throws PendingIntent.CanceledException {
        ShadowAlarmManager.ScheduledAlarm alarm = alarmShadow().getNextScheduledAlarm();
        if (alarm == null) {
            return false;
        }
        if (alarm.operation != null) {
            // to the app as it runs now, as the system does: Robolectric may hand out a PendingIntent
            // an earlier test's app made (its start-up work ending after that test), whose saved
            // Context is that dead app
            alarm.operation.send(RuntimeEnvironment.getApplication(), 0, null);
            if (shadowOf(alarm.operation).isBroadcast()) {
                awaitReceivers(shadowOf(alarm.operation).getSavedIntent());
            }
        } else {
            alarm.onAlarmListener.onAlarm();
        }
        return true;
    }

    /**
     * Delivers a sent broadcast and waits (30 s at most) until each receiver that took it
     * asynchronously (goAsync) has finished its result, as the phone keeps the receiver alive until
     * then; background work waiting on other threads does not always look busy to Idle.
     */
    private static void awaitReceivers(Intent intent) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idle();
        long end = System.currentTimeMillis() + 30_000;
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = registered.getBroadcastReceiver();
            boolean addressed = intent.getComponent() != null
                    ? receiver.getClass().getName().equals(intent.getComponent().getClassName())
                    : registered.getIntentFilter().matchAction(intent.getAction());
            ShadowBroadcastReceiver shadow = shadowOf(receiver);
            if (!addressed) {
                continue;
            }
            if (!shadow.wentAsync()) {
                continue;
            }
            ShadowBroadcastPendingResult result = Shadow.extract(shadow.getOriginalPendingResult());
            while (!result.getFuture().isDone() && System.currentTimeMillis() < end) {
                main.idle();
                pause();
            }
        }
    }

    private static void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- jobs

    /** `jobs`: one line each: id, service and its constraints. */
    public static List<String> describeJobs() {
        List<String> lines = new ArrayList<>();
        for (JobInfo job : service(JobScheduler.class).getAllPendingJobs()) {
            StringBuilder line = new StringBuilder().append(job.getId()).append(' ')
                    .append(job.getService().flattenToShortString());
            if (job.isPeriodic()) {
                line.append(", every ").append(job.getIntervalMillis() / 3_600_000L).append(" h");
            }
            if (job.isPersisted()) {
                line.append(", persisted");
            }
            if (job.isRequireBatteryNotLow()) {
                line.append(", battery not low");
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** What a job run ended with. */
    public record JobRun(boolean finished, boolean reschedule) {}

    /**
     * `runjob`: runs the scheduled job now as the scheduler would: its service is created, gets
     * onStartJob, and is destroyed once it reports the job finished. onWait is called while it works
     * (the commands settle the phone there), until the job is finished.
     */
    public static JobRun runJob(int id, Consumer<JobService> onWait) throws ClassNotFoundException {
        JobInfo job = service(JobScheduler.class).getPendingJob(id);
        if (job == null) {
            throw new Commands.CommandException("no job " + id + " is scheduled");
        }
        Class<? extends JobService> type = Class.forName(job.getService().getClassName(), true, PhoneSystem.class.getClassLoader())
                .asSubclass(JobService.class);
        ServiceController<? extends JobService> controller = Robolectric.buildService(type).create();
        JobService service = controller.get();
        JobParameters params = new JobParameters(null, null, id, job.getExtras(), job.getTransientExtras(),
                job.getClipData(), job.getClipGrantFlags(), false, false, false, null, null, null);
        boolean goesOn = service.onStartJob(params);
        ShadowJobService shadow = shadowOf(service);
        // onWait may return while a background thread waits on another; ask again until the service
        // reports the job finished (a minute at most)
        long end = System.currentTimeMillis() + 60_000;
        while (goesOn && !shadow.getIsJobFinished() && System.currentTimeMillis() < end) {
            onWait.accept(service);
            pause();
        }
        boolean finished = !goesOn || shadow.getIsJobFinished();
        if (finished) {
            controller.destroy();
        }
        return new JobRun(finished, goesOn && shadow.getIsRescheduleNeeded());
    }
}
