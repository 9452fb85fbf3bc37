/*
 * Fills MarketingActivity's two annotated view fields from its layout and clears them again.
 * Constructing the binding finds both views by ID in the window's decor view or a given root.
 * unbind nulls the fields and can be called only once.
 */
package watch.richface.androidwear.ntouch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class MarketingActivity_ViewBinding implements Unbinder {
  private MarketingActivity target;

  @UiThread
  public MarketingActivity_ViewBinding(MarketingActivity target) {
    // Looks in the decor view, so the activity must have called setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MarketingActivity_ViewBinding(MarketingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type; the quoted text
    // names the field in that error.
    target.watchfaceRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_watchface_view, "field 'watchfaceRecyclerView'", WearableRecyclerView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.header_text_view, "field 'headerTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketingActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watchfaceRecyclerView = null;
    target.headerTextView = null;
  }
}
