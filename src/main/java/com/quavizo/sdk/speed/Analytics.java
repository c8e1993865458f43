/*
 * When the stored user's speed value is non-empty, logs it and opens the "SP_SPEED" preferences
 * file; the game event callbacks have empty bodies.
 */
package com.quavizo.sdk.speed;

import android.content.Context;
import android.text.TextUtils;

import com.quavizo.sdk.model.SDKModel;
import com.quavizo.sdk.platform.TsGameSDKApi;
import com.quavizo.sdk.speed.utils.SPUtils;

public class Analytics {

    public void doAnalytics(Context context) {
        System.out.println("speed : doAnalytics");
        // SDKModel must already hold a user bean, because the result of getUserInfo is
        // dereferenced directly.
        String speed = SDKModel.getInstance().getUserInfo().getSpeed();
        if (!TextUtils.isEmpty(speed)){
            System.out.println("speed : " + speed);
            if (TsGameSDKApi.getInstance() != null) {
                new SPUtils(context,"SP_SPEED");
            }else if (context != null){
                new SPUtils(context,"SP_SPEED");

            }
        }
    }

    public void onGameCreateRole(String role) {
    }

    public void onGameEvent(String event, String value) {
    }

    public void onGameRoleUpLevel(String role, int level) {
    }
}
