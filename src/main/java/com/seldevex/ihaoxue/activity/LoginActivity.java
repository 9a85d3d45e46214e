/*
 * Logs the user in. onCreate sets up views, listeners, handler and a non-cancellable progress
 * dialog. It then either warns about no network or mobile data, or prefills the saved name and
 * password. login() checks the inputs, shows the dialog, and on the thread pool fetches the login
 * JSON, parses a User, saves the login state and loads the profile into UserInfo, then posts one
 * of three result codes. handler dismisses the dialog on every message, then finishes with
 * RESULT_OK on success, clears the password on a rejected login, or shows a connection error.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.json.LoginParser;
import com.seldevex.ihaoxue.model.User;
import com.seldevex.ihaoxue.util.HttpConnect;
import com.seldevex.ihaoxue.util.NetworkStatus;
import com.seldevex.ihaoxue.util.ServerCommunicationUtil;
import com.seldevex.ihaoxue.util.StringUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录页面
 */
public class LoginActivity extends Activity {
	/** 退出应用时需要关闭的Activity */
	public static List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Result codes posted from the login task to handler.
	 */
	private static final int LOGIN_SUCCESS = 1;
	private static final int LOGIN_ERROR = 2;
	private static final int CONNECT_ERROR = 3;
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button loginBtn;
	private TextView registerTv;
	private ImageView backBtn;
	private ProgressDialog pd;
	private SharedTool sharedTool;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		sharedTool = new SharedTool();
		activities.add(this);
		initFindView();
		initListener();
		// handler must exist before login() can post results to it.
		initHandler();
		pd = new ProgressDialog(this);
		pd.setTitle("登录");
		pd.setMessage("登录中.....");
		pd.setCancelable(false);
		// 无网络或使用3G/2G网络时先提示
		if (!Utils.isNetConnected(this)) {
			NetworkStatus.buildNetworkErrorDialog(this).show();
		} else if (!Utils.isWifiConnect(this)) {
			NetworkStatus.build3G_2GDialog(this).show();
		} else {
			// Saved credentials are prefilled only on Wi-Fi; the other two branches just show a
			// dialog.
			loadLoginInfo();
		}
	}

	private void initFindView() {
		usernameEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		loginBtn = (Button) findViewById(R.id.login_btn);
		registerTv = (TextView) findViewById(R.id.register_tv);
		backBtn = (ImageView) findViewById(R.id.back);
	}

	private void initListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		registerTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterByPhone.class));
			}
		});
		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	/**
	 * 读取保存的登录信息填入输入框
	 */
	public void loadLoginInfo() {
		String[] user = sharedTool.readLoginState(this);
		// Index 1 holds the user name and index 2 the password. Nothing is filled in when no name
		// was saved.
		if (user[1] != null) {
			usernameEdit.setText(user[1]);
			passwordEdit.setText(user[2]);
		}
	}

	private void login() {
		final String username = usernameEdit.getText().toString().trim();
		final String password = passwordEdit.getText().toString().trim();
		if (StringUtil.isEmptyOrNull(username)) {
			Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else if (StringUtil.isEmptyOrNull(password)) {
			Toast.makeText(this, R.string.notice_input_empty_password, Toast.LENGTH_SHORT).show();
		} else {
			pd.show();
			ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
				@Override
				public void run() {
					// A null reply means the server could not be reached, which is reported
					// separately from a rejected login.
					String json = ServerCommunicationUtil.getLoginJson(username, password);
					if (json == null) {
						handler.sendEmptyMessage(CONNECT_ERROR);
						return;
					}
					// A null User from LoginParser is treated as a wrong user name or password.
					User user = LoginParser.parse(json);
					if (user == null) {
						handler.sendEmptyMessage(LOGIN_ERROR);
						return;
					}
					// Saving happens on the worker thread, before LOGIN_SUCCESS is posted.
					saveLoginState(user, password);
					// 个人信息（会员等级、积分、姓名、电话、地址）存入 UserInfo
					HttpConnect.getInstance().getUserInfoRunnable(handler, username).run();
					// The profile task above was run inline on this thread, so it has finished
					// before success is reported.
					handler.sendEmptyMessage(LOGIN_SUCCESS);
				}
			});
		}
	}

	/**
	 * 保存登录状态
	 */
	private void saveLoginState(User user, String password) {
		// Stores the credentials through SharedTool, writes the name and id to the "userInfo"
		// preferences file, and mirrors the name into Config.userName.
		sharedTool.writeLoginState(this, user.getUserId(), user.getUserName(), password);
		SharedPreferences.Editor editor = getSharedPreferences("userInfo",
				Context.MODE_PRIVATE).edit();
		editor.putString("UserName", user.getUserName());
		editor.putString("UserId", user.getUserId());
		// commit() writes synchronously, which does not block the UI here because this runs on the
		// worker thread.
		editor.commit();
		Config.userName = user.getUserName();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Every result ends the wait, so the dialog is dismissed before any branch runs.
				pd.dismiss();
				switch (msg.what) {
				case LOGIN_SUCCESS:
					Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					// 从我的课程过来的回到课程界面
					if (getIntent().getBooleanExtra("isClass", false)) {
						startActivity(new Intent(LoginActivity.this, ClassesActivtiy2.class));
					}
					// RESULT_OK tells a caller that started this screen for a result that the
					// login succeeded.
					setResult(RESULT_OK);
					finish();
					break;
				case LOGIN_ERROR:
					Toast.makeText(LoginActivity.this, "用户名或密码错误", Toast.LENGTH_SHORT).show();
					// Only the password is cleared, so the user can retype it while the name
					// stays.
					passwordEdit.setText("");
					break;
				case CONNECT_ERROR:
					Toast.makeText(LoginActivity.this, R.string.notice_connect_server_error,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}
}
