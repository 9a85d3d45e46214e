/*
 * Decrypts a login reply, URL-decodes it as UTF-8 and reads the user object nested as JSON text
 * under "user". It returns a User and records the id and name in MyApplication. It returns null
 * when the input is empty, decryption yields null, the user string is empty, or any JSON step
 * fails.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.User;
import com.seldevex.ihaoxue.oldwidget.MyApplication;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser {
    public static final String TAG = "LoginParser";
    public static User parse(String returnData) {
        User user = null;
        if (!JsonParseUtil.isEmptyOrNull(returnData)) {
            String jsonStr = TripleDES.keyDecrypt(returnData.trim());
            if (jsonStr != null) {
                try {
                    // "user" holds JSON text, so it is read as a string and parsed a second time
                    // below.
                    String userStr = new JSONObject(URLDecoder.decode(
                            jsonStr, "utf8")).getString("user");
                    if (!JsonParseUtil.isEmptyOrNull(userStr)) {
                        JSONObject jsonObject = new JSONObject(userStr);
                        user = new User(jsonObject.getString("userid"), jsonObject.getString("username"));
                        // The application-wide id and name are set only after both fields were
                        // read.
                        MyApplication.setUserId(user.getUserId());
                        MyApplication.setUserName(user.getUserName());
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return user;
    }
}
