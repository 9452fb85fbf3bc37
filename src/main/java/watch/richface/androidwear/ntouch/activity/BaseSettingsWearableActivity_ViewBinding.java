/*
 * Connects the two view fields of BaseSettingsWearableActivity to views found by id and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType looks up each id, casts the view to the field's type, and uses the given
 * description to identify the field when the lookup fails.
 */
package watch.richface.androidwear.ntouch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.settings.WearableSettingListView;

public class BaseSettingsWearableActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private BaseSettingsWearableActivity target;

  @UiThread
  public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseSettingsWearableActivity_ViewBinding(BaseSettingsWearableActivity target, View source) {
    this.target = target;

    target.settingItemListView = Utils.findRequiredViewAsType(source, R.id.settings_list, "field 'settingItemListView'", WearableSettingListView.class);
    target.linearLayoutContainer = Utils.findRequiredViewAsType(source, R.id.linear_layout_setting_container, "field 'linearLayoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSettingsWearableActivity target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingItemListView = null;
    target.linearLayoutContainer = null;
  }
}
