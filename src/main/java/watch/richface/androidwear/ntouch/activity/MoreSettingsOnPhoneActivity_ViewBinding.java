/*
 * Fills MoreSettingsOnPhoneActivity's three view fields and wires two clickable views to its
 * openOnPhone method. The constructor finds the views in the decor view or a given root and keeps
 * both clickable views in fields, so unbind can detach their listeners. unbind clears fields and
 * listeners once; a second call throws.
 */
package watch.richface.androidwear.ntouch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class MoreSettingsOnPhoneActivity_ViewBinding implements Unbinder {
  private MoreSettingsOnPhoneActivity target;

  /**
   * Held only so unbind can remove the click listeners it set.
   */
  private View view2131820677;
  private View view2131820676;

  @UiThread
  public MoreSettingsOnPhoneActivity_ViewBinding(MoreSettingsOnPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingsOnPhoneActivity_ViewBinding(final MoreSettingsOnPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The icon is both a field and a click target, so one lookup serves both, and its error text
    // names both.
    view = Utils.findRequiredView(source, R.id.btn_open_phone, "field 'openOnPhoneButton' and method 'openOnPhone'");
    target.openOnPhoneButton = Utils.castView(view, R.id.btn_open_phone, "field 'openOnPhoneButton'", ImageView.class);
    view2131820677 = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one is
    // handled, so a quick double tap does not start openOnPhone twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openOnPhone();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_button, "field 'titleTextView'", TextView.class);
    target.informationalTextView = Utils.findRequiredViewAsType(source, R.id.informational_text_view, "field 'informationalTextView'", TextView.class);
    // The container has no field; it is looked up only to attach the same click handler.
    view = Utils.findRequiredView(source, R.id.linear_layout_button_container, "method 'openOnPhone'");
    view2131820676 = view;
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
    MoreSettingsOnPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openOnPhoneButton = null;
    target.titleTextView = null;
    target.informationalTextView = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the released activity.
    view2131820677.setOnClickListener(null);
    view2131820677 = null;
    view2131820676.setOnClickListener(null);
    view2131820676 = null;
  }
}
