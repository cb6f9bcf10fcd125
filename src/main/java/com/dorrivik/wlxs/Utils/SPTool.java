/*
 * Keeps every value as a string in one private preferences file named session, read again on each
 * call. Booleans are stored as "true" or "false", and string lists as Gson JSON that getDataList
 * reads back.
 */
package com.dorrivik.wlxs.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivik.wlxs.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The session kept across starts: uid, ISLOGIN, RONGYUNTOKEN, JupshID, search history lists and
 * the other keys that the screens read. An unset key reads as "".
 */
public class SPTool {

    private static SharedPreferences sp() {
        return App.context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static void addSessionMap(String key, String value) {
        // apply() writes to disk in the background, and a read made right after already sees the
        // new value.
        sp().edit().putString(key, value).apply();
    }

    public static void addSessionMap(String key, boolean value) {
        addSessionMap(key, String.valueOf(value));
    }

    public static void addSessionMap(String key, List<String> value) {
        addSessionMap(key, new Gson().toJson(value));
    }

    public static String getSessionValue(String key) {
        return getSessionValue(key, "");
    }

    public static String getSessionValue(String key, String defaultValue) {
        return sp().getString(key, defaultValue);
    }

    public static List<String> getDataList(String key) {
        List<String> list = new Gson().fromJson(getSessionValue(key), new TypeToken<List<String>>() {
        }.getType());
        // An unset key reads as "", which Gson parses to null, so the caller gets an empty list
        // instead.
        return list == null ? new ArrayList<String>() : list;
    }
}
