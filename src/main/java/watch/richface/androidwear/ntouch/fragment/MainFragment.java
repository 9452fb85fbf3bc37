/*
 * Runs the phone-side settings screen for a watch face. It loads stored preferences into switches,
 * spinners, colour buttons and goal fields, then sends each user change through Sender under a
 * string key. onViewCreated sets up spinner helpers, adapters and listeners, fills the views from
 * preferences, and only then binds the switch and text listeners, so the initial fill does not
 * echo back. Premium options stay disabled until BUY_PREMIUM is set. Between onStart and onStop,
 * EventBus events push changed settings, weather times, premium state and location choices back
 * into the views. A location dialog debounces typed text through a Handler into a Loader whose
 * places fill a CityAdapter.
 */
package watch.richface.androidwear.ntouch.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.florent37.materialviewpager.MaterialViewPagerAnimator;
import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.activity.GoogleFitActivity;
import watch.richface.androidwear.ntouch.activity.MainActivity;
import watch.richface.androidwear.ntouch.adapter.CityAdapter;
import watch.richface.androidwear.ntouch.adapter.OnLocationSelected;
import watch.richface.androidwear.ntouch.adapter.PlaceResultsLoader;
import watch.richface.androidwear.ntouch.adapter.RichFaceAdapter;
import watch.richface.androidwear.ntouch.adapter.SpinnerEnumAdapter;
import watch.richface.androidwear.ntouch.component.ColorPickerComponent;
import watch.richface.androidwear.ntouch.component.ColorPickerDialog;
import watch.richface.androidwear.ntouch.event.OnPremiumSetEvent;
import watch.richface.androidwear.ntouch.event.OnSettingsChangeEvent;
import watch.richface.androidwear.ntouch.event.OnWeatherChangeEvent;
import watch.richface.androidwear.ntouch.service.BatteryStatusService;
import watch.richface.androidwear.ntouch.service.UpdatePhoneWeatherService;
import watch.richface.androidwear.ntouch.util.PhoneConstants;
import watch.richface.androidwear.ntouch.util.SpinnerHelper;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;
import watch.richface.shared.location.Place;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConstantsDataUtil;
import watch.richface.shared.settings.constants.ColorConstants;
import watch.richface.shared.settings.constants.ComplicationConstants;
import watch.richface.shared.settings.constants.GoogleFitConstants;
import watch.richface.shared.settings.constants.WatchConstants;
import watch.richface.shared.settings.constants.WeatherConstants;
import watch.richface.shared.settings.enums.BgColor;
import watch.richface.shared.settings.enums.BgHoverTypes;
import watch.richface.shared.settings.enums.ComplicationType;
import watch.richface.shared.settings.enums.DistanceUnit;
import watch.richface.shared.settings.enums.GoogleFitUpdateTime;
import watch.richface.shared.settings.enums.ScreenTime;
import watch.richface.shared.settings.enums.WeatherLocation;
import watch.richface.shared.settings.enums.WeatherProviders;
import watch.richface.shared.settings.enums.WeatherUnit;
import watch.richface.shared.settings.enums.WeatherUpdateTime;
import watch.richface.shared.util.Sender;

/**
 * One instance acts as switch listener, spinner listener, colour-picker callback and place-loader
 * callback, so each callback tells its source apart by view id or enum value rather than by
 * separate listener objects.
 */
public class MainFragment extends Fragment implements CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, ColorPickerDialog.OnSelectColorPickerListener, LoaderManager.LoaderCallbacks<List<Place>> {

    private static final String TAG = "MainFragment";
    /**
     * Debounce window for the location search: after a keystroke, the place loader restarts once
     * this many milliseconds later, using whatever query was typed by then.
     */
    private static final int QUERY_DELAY_MILLIS = 500;

    private static final boolean DEBUG_IN_APP = false;

    /**
     * Set in onAttach only when the host is MainActivity; buyPremium and onClickMore call through
     * it.
     */
    private MainActivity mainActivity;

    /**
     * Looked up by hand in onViewCreated rather than bound by ButterKnife, then registered with
     * MaterialViewPagerHelper so its scrolling drives the pager header.
     */
    ObservableScrollView observableScrollView;

    @BindView(R.id.smoothSeconds)
    Switch smoothSeconds;

    @BindView(R.id.leadingZero)
    Switch mLeadingZero;

    @BindView(R.id.fullAmbient)
    Switch fullAmbient;

    @BindView(R.id.use24HourFormat)
    Switch digital24FormatClock;

    @BindView(R.id.usePresetColors)
    Switch colorOnTap;

    @BindView(R.id.vibrateOption)
    Switch hourVibrate;

    @BindView(R.id.showHands)
    Switch showHands;

    @BindView(R.id.useAnimation)
    Switch useAnimation;

    @BindView(R.id.smallPeekCard)
    Switch smallPeekCard;

    @BindView(R.id.displayTransparentPeek)
    Switch translucentCard;

    @BindView(R.id.useTapIndicator)
    Switch useTapIndicator;

    /**
     * Both colour buttons display the stored text colours, set in setDataFromPreferenceToView and
     * again after each pick in onSelectColorPicker.
     */
    @BindView(R.id.textColor)
    CircleButton textColorBtn;

    @BindView(R.id.textColorAmbient)
    CircleButton textColorAmbientBtn;

    @BindView(R.id.enableNotification)
    Switch enableNotification;

    /**
     * Shows either the "automatic" label or the stored SELECTED_CITY; refreshed by
     * updateLocationData on resume, on OnLocationSelected and when the automatic option is picked.
     */
    @BindView(R.id.textViewLocation)
    TextView locationTextView;

    /**
     * Left at its layout text until a LAST_WEATHER_UPDATE_TIME preference exists; then it shows
     * that time formatted by simpledateformat.
     */
    @BindView(R.id.lastUpdateWeatherTime)
    TextView lastUpdateWeatherTime;

    @BindView(R.id.weatherProviderSpinner)
    Spinner weatherProviderSpinner;

    @BindView(R.id.weatherUpdateTimeSpinner)
    Spinner weatherUpdateTimeSpinner;

    @BindView(R.id.weatherUnitSpinner)
    Spinner weatherUnitSpinner;

    @BindView(R.id.screenTimeSpinner)
    Spinner screenTimesSpinner;

    @BindView(R.id.googleFitUpdateTimeSpinner)
    Spinner fitUpdateTimeSpinner;

    @BindView(R.id.googleFitDistanceUnitSpinner)
    Spinner fitDistanceUnitSpinner;

