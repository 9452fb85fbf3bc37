/*
 * Lists Place results as "name,country" rows inside a dialog. Tapping a row stores that place as
 * the custom weather location in preferences and sends the same four values to the watch through
 * Sender as a Wearable DataMap. It then hides the soft keyboard, posts an OnLocationSelected event
 * on the default EventBus and dismisses the dialog. The adapter keeps its own placeList reference,
 * and getCount, getItem, getItemId and getView all read it, so setPlaceList can swap the data
 * without touching the superclass storage.
 */
package watch.richface.androidwear.ntouch.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.location.Place;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.util.Sender;

public class CityAdapter extends ArrayAdapter<Place> {

    /**
     * Backing list read by every override; it is assigned by reference in the constructor and in
     * setPlaceList, never copied.
     */
    private List<Place> placeList;

    private Activity activity;

    /**
     * Dialog that hosts this list; it is dismissed once a row has been chosen and its values saved
     * and sent.
     */
    private Dialog dialog;

    public CityAdapter(Activity activity, Dialog dialog, List<Place> placeList) {
        super(activity, R.layout.row_city_layout, placeList);
        this.placeList = placeList;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return this.placeList.size();
    }

    @Override
    public Place getItem(int positon) {
        return placeList.get(positon);
    }

    @Override
    public long getItemId(int position) {
        Place place = placeList.get(position);
        // The row id comes from the hash of the place's woeid, so an id follows the place rather
        // than its position in the list.
        return place.woeid.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Row views are reused while the list scrolls, so only a fresh row is inflated; the text
        // and click listener below are reset on every call so a recycled row never keeps an
        // earlier city.
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(R.layout.row_city_layout, parent, false);

        }
        // Final so the click listener captures the place bound at this position.
        final Place selectedCity = placeList.get(position);
        TextView cityText = (TextView) convertView.findViewById(R.id.cityName);
        cityText.setText(selectedCity.name + "," + selectedCity.country);
        cityText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preferences and the DataMap carry the same keys and values so both sides agree;
                // coordinates are narrowed from double to float in both places.
                PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
                PreferencesUtil.savePrefs(getContext(), "SELECTED_CITY", selectedCity.name);
                PreferencesUtil.savePrefs(getContext(), "LATITUDE", (float) selectedCity.centroid.latitude);
                PreferencesUtil.savePrefs(getContext(), "LONGITUDE", (float) selectedCity.centroid.longitude);

                DataMap map = new DataMap();

                map.putString("WEATHER_LOCATION", WeatherLocation.CUSTOM.toString());
                map.putString("SELECTED_CITY", selectedCity.name);
                map.putFloat("LATITUDE", (float) selectedCity.centroid.latitude);
                map.putFloat("LONGITUDE", (float) selectedCity.centroid.longitude);

                Sender.sendDataMap(activity, map);

                // The keyboard is hidden before the dialog closes.
                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                EventBus.getDefault().post(new OnLocationSelected());
                dialog.dismiss();
            }
        });

        return convertView;
    }

    public void setPlaceList(final List<Place> data) {
        // A null list becomes an empty one, so getCount and getView never dereference null.
        if (data == null) {
            placeList = new ArrayList<>();
        } else {
            placeList = data;
        }
        notifyDataSetChanged();
    }
}
