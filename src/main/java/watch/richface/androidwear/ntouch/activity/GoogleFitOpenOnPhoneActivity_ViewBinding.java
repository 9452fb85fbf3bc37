/*
 * Connects both the "open on phone" text and the Google icon of GoogleFitOpenOnPhoneActivity to
 * its openOnPhone method. No view fields are written into the activity; only click listeners are
 * set. unbind clears the target and removes both listeners, and the views are kept only until
 * then.
 */
package watch.richface.androidwear.ntouch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class GoogleFitOpenOnPhoneActivity_ViewBinding implements Unbinder {
  private GoogleFitOpenOnPhoneActivity target;

  private View txtGoogleFitOpenOnPhoneView;

  private View imgGoogleIconView;

  @UiThread
  public GoogleFitOpenOnPhoneActivity_ViewBinding(GoogleFitOpenOnPhoneActivity target) {
    // The window's decor view is used as the search root, which requires the content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleFitOpenOnPhoneActivity_ViewBinding(final GoogleFitOpenOnPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_google_fit_open_on_phone, "method 'openOnPhone'");
    txtGoogleFitOpenOnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPhone();
      }
    });
    // The local view variable is reused for the second lookup, but each view is kept in its own
    // field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.img_google_icon, "method 'openOnPhone'");
    imgGoogleIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    txtGoogleFitOpenOnPhoneView.setOnClickListener(null);
    txtGoogleFitOpenOnPhoneView = null;
    imgGoogleIconView.setOnClickListener(null);
    imgGoogleIconView = null;
  }
}
