/*
 * Starts MainActivity against a stub server, lets its background catalog load arrive, then prints
 * the visible texts and renders two PNGs for a person to inspect; nothing is asserted. start
 * drives the run. print walks the view tree and writes one line per visible labelled control.
 * write measures, lays out and draws a view into a bitmap under target/. The server is stopped in
 * the finally block, so a failure while rendering still releases it.
 */
package watch.richface.androidwear.ntouch;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;
import watch.richface.androidwear.ntouch.activity.MainActivity;

/**
 * Starts the phone app as the launcher does: MainActivity with its settings tab, the catalog
 * served by the stub server. Prints the visible texts and writes target/phone-start.png (the
 * window) and target/phone-settings.png (the whole settings page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneStart {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0).pointAppHere();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Twenty rounds of 100 ms real sleep plus 100 ms of looper time give about two seconds
            // each way for the answer and the work it posts. A slower answer is missed, and the
            // images then show the screen before the catalog arrived.
            for (int i = 0; i < 20; i++) { // the catalog answers on a background thread
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            View window = activity.getWindow().getDecorView();
            print(window);
            write(window, 1080, 1920, "phone-start.png");
            // The first child of the scroll view holds the whole page. Rendering it instead of the
            // ScrollView lets the height grow to fit all the content rather than the visible part.
            View settings = ((ViewGroup) activity.findViewById(R.id.scrollView)).getChildAt(0);
            // UNSPECIFIED is passed as a marker meaning "measure to the content height", not as a
            // pixel height.
            write(settings, 1080, View.MeasureSpec.UNSPECIFIED, "phone-settings.png");
        } finally {
            server.stop();
        }
    }

    /**
     * A view that is not VISIBLE returns before its children are reached, so a hidden section
     * prints nothing at all.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print nothing but still fall through to the child loop.
        // Switches and check boxes carry [on] or [off], and disabled controls carry (locked).
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = view instanceof EditText ? "field" : view.getClass().getSimpleName();
            String state = view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? " [on]" : " [off]") : "";
            System.out.println(kind + ": " + ((TextView) view).getText() + state + (view.isEnabled() ? "" : " (locked)"));
        } else if (view instanceof Spinner) {
            // This requires the adapter's selected view to be a TextView. The return stops the
            // recursion below from printing the Spinner's item views a second time.
            TextView selected = (TextView) ((Spinner) view).getSelectedView();
            System.out.println("Spinner: " + (selected == null ? "" : selected.getText()) + (view.isEnabled() ? "" : " (locked)"));
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void write(View view, int width, int heightSpec, String name) throws Exception {
        // Width is always exact. Height is exact unless the UNSPECIFIED marker is given; since
        // that constant is 0, a requested height of 0 also takes the wrap-to-content path. For
        // example, 1080 and 1920 give a 1080x1920 image.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                heightSpec == View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        : View.MeasureSpec.makeMeasureSpec(heightSpec, View.MeasureSpec.EXACTLY));
        // The layout pass gives every child its position and size; drawing without it would paint
        // the views at zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // A new ARGB bitmap is fully transparent, so it is filled with white first to make
        // transparent areas show as white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        File file = new File("target", name);
        // The target directory is resolved against the working directory and created if it is
        // absent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getAbsolutePath());
    }
}
