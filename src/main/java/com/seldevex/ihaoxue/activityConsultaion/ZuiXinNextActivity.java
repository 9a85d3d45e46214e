/*
 * Shows one article whose id arrives in the "zixunID" extra. On each resume a thread-pool task
 * fetches the article text from TeacherNewInterfaces and parses it into an ArticleContentBean. The
 * bean is sent to the handler as message 100, and the handler puts the HTML content into the
 * WebView and fills the title and date texts.
 */
package com.seldevex.ihaoxue.activityConsultaion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.bean.ArticleContentBean;
import com.seldevex.ihaoxue.util.TeacherNewInterfaces;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZuiXinNextActivity extends Activity {

    private WebView contentTextView;
    private TextView titleTextView;
    private TextView dateTextView;
    private String id;
    private ProgressDialog mProgressDialog;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zuixin_next);

        // This is the id sent by ZhiNanActivity and ZuiXinActivity under the same key.
        id = getIntent().getStringExtra("zixunID");
        contentTextView = (WebView) findViewById(R.id.contentWeb);
        WebSettings webSettings = contentTextView.getSettings();
        // JavaScript in the article HTML runs, and UTF-8 is used as the default when decoding
        // text.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        contentTextView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        titleTextView = (TextView) findViewById(R.id.title);
        dateTextView = (TextView) findViewById(R.id.date);

        // The handler is created in onCreate on the main thread, so its view updates happen on the
        // UI thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {

                    case 100:
                        // msg.obj carries the bean from the worker, and its fields may be unset if
                        // parsing failed.
                        ArticleContentBean beans = (ArticleContentBean) msg.obj;
                        Log.e("ZuiXinNextActivity", "ZuiXinNextActivity" + beans.getContent());
                        contentTextView.loadData(beans.getContent(), "text/html;charset=UTF-8", null);

                        titleTextView.setText(beans.getTitle());
                        dateTextView.setText(beans.getDate());

                        break;

                    default:
                        break;
                }
            }
        };

        mProgressDialog = new ProgressDialog(ZuiXinNextActivity.this);
        mProgressDialog.setMessage("正在读取中请稍候......");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(true);

        LoginActivity.activities.add(ZuiXinNextActivity.this);
    }

    /**
     * The public void method(View) signature is the one Android needs for a handler named in a
     * layout's android:onClick.
     */
    public void backShang(View view) {
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();

        mProgressDialog.show();

        // This runs on every resume, so the article is fetched again each time the screen returns
        // to the foreground.
        ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {

            @Override
            public void run() {

                String url = TeacherNewInterfaces.getArticleContentUrl(id);
                String content = TeacherNewInterfaces.getArticleContent(url);
                Log.e("ZuiXinNextActivity", "ZuiXinNextActivity" + content);
                ArticleContentBean articleContentBean = new ArticleContentBean();
                try {
                    // The reply is expected to be an object holding an "article" object with
                    // "title", "date" and "content" strings. getString throws JSONException if any
                    // key is absent.
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject jsonObject1 = jsonObject.getJSONObject("article");

                    String title = jsonObject1.getString("title");
                    String date = jsonObject1.getString("date");

                    String contentss = jsonObject1.getString("content");

                    Log.e("ZuiXinNextActivity", "ZuiXinNextActivity" + title);

                    articleContentBean.setContent(contentss);
                    articleContentBean.setDate(date);
                    articleContentBean.setTitle(title);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // The dialog is dismissed before the result is posted, whether parsing succeeded
                // or not.
                mProgressDialog.dismiss();

                Message message = Message
                        .obtain();
                message.what = 100;
                message.obj = articleContentBean;

                handler.sendMessage(message);

            }
        });
    }

}
