/*
 * Edits one Google Fit goal. The preference key arrives in the "GOALS_PREF" extra. onCreate picks
 * the unit label for that key and fills the field with the stored goal. The save button parses the
 * field as an int, stores it under the same key, shows a success confirmation and closes the
 * screen.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.enums.DistanceUnit;

@SuppressWarnings("ConstantConditions")
public class GoogleFitGoalsEditActivity extends WearableActivity {

    private static final String TAG = "WeatherLocationActivity";
    /**
     * Set once in onCreate from the launching intent, and reused by saveGoal as the preference key
     * to write.
     */
    String prefKey;

    @BindView(R.id.goalsEditText) EditText goalsEditText;
    @BindView(R.id.text_view_goals_label) TextView textViewGoalsLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit_goals_edit);
        ButterKnife.bind(this);

        prefKey = getIntent().getStringExtra("GOALS_PREF");

        int labelId;
        switch (prefKey) {
            case "KEY_GOALS_STEPS":
                labelId = R.string.title_steps;
                break;
            case "KEY_GOALS_DISTANCE":
                // The label reads kilometres only when the configured distance unit equals the
                // name of DistanceUnit.KM. Any other value, including null, shows miles.
                labelId = DistanceUnit.KM.name().equals(ConfigData.get().distanceUnit) ? R.string.title_settings_km : R.string.title_settings_miles;
                break;
            case "KEY_GOALS_BIKING":
            case "KEY_GOALS_WALKING":
            case "KEY_GOALS_RUNNING":
                labelId = R.string.title_settings_minutes;
                break;
            // Any other key, such as KEY_GOALS_CALORIES, gets the steps label.
            default:
                labelId = R.string.title_steps;
                break;
        }

        // Shows the stored goal for this key as decimal text. For example, a stored 10000 becomes
        // "10000".
        goalsEditText.setText(Integer.valueOf(GoogleFitConstants.getGoals(this, prefKey)).toString());
        textViewGoalsLabel.setText(labelId);
    }

    @OnClick(R.id.btn_save_goals)
    public void saveGoal() {
        // An empty field, or a number past the int range, saves nothing and shows no confirmation,
        // but the screen still closes.
        if(!TextUtils.isEmpty(goalsEditText.getText().toString())) {
            try {
                // Integer.valueOf accepts a leading minus sign, so "-5" is saved as -5. The
                // confirmation starts only after the save call returns.
                PreferencesUtil.savePrefs(this, prefKey, Integer.valueOf(goalsEditText.getText().toString()));
                showSaveSuccess();
            } catch (NumberFormatException e) {
                // past the int range: nothing is saved
            }
        }
        finish();
    }

    private void showSaveSuccess() {
        Intent confirmationActivity = new Intent(this, ConfirmationActivity.class);
        confirmationActivity.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, ConfirmationActivity.SUCCESS_ANIMATION);
        confirmationActivity.putExtra(ConfirmationActivity.EXTRA_MESSAGE, getString(R.string.google_goal_save_successful));
        // The confirmation starts before saveGoal calls finish, so it appears over the goals list
        // once this screen closes.
        startActivity(confirmationActivity);
    }
}
