package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.wearable.activity.WearableActivity;
import android.view.Gravity;
import android.widget.TextView;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.WatchConstants;

/**
 * Shown by the watch face on first use; marks first use as done, so the face starts its weather
 * requests, and closes itself after a short time.
 */
public class SplashActivity extends WearableActivity {

    private static final long SPLASH_TIME_MS = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView welcomeText = new TextView(this);
        welcomeText.setGravity(Gravity.CENTER);
        welcomeText.setText(R.string.splash_welcome);
        setContentView(welcomeText);

        PreferencesUtil.savePrefs(this, WatchConstants.FIRST_USE, false);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, SPLASH_TIME_MS);
    }
}
