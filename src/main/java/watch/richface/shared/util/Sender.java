/*
 * Wraps the WearConnectionHelper singleton in static calls between watch and phone. Settings
 * values go out as data maps on one shared settings path, either built here by TypeUtil from a
 * single key and value or passed in ready-made. Every other call sends a message on its own path;
 * requests and start or stop signals carry an empty DataMap, so the path alone tells the receiver
 * what is asked. The store request instead looks up connected nodes on a background thread and
 * opens this app's Play Store listing on each one.
 */
package watch.richface.shared.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.Node;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

import watch.richface.shared.connection.WearConnectionHelper;
import watch.richface.shared.preference.TypeUtil;

/**
 * This class contains utility methods to create and send requests for mobile/wearable wach face
 * and communication between android wear and phone
 */
public class Sender {

    /**
     * Only static helpers; no instances are made.
     */
    private Sender() {
    }

    /**
     * Same as sendData; the name marks the direction only, and the path does not differ.
     */
    public static void sendDataToPhone(Context context, String key, Object value) {
        sendData(context, key, value);
    }

    public static void sendData(Context context, final String key, final Object value) {
        DataMap dataMap = new DataMap();
        TypeUtil.saveObject(dataMap, key, value);
        // Sent asynchronously as a data map, so the call returns before delivery and gives the
        // caller no result.
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, "/ntouch_wear_settings_data");
    }

    public static void sendDataMap(Context context, DataMap dataMap) {
        // Uses the same path as sendData, so receivers handle a caller-built map with several keys
        // just like a single-key one.
        WearConnectionHelper.getInstance(true).sendDataMapAsync(context, dataMap, "/ntouch_wear_settings_data");
    }


    public static void startWatchFaceActionDataMap(Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/ntouch_wear_start_watchface");
    }

    public static void stopWatchFaceActionDataMap(Context context) {

        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/ntouch_wear_stop_watchface");
    }

    public static void sendGoogleFitDataToWear(Context context, DataMap dataMap) {
        // Passes the caller's map unchanged as the message payload.
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, "/ntouch_wear_google_fit_data");
    }

    public static void sendWeatherDataToWear(final Context context, String weatherDataJson) {
        DataMap dataMap = new DataMap();
        // The JSON text travels as a string under WEATHER_DATA; the receiver must read that key
        // and parse it.
        TypeUtil.saveObject(dataMap, "WEATHER_DATA", weatherDataJson);
        WearConnectionHelper.getInstance(false).sendMessageAsync(context, dataMap, "/ntouch_wear_weather_data");
    }

    public static void sendRequestForGoogleFitData(final Context context) {

        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/ntouch_wear_request_google_fit");
    }

    public static void sendRequestForWeatherData(final Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/ntouch_wear_request_weather");
    }

    public static void sendRequestToOpenSettingsInPhone(Context context) {

        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/ntouch_wear_open_settings_on_phone");
    }

    public static void sendBatteryLevelRequest(final Context context) {
        WearConnectionHelper.getInstance(true).sendMessageAsync(context, new DataMap(), "/ntouch_wear_phone_battery_data");
    }

    public static void sendRequestToOpenWearStore(final Context context) {

        // The node lookup and remote launches run on a new thread, and this method returns at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Set<Node> nodes = WearConnectionHelper.getInstance(false).getAllNodes(context);
                // Built from this package's name, so the listing opened is this app's own.
                String PLAY_STORE_APP_URI = "market://details?id=" + context.getPackageName();

                // Create a Remote Intent to open Play Store listing of the app on the remote device.
                if (nodes != null && !nodes.isEmpty()) {
                    final Intent intent = new Intent(Intent.ACTION_VIEW)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                            .setData(Uri.parse(PLAY_STORE_APP_URI));
                    for (final Node node : nodes) {
                        // One launch per node, each with the same intent and no result receiver.
                        RemoteIntent.startRemoteActivity(
                                context.getApplicationContext(), intent, null, node.getId());
                    }
                }
            }
        }).start();
    }
}