    @BindView(R.id.backgroundInteractiveColorSpinner)
    Spinner backgroundInteractiveColorSpinner;

    @BindView(R.id.backgroundAmbientColorSpinner)
    Spinner backgroundAmbientColorSpinner;

    @BindView(R.id.backgroundTypeSpinner)
    Spinner backgroundTypeSpinner;

    /**
     * The four complication spinners share one option list from
     * getLeftRightBottomComplicationTypes and differ only in the key they send: "0" top, "1"
     * right, "2" bottom, "3" left.
     */
    @BindView(R.id.complicationTopSpinner)
    Spinner complicationTopSpinner;

    @BindView(R.id.complicationRightSpinner)
    Spinner complicationRightSpinner;

    @BindView(R.id.complicationBottomSpinner)
    Spinner complicationBottomSpinner;

    @BindView(R.id.complicationLeftSpinner)
    Spinner complicationLeftSpinner;

    /**
     * lockUnlockViews makes these buttons INVISIBLE once premium is unlocked, so they keep their
     * layout space.
     */
    @BindView(R.id.btnPremium1)
    Button btnPremium1;

    @BindView(R.id.btnPremium2)
    Button btnPremium2;

    @BindView(R.id.btnPremium3)
    Button btnPremium3;

    @BindView(R.id.btnPremium4)
    Button btnPremium4;

    @BindView(R.id.btnGoogleFitSync)
    Button btnGoogleFitSync;

    @BindView(R.id.textViewGoogleFit)
    TextView googleFitTextView;

    /**
     * Shows the short code of the selected DistanceUnit next to the distance goal; updated both on
     * spinner selection and when preferences are loaded.
     */
    @BindView(R.id.goalDistanceValueLbl)
    TextView googleFitDistanceLblTextView;

    /**
     * Horizontal list of watch faces, filled asynchronously by getAndStoreWatchfacesForMarketing.
     */
    @BindView(R.id.recyclerView_marketing)
    RecyclerView recyclerViewMarketing;

    /**
     * The six goal fields share textWatcher, which tells them apart by comparing Editable
     * identity, and send whole-number goals as the user types.
     */
    @BindView(R.id.goalSteps)
    EditText goalSteps;

    @BindView(R.id.goalWalking)
    EditText goalWalking;

    @BindView(R.id.goalRunning)
    EditText goalRunning;

    @BindView(R.id.goalBiking)
    EditText goalBiking;

    @BindView(R.id.goalDistance)
    EditText goalDistance;

    @BindView(R.id.goalCalories)
    EditText goalCalories;

    /**
     * Starts empty and receives the watch list when the Retrofit call succeeds.
     */
    private RichFaceAdapter richFaceAdapter;

    /**
     * Each helper wraps one bound spinner; all are created in onViewCreated after ButterKnife
     * binding, and every adapter, selection and listener call below goes through them.
     */
    SpinnerHelper weatherProviderSpinnerHelper;
    SpinnerHelper weatherUnitSpinnerHelper;
    SpinnerHelper weatherUpdateTimeSpinnerHelper;
    SpinnerHelper screenTimesSpinnerHelper;
    SpinnerHelper fitUpdateTimeSpinnerHelper;
    SpinnerHelper fitDistanceUnitSpinnerHelper;
    SpinnerHelper backgroundInteractiveColorSpinnerHelper;
    SpinnerHelper backgroundAmbientColorSpinnerHelper;
    SpinnerHelper backgroundTypeSpinnerHelper;
    SpinnerHelper complicationTopSpinnerHelper;
    SpinnerHelper complicationRightSpinnerHelper;
    SpinnerHelper complicationBottomSpinnerHelper;
    SpinnerHelper complicationLeftSpinnerHelper;
    /**
     * Replaced with a fresh instance each time the location dialog opens; the loader callbacks
     * write into whichever instance is current.
     */
    private CityAdapter cityAdapter;
    /**
     * Latest text of the location search field. It is overwritten on every keystroke and read only
     * when the debounced handler message fires.
     */
    private String mQuery;

    public MainFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves mainActivity null.
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the battery status service each time the fragment is created.
        BatteryStatusService.startService(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView requires; the fragment
        // manager attaches the returned view.
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Fills every @BindView field and wires the @OnClick methods. No bound view may be touched
        // before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        observableScrollView = (ObservableScrollView) rootView.findViewById(R.id.scrollView);

        // Turns off the pager animator's logging through its static flag, which affects every
        // instance and not just this screen.
        MaterialViewPagerAnimator.ENABLE_LOG = false;
        MaterialViewPagerHelper.registerScrollView(getActivity(), observableScrollView, null);

        // Horizontal, non-reversed layout so the marketing watch faces scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewMarketing.setLayoutManager(layoutManager);
        // The adapter is attached empty so the list exists at once; the network call adds the
        // items later.
        richFaceAdapter = new RichFaceAdapter(new ArrayList<Watch>(), true);
        recyclerViewMarketing.setAdapter(richFaceAdapter);
        getAndStoreWatchfacesForMarketing();

        WebView webView = (WebView) rootView.findViewById(R.id.push_web_view);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the banner page, and a plain WebChromeClient is set so the
        // page's script and dialog hooks have a handler.
        webSettings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new WebChromeClient());
        // The banner address can be replaced through the "richface.banner.url" system property;
        // the literal is used only when that property is unset.
        webView.loadUrl(System.getProperty("richface.banner.url", "https://www.banner-host.example/pushbanner.php"));

