/*
 * Lets the wearer buy the premium unlock through the Checkout billing library and keeps the
 * "BUY_PREMIUM" preference in step with it. onCreate starts a checkout on the application's shared
 * Billing and loads all purchases. InventoryCallback then sets or clears the flag depending on
 * whether "premium_ntouch_sku" is already owned. A tap on either payment view starts the purchase
 * flow, and its result comes back through onActivityResult to PurchaseListener. On success,
 * setPremium stores the flag on the watch, sends it to the phone, shows a thank-you toast and
 * closes the screen.
 */
package watch.richface.androidwear.ntouch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.util.Log;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.EmptyRequestListener;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.Purchase;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.application.RichfaceApplication;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.util.Sender;

public class PremiumActivity extends WearableActivity {

    private static final String TAG = "PremiumActivity";
    /**
     * Created and started in onCreate, so buyPremium, onActivityResult and onDestroy all rely on
     * onCreate having run first.
     */
    private ActivityCheckout mCheckout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        // Must follow setContentView, because the click bindings look up views in the inflated
        // layout.
        ButterKnife.bind(this);
        final Billing billing = RichfaceApplication.get(this).getBilling();
        mCheckout = Checkout.forActivity(this, billing);
        // The checkout is started before the inventory request is made on it.
        mCheckout.start();
        // loadAllPurchases makes the inventory include owned purchases, so InventoryCallback can
        // check isPurchased for the premium SKU.
        mCheckout.loadInventory(Inventory.Request.create().loadAllPurchases(), new InventoryCallback());
    }

    @OnClick({R.id.img_payment_icon, R.id.txt_google_payment})
    public void buyPremium() {
        // Buys the in-app product "premium_ntouch_sku" with no developer payload. The outcome
        // reaches PurchaseListener after onActivityResult forwards the billing result.
        mCheckout.startPurchaseFlow("inapp", "premium_ntouch_sku", null, new PurchaseListener());
    }

    /**
     * Clears the flag only in the watch preferences; unlike setPremium, nothing is sent to the
     * phone.
     */
    private void setNotPremium() {
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", false);
    }

    /**
     * Runs both when the inventory shows an earlier purchase and after a new purchase, so a
     * returning owner also gets the toast and the screen closes at once.
     */
    private void setPremium() {
        //save to wear prefs
        PreferencesUtil.savePrefs(this, "BUY_PREMIUM", true);
        //send to phone and save to phone shared prefs
        Sender.sendData(this, "BUY_PREMIUM", true);
        Toast.makeText(this, "Successfully purchased Premium. Thank You!", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCheckout.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the purchase screen's result to the checkout so it can finish the flow and notify
        // PurchaseListener.
        mCheckout.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class InventoryCallback implements Inventory.Callback {
        @Override
        public void onLoaded(@Nonnull Inventory.Products products) {
            final Inventory.Product product = products.get("inapp");
            Log.d(TAG, "onLoaded: " + product.id);
            // There are three outcomes: billing unsupported shows a toast and leaves the flag
            // untouched, an owned SKU marks premium, and anything else clears the flag.
            if(!product.supported) {
                // billing is not supported, user can't purchase anything
                Toast.makeText(PremiumActivity.this, "In-app billing is not supported!", Toast.LENGTH_SHORT).show();
            } else if(product.isPurchased("premium_ntouch_sku")) {
                // user has already purchased the product
                setPremium();
            } else {
                setNotPremium();
            }
        }
    }

    private class PurchaseListener extends EmptyRequestListener<Purchase> {
        @Override
        public void onSuccess(@Nonnull Purchase purchase) {
            setPremium();
        }

        @Override
        public void onError(int response, @Nonnull Exception e) {
            // The library's default handling runs first; then the stack trace is logged and the
            // user sees the exception message.
            super.onError(response, e);
            e.printStackTrace();
            Toast.makeText(PremiumActivity.this, "Error occurred:" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
