/*
 * Stand-in for the AppLog analytics client, which no package registry serves here. It keeps no
 * data and sends nothing: each call only logs what it was given, under the tag "AppLog".
 */
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    private static final String TAG = "AppLog";
    private static final AppLog INSTANCE = new AppLog();

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, InitConfig config) {
        Log.i(TAG, "init aid=" + config.aid + " channel=" + config.channel);
    }

    public static void start() {
        Log.i(TAG, "start");
    }
}
