/*
 * Stand-in for the Wear OS support library (not served): WatchFaceStyle and its Builder, the look
 * a watch face asks the Wear OS host for (cards, system UI, taps). The style carries the chosen
 * values to the host as a Bundle.
 */
package android.support.wearable.watchface;

import android.app.Service;
import android.content.ComponentName;
import android.os.Bundle;

public class WatchFaceStyle {

    public static final int PEEK_MODE_VARIABLE = 0;
    public static final int PEEK_MODE_SHORT = 1;
    public static final int AMBIENT_PEEK_MODE_VISIBLE = 0;
    public static final int PEEK_OPACITY_MODE_OPAQUE = 0;
    public static final int PEEK_OPACITY_MODE_TRANSLUCENT = 1;
    public static final int PROGRESS_MODE_NONE = 0;
    public static final int BACKGROUND_VISIBILITY_INTERRUPTIVE = 0;
    public static final int PROTECT_STATUS_BAR = 1;
    public static final int PROTECT_HOTWORD_INDICATOR = 2;

    /**
     * Unlike the library's WatchFaceStyle, which has getters such as getComponent and
     * getCardPeekMode, this stub keeps the component and chosen values with no way to read them
     * back.
     */
    private final ComponentName component;
    private final Bundle values;

    private WatchFaceStyle(ComponentName component, Bundle values) {
        this.component = component;
        this.values = values;
    }

    public static class Builder {
        private final ComponentName component;
        private final Bundle values = new Bundle();

        public Builder(Service service) {
            component = new ComponentName(service, service.getClass());
        }

        public Builder setCardPeekMode(int cardPeekMode) {
            values.putInt("cardPeekMode", cardPeekMode);
            return this;
        }

        public Builder setAmbientPeekMode(int ambientPeekMode) {
            values.putInt("ambientPeekMode", ambientPeekMode);
            return this;
        }

        public Builder setPeekOpacityMode(int peekOpacityMode) {
            values.putInt("peekOpacityMode", peekOpacityMode);
            return this;
        }

        public Builder setCardProgressMode(int cardProgressMode) {
            values.putInt("cardProgressMode", cardProgressMode);
            return this;
        }

        public Builder setBackgroundVisibility(int backgroundVisibility) {
            values.putInt("backgroundVisibility", backgroundVisibility);
            return this;
        }

        public Builder setViewProtection(int viewProtection) {
            values.putInt("viewProtection", viewProtection);
            return this;
        }

        public Builder setStatusBarGravity(int statusBarGravity) {
            values.putInt("statusBarGravity", statusBarGravity);
            return this;
        }

        public Builder setHotwordIndicatorGravity(int hotwordIndicatorGravity) {
            values.putInt("hotwordIndicatorGravity", hotwordIndicatorGravity);
            return this;
        }

        public Builder setShowSystemUiTime(boolean showSystemUiTime) {
            values.putBoolean("showSystemUiTime", showSystemUiTime);
            return this;
        }

        public Builder setAcceptsTapEvents(boolean acceptsTapEvents) {
            values.putBoolean("acceptsTapEvents", acceptsTapEvents);
            return this;
        }

        public WatchFaceStyle build() {
            return new WatchFaceStyle(component, new Bundle(values));
        }
    }
}
