/*
 * Compound view whose label TextView is bound by ButterKnife after inflation; setSignInOut picks
 * between the sign-out and sign-in strings.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import watch.richface.androidwear.ntouch.R;

/**
 * Google sign-in button of the watch; its label tells whether a tap signs in or out.
 */
public class WearGoogleSignInButton extends LinearLayout {

    @BindView(R.id.txt_google_sign_inout)
    TextView signInOutTextView;

    public WearGoogleSignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after inflation finishes. Calling setSignInOut before this bind
        // would hit an unbound field.
        ButterKnife.bind(this);
    }

    public void setSignInOut(boolean signedIn) {
        signInOutTextView.setText(signedIn ? R.string.google_sign_out : R.string.title_settings_google_sign_in);
    }
}
