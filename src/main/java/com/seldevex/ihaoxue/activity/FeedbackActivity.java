/*
 * Sends the user's feedback text to the server. send() trims and checks the text, reads the saved
 * user name, and runs ServerCommunicationUtil.getFeedbackJson on the thread pool. The reply is
 * posted to handler, which shows the "msg" field of the JSON reply or a connection-error toast.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.util.ServerCommunicationUtil;
import com.seldevex.ihaoxue.util.StringUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends Activity {
	private EditText contentEdit;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		contentEdit = (EditText) findViewById(R.id.feedback_content);
		ImageView backBtn = (ImageView) findViewById(R.id.back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		// handler is created after the listeners are set but before any send can run, because
		// clicks are only dispatched after onCreate returns.
		initHandler();
	}

	/** 反馈内容连同登录的用户名发给服务器 */
	private void send() {
		final String content = contentEdit.getText().toString().trim();
		if (StringUtil.isEmptyOrNull(content)) {
			Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// Index 1 of the saved login state is the user name.
		final String username = new SharedTool().readLoginState(this)[1];
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			@Override
			public void run() {
				// what is 0 because the handler handles only one kind of message; obj carries the
				// raw reply string.
				Message.obtain(handler, 0, ServerCommunicationUtil.getFeedbackJson(username, content)).sendToTarget();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					// A null reply, text that is not JSON, or a missing "msg" key all throw here
					// and end in the catch below.
					String answer = new JSONObject((String) msg.obj).getString("msg");
					Toast.makeText(FeedbackActivity.this, answer, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {// 连不上服务器或应答不对
					Toast.makeText(FeedbackActivity.this, R.string.notice_connect_server_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
	}
}
