/*
 * Binds the four views of a RichFaceAdapter.ViewHolder from its row view by id and clears them
 * again on unbind. Each findRequiredViewAsType lookup fails when the id is missing or the view has
 * the wrong type, and the failure message names the field.
 */
package watch.richface.androidwear.ntouch.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class RichFaceAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were bound; it is held only until unbind, and null afterwards marks the
   * bindings as cleared.
   */
  private RichFaceAdapter.ViewHolder target;

  @UiThread
  public RichFaceAdapter$ViewHolder_ViewBinding(RichFaceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.watchName, "field 'mName'", TextView.class);
    target.mGpUrlBtn = Utils.findRequiredViewAsType(source, R.id.googlePlayUrlBtn, "field 'mGpUrlBtn'", Button.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mImageViewGooglePlayBadge = Utils.findRequiredViewAsType(source, R.id.imageViewGooglePlayBadge, "field 'mImageViewGooglePlayBadge'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RichFaceAdapter.ViewHolder target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mGpUrlBtn = null;
    target.mImageView = null;
    target.mImageViewGooglePlayBadge = null;
  }
}
