package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.FirstNewsDetialToutiao;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @className FirstNewsToutiaoParser
 * @description 解析 首页最新的头条数据
 */
public class FirstNewsToutiaoParser {
    public final static String TAG = "FirstNewsToutiaoParser";
    /*判断是否还有更多*/
    private int next = 1;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    /**
     * Same flow as the news list parser, plus typeid. Null for empty input, a null decryption or
     * an empty consult_list_arr; after a JSON or decoding error the entries built so far are
     * returned.
     */
    public ArrayList<FirstNewsDetialToutiao> parse(String returnData) {
        ArrayList<FirstNewsDetialToutiao> firstNewsDetials = new ArrayList<FirstNewsDetialToutiao>();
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
            // Updated before the list is checked, so a page with an empty list still reports
            // whether more follow.
            setNext(jsonObject.getInt("next"));   //判断是否还有更多
            String firstNewsStr = jsonObject.getString("consult_list_arr");
            if (JsonParseUtil.isEmptyOrNull(firstNewsStr)) {
                return firstNewsDetials = null;
            }
            JSONArray jsonArray = new JSONArray(firstNewsStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object element fails this cast with ClassCastException, which escapes both
                // catches.
                JSONObject firstNewsJson = (JSONObject) jsonArray.opt(i);
                FirstNewsDetialToutiao firstNewsDetialToutiao = new FirstNewsDetialToutiao();
                firstNewsDetialToutiao.setId(firstNewsJson.getString("id"));                  //新闻ID
                firstNewsDetialToutiao.setDescription(firstNewsJson.getString("description"));    //新闻内容
                firstNewsDetialToutiao.setTitle(firstNewsJson.getString("title"));                //新闻标题
                firstNewsDetialToutiao.setWriter(firstNewsJson.getString("writer"));    //作者
                firstNewsDetialToutiao.setPubdate(firstNewsJson.getString("pubdate"));     //时间
                firstNewsDetialToutiao.setTypeid(firstNewsJson.getString("typeid"));    //新闻类别
                firstNewsDetials.add(firstNewsDetialToutiao);
            }
        } catch (JSONException e) {
            // Logged only: the method falls through and returns a partial list, not null.
            Log.e(TAG, e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }
        return firstNewsDetials;
    }
}
