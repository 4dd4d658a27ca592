/*
 * Collects static helpers: version lookup from the package manager, a mobile-number check, okhttp
 * request bodies, JSON field readers, and a search history list. The history is stored as JSON
 * under the key "search" through RxSPTool and uses one lazily created Gson. Most helpers catch
 * their exceptions, print them, and return a default ("", -1, 0 or null) instead of throwing.
 */
package com.example.android.alarm_system.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.vondear.rxtool.RxSPTool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 * 常用方法
 *
 */
public class CommonUtil {
    /**
     * The private constructor keeps this static-only class from being instantiated.
     */
    private CommonUtil() {
    }

    /**
     * Returns "" when the package lookup fails.
     */
    public static String getVersionName(Context context) {
        String v = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            v = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /**
     * Returns -1 when the package lookup fails, so a caller can tell a failure from a real code.
     */
    public static int getVersionCode(Context context) {
        int i = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            i = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * The whole string must match a 3-digit prefix followed by exactly 8 digits. For example,
     * "13812345678" matches 13[0-9] and then 12345678, so it returns true. "15412345678" fails
     * because 15[^4] excludes 154.
     */
    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;
        Pattern p = Pattern
                .compile("^((13[0-9])|(14[5,7,9])|(15[^4])|(18[0-9])|(17[0,1,3,5,6,7,8]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    //将map 转为body
    public static RequestBody getBody(Map map) {
        // new JSONObject(map) turns the entries into a JSON object, and its text goes through the
        // String overload.
        return getBody(new JSONObject(map).toString());
    }

    public static RequestBody getBody(String json) {
        // Sends the JSON text with a UTF-8 JSON content type.
        return RequestBody.create(okhttp3.MediaType.parse("application/json;charset=utf-8")
                , json);
    }
    public static RequestBody getBodyFormFile(File file) {
        // Sends the file's bytes as the whole body, labelled with this content type.
        return RequestBody.create(okhttp3.MediaType.parse("multipart/form-data")
                , file);
    }

    /**
     * Returns the "data" object if there is one, otherwise the "user" object. It returns null when
     * neither key exists, when the text does not parse, or when the chosen value is not an object.
     */
    public static JSONObject getJsonData(String info) {
        JSONObject result = null;
        try {
            JSONObject o = new JSONObject(info);
            if (o.has("data"))
                result = o.getJSONObject("data");
            else if (o.has("user"))
                result = o.getJSONObject("user");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static String getStringJson(JSONObject jsonObject, String key){
        String result = "";
        try {
            // Returns "" when the key is missing or its value cannot be read as a string.
            result = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static int getIntJson(JSONObject jsonObject, String key){
        int result = 0;
        try {
            // Returns 0 when the key is missing or the value is not numeric. org.json's getInt
            // also accepts numeric strings such as "7".
            result = jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
    public static int getIntJson(String json, String key){
        int result = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A parse failure of the outer text also gives 0, so 0 cannot tell a real value from
            // an error.
            result = getIntJson(jsonObject,key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds name to the search history unless it is already there, keeping insertion order. For
     * example, with ["a","b"] stored, "b" leaves the list unchanged and "c" stores ["a","b","c"].
     */
    public static void savejsonCache(Context context, String name) {
        String list = RxSPTool.readJSONCache(context, "search");
        if (!TextUtils.isEmpty(list)) {
            List<String> strings = getGson().fromJson(list, new TypeToken<List<String>>() {
            }.getType());
            for (String s : strings) {
                if (s.equals(name))
                    return;
            }
            strings.add(name);
            RxSPTool.putJSONCache(context, "search", getGson().toJson(strings));
        } else {
            List<String> strings = new ArrayList<>();
            strings.add(name);
            RxSPTool.putJSONCache(context, "search", getGson().toJson(strings));
        }
    }

    /**
     * Created on the first getGson call and shared by all helpers after that.
     */
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            // serializeNulls makes null fields appear as explicit nulls in the output.
            gson = new GsonBuilder().serializeNulls().create();
        }
        return gson;
    }


    /**
     * Returns an empty list when no history is stored.
     */
    public static List<String> getjsonCache(Context context) {
        String list = RxSPTool.readJSONCache(context, "search");
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(list)) {
            strings = getGson().fromJson(list, new TypeToken<List<String>>() {
            }.getType());
        }
        return strings;
    }

}
