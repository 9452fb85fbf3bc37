package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.fitness.Fitness;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.util.Sender;

/**
 * Phone screen for Google Fit: signs in with the Fit scopes and keeps
 * KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE, on the phone and on the watch, in step with the outcome. After
 * a sign-in the Fit data is read and sent to the watch at once.
 */
public class GoogleFitActivity extends AppCompatActivity {

    private static final String TAG = "GoogleFitActivity";
    private static final int REQUEST_CODE_FIT_SIGN_IN = 8002;

    private TextView statusView;
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit_phone);
        statusView = (TextView) findViewById(R.id.txt_fit_phone_status);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Fitness.SCOPE_ACTIVITY_READ,
                        Fitness.SCOPE_ACTIVITY_READ_WRITE,
                        Fitness.SCOPE_LOCATION_READ)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        findViewById(R.id.btn_fit_phone_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), REQUEST_CODE_FIT_SIGN_IN);
            }
        });

        // A sign-out or a withdrawn Fit permission elsewhere clears the stored flag here.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        boolean signedIn = account != null && GoogleSignIn.hasPermissions(account,
                Fitness.SCOPE_ACTIVITY_READ, Fitness.SCOPE_LOCATION_READ);
        if (signedIn != isLoggedIn()) {
            setLoggedIn(signedIn);
        } else {
            showStatus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FIT_SIGN_IN) {
            try {
                GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
                Log.d(TAG, "Google Fit sign-in success: " + account.getEmail());
                setLoggedIn(true);
            } catch (ApiException e) {
                Log.d(TAG, "Google Fit sign-in failure: " + e.getStatusCode());
                setLoggedIn(false);
            }
        }
    }

    private boolean isLoggedIn() {
        return PreferencesUtil.getPrefs(this, GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, false);
    }

    /**
     * Stores the flag, sends it to the watch (which then asks the phone for its Fit data) and, once
     * signed in, reads and sends the Fit data right away.
     */
    private void setLoggedIn(boolean loggedIn) {
        PreferencesUtil.savePrefs(this, GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, loggedIn);
        Sender.sendData(this, GoogleFitConstants.KEY_GOOGLE_FIT_LOGIN_ON_PHONE, loggedIn);
        showStatus();
        if (loggedIn) {
            startService(new Intent(this, GoogleFitUpdateService.class));
        }
    }

    private void showStatus() {
        statusView.setText(isLoggedIn() ? R.string.fit_connected : R.string.fit_not_connected);
    }
}
