/*
 * Runs the watch face through FaceHost on a 480 px and then a 320 px surface and prints what
 * happens, with no assertions. For each size it creates the face, shows the splash if one was
 * started, saves an interactive frame, feeds in phone weather and fit data, saves an ambient
 * frame, taps three points, saves a final frame and destroys the face. Preferences and the
 * ConfigData singleton are shared between the two sizes.
 */
package watch.richface.androidwear.ntouch;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import watch.richface.androidwear.ntouch.activity.SplashActivity;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start of the watch program: runs the real watch face the way Wear OS runs it, on a 480 px and a
 * 320 px surface, and writes the frames as PNG under target/.
 * Run: mvn -q test -Dtest=WatchStart -Dskip.phone=true
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The 320 px pass runs with whatever FIRST_USE and ConfigData values the 480 px pass left
        // behind.
        for (int size : new int[]{480, 320}) {
            FaceHost face = new FaceHost(size);
            // Takes the next started-activity intent off the queue; it is null when the face
            // started nothing.
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println(size + ": face created, started " + (started == null ? "nothing" : started.getComponent().getShortClassName())
                    + ", FIRST_USE=" + PreferencesUtil.getPrefs(app, "FIRST_USE", true));
            if (started != null && started.getComponent().getClassName().equals(SplashActivity.class.getName())) {
                // The splash is set up only if the face asked for it, and FIRST_USE is printed
                // again so a change made by the splash can be seen.
                Robolectric.buildActivity(SplashActivity.class).setup();
                System.out.println(size + ": splash shown, FIRST_USE=" + PreferencesUtil.getPrefs(app, "FIRST_USE", true));
            }
            shot(face, size, "interactive");
            FaceHost.weatherFromPhone();
            FaceHost.fitFromPhone();
            System.out.println(size + ": phone sent weather for " + ConfigData.get().currentWeatherData.city
                    + " and fit data, steps today " + ConfigData.get().currentSteps);
            face.ambient(true);
            shot(face, size, "ambient");
            // Ambient is switched off again so the taps below land in interactive mode.
            face.ambient(false);

            // a new user has not bought premium: taps answer premium users only, so the view stays CLOCK
            step(face, size, "tap hour switch", 410, 320);
            step(face, size, "tap right complication", 330, 166);
            step(face, size, "tap centre", 240, 240);
            shot(face, size, "after-taps");
            face.destroy();
            System.out.println(size + ": face destroyed");
        }
    }

    private void step(FaceHost face, int size, String what, int x, int y) {
        face.tap(x, y);
        // viewOption is printed after each tap; without premium it is expected to stay CLOCK.
        System.out.println(size + ": " + what + " -> view " + ConfigData.get().viewOption
                + " (premium " + PreferencesUtil.getPrefs(RuntimeEnvironment.getApplication(), "BUY_PREMIUM", false)
                + ": taps answer premium users only)");
    }

    private void shot(FaceHost face, int size, String name) throws Exception {
        // Files are named "watch-<size>-<name>", for example "watch-320-ambient"; the printed text
        // is what save returns.
        System.out.println(size + ": frame " + face.save("watch-" + size + "-" + name));
    }
}
