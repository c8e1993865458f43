/*
 * Parses the server's user data with org.json's opt getters, so speed stays null when absent. The
 * heart-beat and account-config objects are each built by their own static fromJson, which returns
 * null for a missing object. Callers therefore null-check getHeartBeatInfo and getAccountConfig
 * before reading interval or configValue.
 */
package com.quavizo.sdk.model;

import org.json.JSONObject;

/**
 * The user info that the server sends as the {@code data} of its answer. An absent object gives null.
 */
public class UserInfoBean {
    private String speed;
    private HeartBeatInfo heartBeatInfo;
    private AccountConfig accountConfig;

    public static UserInfoBean fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        UserInfoBean bean = new UserInfoBean();
        bean.speed = object.optString("speed", null);
        bean.heartBeatInfo = HeartBeatInfo.fromJson(object.optJSONObject("heart_beat_info"));
        bean.accountConfig = AccountConfig.fromJson(object.optJSONObject("account_config"));
        return bean;
    }

    public String getSpeed() {
        return speed;
    }

    public HeartBeatInfo getHeartBeatInfo() {
        return heartBeatInfo;
    }

    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    public static class HeartBeatInfo {
        private int interval;

        static HeartBeatInfo fromJson(JSONObject object) {
            if (object == null) {
                return null;
            }
            HeartBeatInfo info = new HeartBeatInfo();
            // A missing or non-numeric interval reads as 0, which SDKModelTest expects to switch
            // the heart beat off.
            info.interval = object.optInt("interval");
            return info;
        }

        public int getInterval() {
            return interval;
        }
    }

    /**
     * The same type is also handed to SdkInfoBean through setAccountConfig.
     */
    public static class AccountConfig {
        private String configValue;

        static AccountConfig fromJson(JSONObject object) {
            if (object == null) {
                return null;
            }
            AccountConfig config = new AccountConfig();
            // The null fallback makes an absent config_value null rather than empty.
            config.configValue = object.optString("config_value", null);
            return config;
        }

        public String getConfigValue() {
            return configValue;
        }
    }
}
