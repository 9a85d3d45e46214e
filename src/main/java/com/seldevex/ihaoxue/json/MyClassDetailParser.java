/*
 * Decrypts and URL-decodes a lesson-list reply, stores its next value in this instance and builds
 * a MyClassDetail for each element of the lessonlist array. It returns null for empty input, a
 * null decryption or an empty lessonlist. On a JSON error it returns the lessons read so far.
 * Because next is instance state, getNext reflects the most recent parse that reached that key.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.MyClassDetail;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyClassDetailParser {
    public static final String TAG = "MyClassDetailParser";
    /**
     * Starts at 1. A parse that fails before reaching the next key leaves the previous value.
     */
    private int next = 1;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public ArrayList<MyClassDetail> parse(String returnData) {
        ArrayList<MyClassDetail> myClassDetailList = new ArrayList<MyClassDetail>();
        if (JsonParseUtil.isEmptyOrNull(returnData)) {
            myClassDetailList = null;
        } else {
            String jsonStr = TripleDES.keyDecrypt(returnData.trim());
            if (jsonStr == null) {
                myClassDetailList = null;
            } else {
                try {
                	JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr, "utf8"));
                	// Logs the full decoded reply at error level.
                	Log.e("myClassDetailList---", "myClassDetailList = " + jsonObject);
                    // next is read before the list, so it updates even when lessonlist turns out
                    // empty. A missing next key throws, and the method then returns an empty,
                    // non-null list.
                    setNext(jsonObject.getInt("next"));
                    // getString returns the value as text, so lessonlist may arrive as an array or
                    // as a string holding array JSON; either way it is parsed again below.
                    String openClassStr = jsonObject.getString("lessonlist");
                    if (JsonParseUtil.isEmptyOrNull(openClassStr)) {
                        myClassDetailList = null;
                    } else {
                        JSONArray jsonArray = new JSONArray(openClassStr);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject classJson = (JSONObject) jsonArray.opt(i);
                            MyClassDetail myClassDetail = new MyClassDetail();
                            myClassDetail.setFileURL(classJson.getString("fileurl"));
                            myClassDetail.setLessonId(classJson.getInt("lessionsid"));
                            myClassDetail.setLessonTitle(classJson.getString("lessionstitle"));
                            myClassDetail.setTeacherName(classJson.getString("teachername"));
                            // lessionsid and timelength must be numeric here. For example, a
                            // lesson whose timelength is missing ends the loop, and only the
                            // earlier lessons are returned.
                            myClassDetail.setTimeLength(classJson.getInt("timelength"));
                            myClassDetailList.add(myClassDetail);
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
        return myClassDetailList;
    }
}
