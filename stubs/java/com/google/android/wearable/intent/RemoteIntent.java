/*
 * Stand-in for the Wear OS support library (not served): RemoteIntent, which asks the paired device
 * to start an activity. There is no paired device here, so no node takes the intent and the
 * ResultReceiver (if any) hears RESULT_FAILED, as when no node answers.
 */
package com.google.android.wearable.intent;

import android.content.Context;
import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

public class RemoteIntent {

    private static final String TAG = "RemoteIntent";

    public static final int RESULT_OK = 0;
    public static final int RESULT_FAILED = 1;

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver) {
        startRemoteActivity(context, intent, resultReceiver, null);
    }

    public static void startRemoteActivity(Context context, Intent intent, ResultReceiver resultReceiver, String nodeId) {
        Log.d(TAG, "no paired node took " + intent + " (node " + nodeId + ")");
        if (resultReceiver != null) {
            resultReceiver.send(RESULT_FAILED, null);
        }
    }
}
