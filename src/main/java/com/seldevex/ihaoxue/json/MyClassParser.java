/*
 * Decrypts and URL-decodes a reply, parses its classlist value as a JSON array and maps each
 * element to a MyClass. It returns null for empty input, a null decryption or an empty classlist.
 * JSON and decoding errors are caught and logged, and whatever list was built so far is returned.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.MyClass;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClassParser {
    public static final String TAG = "MyClassParser";

    public ArrayList<MyClass> parse(String returnData) {
        ArrayList<MyClass> myClassList = new ArrayList<MyClass>();
        if (JsonParseUtil.isEmptyOrNull(returnData)) {
            myClassList = null;
        } else {
            String jsonStr = TripleDES.keyDecrypt(returnData.trim());
            // Logs the decrypted text before URL-decoding, and logs null when decryption fails.
            Log.e("MyClass ", "MyClass = " + jsonStr);
            if (jsonStr == null) {
                myClassList = null;
            } else {
                try {
                    // classlist is read as text and parsed a second time, so it may arrive either
                    // as an array or as a string holding array JSON.
                    String openClassStr = new JSONObject(URLDecoder.decode(
                            jsonStr, "utf8")).getString("classlist");
                    if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
                        myClassList = null;
                    } else {
                        JSONArray jsonArray = new JSONArray(openClassStr);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                            MyClass myClass = new MyClass();
                            // present, classid and userid must be numeric, and the other six
                            // fields stay strings. An element missing userid throws, so the
                            // returned list holds only the elements before it.
                            myClass.setPresent(jsonObject.getInt("present"));
                            myClass.setClassId(jsonObject.getInt("classid"));
                            myClass.setClassTitle(jsonObject.getString("classtitle"));
                            myClass.setLearning(jsonObject.getString("learning"));
                            myClass.setTeacher(jsonObject.getString("teacher"));
                            myClass.setTimeLength(jsonObject.getString("timelength"));
                            myClass.setUserId(jsonObject.getInt("userid"));
                            myClass.setUserName(jsonObject.getString("username"));
                            myClass.setClassImg(jsonObject.getString("classimg"));
                            myClassList.add(myClass);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return myClassList;
    }

}
