/*
 * Sends debug messages to android.util.Log under one fixed tag.
 */
package com.quavizo.sdk.utils.logger;

import android.util.Log;

public class SdkLogger {
    private static final String TAG = "SdkLogger";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }
}
