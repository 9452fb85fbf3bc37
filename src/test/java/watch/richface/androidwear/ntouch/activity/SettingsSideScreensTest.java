/*
 * Drives the watch's secondary settings screens under Robolectric. Each test opens one activity
 * through SettingsTestUtil.open and clicks a view with click, which then idles the main looper for
 * 700 ms. It then checks saved preferences, the next activity intent recorded on the application
 * shadow, or the WearConnectionHelper log lines that sent searches. Started-activity intents queue
 * on the shared application, so each nextStarted call consumes one, and null means nothing new was
 * started since the last read. The catalog test alone needs a StubServer and polls until its list
 * fills.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.wearable.activity.ConfirmationActivity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.preference.PreferencesUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.click;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.idle;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.nextStarted;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.open;
import static watch.richface.androidwear.ntouch.activity.SettingsTestUtil.sent;

/**
 * W12 and W15-W19: the screens the settings menus open beside the lists.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSideScreensTest {

    /**
     * Opens the editor with the GOALS_PREF extra naming KEY_GOALS_STEPS, types the text and taps
     * save. It returns the activity so callers can read preferences through it and check whether
     * it is finishing.
     */
    private static GoogleFitGoalsEditActivity editGoal(String text) {
        GoogleFitGoalsEditActivity edit = open(GoogleFitGoalsEditActivity.class, new Intent().putExtra("GOALS_PREF", "KEY_GOALS_STEPS"));
        ((EditText) edit.findViewById(R.id.goalsEditText)).setText(text);
        click(edit.findViewById(R.id.btn_save_goals));
        return edit;
    }

    @Test
    public void goalEditSavesANumberAndNothingWhenEmpty() {
        // Empty input saves no key and starts no confirmation screen, yet the editor still
        // finishes.
        GoogleFitGoalsEditActivity empty = editGoal("");
        assertFalse(PreferencesUtil.getSharedPreferences(empty).contains("KEY_GOALS_STEPS"));
        assertNull(nextStarted());
        assertTrue(empty.isFinishing());
        // 99999999999 is larger than Integer.MAX_VALUE (2147483647), and the test expects it to be
        // refused just like empty input, again with no confirmation.
        assertFalse(PreferencesUtil.getSharedPreferences(editGoal("99999999999")).contains("KEY_GOALS_STEPS"));
        assertNull(nextStarted());

        // A valid number is stored as an int, read back here with default 0.
        GoogleFitGoalsEditActivity edit = editGoal("12345");
        assertEquals(12345, PreferencesUtil.getPrefs(edit, "KEY_GOALS_STEPS", 0));
        // The two earlier nextStarted calls returned null, so this intent is the one the
        // successful save started.
        Intent confirmation = nextStarted();
        assertEquals(ConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
        assertEquals(edit.getString(R.string.google_goal_save_successful), confirmation.getStringExtra(ConfirmationActivity.EXTRA_MESSAGE));
    }

    @Test
    public void moreSettingsOnPhoneSendsTheRequest() {
        // A null intent lets Robolectric build a default one for the activity.
        MoreSettingsOnPhoneActivity more = open(MoreSettingsOnPhoneActivity.class, null);
        click(more.findViewById(R.id.btn_open_phone));
        // sent matches the path as a substring of any WearConnectionHelper log message, so a
        // message and a data item both count.
        assertTrue(sent("/ntouch_wear_open_settings_on_phone"));
        assertEquals(ConfirmationActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(more.isFinishing());
    }

    @Test
    public void googleFitOpensOnPhone() {
        GoogleFitOpenOnPhoneActivity fit = open(GoogleFitOpenOnPhoneActivity.class, null);
        click(fit.findViewById(R.id.img_google_icon));
        assertTrue(sent("/ntouch_wear_open_google_fit_on_phone"));
        // The default of -1 makes a missing extra fail instead of matching.
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION,
                nextStarted().getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1));
        assertTrue(fit.isFinishing());
    }

    @Test
    public void googleSignInReportsTheFailedConnection() {
        GoogleSignInActivity signIn = open(GoogleSignInActivity.class, null);
        // Idling lets the failed connection report itself as a toast.
        idle();
        assertEquals("Connection failed.", ShadowToast.getTextOfLatestToast());
        // After the failed connection, tapping sign-in starts nothing and leaves KEY_GOOGLE_LOGIN
        // false.
        click(signIn.findViewById(R.id.sign_in_button));
        assertNull(nextStarted());
        assertFalse(PreferencesUtil.getPrefs(signIn, "KEY_GOOGLE_LOGIN", false));
    }

    @Test
    public void premiumStaysLockedWhenBillingAnswersUnpaid() {
        open(MainSettingsActivity.class, null);
        PremiumActivity premium = open(PremiumActivity.class, null);
        idle();
        assertEquals("In-app billing is not supported!", ShadowToast.getTextOfLatestToast());
        click(premium.findViewById(R.id.txt_google_payment));
        // Only the prefix is compared, so the detail after it may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error occurred:"));
        idle();
        assertFalse(PreferencesUtil.getPrefs(premium, "BUY_PREMIUM", false));
        // No log line carrying BUY_PREMIUM means nothing about premium left for the phone.
        assertFalse(sent("BUY_PREMIUM"));
    }

    @Test
    public void marketingListsTheCatalog() throws Exception {
        // The server is stopped in finally, so a failed assertion still releases it.
        StubServer server = StubServer.start(0).pointAppHere();
        try {
            MarketingActivity marketing = open(MarketingActivity.class, null);
            RecyclerView list = marketing.findViewById(R.id.recycler_watchface_view);
            // Polls at most 100 times with 50 ms sleeps, about 5 s in all. It idles the main
            // looper each round so the posted response can reach the adapter, and it stops as soon
            // as any item shows up.
            for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The stub catalog yields exactly four entries.
            assertEquals(4, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
