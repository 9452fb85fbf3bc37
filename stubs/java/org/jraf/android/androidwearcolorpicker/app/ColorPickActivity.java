/*
 * Stand-in for org.jraf:android-wear-color-picker (not served): ColorPickActivity, a watch screen
 * listing colour swatches (twelve hues, then white, grey and black); tapping one returns it as
 * the activity's result, read back with getPickedColor.
 */
package org.jraf.android.androidwearcolorpicker.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ColorPickActivity extends Activity {

    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    private static final int HUES = 12;

    public static int getPickedColor(Intent data) {
        return data.getIntExtra(EXTRA_RESULT, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int swatchHeight = (int) (48 * getResources().getDisplayMetrics().density);

        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < HUES + 3; i++) {
            int grey = 255 * (2 - (i - HUES)) / 2;
            final int color = i < HUES
                    ? Color.HSVToColor(new float[]{360f * i / HUES, 1f, 1f})
                    : Color.rgb(grey, grey, grey);
            View swatch = new View(this);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, color));
                    finish();
                }
            });
            list.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, swatchHeight));
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(list);
        setContentView(scrollView);
    }
}
