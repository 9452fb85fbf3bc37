/*
 * Watch screen that signs the user in or out of Google with Fitness scopes and stores the outcome
 * in shared preferences. onCreate builds the GoogleApiClient, onResume connects it and onPause
 * disconnects it. Each successful connection runs a silent sign-in through refreshSignIn, so the
 * button and the KEY_GOOGLE_LOGIN flag follow the account already on the device. A tap calls
 * signInOut, which reads that flag to choose between the interactive sign-in intent, answered in
 * onActivityResult, and sign-out, answered in onResult. On success, both paths show a confirmation
 * screen and finish the activity.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.activity.ConfirmationActivity;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.firebase.analytics.FirebaseAnalytics;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.fit.service.GoogleFitUpdateService;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * The activity registers itself as connection callback, connection-failure listener and sign-out
 * result callback, so this one instance receives every client event.
 */
public class GoogleSignInActivity extends WearableActivity
        implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<Status> {
    private static final String TAG = "GoogleSignInActivity";
    private WearGoogleSignInButton mSignInButton;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startActivityForResult in signIn; onActivityResult ignores results
     * that carry any other code.
     */
    public static final int REQUEST_CODE_SIGN_IN = 8001;
    /**
     * ID token of the last signed-in account, requested with the server client ID in
     * setupGoogleApiClient; it stays null until a successful result carries a non-null account.
     */
    protected String mUserIdToken;
    private GoogleSignInAccount mGoogleSignInAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_fit_sign);

        // The client must exist before onResume connects it; signIn and signOut also need it
        // connected.
        setupGoogleApiClient();
        FirebaseAnalytics.getInstance(this).logEvent("WEAR_GOOGLE_SIGN_ACT", null);

        mSignInButton = (WearGoogleSignInButton) findViewById(R.id.sign_in_button);
        mSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signInOut();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Connecting here pairs with the disconnect in onPause, and onConnected then runs
        // refreshSignIn each time the screen comes back.
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();
    }

    @Override
    protected void onPause() {
        // cleanup
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
            mGoogleApiClient.disconnect();

        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "Activity request code: " + requestCode);

        if (requestCode == REQUEST_CODE_SIGN_IN) {
            // handleSignInResult treats a null result as signed out, so the result is passed on
            // before any null check.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);

            // Only a successful interactive sign-in shows the confirmation and closes the screen;
            // on failure the screen stays open with the button reset to signed-out.
            if (result != null && result.isSuccess()) {
                showSignInSuccess();
            }
        }
    }

    /**
     * Must run before connect(). The options ask for email, three Fitness scopes and an ID token
     * for the server client ID string resource, and the client routes connection events and
     * failures back to this activity.
     */
    protected void setupGoogleApiClient() {
        // configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Fitness.SCOPE_ACTIVITY_READ,
                        Fitness.SCOPE_ACTIVITY_READ_WRITE,
                        Fitness.SCOPE_LOCATION_READ)
                .requestIdToken(getString(R.string.server_client_id))
                .build();

        // build a GoogleApiClient with access to GoogleSignIn.API and the options above.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Shared handler for interactive and silent results. It writes KEY_GOOGLE_LOGIN as false for a
     * null result, a failed result or a success without an account, and as true only when an
     * account is present. The button label is updated to match except in the no-account case.
     */
    protected void handleSignInResult(GoogleSignInResult result) {
        if (result == null) {
            Log.d(TAG, "Google Sign-In result is null");
            PreferencesUtil.savePrefs(this, "KEY_GOOGLE_LOGIN", false);

            mSignInButton.setSignInOut(false);
        }
        else if (result.isSuccess()) {
            // Signed in successfully
            mGoogleSignInAccount = result.getSignInAccount();

            if (mGoogleSignInAccount != null) {
                String email = mGoogleSignInAccount.getEmail();
                PreferencesUtil.savePrefs(this, "ACCOUNT_EMAIL", email);
                PreferencesUtil.savePrefs(this, "KEY_GOOGLE_LOGIN", true);

                // start service after user login
                this.startService(new Intent(this, GoogleFitUpdateService.class));

                mUserIdToken = mGoogleSignInAccount.getIdToken();
                Log.d(TAG, "Google Sign-In success");

                mSignInButton.setSignInOut(true);
            } else {
                // Only the flag is cleared here; the button label is left as it was.
                PreferencesUtil.savePrefs(this, "KEY_GOOGLE_LOGIN", false);
            }
        }
        else {
            Log.d(TAG, "Google Sign-In failure: " + result.getStatus());
            PreferencesUtil.savePrefs(this, "KEY_GOOGLE_LOGIN", false);

            mSignInButton.setSignInOut(false);
        }
    }

    /**
     * Hands over to the system confirmation animation and finishes this activity, so it is not
     * shown again when the confirmation ends.
     */
    private void showSignInSuccess() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.SUCCESS_ANIMATION);
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE,
                getString(R.string.google_signin_successful));
        startActivity(intent);
        finish();
    }

    /**
     * Same confirmation flow as showSignInSuccess, with the sign-out message.
     */
    private void showSignOutSuccess() {
        Intent intent = new Intent(this, ConfirmationActivity.class);
        intent.putExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE,
                ConfirmationActivity.SUCCESS_ANIMATION);
        intent.putExtra(ConfirmationActivity.EXTRA_MESSAGE,
                getString(R.string.signout_successful));

        startActivity(intent);
        finish();
    }

    /**
     * Asks for cached credentials without showing UI. The result may be ready at once or arrive
     * later on the callback, and either way it goes through handleSignInResult.
     */
    private void refreshSignIn() {
        OptionalPendingResult<GoogleSignInResult> pendingResult =
                Auth.GoogleSignInApi.silentSignIn(mGoogleApiClient);

        if (pendingResult.isDone()) {
            // There's immediate result available.
            handleSignInResult(pendingResult.get());
        } else {
            // There's no immediate result ready, waits for the async callback.
            pendingResult.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * The stored flag decides the action, not the client's state. Its default of false means a
     * device with no stored value starts with sign-in.
     */
    private void signInOut() {
        if (!PreferencesUtil.getPrefs(this, "KEY_GOOGLE_LOGIN", false)) {
            signIn();
        }
        else {
            signOut();
        }
    }

    /**
     * Requires a connected client, so a tap before onConnected or after onPause only logs an
     * error.
     */
    private void signIn() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN);
        } else {
            Log.e(TAG, "Google API client not initialized or not connected.");
        }
    }

    private void signOut() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();

            // The sign-out status is delivered to this activity's onResult.
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(this);
        } else {
            Log.e(TAG, "Google API client not initialized or not connected");
        }
    }

    /*
     * GoogleApiClient callbacks
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Failures are only logged and shown as a toast; no resolution is attempted, so the client
        // stays disconnected until the next onResume connects it again.
        Log.d(TAG, "Connection failed.");
        Toast.makeText(this, "Connection failed.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        Log.d(TAG, "onConnected()");
        // Every connection refreshes the sign-in state without UI.
        refreshSignIn();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended(): connection to location client suspended: " + i);
    }

    @Override
    public void onResult(Status status) {
        if (status != null && status.isSuccess()) {
            Log.d(TAG, "Successfully signed out");
            Toast.makeText(this, R.string.signout_successful, Toast.LENGTH_SHORT).show();
            showSignOutSuccess();

            PreferencesUtil.savePrefs(this, "KEY_GOOGLE_LOGIN", false);
        } else {
            Log.d(TAG, "Sign out not successful.");
        }

        mSignInButton.setSignInOut(false);
    }
}
