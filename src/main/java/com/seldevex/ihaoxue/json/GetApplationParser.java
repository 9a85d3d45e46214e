/*
 * Reads a URL-encoded JSON reply that lists recommended apps. Each entry of "Recommend_App_List"
 * is mapped to a GetAppDetial holding its name, picture URL and APK URL. This input is not passed
 * through TripleDES before decoding.
 */
package com.seldevex.ihaoxue.json;

import android.util.Log;

import com.seldevex.ihaoxue.model.GetAppDetial;
import com.seldevex.ihaoxue.util.JsonParseUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetApplationParser {
    /**
     *
     * @description 返回资源的集合
     * @param data
     * @return ArrayList<GetAppDetial>
     *
     */
    public ArrayList<GetAppDetial> parser(String data) {
        // This stays null for empty input. It is only created inside the try block.
        ArrayList<GetAppDetial> list = null;
        if (JsonParseUtil.isEmptyOrNull(data)) {
            return list = null;
        }
        try {
            list = new ArrayList<GetAppDetial>();
            JSONObject jsonObject = new JSONObject(
                    URLDecoder.decode(data, "utf8"));
            JSONArray jsonArray = jsonObject.getJSONArray("Recommend_App_List");
            for (int i = 0; i < jsonArray.length(); i++) {
                GetAppDetial detial = new GetAppDetial();
                // The JSON key "name" is stored as the title.
                detial.setTitle(jsonArray.getJSONObject(i).getString("name"));
                detial.setImageUrl(jsonArray.getJSONObject(i)
                        .getString("picurl"));
                detial.setUrl(jsonArray.getJSONObject(i).getString("apkurl"));
                list.add(detial);
            }
        } catch (JSONException e) {
            Log.e("", e.getMessage());
            // One malformed entry discards the whole list, so callers get either every app or
            // null.
            list = null;
        } catch (UnsupportedEncodingException e) {
            Log.e("", e.getMessage());
            list = null;
        }
        return list;
    }

}
