/*
 * Turns a server reply for the latest news into a list of FirstNewsDetial items. The reply is
 * trimmed, decrypted with TripleDES.keyDecrypt, URL-decoded as UTF-8 and read as a JSON object.
 * Its "next" value is stored on the parser before the "consult_list_arr" array is read, so callers
 * should read getNext() only after parse() returns, and keep one parser per list they page
 * through.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.FirstNewsDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className FirstNewsParser
 * @description 解析 首页最新咨询的json
 */
public class FirstNewsParser {
    public final static String TAG = "FirstNewsParser";
    /*判断是否还有更多*/
    private int next = 1;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    /**
     * Returns null for an empty reply, a null decryption result or an empty list string. Otherwise
     * it returns one item per array element, in array order.
     */
    public ArrayList<FirstNewsDetial> parse(String returnData) {
        ArrayList<FirstNewsDetial> firstNewsDetials = new ArrayList<FirstNewsDetial>();
        if (JsonParseUtil.isEmptyOrNull(returnData)) {
            return firstNewsDetials = null;
        }
        // 解密
        returnData = returnData.trim();
        String jsonStr = TripleDES.keyDecrypt(returnData);
        if (jsonStr == null) {
            return firstNewsDetials = null;
        }
        try {
            JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr, "utf8"));    //解码
            // This is set before the list is checked, so a reply whose list is empty still updates
            // the flag.
            setNext(jsonObject.getInt("next"));   //判断是否还有更多
            String firstNewsStr = jsonObject.getString("consult_list_arr");
            if (JsonParseUtil.isEmptyOrNull(firstNewsStr)) {
                return firstNewsDetials = null;
            }
            // getString gives the text of the array, which is parsed again here as a JSONArray.
            JSONArray jsonArray = new JSONArray(firstNewsStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject firstNewsJson = (JSONObject) jsonArray.opt(i);
                // Each element needs all six fields. A missing field throws JSONException and ends
                // the loop at that element.
                FirstNewsDetial firstNewsDetial = new FirstNewsDetial();
                // 标注Id
                firstNewsDetial.setId(firstNewsJson.getString("id"));
                // 标注概述
                firstNewsDetial.setDescription(firstNewsJson.getString("description"));
                // 标注点击次数
                firstNewsDetial.setClick(firstNewsJson.getString("click"));
                // 标注标题
                firstNewsDetial.setTitle(firstNewsJson.getString("title"));
                // 标注作者
                firstNewsDetial.setWriter(firstNewsJson.getString("writer"));
                // 标注最新时间
                firstNewsDetial.setPubdate(firstNewsJson.getString("pubdate"));
                firstNewsDetials.add(firstNewsDetial);
            }
        } catch (JSONException e) {
            // On a JSONException the items added so far are returned rather than null.
            Log.e(TAG, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }
        return firstNewsDetials;
    }

}
