package watch.richface.androidwear.ntouch.util;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

/**
 * Wraps a Spinner so that a selection set from code is not reported to the listener; only a
 * position the user picks reaches it.
 */
public class SpinnerHelper implements AdapterView.OnItemSelectedListener {

    private final Spinner spinner;
    private AdapterView.OnItemSelectedListener listener;
    /**
     * The position set last, from code or by the user. The spinner reports a selection after its
     * next layout, so a report of this position is the code's own and is dropped.
     */
    private int lastPosition = AdapterView.INVALID_POSITION;

    public SpinnerHelper(Spinner spinner) {
        this.spinner = spinner;
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setSelection(int position, boolean animate) {
        lastPosition = position;
        spinner.setSelection(position, animate);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.listener = listener;
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == lastPosition) {
            return;
        }
        lastPosition = position;
        listener.onItemSelected(parent, view, position, id);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        listener.onNothingSelected(parent);
    }
}
