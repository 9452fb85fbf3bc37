/*
 * Stand-in for the Wear OS support library (not served): ConfirmationOverlay, a short success or
 * failure sign laid over an activity's window, which removes itself.
 */
package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConfirmationOverlay {

    private static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    private static final long DISPLAY_TIME_MS = 1000;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    public void showOn(Activity activity) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);

        // A green disc for success, a red one for failure, centred on a dimmed window.
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        disc.getPaint().setColor(type == FAILURE_ANIMATION ? Color.rgb(244, 67, 54) : Color.rgb(76, 175, 80));
        View sign = new View(activity);
        sign.setBackground(disc);

        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(200, 0, 0, 0));
        overlay.addView(sign, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        decorView.addView(overlay, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(overlay);
            }
        }, DISPLAY_TIME_MS);
    }
}
