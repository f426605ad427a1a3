/*
 * One session on the stand-in phone: Robolectric boots the app (ContactCtrlApp, from the manifest,
 * on SDK 35 as configured in robolectric.properties), then each line of the script is echoed and
 * played as a command (see Commands). Not a surefire test: the name does not end in Test, and
 * Device.main runs it through JUnitCore.
 */
package device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Session {
    static final String SCRIPT_PROPERTY = "device.script.text";

    @Test
    public void play() {
        Phone phone = new Phone(System.out);
        Commands commands = new Commands(phone);
        phone.boot();
        for (String line : System.getProperty(SCRIPT_PROPERTY, "").split("\\R")) {
            commands.play(line);
            System.out.flush();
        }
    }
}
