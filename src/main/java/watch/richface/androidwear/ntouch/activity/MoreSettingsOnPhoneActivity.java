/*
 * Watch screen that sends the user to settings on the paired phone, or to this app's Play Store
 * page on the phone when the phone app is missing. On Wear 2, onCreate runs
 * CheckPhoneAvailabilityTask to list connected nodes in the background, then sets appInstalled and
 * the label, text and icon on the main thread. A tap calls openOnPhone, which uses appInstalled to
 * choose between a settings request to the phone and a remote Play Store intent. It then shows the
 * open-on-phone animation and finishes.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.content.ContextCompat;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.ConfirmationOverlay;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.util.CheckPhoneAvailabilityCallback;
import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.util.Sender;

public class MoreSettingsOnPhoneActivity extends WearableActivity {
  private static final String TAG = "MoreSettingsOnPhoneActivity";

  //UI references.
  @BindView(R.id.btn_open_phone)
  public ImageView openOnPhoneButton;

  @BindView(R.id.title_button)
  public TextView titleTextView;

  @BindView(R.id.informational_text_view)
  public TextView informationalTextView;

  /**
   * Stays false until the node check returns, so a tap before then takes the Play Store path. It
   * is only set on Wear 2, and openOnPhone reads it only there.
   */
  private boolean appInstalled;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_more_settings_on_phone);

    ButterKnife.bind(this);

    if (WearDeviceUtil.isWear2()) {
      (new CheckPhoneAvailabilityTask(
              MoreSettingsOnPhoneActivity.this,
              new CheckPhoneAvailabilityCallback() {
                @Override
                public void onRetrieveNodes(Set<Node> nodes) {
                  // A null set and an empty set both count as no phone app; any returned node
                  // counts as installed.
                  appInstalled = nodes != null && !nodes.isEmpty();
                  if (!appInstalled) {
                    informationalTextView.setText(R.string.title_missing_app);
                    titleTextView.setText("Install mobile app");
                    openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(MoreSettingsOnPhoneActivity.this, R.drawable.ic_settings_install_app));
                  } else {
                    informationalTextView.setText(R.string.title_installed_mobile_app);
                    titleTextView.setText("Open on phone");
                    openOnPhoneButton.setImageDrawable(ContextCompat.getDrawable(MoreSettingsOnPhoneActivity.this, R.drawable.open_on_phone));
                  }
                }
              })).execute();
    }
  }

  /**
   * Bound to both the icon and its container, so a tap on either runs this.
   */
  @OnClick({R.id.btn_open_phone, R.id.linear_layout_button_container})
  public void openOnPhone() {
    if (WearDeviceUtil.isWear2()) {
      if (!appInstalled) {
        // Only the case with no Play Store on the phone returns early; it skips the confirmation
        // and leaves the screen open.
        if (WearDeviceUtil.isPlayStoreOnPhone(this)) {
          // open in Play Store on phone device
          openGooglePlayStoreOnPhone();
        } else {
          Toast.makeText(MoreSettingsOnPhoneActivity.this, "Play Store is not available for a phone device!", Toast.LENGTH_SHORT).show();
          return;
        }
      } else {
        Sender.sendRequestToOpenSettingsInPhone(this);
      }
    } else {
      Sender.sendRequestToOpenSettingsInPhone(this);
    }

    // show confirmation
    Intent intent = new Intent(this, ConfirmationActivity.class);
    intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
            ConfirmationActivity.OPEN_ON_PHONE_ANIMATION);
    startActivity(intent);

    finish();
  }

  private void openGooglePlayStoreOnPhone() {
    // The URI is built from this app's package name, so the phone opens the listing of the same
    // package.
    String playStoreAppUri = "market://details?id=" + getApplicationContext().getPackageName();
    Intent intentAndroid =
            new Intent(Intent.ACTION_VIEW)
                    .addCategory(Intent.CATEGORY_BROWSABLE)
                    .setData(Uri.parse(playStoreAppUri));

    // The outcome comes back through the ResultReceiver on this Handler's thread. RESULT_OK shows
    // a success overlay, RESULT_FAILED shows a failure overlay, and any other code throws.
    RemoteIntent.startRemoteActivity(
            getApplicationContext(),
            intentAndroid,
            new ResultReceiver(new Handler()) {
              @Override
              protected void onReceiveResult(int resultCode, Bundle resultData) {
                Log.d("TEST", "onReceiveResult() called with: resultCode = [" + resultCode + "], resultData = [" + resultData + "]");
                if (resultCode == RemoteIntent.RESULT_OK) {
                  // Our open-on-phone request was sent over to the phone successfully.
                  new ConfirmationOverlay().showOn(MoreSettingsOnPhoneActivity.this);
                } else if (resultCode == RemoteIntent.RESULT_FAILED) {
                  // Phone was unable to fulfill our open-on-phone request.
                  new ConfirmationOverlay()
                          .setType(ConfirmationOverlay.FAILURE_ANIMATION)
                          .showOn(MoreSettingsOnPhoneActivity.this);
                } else {
                  throw new IllegalStateException("Unexpected result " + resultCode);
                }
              }
            });
  }

  /**
   * Static, so it holds no hidden reference to the activity, only the context it is given. The
   * node query runs in doInBackground, and the result reaches the callback in onPostExecute on the
   * main thread.
   */
  private static class CheckPhoneAvailabilityTask extends AsyncTask<Void, Void, Set<Node>> {
    private Context context;
    private CheckPhoneAvailabilityCallback callback = null;

    CheckPhoneAvailabilityTask(Context context, CheckPhoneAvailabilityCallback callback) {
      this.context = context;
      this.callback = callback;
    }

    @Override
    protected Set<Node> doInBackground(Void... voids) {
      return WearConnectionHelper.getInstance(true).getAllNodes(context);
    }

    @Override
    protected void onPostExecute(Set<Node> nodes) {
      super.onPostExecute(nodes);

      // A null callback simply drops the result.
      if (callback != null) {
        callback.onRetrieveNodes(nodes);
      }
    }
  }
}
