/*
 * Shows Place names in a RecyclerView, one TextView row per place, and reports a tapped row's
 * Place to the Controller given at construction. setPlaceList replaces the whole list and
 * refreshes every row. Until it is first called the adapter reports zero items.
 */
package watch.richface.androidwear.ntouch.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.util.Controller;
import watch.richface.shared.location.Place;

public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.ViewHolder> {
	private static final String TAG = "LocationRecyclerAdapter";

	private List<Place> placeList;
	private Controller controller;

	public LocationRecyclerAdapter(Controller controller) {
		this.controller = controller;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext())
				         .inflate(R.layout.item_location, viewGroup, false);
		return new LocationRecyclerAdapter.ViewHolder(v);
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int position) {
		Log.d(TAG, "Element " + position + " set.");
		// The place is captured in a final local so the listener reports the place bound now. A
		// recycled row gets a new listener on its next bind.
		final Place selectedPlace = placeList.get(position);
		viewHolder.mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				controller.itemSelected(selectedPlace);
			}
		});
		viewHolder.mTextView.setText(placeList.get(position).name);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return placeList != null ? placeList.size() : 0;
	}

	public void setPlaceList(List<Place> data) {
		if(data == null) {
			placeList = new ArrayList<>();
		}
		placeList = data;
		// Tells the RecyclerView that every row may have changed, so all visible rows are rebound.
		notifyDataSetChanged();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		private final TextView mTextView;

		public ViewHolder(View v) {
			super(v);
			// Looks up the row's TextView once, so binds reuse it instead of searching the layout
			// each time.
			mTextView = (TextView) v.findViewById(R.id.locationNameTextView);
		}

		@Override
		public String toString() {
			return (String) mTextView.getText();
		}
	}
}
