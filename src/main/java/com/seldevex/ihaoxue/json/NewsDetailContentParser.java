/*
 * Decrypts and URL-decodes an article reply and fills one NewsDetailContent from the
 * consult_article array. It returns null for empty input, a null decryption, an empty
 * consult_article value, or any JSON or decoding error.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.NewsDetailContent;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailContentParser {
    public static final String TAG = "NewsDetailContentParser";

    public NewsDetailContent parse(String returnData) {
        // Created up front, so an empty consult_article array returns this object with no fields
        // set rather than null.
        NewsDetailContent newsDetailContent = new NewsDetailContent();
        if (JsonParseUtil.isEmptyOrNull(returnData)) {
            newsDetailContent = null;
        } else {
            String jsonStr = TripleDES.keyDecrypt(returnData.trim());

            if (jsonStr == null) {
                newsDetailContent = null;
            } else {
                try {
                    String firstNewsStr = new JSONObject(URLDecoder.decode(jsonStr, "utf8"))
                            .getString("consult_article");
                    if (JsonParseUtil.isEmptyOrNull(firstNewsStr)) {
                        newsDetailContent = null;
                    } else {
                        JSONArray jsonArray = new JSONArray(firstNewsStr);
                        // Every element writes into the same object, so the last one wins. With
                        // two articles, the title, body and other fields come from the second.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject firstNewsJson = (JSONObject) jsonArray.opt(i);
                            newsDetailContent.setDescription(firstNewsJson.getString("description"));
                            newsDetailContent.setTitle(firstNewsJson.getString("title"));
                            newsDetailContent.setWriter(firstNewsJson.getString("writer"));
                            newsDetailContent.setPubdate(firstNewsJson.getString("pubdate"));
                            newsDetailContent.setBody(firstNewsJson.getString("body"));
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                    // Partial data is discarded here, unlike the list parsers, which return what
                    // they read.
                    newsDetailContent = null;
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, e.getMessage());
                    newsDetailContent = null;
                }

            }

        }

        return newsDetailContent;
    }
}
