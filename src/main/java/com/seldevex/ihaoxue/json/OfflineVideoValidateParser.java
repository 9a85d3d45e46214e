/*
 * Decrypts and URL-decodes a reply and returns the expired value from its class_if_expired array
 * as a string. It returns null when the input is empty, decryption yields null, or
 * class_if_expired is empty.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineVideoValidateParser {
    public static final String TAG = "OfflineVideoValidateParser";
    /**
     * Starts at 1 and changes only through setNext; parse does not touch it.
     */
    private int next = 1;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public String parse(String returnData) {
        String str = null;
        new ArrayList<>();
        if (JsonParseUtil.isEmptyOrNull(returnData)) {
            str = null;
        } else {
            String jsonStr = TripleDES.keyDecrypt(returnData.trim());
            if (jsonStr == null) {
                str = null;
            } else {
                try {
                    String classIfExpired = new JSONObject(URLDecoder
                            .decode(jsonStr, "utf8"))
                            .getString("class_if_expired");
                    if (JsonParseUtil.isEmptyOrNull(classIfExpired)) {
                        str = null;
                    } else {
                        JSONArray jsonArray = new JSONArray(classIfExpired);
                        // Each element overwrites str, so only the last counts:
                        // [{"expired":0},{"expired":1}] gives "1", and an empty array leaves null.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject classExpiredJson = (JSONObject) jsonArray
                                    .opt(i);
                            str = String.valueOf(classExpiredJson
                                    .getInt("expired"));
                        }
                    }
                } catch (JSONException e) {
                    // After a JSON error, str keeps the last value set before it, or null if none
                    // was set.
                    Log.e(TAG, e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return str;
    }
}
