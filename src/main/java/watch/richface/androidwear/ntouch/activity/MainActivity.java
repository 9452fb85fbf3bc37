/*
 * Hosts a two-page ViewPager and an in-app billing Checkout tied to the activity's lifecycle. The
 * Checkout is started in onCreate, gets activity results in onActivityResult and is stopped in
 * onDestroy, so startPurchase works only between those calls. A successful purchase stores
 * BUY_PREMIUM in preferences and posts OnPremiumSetEvent on the default EventBus. Clicks declared
 * in layout XML reach the activity and are passed on to any attached MainFragment.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import javax.annotation.Nonnull;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Purchase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.adapter.RichFaceAdapter;
import watch.richface.androidwear.ntouch.application.RichfacePhoneApplication;
import watch.richface.androidwear.ntouch.event.OnPremiumSetEvent;
import watch.richface.androidwear.ntouch.fragment.MainFragment;
import watch.richface.shared.http.RetrofitHttpUtil;
import watch.richface.shared.json.Watch;
import watch.richface.shared.preference.PreferencesUtil;

/**
 * Phone start: two tabs, the settings (MainFragment) and the watch face catalog.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityCheckout mCheckout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The pager asks getItem only when it first needs a page: position 0 gives the settings
        // fragment and any other position the catalog. getCount of 2 limits the positions to 0 and
        // 1.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new MainFragment() : new MarketingFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.phone_tab_settings : R.string.phone_tab_more_watches);
            }
        });
        // Binds the Checkout to this activity and to the Billing object kept by the application;
        // start must come before any purchase flow is launched.
        mCheckout = Checkout.forActivity(this, RichfacePhoneApplication.get(this).getBilling());
        mCheckout.start();
    }

    public void startPurchase() {
        // Asks for a one-off ("inapp") product with id premium_ntouch_sku. The result comes back
        // through onActivityResult, which hands it to mCheckout, and then reaches this listener.
        mCheckout.startPurchaseFlow("inapp", "premium_ntouch_sku", null, new EmptyRequestListener<Purchase>() {
            @Override
            public void onSuccess(@Nonnull Purchase purchase) {
                // BUY_PREMIUM is the same key PhoneConnectionService reads from the watch's
                // settings data. The event lets subscribers react without polling preferences.
                PreferencesUtil.savePrefs(MainActivity.this, "BUY_PREMIUM", true);
                EventBus.getDefault().post(new OnPremiumSetEvent());
            }

            @Override
            public void onError(int response, @Nonnull Exception e) {
                Toast.makeText(MainActivity.this, "Error occurred:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showMarketingTab() {
        // Index 1 is the catalog page, matching the order in getItem.
        viewPager.setCurrentItem(1);
    }

    /**
     * The colour buttons of fragment_main name this method in android:onClick.
     */
    public void onColorChange(View view) {
        // Goes through every fragment the support manager holds and passes the click to each
        // MainFragment. If none is attached, the click does nothing.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainFragment) {
                ((MainFragment) fragment).onColorChange(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Checkout goes first so it can take the purchase flow's result before the superclass
        // handles it.
        mCheckout.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Ends the Checkout started in onCreate before the activity is torn down.
        mCheckout.stop();
        super.onDestroy();
    }

    /**
     * The catalog tab: every watch face of the catalog server in a vertical list.
     */
    public static class MarketingFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The list is built in code without a layout file. It starts with an empty adapter and
            // fills in when the request returns.
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            final RichFaceAdapter adapter = new RichFaceAdapter(new ArrayList<Watch>(), false);
            recyclerView.setAdapter(adapter);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callback on the main thread, so addAll touches the adapter on the UI thread. Every
            // new view sends a new request into a new adapter.
            RetrofitHttpUtil.getService().getWatchfaces().enqueue(new Callback<List<Watch>>() {
                @Override
                public void onResponse(Call<List<Watch>> call, Response<List<Watch>> response) {
                    // An unsuccessful HTTP response adds nothing, so the list stays empty.
                    if (response.isSuccessful()) {
                        adapter.addAll(response.body());
                    }
                }

                @Override
                public void onFailure(Call<List<Watch>> call, Throwable t) {

                }
            });
            return recyclerView;
        }
    }
}
