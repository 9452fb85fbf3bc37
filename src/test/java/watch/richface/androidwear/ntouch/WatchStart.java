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
        for (int size : new int[]{480, 320}) {
            FaceHost face = new FaceHost(size);
            Intent started = shadowOf(app).getNextStartedActivity();
            System.out.println(size + ": face created, started " + (started == null ? "nothing" : started.getComponent().getShortClassName())
                    + ", FIRST_USE=" + PreferencesUtil.getPrefs(app, "FIRST_USE", true));
            if (started != null && started.getComponent().getClassName().equals(SplashActivity.class.getName())) {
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
            face.ambient(false);

            // taps answer only premium users: the start plays a premium user (test-side preference)
            PreferencesUtil.savePrefs(app, "BUY_PREMIUM", true);
            PreferencesUtil.savePrefs(app, "COLOR_ON_TAP", true);
            shot(face, size, "premium");
            step(face, size, "tap hour switch", 410, 320, "stopwatch");
            step(face, size, "tap start stopwatch", 150, 330, "stopwatch-running");
            step(face, size, "tap bottom (reset stopwatch)", 247, 340, "stopwatch-reset");
            step(face, size, "tap back", 240, 420, "back-to-clock");
            step(face, size, "tap centre (colour palette)", 240, 240, "palette");
            step(face, size, "tap right complication", 330, 166, "right-complication");
            step(face, size, "tap back", 240, 420, "clock");
            step(face, size, "tap fit view", 150, 330, "fit-view");
            step(face, size, "tap back", 240, 420, "clock-again");
            PreferencesUtil.savePrefs(app, "0", "FIT_STATS");
            step(face, size, "top complication set to fit stats, tap it", 246, 136, "today");
            step(face, size, "tap centre", 240, 240, "week");
            step(face, size, "tap centre", 240, 240, "month");
            step(face, size, "tap back", 240, 420, "clock-after-stats");
            PreferencesUtil.savePrefs(app, "0", "DATE");
            step(face, size, "tap locker", 190, 90, "locked");
            step(face, size, "tap centre while locked", 240, 240, "locked-centre");
            step(face, size, "tap locker", 190, 90, "unlocked");
            face.destroy();
            PreferencesUtil.savePrefs(app, "BUY_PREMIUM", false);
            System.out.println(size + ": face destroyed");
        }
    }

    private void step(FaceHost face, int size, String what, int x, int y, String name) throws Exception {
        face.tap(x, y);
        System.out.println(size + ": " + what + " -> view " + ConfigData.get().viewOption
                + ", slot " + ConfigData.get().subViewRightBottomOption + ", locked " + ConfigData.get().locked
                + ", stopwatch running " + ConfigData.get().isStopWatchRunning);
        shot(face, size, name);
    }

    private void shot(FaceHost face, int size, String name) throws Exception {
        System.out.println(size + ": frame " + face.save("watch-" + size + "-" + name));
    }
}
