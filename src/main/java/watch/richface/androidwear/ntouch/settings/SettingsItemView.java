/*
 * Row view inflated from settings_item_view into this horizontal LinearLayout. One oval
 * GradientDrawable is the icon's background. setItem resets its colour and the icon's colour
 * filter, and the setters change them, so a reused row does not keep the last item's colours.
 */
package watch.richface.androidwear.ntouch.settings;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import watch.richface.androidwear.ntouch.R;

/**
 * One settings row: the item's icon in a coloured circle, its title and a summary line that is
 * hidden while empty.
 */
public class SettingsItemView extends LinearLayout {

    private static final int DEFAULT_CIRCLE_COLOR = Color.parseColor("#3F51B5");

    private final ImageView iconView;
    private final TextView titleView;
    private final TextView summaryView;
    /**
     * One drawable per row; setColor changes it in place, so new colours show without setting the
     * background again.
     */
    private final GradientDrawable circle = new GradientDrawable();

    public SettingsItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.settings_item_view, this);
        iconView = (ImageView) findViewById(R.id.settings_item_icon);
        titleView = (TextView) findViewById(R.id.settings_item_title);
        summaryView = (TextView) findViewById(R.id.settings_item_summary);
        circle.setShape(GradientDrawable.OVAL);
        iconView.setBackground(circle);
    }

    /**
     * Shows the item's icon and title with the plain circle; the values are filled afterwards.
     */
    public void setItem(SettingsItem item) {
        iconView.setImageResource(item.iconRes);
        // Clears a tint set for an earlier item so it does not carry over when the row is rebound.
        iconView.clearColorFilter();
        circle.setColor(DEFAULT_CIRCLE_COLOR);
        titleView.setText(item.title);
    }

    public void setSummary(String summary) {
        summaryView.setText(summary);
        // An empty or null summary sets GONE, so the row takes no space for it and shows the title
        // alone.
        summaryView.setVisibility(TextUtils.isEmpty(summary) ? View.GONE : View.VISIBLE);
    }

    public void setImageTintColor(int color) {
        iconView.setColorFilter(color);
    }

    public void setCircleBackgroundColor(int color) {
        circle.setColor(color);
    }
}
