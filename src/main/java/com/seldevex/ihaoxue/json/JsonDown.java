/*
 * Reads a plain JSON string, with no decryption or URL decoding, and maps each entry of
 * "lessonlist" to a MyClassDetail. Parsing is done by a static method that uses static fields. The
 * instance field next is kept separately and that method never sets it.
 */
package com.seldevex.ihaoxue.json;

import com.seldevex.ihaoxue.model.MyClassDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonDown {

    public final static String TAG = "MyClassDetailParser";
    /**
     * These are static, so every call of jsonParse_dwonList reuses them. mJsonObject holds the
     * root first and then each lesson in turn.
     */
    private static JSONObject mJsonObject;
    private static JSONArray mJsonArray;

    /*判断是否还有更多*/
    private int next = 1;

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    /**
     * @param jsonStr 待解析的数据
     * @return 返回解析后的数据
     * @description 解析下载课程的列表数据
     */
    public static ArrayList<MyClassDetail> jsonParse_dwonList(String jsonStr) {
        ArrayList<MyClassDetail> data = new ArrayList<MyClassDetail>();
        try {
            // A null or malformed jsonStr throws here and is caught below, so the result is null.
            mJsonObject = new JSONObject( jsonStr );
            mJsonArray = mJsonObject.getJSONArray( "lessonlist" );
            for( int i = 0; i < mJsonArray.length(); i++ ) {
                mJsonObject = mJsonArray.getJSONObject( i );
                MyClassDetail myClassDetail = new MyClassDetail();
                myClassDetail.setFileURL( mJsonObject.getString( "fileurl" ) );
                // The JSON keys are spelled "lessionsid" and "lessionstitle". Both lessionsid and
                // timelength are read as ints.
                myClassDetail.setLessonId( mJsonObject.getInt( "lessionsid" ) );
                myClassDetail.setLessonTitle( mJsonObject.getString( "lessionstitle" ) );
                myClassDetail.setTeacherName( mJsonObject.getString( "teachername" ) );
                myClassDetail.setTimeLength( mJsonObject.getInt( "timelength" ) );
                data.add( myClassDetail );
            }
        } catch( Exception e ) {
            // Any exception, including a missing field in one lesson, replaces the whole list with
            // null.
            data=null;
        }
        return data;
    }

}
