/*
 * Opens the phone's Fit sign-in screen with a stale "logged in" flag and checks that opening
 * clears it. It then starts sign-in, feeds back a cancelled result, and checks three things: the
 * flag is still false, the status text reads "not connected", and the false value was logged as
 * sent to the watch. Finally it checks that no service was started.
 */
package watch.richface.androidwear.ntouch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.preference.PreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * P9 sign-in screen: with no sign-in service the sign-in fails for real, and the phone and the
 * watch keep Fit as not connected.
 */
@RunWith(RobolectricTestRunner.class)
public class GoogleFitActivityPhoneTest {

    @Test
    public void failedSignInKeepsFitDisconnectedOnPhoneAndWatch() {
        Context context = RuntimeEnvironment.getApplication();
        // A stale true left from earlier, so clearing it on open can be seen.
        PreferencesUtil.savePrefs(context, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", true);

        GoogleFitActivity activity = Robolectric.buildActivity(GoogleFitActivity.class).setup().get();
        // No account is signed in, so the stale flag is cleared on opening.
        assertFalse(PreferencesUtil.getPrefs(context, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", true));

        activity.findViewById(R.id.btn_fit_phone_sign_in).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertNotNull(signIn);
        // A cancelled result with no data stands for a sign-in that failed.
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_CANCELED, null);

        assertFalse(PreferencesUtil.getPrefs(context, "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", true));
        assertEquals(context.getString(R.string.fit_not_connected),
                ((TextView) activity.findViewById(R.id.txt_fit_phone_status)).getText().toString());
        // The whole log is scanned, so a send made while opening the screen also satisfies this
        // check.
        boolean sentToWatch = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WearConnectionHelper")) {
            sentToWatch |= item.msg.contains("KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE=false");
        }
        assertTrue(sentToWatch);
        // A failed sign-in must not start any service.
        assertNull(shadowOf(activity).getNextStartedService());
    }
}
