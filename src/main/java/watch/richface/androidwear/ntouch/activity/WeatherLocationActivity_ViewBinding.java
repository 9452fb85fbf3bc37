/*
 * Looks up the activity's location text field and location list by id and stores them on the
 * activity's fields, then clears those fields on unbind. The one-argument constructor searches the
 * window's decor view; unbind may run only once per binding.
 */
package watch.richface.androidwear.ntouch.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.wearable.view.WearableRecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class WeatherLocationActivity_ViewBinding implements Unbinder {
	private WeatherLocationActivity target;

	@UiThread
	public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target) {
		// The decor view is the window's root, so ids anywhere in the activity's content can be
		// found from it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public WeatherLocationActivity_ViewBinding(WeatherLocationActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view has another type; the
		// quoted string names the field in that error.
		target.locationEditText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationEditText'", EditText.class);
		target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locationRecycleView, "field 'locationsRecyclerView'", WearableRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WeatherLocationActivity target = this.target;
		// A second unbind lands here because the first one set target to null.
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.locationEditText = null;
		target.locationsRecyclerView = null;
	}
}
