/*
 * Creates the single instance lazily with double-checked locking; the volatile field keeps other
 * threads from seeing a half-built instance.
 */
package com.quavizo.sdk.platform;

public class TsGameSDKApi {
    private static volatile TsGameSDKApi instance = null;

    private TsGameSDKApi() {

    }

    public static TsGameSDKApi getInstance() {

        if (instance == null) {
            synchronized (TsGameSDKApi.class) {
                if (instance == null) {
                    instance = new TsGameSDKApi();
                }
            }
        }
        return instance;
    }
}
