/*
 * Holds one saved account: user name, password, time added and app id, all set once by the
 * constructor and only read afterwards through getters.
 */
package com.quavizo.sdk.db;

/**
 * A saved account, as SPUtils keeps it.
 */
public class UserBean {
    private String username;
    private String password;
    private long addTime;
    private String appid;

    public UserBean(String username, String password, long addTime, String appid) {
        this.username = username;
        this.password = password;
        this.addTime = addTime;
        this.appid = appid;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAppid() {
        return appid;
    }
}
