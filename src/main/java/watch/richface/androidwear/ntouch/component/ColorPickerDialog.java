/*
 * Shows a modal color picker for one ColorPickerComponent and keeps a hex text field in step with
 * the wheel and its saturation and value bars. The picker and the text field both start from the
 * given color. Turning the wheel rewrites the text, and the hex button pushes typed text back into
 * the wheel. Save hands the wheel's color and the component to the listener, then closes; Cancel
 * just closes.
 */
package watch.richface.androidwear.ntouch.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.SVBar;
import com.larswerkman.holocolorpicker.SaturationBar;
import com.larswerkman.holocolorpicker.ValueBar;

import at.markushi.ui.CircleButton;

import watch.richface.androidwear.ntouch.R;

public class ColorPickerDialog extends Dialog implements ColorPicker.OnColorChangedListener {

    private EditText mEditTextHexColor;
    private ColorPickerComponent colorPickerComponent;
    private OnSelectColorPickerListener onSelectColorPickerListener;

    /**
     * Receives the chosen ARGB color together with the component the dialog was opened for, so one
     * listener can serve several settings.
     */
    public interface OnSelectColorPickerListener {
        void onSelectColorPicker(int colorId, ColorPickerComponent colorPickerComponent);
    }

    public ColorPickerDialog(Context context) {
        super(context);
    }

    /**
     * colorId is a color value, not a resource id; textId is a string resource used as the dialog
     * title.
     */
    public ColorPickerDialog(final Context context, int colorId, int textId, final ColorPickerComponent colorPickerComponent, OnSelectColorPickerListener onSelectColorPickerListener) {
        this(context);

        this.onSelectColorPickerListener = onSelectColorPickerListener;
        this.colorPickerComponent = colorPickerComponent;
        setContentView(R.layout.color_picker);
        setTitle(context.getString(textId));
        final ColorPicker colorPicker = (ColorPicker) findViewById(R.id.color_picker);
        Button acceptButton = (Button) findViewById(R.id.saveColorBtn);
        Button cancelButton = (Button) findViewById(R.id.cancelColorPickerBtn);
        CircleButton mHexColorBtn = (CircleButton) findViewById(R.id.hexColorBtn2);
        mEditTextHexColor = (EditText) findViewById(R.id.hexColorEditText);
        // Masking with 0xFFFFFF drops alpha, so 0xFF336699 is shown as "#336699"; the field never
        // shows transparency.
        mEditTextHexColor.setText(String.format("#%06X", (0xFFFFFF & colorId)));


        colorPicker.setColor(colorId);
        // Hides the half of the centre circle that would show the starting color.
        colorPicker.setShowOldCenterColor(false);
        colorPicker.setOnColorChangedListener(this);

        SVBar svBar = (SVBar) findViewById(R.id.svbar);
        SaturationBar saturationBar = (SaturationBar) findViewById(R.id.saturationbar);
        ValueBar valueBar = (ValueBar) findViewById(R.id.valuebar);

        // Linking the bars lets each of them adjust the color shown on the wheel.
        colorPicker.addSVBar(svBar);
        colorPicker.addSaturationBar(saturationBar);
        colorPicker.addValueBar(valueBar);

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheel at the moment of the tap, so text typed but not applied with the
                // hex button is ignored.
                int colorId = colorPicker.getColor();
                onSelectColorPickerListener.onSelectColorPicker(colorId, colorPickerComponent);
                dismiss();
            }
        });

        mHexColorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is skipped and leaves the wheel unchanged; otherwise
                // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name, and any other
                // text is only logged.
                if (!TextUtils.isEmpty(mEditTextHexColor.getText().toString())) {
                    try {
                        colorPicker.setColor(Color.parseColor(mEditTextHexColor.getText()
                                .toString()));
                    } catch (IllegalArgumentException e) {
                        Log.e("ColorPickerDialog", "Unknown color!!");
                    }
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onColorChanged(int color) {
        // Uses the same alpha-stripping format as the initial text, so the field mirrors only the
        // RGB part.
        mEditTextHexColor.setText(String.format("#%06X", (0xFFFFFF & color)));
    }
}
