/*
 * Holds process-wide SDK session state: the app id, signing and DES keys, version and platform
 * tag, the parsed SDK config, the logged-in user and a stack of service Intents. Callers get the
 * single instance through getInstance, pass server JSON responses to setSDKInfo and setUserInfo,
 * and then read derived values back out, such as the extend info, the limit amount and the
 * heartbeat flag. setUserInfo copies the user's account config into the SDK config only when
 * setSDKInfo has already stored one, so call order matters.
 */
package com.quavizo.sdk.model;

import android.content.Intent;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKModel {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile SDKModel instance = null;
    private static boolean isInit = false;
    /**
     * These status values are static and are shared by every caller whether or not an instance
     * exists.
     */
    private static int messageSdkStatus = 0;
    private static int messageVeSdkStatus = 0;
    private String appid;
    private volatile SdkInfoBean sdkInfoBean;
    private volatile UserInfoBean userInfoBean;
    public String desKey;
    public String signKey;
    private String sdkVersion;
    private String sdkPlatformTag;
    private static boolean isShowFloat = true;
    /**
     * Created once per instance and returned directly by getServiceStack, so every caller pushes
     * and pops on this same stack.
     */
    private Stack<Intent> mServiceStack = new Stack<>();

    private SDKModel() {

    }

    /**
     * The outer null check skips the lock on every later call. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static SDKModel getInstance() {

        if (instance == null) {
            synchronized (SDKModel.class) {
                if (instance == null) {
                    instance = new SDKModel();
                }
            }
        }
        return instance;
    }


    public static int getMessageSdkStatus() {
        return messageSdkStatus;
    }
    public static int getMessageVeSdkStatus(){
        return messageVeSdkStatus;
    }
    public static void setMessageSdkStatus(int messageSdkStatus) {
        SDKModel.messageSdkStatus = messageSdkStatus;
    }

    public static void setMessageVeSdkStatus(int messageVeSdkStatus) {
        SDKModel.messageVeSdkStatus = messageVeSdkStatus;
    }

    /**
     * Only the init flag and the two beans are reset; keys, app id, version and the service stack
     * stay. Afterwards getExtend returns null, getToutiaoLimitAmount returns 0 and isSendHeartBeat
     * returns false.
     */
    public void clearSDKInfo() {
        isInit = false;
        sdkInfoBean = null;
        userInfoBean = null;
    }

    public String getDesKey() {
        return desKey;
    }

    public SdkInfoBean.ExtendInfo getExtend() {
        if (sdkInfoBean != null && sdkInfoBean.getExtendInfo() != null) {
            return sdkInfoBean.getExtendInfo();
        }
        return null;
    }

    public String getPid() {
        return appid;
    }

    public synchronized SdkInfoBean getSDKInfo() {
        return sdkInfoBean;
    }

    public String getSdkPlatformTag() {
        return sdkPlatformTag;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public Stack<Intent> getServiceStack() {
        return mServiceStack;
    }

    public String getSignKey() {
        return signKey;
    }

    public int getToutiaoLimitAmount() {
        if (sdkInfoBean != null && sdkInfoBean.getToutiaoInfo() != null) {
            return sdkInfoBean.getToutiaoInfo().getLimitAmount();
        }
        return 0;
    }

    public UserInfoBean getUserInfo() {
        return userInfoBean;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isIsShowFloat() {
        return isShowFloat;
    }

    /**
     * 是否开启心跳
     */
    public boolean isSendHeartBeat() {
        // The bean is read once into a local, so the null checks and the interval read all use the
        // same object. Heartbeat is on only for an interval above 0; an interval of 0, a negative
        // one or missing heartbeat info gives false.
        UserInfoBean userInfoBean = getUserInfo();
        if (userInfoBean != null && userInfoBean.getHeartBeatInfo() != null) {
            if (userInfoBean.getHeartBeatInfo().getInterval() > 0) return true;
        }
        return false;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setDesKey(String desKey) {
        this.desKey = desKey;
    }

    /**
     * The field is static, so this changes the flag for every caller.
     */
    public void setIsInit(boolean isInit) {
        this.isInit = isInit;
    }

    public void setIsShowFloat(boolean isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    /**
     * A new bean is parsed from "data" only when "state" equals "ok"; any other state keeps the
     * previous bean. A missing field makes getString or getJSONObject throw, and the catch leaves
     * the bean unchanged.
     */
    public void setSDKInfo(String res) {
        try {
            JSONObject object = new JSONObject(res);
            if ("ok".equals(object.getString("state"))) {
                sdkInfoBean = SdkInfoBean.fromJson(object.getJSONObject("data"));
            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    public void setSdkPlatformTag(String sdkPlatformTag) {
        this.sdkPlatformTag = sdkPlatformTag;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSignKey(String signKey) {
        this.signKey = signKey;
    }

    public void setUserInfo(String res) {

        try {
            JSONObject object = new JSONObject(res);
            // optString and optJSONObject do not throw on missing fields: a missing state reads as
            // "" and is ignored, and a missing data object is passed to fromJson as null.
            if ("ok".equals(object.optString("state"))) {
                userInfoBean = UserInfoBean.fromJson(object.optJSONObject("data"));
                // Merges the user's account config and its config value into the stored SDK
                // config. This is skipped when no SDK config has been stored yet.
                if (userInfoBean.getAccountConfig() != null && sdkInfoBean != null){
                    sdkInfoBean.setConfigValue(userInfoBean.getAccountConfig().getConfigValue());
                    sdkInfoBean.setAccountConfig(userInfoBean.getAccountConfig());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }
}
