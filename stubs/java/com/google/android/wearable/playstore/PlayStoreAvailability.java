/*
 * Stand-in for the Wear OS support library (not served): PlayStoreAvailability, which asks the
 * Wear OS host whether the paired phone has the Play Store. The host answers through its settings
 * provider; when no host answers (as here) the result is PLAY_STORE_ON_PHONE_ERROR_UNKNOWN.
 */
package com.google.android.wearable.playstore;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class PlayStoreAvailability {

    private static final int PLAY_STORE_ON_PHONE_ERROR_UNKNOWN = -1;

    private static final Uri HOST_SETTINGS_URI =
            Uri.parse("content://com.google.android.wearable.settings/play_store_availability");

    public static int getPlayStoreAvailabilityOnPhone(Context context) {
        Cursor cursor = context.getContentResolver().query(HOST_SETTINGS_URI, null, null, null, null);
        if (cursor == null) {
            return PLAY_STORE_ON_PHONE_ERROR_UNKNOWN;
        }
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : PLAY_STORE_ON_PHONE_ERROR_UNKNOWN;
        } finally {
            cursor.close();
        }
    }
}
