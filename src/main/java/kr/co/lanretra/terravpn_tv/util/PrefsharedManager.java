/*
 * Static helpers for reading and writing SharedPreferences. Simple values go to a named
 * preferences file (called "terravpn" when no name is given). Ints, doubles and longs are stored
 * as strings and parsed back when read, so each value must be read with the getter that matches
 * its setter. String lists are stored as JSON array text. Server entries and server maps are
 * serialized with Gson into the app's default preferences file. Single-value setters write with
 * commit, which blocks until the write finishes; the list setter uses apply, which writes in the
 * background.
 */
package kr.co.lanretra.terravpn_tv.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

import kr.co.lanretra.terravpn_tv.server.data.ServerListData;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 어플 정보 Shared Preferenece 값 저장 및 불러오기
 *
 */
public class PrefsharedManager {

    private static final String DEFAULT_PREF_NAME = "terravpn";


    /**
     * A null or empty name falls back to the default, so "" and null both map to "terravpn".
     */
    private static String getPrefName(String prefName) {
        return (prefName == null || prefName.length() < 1) ? DEFAULT_PREF_NAME : prefName;
    }

    /**
     * The list is stored as JSON array text; for example, [a, b] is saved as ["a","b"].
     */
    public static void setStringArray(Context aContext, String key, ArrayList<String> values, String prefname) {
        prefname = getPrefName(prefname);
        SharedPreferences sp = aContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        if (!values.isEmpty()) {
            editor.putString(key, a.toString());
        } else {
            // Storing null for a key removes it, so an empty list reads back as an empty list
            // rather than as text.
            editor.putString(key, null);
        }

        editor.apply();
    }


    /**
     * Returns a new list parsed from the stored JSON; a missing key gives an empty list, and text
     * that is not a JSON array is logged and also gives an empty list.
     */
    public static ArrayList<String> getStringArray(Context aContext, String key, ArrayList<String> values, String prefname) {
        prefname = getPrefName(prefname);
        SharedPreferences sp = aContext.getSharedPreferences(prefname, Context.MODE_PRIVATE);
        String json = sp.getString(key, null);
        ArrayList<String> urls = new ArrayList<String>();
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.optString(i);
                    urls.add(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return urls;


    }


    /**
     * Shared Preference에 값 저장
     *
     * @param context - Context
     * @param key   - 키
     * @param value - 값
     */
    public static void setString(Context context, String key, String value, String prefName) {

        prefName = getPrefName(prefName);
        // String values use MODE_MULTI_PROCESS while the other typed helpers use MODE_PRIVATE; the
        // file name alone decides which store is used, so both reach the same file.
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Shared Preference에서 해당 키의 값 가져오기, 값이 없는 경우 def 값을 가져옴
     *
     * @param context - Context
     * @param key   - 키
     * @param def   - 기본값
     * @return - 해당 키의 값을 가져옴
     */
    public static String getString(Context context, String key, String def, String prefName) {

        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
        String ret = pref.getString(key, def);

        return ret;
    }

    public static void setInt(Context context, String key, int value, String prefName) {
        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // The int is saved as decimal text, for example 42 becomes "42", so it must be read back
        // with getInt, not with SharedPreferences.getInt.
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public static int getInt(Context context, String key, int def, String prefName) {
        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // The default is turned into text so that a single getString call covers both the present
        // and missing cases; stored text that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        String value = String.valueOf(def);

        value = pref.getString(key, value);

        return Integer.valueOf(value);
    }

    public static void setDouble(Context context, String key, double value, String prefName) {
        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public static Double getDouble(Context context, String key, String def, String prefName) {
        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Here the default is a string; if the key is missing and def is null, parseDouble
        // receives null and throws NullPointerException.
        String value = def;

        value = pref.getString(key, value);

        return Double.parseDouble(value);
    }

    public static void setLong(Context context, String key, long value, String prefName) {
        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, String.valueOf(value));
        editor.commit();
    }

    public static Long getLong(Context context, String key, Long def, String prefName) {
        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // String.valueOf turns a null Long into the text "null", so a missing key with a null
        // default makes parseLong throw NumberFormatException.
        String value = String.valueOf(def);

        value = pref.getString(key, value);

        return Long.parseLong(value);
    }

    public static void setBoolean(Context context, String key, boolean value, String prefName) {
        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Booleans are stored as real booleans, unlike the numeric types, which are stored as
        // text.
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean def, String prefName) {
        prefName = getPrefName(prefName);
        SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);

        return pref.getBoolean(key, def);
    }

    public static void setVpnSeverInfo(Context mContext, String key, ServerListData.ServerlistEntity data) {
        Gson gson = new Gson();
        // This goes to the default preferences file, not the named file used by the typed helpers
        // above.
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = pre.edit();
        String json = gson.toJson(data);
        editor.putString(key, json);
        editor.commit();
    }

    public static ServerListData.ServerlistEntity getVpnSeverInfo(Context mContext, String key) {
        Gson gson = new Gson();
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = pre.getString(key, null);
        Type type = new TypeToken<ServerListData.ServerlistEntity>(){}.getType();
        // If the key is missing, json is null and Gson returns null, so callers must handle a null
        // entry.
        ServerListData.ServerlistEntity data = gson.fromJson(json, type);
        return data;
    }


    public static void setVpnSever(Context mContext, String key, LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> data) {

        //시간 최신화
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String serverListLocalTime = sdf.format(curDate);
        // Also saves the local save time, formatted "yyyy-MM-dd HH:mm:ss", in the named file under
        // "vpn_server_local_time" followed by the key, so each stored map has its own timestamp.
        PrefsharedManager.setString(mContext, "vpn_server_local_time"+key, serverListLocalTime, null);


        Gson gson = new Gson();
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = pre.edit();
        String json = gson.toJson(data);
        editor.putString(key, json);
        editor.commit();
    }


    public static LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> getVpnSever(Context mContext, String key) {
        Gson gson = new Gson();
        SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(mContext);
        String json = pre.getString(key, null);
        Type type = new TypeToken<LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>>>(){}.getType();
        // Gson gives back null when nothing is stored under the key; that null is passed straight
        // through by the else branch.
        LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> data = gson.fromJson(json, type);

        // "KR" 항목을 맨 앞으로 이동
        if(data != null && data.containsKey("KR")){
            LinkedHashMap<String, ArrayList<ServerListData.ServerlistEntity>> re = new LinkedHashMap<>();
            re.put("KR", data.get("KR"));
            data.remove("KR");
            for( String k : data.keySet()){
                re.put(k, data.get(k));
            }
            System.out.println("check list data : "+re.toString());
            return re;
        }else return data;
    }
}
