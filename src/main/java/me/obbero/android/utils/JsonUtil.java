/*
 * Static helpers that pull known fields out of JSON into a map or a single string. A field that is
 * absent or JSON null defaults to the empty string. ParseTitleResult covers eleven title-bar keys,
 * ParseUrlResult covers url and onClose, and ParseTelAction parses raw JSON text and returns its
 * tel value. A JSONException is printed and swallowed, so callers always get a non-null result,
 * though it may be an empty map.
 */
package me.obbero.android.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    /**
     * For example, {"titleText":"Home","bgColor":null} yields "Home" for titleText and "" for the
     * other ten keys. All eleven keys are present in the map whenever no exception occurs.
     */
    public static Map<String, String> ParseTitleResult(JSONObject json) {
        Map<String, String> map = new HashMap();
        String bgColor = "";
        String titleText = "";
        String titleTextColor = "";
        String leftText = "";
        String leftTextColor = "";
        String leftIcon = "";
        String leftCallback = "";
        String rightText = "";
        String rightTextColor = "";
        String rightIcon = "";
        String rightCallback = "";

        try {
            if (json.has("bgColor") && !json.isNull("bgColor")) {
                // Logs the whole input object at warning level, but only when bgColor is present
                // and non-null.
                Log.w("appLog", json.toString());
                bgColor = json.getString("bgColor");
            }
            if (json.has("titleText") && !json.isNull("titleText")) {
                titleText = json.getString("titleText");
            }
            if (json.has("titleTextColor") && !json.isNull("titleTextColor")) {
                titleTextColor = json.getString("titleTextColor");
            }
            if (json.has("leftText") && !json.isNull("leftText")) {
                leftText = json.getString("leftText");
            }
            if (json.has("leftTextColor") && !json.isNull("leftTextColor")) {
                leftTextColor = json.getString("leftTextColor");
            }
            if (json.has("leftIcon") && !json.isNull("leftIcon")) {
                leftIcon = json.getString("leftIcon");
            }
            if (json.has("rightText") && !json.isNull("rightText")) {
                rightText = json.getString("rightText");
            }
            if (json.has("rightTextColor") && !json.isNull("rightTextColor")) {
                rightTextColor = json.getString("rightTextColor");
            }
            if (json.has("rightIcon") && !json.isNull("rightIcon")) {
                rightIcon = json.getString("rightIcon");
            }
            if (json.has("rightCallback") && !json.isNull("rightCallback")) {
                rightCallback = json.getString("rightCallback");
            }
            if (json.has("leftCallback") && !json.isNull("leftCallback")) {
                leftCallback = json.getString("leftCallback");
            }

            // The puts run only after every read has succeeded, so an exception during the reads
            // returns an empty map rather than a partial one.
            map.put("bgColor",bgColor);
            map.put("titleText",titleText);
            map.put("titleTextColor",titleTextColor);
            map.put("leftText",leftText);
            map.put("leftTextColor",leftTextColor);
            map.put("leftIcon",leftIcon);
            map.put("rightText",rightText);
            map.put("rightTextColor",rightTextColor);
            map.put("rightIcon",rightIcon);
            map.put("rightCallback",rightCallback);
            map.put("leftCallback",leftCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * The argument is JSON text, e.g. {"tel":"10086"} gives "10086". Malformed text or a missing
     * or null tel gives "".
     */
    public static String ParseTelAction(String tel) {
        String phone = "";
        try {
            JSONObject json = new JSONObject(tel);
            if (json.has("tel") && !json.isNull("tel")) {
                phone = json.getString("tel");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  phone;
    }

    public static Map<String, String> ParseUrlResult(JSONObject json) {
        Map<String, String> map = new HashMap();
        String url = "";
        String onClose = "";
        try {
            if (json.has("url") && !json.isNull("url")) {
                url = json.getString("url");
            }
            if (json.has("onClose") && !json.isNull("onClose")) {
                onClose = json.getString("onClose");
            }
            // Reached only if both reads succeed. Otherwise the map is returned empty.
            map.put("url",url);
            map.put("onClose",onClose);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  map;
    }
}
