/*
 * Stand-in for the AppLog client's start settings (see AppLog). It keeps the aid and channel for
 * AppLog.init and logs each other setting it is given, under the tag "InitConfig".
 */
package com.bytedance.applog;

import android.util.Log;

public class InitConfig {
    private static final String TAG = "InitConfig";
    final String aid;
    final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    private void set(String name, Object value) {
        Log.d(TAG, name + "=" + value);
    }

    public void setUriConfig(int uriConfig) {
        set("uriConfig", uriConfig);
    }

    public void setImeiEnable(boolean enable) {
        set("imeiEnable", enable);
    }

    public void setAutoTrackEnabled(boolean enable) {
        set("autoTrackEnabled", enable);
    }

    public void setMacEnable(boolean enable) {
        set("macEnable", enable);
    }

    public void setLogger(ILogger logger) {
        set("logger", logger);
    }

    public void setLogEnable(boolean enable) {
        set("logEnable", enable);
    }

    public void setEnablePlay(boolean enable) {
        set("enablePlay", enable);
    }
}