        final CardView cardView = (CardView) rootView.findViewById(R.id.push_card_view);
        // The promotional card is shown only while SHOW_NEW_WATCHFACE is true, and it defaults to
        // hidden when the key was never stored.
        final Boolean showNewWatchface = PreferencesUtil.getPrefs(getContext(), "SHOW_NEW_WATCHFACE", false);
        if (showNewWatchface) {
            cardView.setVisibility(View.VISIBLE);
        } else {
            cardView.setVisibility(View.GONE);
        }
        final ImageView imageViewCloseCard = (ImageView) rootView.findViewById(R.id.image_close_push_card_view);
        imageViewCloseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the card stores false, so it stays hidden on later visits as well as
                // now.
                PreferencesUtil.savePrefs(getContext(), "SHOW_NEW_WATCHFACE", false);
                cardView.setVisibility(View.GONE);
            }
        });
        // Helpers must exist before bindAndSetSpinnerData and setDataToViews, which both reach the
        // spinners only through them.
        weatherProviderSpinnerHelper = new SpinnerHelper(weatherProviderSpinner);
        weatherUnitSpinnerHelper = new SpinnerHelper(weatherUnitSpinner);
        weatherUpdateTimeSpinnerHelper = new SpinnerHelper(weatherUpdateTimeSpinner);
        screenTimesSpinnerHelper = new SpinnerHelper(screenTimesSpinner);
        fitUpdateTimeSpinnerHelper = new SpinnerHelper(fitUpdateTimeSpinner);
        fitDistanceUnitSpinnerHelper = new SpinnerHelper(fitDistanceUnitSpinner);
        backgroundInteractiveColorSpinnerHelper = new SpinnerHelper(backgroundInteractiveColorSpinner);
        backgroundAmbientColorSpinnerHelper = new SpinnerHelper(backgroundAmbientColorSpinner);
        backgroundTypeSpinnerHelper = new SpinnerHelper(backgroundTypeSpinner);
        complicationTopSpinnerHelper = new SpinnerHelper(complicationTopSpinner);
        complicationRightSpinnerHelper = new SpinnerHelper(complicationRightSpinner);
        complicationBottomSpinnerHelper = new SpinnerHelper(complicationBottomSpinner);
        complicationLeftSpinnerHelper = new SpinnerHelper(complicationLeftSpinner);


        // SPINNERS
        bindAndSetSpinnerData();
        // VIEWS
        setDataToViews();
        // Switch and text listeners are bound only after setDataToViews. Restoring stored values
        // with setChecked or setText therefore does not run onCheckedChanged or textWatcher and
        // resend every value.
        bindCheckboxListeners();
        bindTextWatcher();

        // Without a stored purchase, lockUnlockViews(false) disables the premium views and shows
        // the buy buttons. With one, unlockPremiumComponents also resends BUY_PREMIUM on every
        // view creation.
        if (PreferencesUtil.getPrefs(getActivity(), "BUY_PREMIUM", false)) {
            unlockPremiumComponents();
        } else {
            lockUnlockViews(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment receives EventBus events only from onStart to onStop. Events posted while
        // it is stopped are not delivered to it, which is why onResume re-reads the state they
        // would have refreshed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads weather time, location label and Fit login state from preferences, since
        // changes made elsewhere, such as in GoogleFitActivity, may have been missed while
        // stopped.
        setLastWeatherUpdateTime();
        updateLocationData();
        updateGoogleFitTextView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending debounced search so handleMessage does not restart the loader after the
        // fragment is destroyed.
        mRestartLoaderHandler.removeMessages(0);
    }

    /**
     * Maps each of the twelve switches bound in bindCheckboxListeners to its preference key and
     * sends the new checked state. Unlike the spinners, switches go through Sender.sendDataToPhone
     * rather than Sender.sendData.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        final String key;

        switch (buttonView.getId()) {
            case R.id.fullAmbient:
                key = "FULL_AMBIENT";
                break;
            case R.id.use24HourFormat:
                key = "24_DIGITAL_CLOCK";
                break;
            case R.id.usePresetColors:
                key = "COLOR_ON_TAP";
                break;
            case R.id.vibrateOption:
                key = "VIBRATE_HOUR";
                break;
            case R.id.leadingZero:
                key = "LEADING_ZERO";
                break;
            case R.id.showHands:
                key = "KEY_SHOW_HANDS";
                break;
            case R.id.useAnimation:
                key = "USE_ANIMATION";
                break;
            case R.id.useTapIndicator:
                key = "SHOW_TAP_INDICATOR";
                break;
            case R.id.smoothSeconds:
                key = "SECONDS_SMOOTH";
                break;
            case R.id.enableNotification:
                key = "ENABLE_NOTIFICATION";
                break;
            case R.id.smallPeekCard:
                key = "SMALL_CARDS";
                break;
            case R.id.displayTransparentPeek:
                key = "TRANSLUCENT_CARD";
                break;
            // Every switch bound in bindCheckboxListeners has its own case above; only an id bound
            // elsewhere would land here.
            default:
                key = "";
        }
        Sender.sendDataToPhone(getContext(), key, isChecked);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {


        // Built on every selection, even for non-complication spinners, because the four
        // complication cases index into this array.
        final ComplicationType[] complicationTypes = getLeftRightBottomComplicationTypes();

        // For enum spinners the position is used directly as an ordinal. This holds only because
        // setArrayAdapterToSpinner gives each one the full values() array in declaration order.
        // Reordering an adapter's items would send the wrong value.
        switch (adapterView.getId()) {
            case R.id.backgroundInteractiveColorSpinner:
                // For example, position 2 picks the third BgColor, and its color id, not its name,
                // is sent.
                BgColor bgInteractiveColor = BgColor.values()[position];
                Sender.sendData(getContext(), "BG_INTERACTIVE_COLOR", bgInteractiveColor.getColorId());
                break;
            case R.id.backgroundAmbientColorSpinner:
                BgColor bgAmbientColor = BgColor.values()[position];
                Sender.sendData(getContext(), "BG_AMBIENT_COLOR", bgAmbientColor.getColorId());
                break;
            case R.id.complicationBottomSpinner:
                // The position indexes the shortened complication list, not
                // ComplicationType.values(). Position 4 in any complication spinner is FIT_STEPS,
                // so picking it in the bottom spinner sends ("2", "FIT_STEPS").
                ComplicationType complicationBottomType = complicationTypes[position];
                Sender.sendData(getContext(), "2", complicationBottomType.name());
                break;
            case R.id.complicationLeftSpinner:
                ComplicationType complicationLeftType = complicationTypes[position];
                Sender.sendData(getContext(), "3", complicationLeftType.name());
                break;
            case R.id.complicationRightSpinner:
                ComplicationType complicationRightType = complicationTypes[position];
                Sender.sendData(getContext(), "1", complicationRightType.name());
                break;
            case R.id.complicationTopSpinner:
                ComplicationType complicationTopType = complicationTypes[position];
                Sender.sendData(getContext(), "0", complicationTopType.name());
                break;
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = DistanceUnit.values()[position];
                // The label next to the distance goal follows the selection at once, before the
                // value is sent.
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                Sender.sendData(getContext(), "DISTANCE_UNIT", distanceUnit.name());
                break;
            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime googleFitUpdateTime = GoogleFitUpdateTime.values()[position];
                Sender.sendData(getContext(), "GOOGLE_UPDATE_TIME", googleFitUpdateTime.name());
                break;
            case R.id.backgroundTypeSpinner:
                BgHoverTypes bgHoverTypes = BgHoverTypes.values()[position];
                Sender.sendData(getContext(), "BG_HOVER_NUMBER", bgHoverTypes.name());
                break;
            case R.id.screenTimeSpinner:
                ScreenTime screenTime = ScreenTime.values()[position];
                Sender.sendData(getContext(), "SCREEN_TIME", screenTime.name());
                break;
            case R.id.weatherProviderSpinner:
                WeatherProviders providers = WeatherProviders.values()[position];
                Sender.sendData(getContext(), "WEATHER_PROVIDER", providers.name());
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime weatherUpdateTime = WeatherUpdateTime.values()[position];
                Sender.sendData(getContext(), "WEATHER_UPDATE_TIME", weatherUpdateTime.name());
                break;
            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherUnit.values()[position];
                Sender.sendData(getContext(), "WEATHER_UNIT", weatherUnit.name());
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // not implemented
    }

    /**
     * Walks the default-value key sets of each constants group and lets
     * setDataFromPreferenceToView update the view tied to each key; keys without a case there are
     * ignored. It is also called by resetDataToViews after preferences are restored.
     */
    private void setDataToViews() {

        for (String key : ColorConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        for (String key : WatchConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : WeatherConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : GoogleFitConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
        for (String key : PhoneConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }

        // Complication keys are handled a second time here, re-applying the four complication
        // selections after all other groups.
        for (String key : ComplicationConstants.getInstance().getDefaultValueMap().keySet()) {
            setDataFromPreferenceToView(key);
        }
    }

    /**
     * Each spinner gets its adapter first, then this fragment is set as the listener for all
     * thirteen; setDataToViews sets the stored selections afterwards.
     */
    private void bindAndSetSpinnerData() {
        setArrayAdapterToSpinner(weatherProviderSpinnerHelper);
        setArrayAdapterToSpinner(weatherUnitSpinnerHelper);
        setArrayAdapterToSpinner(weatherUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(screenTimesSpinnerHelper);
        setArrayAdapterToSpinner(fitUpdateTimeSpinnerHelper);
        setArrayAdapterToSpinner(fitDistanceUnitSpinnerHelper);
        setArrayAdapterToSpinner(backgroundInteractiveColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundAmbientColorSpinnerHelper);
        setArrayAdapterToSpinner(backgroundTypeSpinnerHelper);
        setArrayAdapterToSpinner(complicationTopSpinnerHelper);
        setArrayAdapterToSpinner(complicationRightSpinnerHelper);
        setArrayAdapterToSpinner(complicationBottomSpinnerHelper);
        setArrayAdapterToSpinner(complicationLeftSpinnerHelper);

        setSpinnerListeners(this);
    }


    private void bindTextWatcher() {
        goalSteps.addTextChangedListener(textWatcher);
        goalWalking.addTextChangedListener(textWatcher);
        goalRunning.addTextChangedListener(textWatcher);
        goalBiking.addTextChangedListener(textWatcher);
        goalDistance.addTextChangedListener(textWatcher);
        goalCalories.addTextChangedListener(textWatcher);
    }

    private void bindCheckboxListeners() {

        digital24FormatClock.setOnCheckedChangeListener(this);

        fullAmbient.setOnCheckedChangeListener(this);

        colorOnTap.setOnCheckedChangeListener(this);

        mLeadingZero.setOnCheckedChangeListener(this);

        smoothSeconds.setOnCheckedChangeListener(this);

        hourVibrate.setOnCheckedChangeListener(this);

        showHands.setOnCheckedChangeListener(this);

        useAnimation.setOnCheckedChangeListener(this);

        useTapIndicator.setOnCheckedChangeListener(this);

        smallPeekCard.setOnCheckedChangeListener(this);

        translucentCard.setOnCheckedChangeListener(this);

        enableNotification.setOnCheckedChangeListener(this);
    }

    private void setSpinnerListeners(AdapterView.OnItemSelectedListener listeners) {
        weatherProviderSpinnerHelper.setOnItemSelectedListener(listeners);
        weatherUnitSpinnerHelper.setOnItemSelectedListener(listeners);
        weatherUpdateTimeSpinnerHelper.setOnItemSelectedListener(listeners);
        screenTimesSpinnerHelper.setOnItemSelectedListener(listeners);
        fitUpdateTimeSpinnerHelper.setOnItemSelectedListener(listeners);
        fitDistanceUnitSpinnerHelper.setOnItemSelectedListener(listeners);
        backgroundInteractiveColorSpinnerHelper.setOnItemSelectedListener(listeners);
        backgroundAmbientColorSpinnerHelper.setOnItemSelectedListener(listeners);
        backgroundTypeSpinnerHelper.setOnItemSelectedListener(listeners);
        complicationTopSpinnerHelper.setOnItemSelectedListener(listeners);
        complicationRightSpinnerHelper.setOnItemSelectedListener(listeners);
        complicationBottomSpinnerHelper.setOnItemSelectedListener(listeners);
        complicationLeftSpinnerHelper.setOnItemSelectedListener(listeners);
    }

    /**
     * Reads the stored value behind the helper's spinner and selects the matching position. For
     * enum spinners that is the enum ordinal; for complication spinners it is the index in the
     * shortened list.
     */
    private void setSpinnerDefaultValue(SpinnerHelper spinnerHelper) {

        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.backgroundInteractiveColorSpinner:
                BgColor bgColorInteractive = ColorConstants.getInstance().getColorBgByKey(getContext(), "BG_INTERACTIVE_COLOR");
                spinnerHelper.setSelection(bgColorInteractive.ordinal(), false);
                break;
            case R.id.backgroundAmbientColorSpinner:
                BgColor bgColorAmbient = ColorConstants.getInstance().getColorBgByKey(getContext(), "BG_AMBIENT_COLOR");
                spinnerHelper.setSelection(bgColorAmbient.ordinal(), false);
                break;
            case R.id.complicationBottomSpinner:
                // The bottom position's stored type is looked up under key "2", matching the key
                // onItemSelected sends for this spinner.
                ComplicationType complicationBottomType = ComplicationConstants.getInstance().getComplicationType(getContext(), "2");
                ComplicationType[] complicationBottomTypes = getLeftRightBottomComplicationTypes();
                // Stored FIT_CALORIES, for example, is found at index 9 of the eleven-entry list
                // and selected there.
                int ordinal = getOrdinalByComplicationType(complicationBottomType, complicationBottomTypes);
                spinnerHelper.setSelection(ordinal, false);
                break;
            case R.id.complicationLeftSpinner:
                ComplicationType complicationLeftType = ComplicationConstants.getInstance().getComplicationType(getContext(), "3");
                ComplicationType[] complicationLeftTypes = getLeftRightBottomComplicationTypes();
                ordinal = getOrdinalByComplicationType(complicationLeftType, complicationLeftTypes);
                spinnerHelper.setSelection(ordinal, false);
                break;
            case R.id.complicationRightSpinner:
                ComplicationType complicationRightType = ComplicationConstants.getInstance().getComplicationType(getContext(), "1");
                ComplicationType[] complicationRightTypes = getLeftRightBottomComplicationTypes();
                ordinal = getOrdinalByComplicationType(complicationRightType, complicationRightTypes);
                spinnerHelper.setSelection(ordinal, false);
                break;
            case R.id.complicationTopSpinner:
                ComplicationType complicationTopType = ComplicationConstants.getInstance().getComplicationType(getContext(), "0");
                ComplicationType[] complicationTopTypes = getLeftRightBottomComplicationTypes();
                ordinal = getOrdinalByComplicationType(complicationTopType, complicationTopTypes);
                spinnerHelper.setSelection(ordinal, false);
                break;
            case R.id.googleFitDistanceUnitSpinner:
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                spinnerHelper.setSelection(distanceUnit.ordinal(), false);
                break;
            case R.id.googleFitUpdateTimeSpinner:
                GoogleFitUpdateTime googleFitUpdateTime = GoogleFitConstants.getGoogleUpdateTime(getContext());
                spinnerHelper.setSelection(googleFitUpdateTime.ordinal(), false);
                break;
            case R.id.backgroundTypeSpinner:
                BgHoverTypes bgHoverTypes = WatchConstants.getInstance().getHoverType(getContext(), "BG_HOVER_NUMBER");
                spinnerHelper.setSelection(bgHoverTypes.ordinal(), false);
                break;
            case R.id.screenTimeSpinner:
                ScreenTime screenTime = WatchConstants.getInstance().getScreenTime(getContext());
                spinnerHelper.setSelection(screenTime.ordinal(), false);
                break;
            case R.id.weatherProviderSpinner:
                WeatherProviders provider = WeatherConstants.getInstance().getProvider(getContext());
                spinnerHelper.setSelection(provider.ordinal(), false);
                break;
            case R.id.weatherUpdateTimeSpinner:
                WeatherUpdateTime updateTime = WeatherConstants.getInstance().getUpdateTime(getContext());
                spinnerHelper.setSelection(updateTime.ordinal(), false);
                break;
            case R.id.weatherUnitSpinner:
                WeatherUnit weatherUnit = WeatherConstants.getInstance().getUnit(getContext());
                spinnerHelper.setSelection(weatherUnit.ordinal(), false);
                break;
        }
    }

    /**
     * Gives each spinner an adapter over the same array onItemSelected later indexes, so positions
     * and values stay in step.
     */
    private void setArrayAdapterToSpinner(SpinnerHelper spinnerHelper) {

        switch (spinnerHelper.getSpinner().getId()) {
            case R.id.backgroundInteractiveColorSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(BgColor.values()));
                break;
            case R.id.backgroundAmbientColorSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(BgColor.values()));
                break;
            // All four complication positions share one list, built afresh for each spinner.
            case R.id.complicationBottomSpinner:
            case R.id.complicationLeftSpinner:
            case R.id.complicationRightSpinner:
            case R.id.complicationTopSpinner:
                ComplicationType[] complicationTypes = getLeftRightBottomComplicationTypes();
                spinnerHelper.setAdapter(getSpinnerAdapter(complicationTypes));
                break;
            case R.id.googleFitDistanceUnitSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(DistanceUnit.values()));
                break;
            case R.id.googleFitUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(GoogleFitUpdateTime.values()));
                break;
            case R.id.backgroundTypeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(BgHoverTypes.values()));
                break;
            case R.id.screenTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(ScreenTime.values()));
                break;
            case R.id.weatherProviderSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherProviders.values()));
                break;
            case R.id.weatherUpdateTimeSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherUpdateTime.values()));
                break;
            case R.id.weatherUnitSpinner:
                spinnerHelper.setAdapter(getSpinnerAdapter(WeatherUnit.values()));
                break;
        }
    }

    /**
     * Fixed list of eleven complication types in display order, shared by all four complication
     * spinners. A new array is returned on each call; an entry's index is its spinner position,
     * e.g. WEATHER 0, WATCH_BATTERY 1, FIT_STATS 10.
     */
    @NonNull
    private ComplicationType[] getLeftRightBottomComplicationTypes() {
        return new ComplicationType[]{ComplicationType.WEATHER, ComplicationType.WATCH_BATTERY,
                ComplicationType.PHONE_BATTERY, ComplicationType.WATCH_PHONE_BATTERY,
                ComplicationType.FIT_STEPS, ComplicationType.FIT_DISTANCE, ComplicationType.FIT_WALKING,
                ComplicationType.FIT_RUNNING, ComplicationType.FIT_BIKING, ComplicationType.FIT_CALORIES,
                ComplicationType.FIT_STATS};
    }

    /**
     * Linear search by enum name through the given list. For FIT_DISTANCE in the complication list
     * it returns 5.
     */
    private int getOrdinalByComplicationType(ComplicationType complicationType, ComplicationType[] complicationTypes) {

        for (int i = 0; i < complicationTypes.length; i++) {
            final ComplicationType ct = complicationTypes[i];
            if (complicationType.name().equals(ct.name())) {
                return i;
            }
        }
        // not in the list: fall back to the enum ordinal
        return complicationType.ordinal();
    }

    /**
     * Items appear in the array's order, which is what makes "position equals ordinal" true for
     * the full values() arrays.
     */
    private ArrayAdapter getSpinnerAdapter(Enum[] values) {
        return new SpinnerEnumAdapter(getContext(), android.R.layout.simple_spinner_item, values);
    }

    /**
     * Updates the single view tied to a preference key from stored data, falling back to the
     * registered default when the key was never saved. Spinner keys delegate to
     * setSpinnerDefaultValue, and unknown keys do nothing.
     */
    private void setDataFromPreferenceToView(String key) {

        switch (key) {
            case "FULL_AMBIENT":
                // The cast unboxes the registered default, so each switch key must have a Boolean
                // default in WatchConstants; ENABLE_NOTIFICATION takes its default from
                // PhoneConstants instead.
                fullAmbient.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "24_DIGITAL_CLOCK":
                digital24FormatClock.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "COLOR_ON_TAP":
                colorOnTap.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "LEADING_ZERO":
                mLeadingZero.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SECONDS_SMOOTH":
                smoothSeconds.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "KEY_SHOW_HANDS":
                showHands.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "USE_ANIMATION":
                useAnimation.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SHOW_TAP_INDICATOR":
                useTapIndicator.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "SMALL_CARDS":
                smallPeekCard.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "TRANSLUCENT_CARD":
                translucentCard.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
            case "ENABLE_NOTIFICATION":
                enableNotification.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) PhoneConstants.getInstance().getDefaultValue(key)));
                break;
            case "SCREEN_TIME":
                setSpinnerDefaultValue(screenTimesSpinnerHelper);
                break;
            case "WEATHER_UNIT":
                setSpinnerDefaultValue(weatherUnitSpinnerHelper);
                break;
            case "WEATHER_PROVIDER":
                setSpinnerDefaultValue(weatherProviderSpinnerHelper);
                break;
            case "WEATHER_UPDATE_TIME":
                setSpinnerDefaultValue(weatherUpdateTimeSpinnerHelper);
                break;
            case "DISTANCE_UNIT":
                // Besides selecting the spinner item, the distance goal label is refreshed to the
                // unit's short code.
                DistanceUnit distanceUnit = GoogleFitConstants.getDistanceUnit(getContext());
                googleFitDistanceLblTextView.setText(distanceUnit.getShortCode());
                setSpinnerDefaultValue(fitDistanceUnitSpinnerHelper);
                break;
            case "KEY_GOALS_STEPS":
                // Goal values are shown as decimal text. Once textWatcher is bound, setting them
                // here sends them straight back through it.
                goalSteps.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_WALKING":
                goalWalking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_RUNNING":
                goalRunning.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_BIKING":
                goalBiking.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_DISTANCE":
                goalDistance.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "KEY_GOALS_CALORIES":
                goalCalories.setText(String.valueOf(GoogleFitConstants.getGoals(getActivity(), key)));
                break;
            case "GOOGLE_UPDATE_TIME":
                setSpinnerDefaultValue(fitUpdateTimeSpinnerHelper);
                break;
            // Complication positions are stored under the bare keys "0" to "3": top, right,
            // bottom, left.
            case "0":
                setSpinnerDefaultValue(complicationTopSpinnerHelper);
                break;
            case "1":
                setSpinnerDefaultValue(complicationRightSpinnerHelper);
                break;
            case "2":
                setSpinnerDefaultValue(complicationBottomSpinnerHelper);
                break;
            case "3":
                setSpinnerDefaultValue(complicationLeftSpinnerHelper);
                break;
            case "BG_HOVER_NUMBER":
                setSpinnerDefaultValue(backgroundTypeSpinnerHelper);
                break;
            case "BG_INTERACTIVE_COLOR":
                setSpinnerDefaultValue(backgroundInteractiveColorSpinnerHelper);
                break;
            case "BG_AMBIENT_COLOR":
                setSpinnerDefaultValue(backgroundAmbientColorSpinnerHelper);
                break;
            case "TEXT_INTERACTIVE_COLOR":
                // Text colours are stored as ints and shown on the circle buttons; the default
                // must be an Integer for the cast.
                textColorBtn.setColor(PreferencesUtil.getPrefs(getContext(), key, (int) ColorConstants.getInstance().getDefaultValue(key)));
                break;
            case "TEXT_AMBIENT_COLOR":
                textColorAmbientBtn.setColor(PreferencesUtil.getPrefs(getContext(), key, (int) ColorConstants.getInstance().getDefaultValue(key)));
                break;
            case "VIBRATE_HOUR":
                hourVibrate.setChecked(PreferencesUtil.getPrefs(getContext(), key, (boolean) WatchConstants.getInstance().getDefaultValue(key)));
                break;
        }
    }

    /**
     * Called by ColorPickerDialog with the chosen colour. The colour is saved locally first, then
     * the button is repainted, then the value goes to the watch under the same key that was saved.
     */
    @Override
    public void onSelectColorPicker(int colorId, ColorPickerComponent colorPickerComponent) {
        String key = "";
        switch (colorPickerComponent) {
            case TEXT_INTERACTIVE:
                PreferencesUtil.savePrefs(getActivity(), "TEXT_INTERACTIVE_COLOR", colorId);
                textColorBtn.setColor(colorId);
                key = "TEXT_INTERACTIVE_COLOR";
                break;
            case TEXT_AMBIENT:
                PreferencesUtil.savePrefs(getActivity(), "TEXT_AMBIENT_COLOR", colorId);
                textColorAmbientBtn.setColor(colorId);
                key = "TEXT_AMBIENT_COLOR";
                break;
        }
        Sender.sendData(getContext(), key, colorId);
    }

    /**
     * Asks for confirmation. Only the positive button resets; the negative button just closes the
     * dialog.
     */
    @OnClick(R.id.btnResetData)
    public void showResetDataDialog() {

        new MaterialDialog.Builder(getActivity())
                .title(getResources().getString(R.string.reset_to_default_options_label))
                .content(R.string.reset_to_default_options)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        resetDataToViews();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @OnClick(R.id.btnSendRemoteInstall)
    public void sendRemoteInstallRequest() {
        // Only sends the request and shows a toast; nothing here waits for or checks a result from
        // the wearable.
        Sender.sendRequestToOpenWearStore(getActivity());
        Toast.makeText(getContext(), "Sent a request to install app on the Wear Store. Please, check a wearable", Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.btnUpdateWeatherNow)
    public void updateWeatherNow() {
        Log.d(TAG, "updateWeatherNow: ");
        // Starts the phone weather update service; the label is refreshed later when an
        // OnWeatherChangeEvent arrives.
        UpdatePhoneWeatherService.startService(getContext());
    }

    @OnClick(R.id.btnGoogleFitSync)
    public void showGoogleFit() {
        final Intent intent = new Intent(getContext(), GoogleFitActivity.class);
        startActivity(intent);
    }

    /**
     * Three premium buttons and the graded-dashes view all start the purchase flow in the host
     * activity; a completed purchase comes back as OnPremiumSetEvent.
     */
    @OnClick({R.id.btnPremium1, R.id.btnPremium2, R.id.btnPremium3, R.id.can_use_graded_dashes})
    public void buyPremium() {
        mainActivity.startPurchase();
    }

    @OnClick(R.id.btnMoreMarketing)
    public void onClickMore() {
        mainActivity.showMarketingTab();
    }

    /**
     * Restores defaults on the phone, reloads every view from them, then pushes all preferences to
     * the watch. As listeners are bound by now, switches or goal fields that change during the
     * reload also send their new values through the usual listeners.
     */
    public void resetDataToViews() {
        ConstantsDataUtil.restoreDataOnPhone(getContext());
        setDataToViews();
        ConstantsDataUtil.sendAllPreferencesDataToWatch(getContext());
    }

    /**
     * Enables the premium views and tells the watch that premium is active.
     */
    private void unlockPremiumComponents() {
        lockUnlockViews(true);
        Sender.sendData(getActivity(), "BUY_PREMIUM", true);
    }

    /**
     * One flag drives both directions. true hides the buy buttons (INVISIBLE, keeping layout
     * space) and enables the premium options, complication spinners, weather and Fit controls and
     * goal fields; false does the reverse. Views not listed here stay enabled either way.
     */
    private void lockUnlockViews(boolean unlock) {
        // premium buttons
        btnPremium1.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium2.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium3.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);
        btnPremium4.setVisibility(unlock ? View.INVISIBLE : View.VISIBLE);

        // options
        fullAmbient.setEnabled(unlock);
        colorOnTap.setEnabled(unlock);
        useTapIndicator.setEnabled(unlock);
        showHands.setEnabled(unlock);
        enableNotification.setEnabled(unlock);
        hourVibrate.setEnabled(unlock);

        // complication
        complicationTopSpinner.setEnabled(unlock);
        complicationRightSpinner.setEnabled(unlock);
        complicationBottomSpinner.setEnabled(unlock);
        complicationLeftSpinner.setEnabled(unlock);

        // weather
        weatherUpdateTimeSpinner.setEnabled(unlock);
        weatherProviderSpinner.setEnabled(unlock);
        locationTextView.setEnabled(unlock);

        // googleFit
        btnGoogleFitSync.setEnabled(unlock);
        fitUpdateTimeSpinner.setEnabled(unlock);
        fitDistanceUnitSpinner.setEnabled(unlock);
        googleFitTextView.setEnabled(unlock);
        goalSteps.setEnabled(unlock);
        goalWalking.setEnabled(unlock);
        goalRunning.setEnabled(unlock);
        goalBiking.setEnabled(unlock);
        goalDistance.setEnabled(unlock);
        goalCalories.setEnabled(unlock);

    }

    /**
     * The label shows the "automatic" string for AUTOMATIC. Otherwise it shows the stored
     * SELECTED_CITY, or the literal fallback when no city was saved.
     */
    private void updateLocationData() {
        WeatherLocation location = WeatherConstants.getLocationType(getContext());
        Log.d(TAG, "updateLocationData() called with location: " + location);
        if (WeatherLocation.AUTOMATIC.equals(location)) {
            locationTextView.setText(R.string.automatic);
        } else {
            locationTextView.setText(PreferencesUtil.getPrefs(getActivity(), "SELECTED_CITY", "No selected city"));
        }
    }

    /**
     * Delivered on the main thread, so the view can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationSelected(OnLocationSelected onLocationSelected) {
        updateLocationData();
    }

    /**
     * -1 marks "never updated": in that case the label keeps whatever text it had. A stored time
     * is shown in the device locale's calendar, for example as 2024-05-01 14:03:27 in the field's
     * pattern.
     */
    private void setLastWeatherUpdateTime() {
        final long lastUpdateTime = PreferencesUtil.getPrefs(getActivity(), "LAST_WEATHER_UPDATE_TIME", -1L);
        if (lastUpdateTime > -1L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(lastUpdateTime);
            lastUpdateWeatherTime.setText(simpledateformat.format(calendar.getTime()));
        }
    }

    /**
     * Reflects the login flag that the phone stores under KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE,
     * defaulting to not connected.
     */
    private void updateGoogleFitTextView() {
        googleFitTextView.setText(PreferencesUtil.getPrefs(getContext(), "KEY_GOOGLE_FIT_LOGGED_IN_ON_PHONE", false)
                ? getString(R.string.fit_connected) : getString(R.string.fit_not_connected));
    }

    /**
     * Field initialisers run at construction, so the formatter exists before any method that uses
     * it, even though it is declared after them.
     */
    private SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Opens a ColorPickerDialog seeded with the stored colour for the tapped button, with this
     * fragment as the callback, so the choice returns through onSelectColorPicker and the
     * component value tells the two buttons apart.
     */
    public void onColorChange(View view) {
        switch (view.getId()) {
            case R.id.textColor:
                final int textColor = ColorConstants.getInstance().getColorByKey(getContext(), "TEXT_INTERACTIVE_COLOR");
                new ColorPickerDialog(getActivity(), textColor, R.string.background_color_picker, ColorPickerComponent.TEXT_INTERACTIVE, this).show();
                break;
            case R.id.textColorAmbient:
                final int textColorAmbient = ColorConstants.getInstance().getColorByKey(getContext(), "TEXT_AMBIENT_COLOR");
                new ColorPickerDialog(getActivity(), textColorAmbient, R.string.background_color_picker, ColorPickerComponent.TEXT_AMBIENT, this).show();
                break;
        }
    }

    @OnClick(R.id.showFindLocationDialog)
    public void showFindLocationDialog() {
        final MaterialDialog dialog;
        MaterialDialog.Builder b = new MaterialDialog.Builder(getActivity())
                .title("Find a location")
                .customView(R.layout.dialog_weather_location_chooser, false);

        // The dialog is shown before its custom view is read; the views below are looked up from
        // that shown dialog.
        dialog = b.show();

        final InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Forces the soft keyboard open as the dialog appears, whichever location mode is
            // stored.
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }

        final View view = dialog.getCustomView();
        final EditText findLocationEdit = (EditText) view.findViewById(R.id.location_query);
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.locationTypeRadioGroup);
        RadioButton automaticRadioButton = (RadioButton) view.findViewById(R.id.automaticRadioBtn);
        RadioButton manualLocationRadioButton = (RadioButton) view.findViewById(R.id.selectedLocationRadioBtn);
        final ListView citiesResult = (ListView) view.findViewById(android.R.id.list);

        // The stored WEATHER_LOCATION string is compared with AUTOMATIC.toString(), the same form
        // the automatic button saves below.
        final String weatherLocation = PreferencesUtil.getPrefs(getActivity(), "WEATHER_LOCATION", (String) WeatherConstants.getInstance().getDefaultValue("WEATHER_LOCATION"));
        // In automatic mode the search field and result list are hidden but keep their space;
        // otherwise they are shown for a manual search.
        if (WeatherLocation.AUTOMATIC.toString().equals(weatherLocation)) {
            radioGroup.check(R.id.automaticRadioBtn);
            findLocationEdit.setVisibility(View.INVISIBLE);
            citiesResult.setVisibility(View.INVISIBLE);
        } else {
            radioGroup.check(R.id.selectedLocationRadioBtn);
            findLocationEdit.setVisibility(View.VISIBLE);
            citiesResult.setVisibility(View.VISIBLE);
        }

        // Choosing automatic saves the mode, hides the keyboard, refreshes the label and closes
        // the dialog at once. In this method, it is the only path that writes WEATHER_LOCATION.
        automaticRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PreferencesUtil.savePrefs(getContext(), "WEATHER_LOCATION", WeatherLocation.AUTOMATIC.toString());
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    updateLocationData();
                    dialog.dismiss();
                }
            }
        });
        // Choosing manual only reveals the search field and results; nothing is stored until a
        // place is picked from the list.
        manualLocationRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    findLocationEdit.setVisibility(View.VISIBLE);
                    findLocationEdit.setFocusable(true);
                    citiesResult.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapter receives the dialog along with an empty list; loader results replace its
        // list through onLoadFinished.
        cityAdapter = new CityAdapter(getActivity(), dialog, new ArrayList<Place>());
        citiesResult.setAdapter(cityAdapter);

        findLocationEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke updates mQuery, but a new message is queued only when none is
                // pending. Typing "P", "Pa", "Par" within 500 ms therefore restarts the loader
                // once, with "Par".
                mQuery = charSequence.toString();
                // debounce: restart the place loader at most once per delay window
                if (!mRestartLoaderHandler.hasMessages(0)) {
                    mRestartLoaderHandler.sendMessageDelayed(mRestartLoaderHandler.obtainMessage(0), QUERY_DELAY_MILLIS);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reloads each changed key into its view. A change to LAST_WEATHER_UPDATE_TIME is re-stamped
     * with the phone's current time, not a received value, and the label is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingsChanged(OnSettingsChangeEvent event) {
        for (String key : event.getKeys()) {
            // No case in setDataFromPreferenceToView matches LAST_WEATHER_UPDATE_TIME, so that key
            // is handled only by the branch below.
            setDataFromPreferenceToView(key);
            if ("LAST_WEATHER_UPDATE_TIME".equals(key)) {
                PreferencesUtil.savePrefs(getContext(), "LAST_WEATHER_UPDATE_TIME", System.currentTimeMillis());
                setLastWeatherUpdateTime();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumPurchased(OnPremiumSetEvent event) {
        // Unlocks the views and also resends BUY_PREMIUM to the watch.
        unlockPremiumComponents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeatherChanged(OnWeatherChangeEvent event) {
        setLastWeatherUpdateTime();
    }

    private void getAndStoreWatchfacesForMarketing() {

        // Asynchronous Retrofit call; on Android its callbacks are delivered on the main thread,
        // so the adapter can be updated directly.
        RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
            @Override
            public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                // Only a successful response adds items; error responses and failures leave the
                // list as it was.
                if (response.isSuccessful()) {
                    richFaceAdapter.addAll(response.body());
                }
            }

            @Override
            public void onFailure(Call<List<Watch>> call, Throwable t) {

            }
        });
    }

    /**
     * Created on the thread that constructs the fragment and bound to that thread's looper, so
     * handleMessage runs there. Message code 0 marks the one pending search.
     */
    private Handler mRestartLoaderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle args = new Bundle();
            // The query travels in the loader's args Bundle, and restartLoader with id 0 replaces
            // any earlier search, so only the latest query's results arrive.
            args.putString("query", mQuery);
            getLoaderManager().restartLoader(0, args, MainFragment.this);
        }
    };

    @Override
    public Loader<List<Place>> onCreateLoader(int id, Bundle args) {
        // Reads the query that handleMessage put into the Bundle; this loader is only restarted
        // from there.
        String query = args.getString("query");
        return new PlaceResultsLoader(query, getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Place>> loader, List<Place> data) {
        // Results go to the adapter created for the dialog currently open.
        cityAdapter.setPlaceList(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Place>> loader) {
        // Clears the adapter's list when the loader's data is no longer valid.
        cityAdapter.setPlaceList(null);
    }

    /**
     * Shared by all six goal fields. afterTextChanged matches the changed Editable by identity
     * against each field's own Editable and sends the number under that field's goal key.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Empty or non-digit text is not sent, nor is a value larger than the int range.
            if (!TextUtils.isEmpty(editable.toString())) {
                // isDigitsOnly rejects signs and decimal points, so "-5" or "2.5" are never sent.
                // "12000" in the steps field sends 12000 under KEY_GOALS_STEPS.
                if (TextUtils.isDigitsOnly(editable.toString())) {
                    try {
                        if (editable == goalSteps.getEditableText()) {
                            Sender.sendData(getContext(), "KEY_GOALS_STEPS", Integer.valueOf(editable.toString()));
                        } else if (editable == goalWalking.getEditableText()) {
                            Sender.sendData(getContext(), "KEY_GOALS_WALKING", Integer.valueOf(editable.toString()));
                        } else if (editable == goalRunning.getEditableText()) {
                            Sender.sendData(getContext(), "KEY_GOALS_RUNNING", Integer.valueOf(editable.toString()));
                        } else if (editable == goalBiking.getEditableText()) {
                            Sender.sendData(getContext(), "KEY_GOALS_BIKING", Integer.valueOf(editable.toString()));
                        } else if (editable == goalDistance.getEditableText()) {
                            Sender.sendData(getContext(), "KEY_GOALS_DISTANCE", Integer.valueOf(editable.toString()));
                        } else if (editable == goalCalories.getEditableText()) {
                            Sender.sendData(getContext(), "KEY_GOALS_CALORIES", Integer.valueOf(editable.toString()));
                        }
                    } catch (NumberFormatException e) {
                        // past the int range: nothing is sent
                    }
                }
            }
        }
    };

}
