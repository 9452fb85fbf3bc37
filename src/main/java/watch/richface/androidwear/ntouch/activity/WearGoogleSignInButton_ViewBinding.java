/*
 * Binds the sign-in/out text view inside a WearGoogleSignInButton to its signInOutTextView field
 * and clears it again on unbind. The one-argument constructor searches within the button itself,
 * so the text view must be one of its children.
 */
package watch.richface.androidwear.ntouch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class WearGoogleSignInButton_ViewBinding implements Unbinder {
  private WearGoogleSignInButton target;

  @UiThread
  public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target) {
    this(target, target);
  }

  @UiThread
  public WearGoogleSignInButton_ViewBinding(WearGoogleSignInButton target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a TextView.
    target.signInOutTextView = Utils.findRequiredViewAsType(source, R.id.txt_google_sign_inout, "field 'signInOutTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the binding's own field be cleared first and the button's field
    // afterwards.
    WearGoogleSignInButton target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInOutTextView = null;
  }
}
