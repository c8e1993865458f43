/*
 * Wraps one named private SharedPreferences file with typed getters and putters, and also stores a
 * list of user credentials as a JSON array string under a key. Every write goes through the single
 * editor created in the constructor and is committed with apply, which persists asynchronously.
 * getUserBean parses the array back into UserBean objects. putUserBean and delUserBean read the
 * list, rebuild it and overwrite the whole string.
 */
package com.quavizo.sdk.speed.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavizo.sdk.db.UserBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SPUtils {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SPUtils(Context context, String name) {
        // MODE_PRIVATE limits the file to the calling app.
        this.sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.sp.edit();
        this.editor.apply();
    }

    public void clear() {
        this.editor.clear().apply();
    }

    public boolean contains(String key) {
        return this.sp.contains(key);
    }

    /**
     * Rewrites the list without any entry whose username equals the given one. For example, stored
     * users [a, b, a] with username a become [b]. The stored usernames are the receivers of
     * equals.
     */
    public void delUserBean(String key, String username) {
        List<UserBean> userBeans = getUserBean(key);
        String value = "";
        if (userBeans != null) {
            JSONArray jsonArray = new JSONArray();
            for (UserBean userBean : userBeans) {
                if (!userBean.getUsername().equals(username)) {
                    jsonArray.put(toJson(userBean));
                }
            }
            value = jsonArray.toString();
        }
        this.editor.putString(key, value).apply();
    }

    /**
     * Every field is written with String.valueOf, so a null field becomes the text "null". addTime
     * is stored as a string and read back with getLong, which org.json converts from a numeric
     * string.
     */
    private static JSONObject toJson(UserBean bean) {
        JSONObject object = new JSONObject();
        try {
            object.put("username", String.valueOf(bean.getUsername()));
            object.put("password", String.valueOf(bean.getPassword()));
            object.put("addTime", String.valueOf(bean.getAddTime()));
            object.put("appid", String.valueOf(bean.getAppid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public Map<String, ?> getAll() {
        return this.sp.getAll();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return this.sp.getBoolean(key, defaultValue);
    }

    /**
     * The one-argument getters default to -1 for numbers, false for booleans and null for strings,
     * so a stored -1 cannot be told apart from a missing key.
     */
    public float getFloat(String key) {
        return getFloat(key, -1f);
    }

    public float getFloat(String key, float defaultValue) {
        return this.sp.getFloat(key, defaultValue);
    }

    public int getInt(String key) {
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return this.sp.getInt(key, defaultValue);
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    public long getLong(String key, long defaultValue) {
        return this.sp.getLong(key, defaultValue);
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return this.sp.getString(key, defaultValue);
    }

    /**
     * A missing key reads as "[]" and gives an empty list, never null. If parsing fails partway,
     * the beans parsed before the failure are still returned.
     */
    public List<UserBean> getUserBean(String key) {
        List<UserBean> userBeans = new ArrayList<>();
        String json = this.getString(key, "[]");
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    userBeans.add(new UserBean(jsonObject.getString("username"), jsonObject.getString("password"), jsonObject.getLong("addTime"), jsonObject.getString("appid")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userBeans;
    }

    public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value).apply();
    }

    public void putFloat(String key, float value) {
        this.editor.putFloat(key, value).apply();
    }

    public void putInt(String key, int value) {
        this.editor.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        this.editor.putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        this.editor.putString(key, value).apply();
    }

    /**
     * Puts the new bean first, then drops every other bean with the same username. The list
     * therefore keeps one entry per username, newest first. For example, stored [b, a] plus a new
     * a gives [a(new), b].
     */
    public void putUserBean(String key, UserBean userBean) {
        List<UserBean> userBeans = getUserBean(key);
        userBeans.add(0, userBean);
        JSONArray jsonArray = new JSONArray();
        boolean added = false;
        for (UserBean bean : userBeans) {
            if (!bean.getUsername().equals(userBean.getUsername())) {
                jsonArray.put(toJson(bean));
            } else if (!added) {
                jsonArray.put(toJson(userBean));
                added = true;
            }
        }
        this.editor.putString(key, jsonArray.toString()).apply();
    }

    public void remove(String key) {
        this.editor.remove(key).apply();
    }
}
