/*
 * Wires MainFragment to its inflated layout. The constructor looks up each view by id, checks its
 * type, stores it in the matching fragment field and attaches click listeners that call fragment
 * methods such as buyPremium or showFindLocationDialog. unbind reverses this, clearing every
 * fragment field it filled and every listener it set, and it may run only once per binding. The
 * view fields here keep the clickable views so their listeners can be removed, including views the
 * fragment holds no field for.
 */
package watch.richface.androidwear.ntouch.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import watch.richface.androidwear.ntouch.R;

public class MainFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a repeated call.
     */
    private MainFragment target;

    /**
     * Each of these ten fields holds one view that got a click listener in the constructor, and
     * unbind clears all ten.
     */
    private View view2131951820;
    private View view2131951818;
    private View view2131951822;
    private View view2131951829;
    private View view2131951908;
    private View view2131951887;
    private View view2131951814;
    private View view2131951812;
    private View view2131951816;
    private View view2131951823;

    /**
     * Must run on the UI thread. A missing id or a wrong view type makes ButterKnife throw
     * IllegalStateException naming the field or method from the description string, so the layout
     * must contain every view listed here.
     */
    @UiThread
    public MainFragment_ViewBinding(final MainFragment target, View source) {
        this.target = target;

        // Reused for each view that needs a listener: the listener goes on the untyped View, while
        // castView checks the type before the fragment field is filled.
        View view;
        // findRequiredViewAsType finds and casts in one step; it is used for views that get a
        // field but no click handler.
        target.textColorBtn = Utils.findRequiredViewAsType(source, R.id.textColor, "field 'textColorBtn'", CircleButton.class);
        target.textColorAmbientBtn = Utils.findRequiredViewAsType(source, R.id.textColorAmbient, "field 'textColorAmbientBtn'", CircleButton.class);
        view = Utils.findRequiredView(source, R.id.btnPremium1, "field 'btnPremium1' and method 'buyPremium'");
        target.btnPremium1 = Utils.castView(view, R.id.btnPremium1, "field 'btnPremium1'", Button.class);
        view2131951820 = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous debounced click's
        // re-enable step has run on the main thread, and that gate is shared by every such
        // listener, so near-simultaneous taps reach the fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyPremium();
            }
        });
        // All four premium buttons call the same buyPremium handler; only the field each one fills
        // differs.
        view = Utils.findRequiredView(source, R.id.btnPremium2, "field 'btnPremium2' and method 'buyPremium'");
        target.btnPremium2 = Utils.castView(view, R.id.btnPremium2, "field 'btnPremium2'", Button.class);
        view2131951818 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyPremium();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPremium3, "field 'btnPremium3' and method 'buyPremium'");
        target.btnPremium3 = Utils.castView(view, R.id.btnPremium3, "field 'btnPremium3'", Button.class);
        view2131951822 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyPremium();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnPremium4, "field 'btnPremium4' and method 'buyPremium'");
        target.btnPremium4 = Utils.castView(view, R.id.btnPremium4, "field 'btnPremium4'", Button.class);
        view2131951829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyPremium();
            }
        });
        // The Google Fit sync button gets a field but no listener in this binding.
        target.btnGoogleFitSync = Utils.findRequiredViewAsType(source, R.id.btnGoogleFitSync, "field 'btnGoogleFitSync'", Button.class);
        // These spinners cover complications, background, weather, screen time and Google Fit
        // settings, and are bound by type only.
        target.complicationTopSpinner = Utils.findRequiredViewAsType(source, R.id.complicationTopSpinner, "field 'complicationTopSpinner'", Spinner.class);
        target.complicationRightSpinner = Utils.findRequiredViewAsType(source, R.id.complicationRightSpinner, "field 'complicationRightSpinner'", Spinner.class);
        target.complicationBottomSpinner = Utils.findRequiredViewAsType(source, R.id.complicationBottomSpinner, "field 'complicationBottomSpinner'", Spinner.class);
        target.complicationLeftSpinner = Utils.findRequiredViewAsType(source, R.id.complicationLeftSpinner, "field 'complicationLeftSpinner'", Spinner.class);
        target.backgroundInteractiveColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundInteractiveColorSpinner, "field 'backgroundInteractiveColorSpinner'", Spinner.class);
        target.backgroundAmbientColorSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundAmbientColorSpinner, "field 'backgroundAmbientColorSpinner'", Spinner.class);
        target.backgroundTypeSpinner = Utils.findRequiredViewAsType(source, R.id.backgroundTypeSpinner, "field 'backgroundTypeSpinner'", Spinner.class);
        target.weatherUnitSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUnitSpinner, "field 'weatherUnitSpinner'", Spinner.class);
        target.weatherUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.weatherUpdateTimeSpinner, "field 'weatherUpdateTimeSpinner'", Spinner.class);
        target.weatherProviderSpinner = Utils.findRequiredViewAsType(source, R.id.weatherProviderSpinner, "field 'weatherProviderSpinner'", Spinner.class);
        target.screenTimesSpinner = Utils.findRequiredViewAsType(source, R.id.screenTimeSpinner, "field 'screenTimesSpinner'", Spinner.class);
        target.fitUpdateTimeSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitUpdateTimeSpinner, "field 'fitUpdateTimeSpinner'", Spinner.class);
        target.fitDistanceUnitSpinner = Utils.findRequiredViewAsType(source, R.id.googleFitDistanceUnitSpinner, "field 'fitDistanceUnitSpinner'", Spinner.class);
        // Field and id names differ in places: colorOnTap reads usePresetColors, translucentCard
        // reads displayTransparentPeek and hourVibrate reads vibrateOption. Search by id when
        // tracing a layout change.
        target.digital24FormatClock = Utils.findRequiredViewAsType(source, R.id.use24HourFormat, "field 'digital24FormatClock'", Switch.class);
        target.colorOnTap = Utils.findRequiredViewAsType(source, R.id.usePresetColors, "field 'colorOnTap'", Switch.class);
        target.fullAmbient = Utils.findRequiredViewAsType(source, R.id.fullAmbient, "field 'fullAmbient'", Switch.class);
        target.useAnimation = Utils.findRequiredViewAsType(source, R.id.useAnimation, "field 'useAnimation'", Switch.class);
        target.useTapIndicator = Utils.findRequiredViewAsType(source, R.id.useTapIndicator, "field 'useTapIndicator'", Switch.class);
        target.translucentCard = Utils.findRequiredViewAsType(source, R.id.displayTransparentPeek, "field 'translucentCard'", Switch.class);
        target.smallPeekCard = Utils.findRequiredViewAsType(source, R.id.smallPeekCard, "field 'smallPeekCard'", Switch.class);
        target.mLeadingZero = Utils.findRequiredViewAsType(source, R.id.leadingZero, "field 'mLeadingZero'", Switch.class);
        target.enableNotification = Utils.findRequiredViewAsType(source, R.id.enableNotification, "field 'enableNotification'", Switch.class);
        target.smoothSeconds = Utils.findRequiredViewAsType(source, R.id.smoothSeconds, "field 'smoothSeconds'", Switch.class);
        target.showHands = Utils.findRequiredViewAsType(source, R.id.showHands, "field 'showHands'", Switch.class);
        target.hourVibrate = Utils.findRequiredViewAsType(source, R.id.vibrateOption, "field 'hourVibrate'", Switch.class);
        target.lastUpdateWeatherTime = Utils.findRequiredViewAsType(source, R.id.lastUpdateWeatherTime, "field 'lastUpdateWeatherTime'", TextView.class);
        // The location label is both a fragment field and a tap target that opens
        // showFindLocationDialog.
        view = Utils.findRequiredView(source, R.id.textViewLocation, "field 'locationTextView' and method 'showFindLocationDialog'");
        target.locationTextView = Utils.castView(view, R.id.textViewLocation, "field 'locationTextView'", TextView.class);
        view2131951908 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showFindLocationDialog();
            }
        });
        // The Google Fit label likewise fills a field and opens showGoogleFit when tapped.
        view = Utils.findRequiredView(source, R.id.textViewGoogleFit, "field 'googleFitTextView' and method 'showGoogleFit'");
        target.googleFitTextView = Utils.castView(view, R.id.textViewGoogleFit, "field 'googleFitTextView'", TextView.class);
        view2131951887 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showGoogleFit();
            }
        });
        // The distance label and the marketing list are bound by type only; no adapter or listener
        // is attached here.
        target.googleFitDistanceLblTextView = Utils.findRequiredViewAsType(source, R.id.goalDistanceValueLbl, "field 'googleFitDistanceLblTextView'", TextView.class);
        target.recyclerViewMarketing = Utils.findRequiredViewAsType(source, R.id.recyclerView_marketing, "field 'recyclerViewMarketing'", RecyclerView.class);
        // The goal inputs are plain EditText fields with no input handling attached in this
        // binding.
        target.goalSteps = Utils.findRequiredViewAsType(source, R.id.goalSteps, "field 'goalSteps'", EditText.class);
        target.goalWalking = Utils.findRequiredViewAsType(source, R.id.goalWalking, "field 'goalWalking'", EditText.class);
        target.goalRunning = Utils.findRequiredViewAsType(source, R.id.goalRunning, "field 'goalRunning'", EditText.class);
        target.goalBiking = Utils.findRequiredViewAsType(source, R.id.goalBiking, "field 'goalBiking'", EditText.class);
        target.goalDistance = Utils.findRequiredViewAsType(source, R.id.goalDistance, "field 'goalDistance'", EditText.class);
        target.goalCalories = Utils.findRequiredViewAsType(source, R.id.goalCalories, "field 'goalCalories'", EditText.class);
        // From here on, views get a listener but no fragment field, so the fields in this class
        // are the only references the binding keeps to them.
        view = Utils.findRequiredView(source, R.id.btnResetDefaultOptions, "method 'showResetDataDialog'");
        view2131951814 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showResetDataDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRemoteInstall, "method 'sendRemoteInstallRequest'");
        view2131951812 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendRemoteInstallRequest();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnWeatherUpdate, "method 'updateWeatherNow'");
        view2131951816 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateWeatherNow();
            }
        });
        // Last binding; this view is stored in view2131951823, which unbind also clears last.
        view = Utils.findRequiredView(source, R.id.btnMoreWatches, "method 'onClickMore'");
        view2131951823 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMore();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copies target into a local so the field can be cleared before the fragment's fields are
        // nulled.
        MainFragment target = this.target;
        // A repeated call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing first marks the binding as used even if a later step throws.
        this.target = null;

        // Nulling the fragment's fields stops it from holding views after its layout is gone;
        // MainFragment code that reads them after unbind gets null.
        target.textColorBtn = null;
        target.textColorAmbientBtn = null;
        target.btnPremium1 = null;
        target.btnPremium2 = null;
        target.btnPremium3 = null;
        target.btnPremium4 = null;
        target.btnGoogleFitSync = null;
        target.complicationTopSpinner = null;
        target.complicationRightSpinner = null;
        target.complicationBottomSpinner = null;
        target.complicationLeftSpinner = null;
        target.backgroundInteractiveColorSpinner = null;
        target.backgroundAmbientColorSpinner = null;
        target.backgroundTypeSpinner = null;
        target.weatherUnitSpinner = null;
        target.weatherUpdateTimeSpinner = null;
        target.weatherProviderSpinner = null;
        target.screenTimesSpinner = null;
        target.fitUpdateTimeSpinner = null;
        target.fitDistanceUnitSpinner = null;
        target.digital24FormatClock = null;
        target.colorOnTap = null;
        target.fullAmbient = null;
        target.useAnimation = null;
        target.useTapIndicator = null;
        target.translucentCard = null;
        target.smallPeekCard = null;
        target.mLeadingZero = null;
        target.enableNotification = null;
        target.smoothSeconds = null;
        target.showHands = null;
        target.hourVibrate = null;
        target.lastUpdateWeatherTime = null;
        target.locationTextView = null;
        target.googleFitTextView = null;
        target.googleFitDistanceLblTextView = null;
        target.recyclerViewMarketing = null;
        target.goalSteps = null;
        target.goalWalking = null;
        target.goalRunning = null;
        target.goalBiking = null;
        target.goalDistance = null;
        target.goalCalories = null;

        // Removing listeners matters because each anonymous listener captures target, so a view
        // that stays alive would otherwise keep the fragment reachable.
        view2131951820.setOnClickListener(null);
        view2131951820 = null;
        view2131951818.setOnClickListener(null);
        view2131951818 = null;
        view2131951822.setOnClickListener(null);
        view2131951822 = null;
        view2131951829.setOnClickListener(null);
        view2131951829 = null;
        view2131951908.setOnClickListener(null);
        view2131951908 = null;
        view2131951887.setOnClickListener(null);
        view2131951887 = null;
        view2131951814.setOnClickListener(null);
        view2131951814 = null;
        view2131951812.setOnClickListener(null);
        view2131951812 = null;
        view2131951816.setOnClickListener(null);
        view2131951816 = null;
        view2131951823.setOnClickListener(null);
        view2131951823 = null;
    }
}
