/*
 * Caches lists as JSON strings in the private SharedPreferences file "config". Recommended apps
 * are stored per game under "recommend" plus the game id, for example "recommend42", and the
 * category list under "category". The save*Object methods serialise with JsonUtil and then store
 * the string; the load*List methods read it back and parse it with a Gson TypeToken for the
 * element type. Every write uses commit, which blocks until the data is written.
 */
package com.galmenia.gamewallet.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmenia.gamewallet.model.AppInfo;
import com.galmenia.gamewallet.model.Banner2;

import java.lang.reflect.Type;
import java.util.List;

public class PrefsCache {

    /**
     * Exceptions are swallowed; the returned string is empty only if serialising itself failed.
     */
    public static String saveRecommendObject(Context context,int gameId, Object o) {
        String json = "";
        try {
            json = new JsonUtil().toJson(o);
            PrefsCache.saveRecommendJson(context,gameId, json);
        } catch (Exception e) {
        }

        return json;
    }

    /**
     * Returns null when reading or parsing throws; a missing key is read as an empty string before
     * parsing.
     */
    public static List<AppInfo> loadRecommendList(Context context,int gameId) {
        Type t = new RecommendListType().getType();
        List<AppInfo> apps = null;
        try {
            String json = PrefsCache.loadRecommendJson(context,gameId);
            apps = new JsonUtil().fromJsonType(json, t);

        } catch (Exception e) {
            new Exception("转Object异常");
        }
        return apps;
    }

    public static void saveRecommendJson(Context context,int gameId, String json) {
        if (context != null) {
            SharedPreferences setting = context.getSharedPreferences(
                    "config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = setting.edit();
            String key = "recommend" + String.valueOf(gameId);
            editor.putString(key, json);
            editor.commit();
        }
    }

    /**
     * Both a null context and a missing key give an empty string.
     */
    public static String loadRecommendJson(Context context,int gameId) {
        String json = "";
        String name = "recommend" + String.valueOf(gameId);
        if (context != null) {
            SharedPreferences setting = context.getSharedPreferences(
                    "config", Context.MODE_PRIVATE);
            json = setting.getString(name, "");
        }
        return json;
    }

    public static String saveCategoryObject(Context context,Object o) {
        String json = "";
        try {
            json = new JsonUtil().toJson(o);
            PrefsCache.saveCategoryJson(context, json);
        } catch (Exception e) {
        }

        return json;
    }

    public static List<Banner2> loadCategoryList(Context context) {
        Type t = new CategoryListType().getType();
        List<Banner2> categories = null;
        try {
            String json = PrefsCache.loadCategoryJson(context);
            categories = new JsonUtil().fromJsonType(json, t);

        } catch (Exception e) {
            new Exception("转Object异常");
        }
        return categories;
    }

    public static void saveCategoryJson(Context context, String json) {
        if (context != null) {
            SharedPreferences setting = context.getSharedPreferences(
                    "config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = setting.edit();
            editor.putString("category", json);
            editor.commit();
        }
    }

    public static String loadCategoryJson(Context context) {
        String json = "";
        if (context != null) {
            SharedPreferences setting = context.getSharedPreferences(
                    "config", Context.MODE_PRIVATE);
            json = setting.getString("category", "");
        }

        return json;
    }
}
