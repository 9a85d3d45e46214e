/*
 * Decrypts and URL-decodes a comment reply. It stores its "next" value for paging and maps each
 * entry of "comment_list" to a GetCommentDetial with content, id, time and username. The result is
 * null when the input is empty, the decryption result is null or empty, or decoding fails. A reply
 * with no comments yields an empty list.
 */
package com.seldevex.ihaoxue.json;

import com.seldevex.ihaoxue.model.GetCommentDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCommentParser {
    /*判断是否还有更多*/
    private int next = 1;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public ArrayList<GetCommentDetial> perser(String content) {
        ArrayList<GetCommentDetial> list = new ArrayList<GetCommentDetial>();
        if (JsonParseUtil.isEmptyOrNull(content)) {
            return list = null;
        }
        // 解密

        String jsonStr = TripleDES.keyDecrypt(content.trim());
        // An empty string from decryption is rejected as well as null, before any JSON work is
        // done.
        if (JsonParseUtil.isEmptyOrNull(jsonStr)) {
            return list = null;
        }
        try {
            JSONObject jsonObject = new JSONObject(URLDecoder.decode(jsonStr,
                    "utf8"));
            // The flag is stored before the array is read, so it updates even when the list turns
            // out empty or broken.
            setNext(jsonObject.getInt("next"));
            JSONArray jsonArray = jsonObject.getJSONArray("comment_list");
            // An empty array returns the empty list, not null, so callers can tell "no comments"
            // apart from a failed parse.
            if (jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                GetCommentDetial detial = new GetCommentDetial();
                detial.setComment_content(jsonArray.getJSONObject(i).getString(
                        "comment_content"));
                detial.setComment_id(jsonArray.getJSONObject(i).getString(
                        "comment_id"));
                detial.setTime(jsonArray.getJSONObject(i).getString("time"));
                detial.setUserName(jsonArray.getJSONObject(i)
                        .getString("username"));
                list.add(detial);
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Any decoding or field error throws away the comments parsed so far and returns null.
            return list = null;
        } catch (JSONException e) {
            e.printStackTrace();
            return list = null;
        }
        return list;
    }
}
