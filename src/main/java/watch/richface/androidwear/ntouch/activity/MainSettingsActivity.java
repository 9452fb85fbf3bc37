/*
 * Settings menu on the watch that lists shortcuts to other settings screens, adding watch-face and
 * premium entries only on Wear 2. The base class drives the layout, title and item loading through
 * the overridden getters and loadSettingItems. On Wear 2 devices without premium, onCreate also
 * asks billing for purchases. InventoryCallback then either records and forwards the premium
 * purchase or rebuilds the item list.
 */
package watch.richface.androidwear.ntouch.activity;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;

import watch.richface.androidwear.ntouch.R;
import watch.richface.androidwear.ntouch.application.RichfaceApplication;
import watch.richface.androidwear.ntouch.settings.PendingIntentSettingsItem;
import watch.richface.androidwear.ntouch.settings.SettingsItem;
import watch.richface.androidwear.ntouch.util.WearDeviceUtil;
import watch.richface.shared.preference.PreferencesUtil;
import watch.richface.shared.settings.ConfigData;
import watch.richface.shared.util.Sender;

public class MainSettingsActivity extends BaseSettingsWearableActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Billing comes from the application object, not from this activity.
    Billing billing = RichfaceApplication.get(this).getBilling();

    // check for in-app purchase
    if (WearDeviceUtil.isWear2() && !ConfigData.get().isPremium()) {
      ActivityCheckout mCheckout = Checkout.forActivity(this, billing);
      // The checkout must be started before the inventory request below is made.
      mCheckout.start();

      // Load PURCHASED products
      mCheckout.loadInventory(Inventory.Request.create().loadAllPurchases(), new InventoryCallback());
    }
  }

  @Override
  public String getHeaderTitle() {
    return getString(R.string.title_settings_configuration);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_settings;
  }

  @Override
  public void loadSettingItems() {
    final List<SettingsItem> items = new ArrayList<>();

    final SettingsItem customizeSettings = new PendingIntentSettingsItem(
            R.drawable.ic_settings_customize,
            getString(R.string.title_settings_customize),
            getPendingIntent(this, CustomizeActivity.class),
            null);

    items.add(customizeSettings);

    final SettingsItem watchSettings = new PendingIntentSettingsItem(
            R.drawable.ic_settings,
            getString(R.string.title_settings),
            getPendingIntent(this, SettingsActivity.class),
            null);

    items.add(watchSettings);

    final SettingsItem phoneSettings = new PendingIntentSettingsItem(
            R.drawable.ic_settings_phone_settings,
            getString(R.string.title_settings_more_settings),
            getPendingIntent(this, MoreSettingsOnPhoneActivity.class),
            null);

    items.add(phoneSettings);

    if (WearDeviceUtil.isWear2()) {
      final SettingsItem watchfaceSettings = new PendingIntentSettingsItem(
              R.drawable.ic_settings_watchfaces,
              getString(R.string.title_settings_more_watchfaces),
              getPendingIntent(this, MarketingActivity.class),
              null);

      items.add(watchfaceSettings);

      if (!ConfigData.get().isPremium()) {
        final SettingsItem premiumSettings = new PendingIntentSettingsItem(
                R.drawable.ic_settings_premium,
                getString(R.string.title_settings_premium),
                getPendingIntent(this, PremiumActivity.class),
                null);

        items.add(premiumSettings);
      }
    }

    try {
      // A NullPointerException here is logged instead of thrown; settingItemListView comes from
      // the base class.
      settingItemListView.setSettingsItems(items);
    } catch (NullPointerException e) {
      Log.e(TAG, "loadSettingItems: ", e);
    }
  }

  private class InventoryCallback implements Inventory.Callback {
    @Override
    public void onLoaded(@Nonnull Inventory.Products products) {
      // Only the in-app product type is examined.
      final Inventory.Product product = products.get(ProductTypes.IN_APP);
      Log.d("BaseSettingsWActivity", "onLoaded: " + product.id);

      // If billing reports the type as unsupported, nothing is saved and the list is not reloaded.
      if (product.supported) {
        // A purchase of this SKU is saved locally under BUY_PREMIUM and sent to the connected
        // device under the same key; the list is not reloaded in this branch.
        if (product.isPurchased("premium_ntouch_sku")) {
          // update preference (used in this device)
          PreferencesUtil.savePrefs(MainSettingsActivity.this, "BUY_PREMIUM", true);

          // Send data to the connected device
          Sender.sendData(MainSettingsActivity.this, "BUY_PREMIUM", true);
        } else {
          // Without the purchase, the list is rebuilt, so it again includes the premium entry on
          // Wear 2 while premium is unset.
          loadSettingItems();
        }
      }
    }
  }
}
