/*
 * Builds the bean from the server's data object with org.json's lenient opt getters, so an absent
 * key leaves its field null or zero instead of throwing. Nested objects go through the static
 * fromJson of each inner class, and each returns null for a null object. A missing extend_info,
 * tea_agent or toutiao_info therefore leaves the matching getter null, and callers must check
 * every level. configValue and accountConfig are never read from the JSON and are filled only
 * through their setters.
 */
package com.quavizo.sdk.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK info that the server sends as the {@code data} of its answer. An absent object gives null.
 */
public class SdkInfoBean {
    private String gameIcon;
    private List<String> appPackages;
    private ExtendInfo extendInfo;
    private ToutiaoInfo toutiaoInfo;
    private String configValue;
    private UserInfoBean.AccountConfig accountConfig;

    public static SdkInfoBean fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        SdkInfoBean bean = new SdkInfoBean();
        // The null fallback makes an absent game_icon null rather than an empty string.
        bean.gameIcon = object.optString("game_icon", null);
        JSONArray packages = object.optJSONArray("app_packages");
        // A missing array leaves appPackages null, but an empty array gives an empty list, so
        // callers can tell the two apart.
        if (packages != null) {
            bean.appPackages = new ArrayList<>();
            for (int i = 0; i < packages.length(); i++) {
                bean.appPackages.add(packages.optString(i));
            }
        }
        bean.extendInfo = ExtendInfo.fromJson(object.optJSONObject("extend_info"));
        bean.toutiaoInfo = ToutiaoInfo.fromJson(object.optJSONObject("toutiao_info"));
        return bean;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    /**
     * Companion app packages in the order they are tried; null when the server sends none.
     */
    public List<String> getAppPackages() {
        return appPackages;
    }

    public ExtendInfo getExtendInfo() {
        return extendInfo;
    }

    public ToutiaoInfo getToutiaoInfo() {
        return toutiaoInfo;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public void setAccountConfig(UserInfoBean.AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    public static class ExtendInfo {
        private TeaAgent teaAgent;

        static ExtendInfo fromJson(JSONObject object) {
            if (object == null) {
                return null;
            }
            ExtendInfo info = new ExtendInfo();
            info.teaAgent = TeaAgent.fromJson(object.optJSONObject("tea_agent"));
            return info;
        }

        public TeaAgent getTeaAgent() {
            return teaAgent;
        }
    }

    public static class TeaAgent {
        private String aid;

        static TeaAgent fromJson(JSONObject object) {
            if (object == null) {
                return null;
            }
            TeaAgent agent = new TeaAgent();
            agent.aid = object.optString("aid", null);
            return agent;
        }

        public String getAid() {
            return aid;
        }
    }

    public static class ToutiaoInfo {
        private int limitAmount;

        static ToutiaoInfo fromJson(JSONObject object) {
            if (object == null) {
                return null;
            }
            ToutiaoInfo info = new ToutiaoInfo();
            // optInt yields 0 when limit_amount is absent or not numeric, so 0 can't be told apart
            // from a missing limit.
            info.limitAmount = object.optInt("limit_amount");
            return info;
        }

        public int getLimitAmount() {
            return limitAmount;
        }
    }
}
