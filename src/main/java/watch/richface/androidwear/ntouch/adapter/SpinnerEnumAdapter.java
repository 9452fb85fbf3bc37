/*
 * Shows enum constants in a spinner, labelling each with the string resource its enum supplies
 * through getResourceId instead of the constant's name. getView and getDropDownView share the same
 * reuse-or-inflate step, each with its own layout, and both hand the row to setEnumResources.
 * setEnumResources checks the item against nine settings enum types in turn. Both layouts must
 * have a TextView as their root, since the row view is cast to TextView.
 */
package watch.richface.androidwear.ntouch.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import watch.richface.androidwear.ntouch.R;
import watch.richface.shared.settings.enums.BgColor;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;

public class SpinnerEnumAdapter extends ArrayAdapter<Enum> {

    /**
     * objects is the array of constants to show; labels resolve for the enum types checked in
     * setEnumResources.
     */
    public SpinnerEnumAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull Enum[] objects) {
        super(context, resource, objects);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Reuses the recycled row when one is passed in; the cast relies on spinner_simple_item
        // being a bare TextView.
        TextView v = (TextView) convertView;
        if (v == null) {
            v = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.spinner_simple_item, parent, false);
        }

        setEnumResources(position, parent, v);

        return v;
    }

    /**
     * Enum itself has no getResourceId, so each branch casts to its concrete type, and the first
     * matching instanceof wins. For example, a WeatherUnit item takes the first branch, and its
     * resource id becomes the label text.
     */
    private void setEnumResources(int position, @NonNull ViewGroup parent, TextView v) {
        Enum enumObject = getItem(position);
        int resourceId = 0;
        if (enumObject instanceof WeatherUnit) {
            WeatherUnit object = (WeatherUnit) enumObject;
            resourceId = object.getResourceId();
        } else if (enumObject instanceof WeatherProviders) {
            WeatherProviders object = (WeatherProviders) enumObject;
            resourceId = object.getResourceId();
        } else if (enumObject instanceof WeatherUpdateTime) {
            WeatherUpdateTime object = (WeatherUpdateTime) enumObject;
            resourceId = object.getResourceId();
        } else if (enumObject instanceof ScreenTime) {
            ScreenTime time = (ScreenTime) enumObject;
            resourceId = time.getResourceId();
        } else if (enumObject instanceof GoogleFitUpdateTime) {
            GoogleFitUpdateTime time = (GoogleFitUpdateTime) enumObject;
            resourceId = time.getResourceId();
        } else if (enumObject instanceof DistanceUnit) {
            DistanceUnit unit = (DistanceUnit) enumObject;
            resourceId = unit.getResourceId();
        } else if (enumObject instanceof ComplicationType) {
            ComplicationType item = (ComplicationType) enumObject;
            resourceId = item.getResourceId();
        } else if (enumObject instanceof BgColor) {
            BgColor color = (BgColor) enumObject;
            resourceId = color.getResourceId();
        } else if (enumObject instanceof BgHoverTypes) {
            BgHoverTypes hoverTypes = (BgHoverTypes) enumObject;
            resourceId = hoverTypes.getResourceId();
        }
        // The text is looked up through the parent's context, so the label follows that context's
        // resources.
        v.setText(parent.getContext().getText(resourceId));
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Same reuse-or-inflate step as getView, but it uses the drop-down layout for the rows of
        // the open list.
        TextView v = (TextView) convertView;
        if (v == null) {
            v = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.spinner_dropdown_item, parent, false);
        }

        setEnumResources(position, parent, v);

        return v;
    }
}
