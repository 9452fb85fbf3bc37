/*
 * Connects both payment views of a PremiumActivity to its buyPremium method and removes that
 * connection on unbind. The one-argument constructor searches from the activity window's decor
 * view. Both listeners are debouncing, so a burst of taps on either view is dropped rather than
 * starting several purchase flows.
 */
package watch.richface.androidwear.ntouch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class PremiumActivity_ViewBinding implements Unbinder {
  private PremiumActivity target;

  private View view2131820679;

  private View view2131820680;

  @UiThread
  public PremiumActivity_ViewBinding(PremiumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PremiumActivity_ViewBinding(final PremiumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the view, and its message names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.img_payment_icon, "method 'buyPremium'");
    view2131820679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_google_payment, "method 'buyPremium'");
    view2131820680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyPremium();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from keeping a reference to the activity through the
    // anonymous listeners.
    view2131820679.setOnClickListener(null);
    view2131820679 = null;
    view2131820680.setOnClickListener(null);
    view2131820680 = null;
  }
}
