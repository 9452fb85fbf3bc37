/*
 * Stand-in for the Wear OS support library (not served): ConfirmationActivity, a short full-screen
 * confirmation (success or "open on phone") with an optional message, which closes itself.
 */
package android.support.wearable.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmationActivity extends Activity {

    public static final String EXTRA_MESSAGE = "android.support.wearable.activity.extra.MESSAGE";
    public static final String EXTRA_ANIMATION_TYPE = "android.support.wearable.activity.extra.ANIMATION_TYPE";

    public static final int SUCCESS_ANIMATION = 1;
    public static final int OPEN_ON_PHONE_ANIMATION = 2;

    private static final long DISPLAY_TIME_MS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int animationType = getIntent().getIntExtra(EXTRA_ANIMATION_TYPE, SUCCESS_ANIMATION);
        int size = (int) (64 * getResources().getDisplayMetrics().density);

        // A green disc for success, a blue one for "open on phone".
        ShapeDrawable disc = new ShapeDrawable(new OvalShape());
        // This stub shows a static coloured disc, where the library's activity plays an animation.
        disc.getPaint().setColor(animationType == OPEN_ON_PHONE_ANIMATION ? Color.rgb(33, 150, 243) : Color.rgb(76, 175, 80));
        View sign = new View(this);
        sign.setBackground(disc);

        TextView message = new TextView(this);
        message.setTextColor(Color.WHITE);
        message.setGravity(Gravity.CENTER);
        message.setText(getIntent().getStringExtra(EXTRA_MESSAGE));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);
        layout.addView(sign, new LinearLayout.LayoutParams(size, size));
        layout.addView(message);
        setContentView(layout);

        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, DISPLAY_TIME_MS);
    }
}
