/*
 * Null-tolerant string checks that return defaults instead of throwing.
 */
package kr.co.lanretra.terravpn_tv.util;

import org.json.JSONObject;

public class StringUtil {

    /**
     * 키가 없거나 null 이면 "" 반환
     */
    public static String getStr(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    public static boolean isNull(String str) {
        // True for null, for blank text, or for the word null in any case after trimming, for
        // example " NULL ".
        return str == null || str.trim().length() == 0 || str.trim().equalsIgnoreCase("null");
    }
}
