/*
 * Decrypts and URL-decodes a reply, then turns each entry of its MyFavoritesArticleList array into
 * a MyArticleDetial with id, click, pubdate and title. It returns null for empty input or a failed
 * decryption, and an empty list when the array is empty.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.MyArticleDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyArticleParser {

    public ArrayList<MyArticleDetial> parse(String data) {
        ArrayList<MyArticleDetial> list = new ArrayList<MyArticleDetial>();
        if (JsonParseUtil.isEmptyOrNull(data)) {
            list = null;
        } else {
            String jsonStr = TripleDES.keyDecrypt(data.trim());
            if (jsonStr == null) {
                list = null;
            } else {
                try {
                    JSONArray jsonArray = new JSONObject(URLDecoder.decode(
                            jsonStr, "utf8")).getJSONArray("MyFavoritesArticleList");
                    // Each entry needs all four keys, and id must be numeric. A JSON error ends
                    // the loop but the list is still returned, so if the second of three entries
                    // lacks title, the result holds one item.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MyArticleDetial detial = new MyArticleDetial();
                        detial.setId(jsonArray.getJSONObject(i).getInt("id"));
                        detial.setClick(jsonArray.getJSONObject(i).getString("click"));
                        detial.setPubdate(jsonArray.getJSONObject(i).getString("pubdate"));
                        detial.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        list.add(detial);
                    }
                } catch (UnsupportedEncodingException e) {
                    Log.e("myarticleparser", e.getMessage());
                } catch (JSONException e) {
                    Log.e("myarticleparser", e.getMessage());
                }
            }

        }

        return list;
    }

}
