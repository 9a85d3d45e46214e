/*
 * Hosts the settings screen: it shows the stored user name, the cache size and the video path, and
 * routes each row tap through one shared click listener to dialogs or other screens. Logging out
 * runs through two dialogs in a row; when downloads are to be removed, the files are deleted on a
 * pool thread and cleanup then finishes on the UI thread through the handler built in findViews. A
 * private broadcast receiver, registered in onCreate and unregistered in onDestroy, stores a QQ
 * access token and then fetches its open id. The Weibo listener and the SSO callback keep the
 * Weibo token in the static accessToken, which onResume reloads.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.oldwidget.SlipButton;
import com.seldevex.ihaoxue.service.SdCard;
import com.seldevex.ihaoxue.util.AccessTokenKeeper;
import com.seldevex.ihaoxue.util.GetFileSize;
import com.seldevex.ihaoxue.util.MemoryUtiily;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.UpdateManager;
import com.seldevex.ihaoxue.util.Utils;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.Callback;
import com.tencent.tauth.http.TDebug;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.File;
import java.util.ArrayList;

public class SettingsActivity extends Activity {

	private RelativeLayout wifiLayout;
	private RelativeLayout videopathLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout logOutLayout;
	private RelativeLayout feedBackLayout;
	private RelativeLayout newVersonLayout;
	private RelativeLayout cacheDeleteLayout;
	private RelativeLayout shareSinaLayout;
	private RelativeLayout shareQQLayout;
	private Button back;
	private TextView mPath;
	private SlipButton slipswitch;
	private TextView cache_tv;
	private TextView userNameTv;
	/**
	 * Mirrors the slip switch position; initSlipSwitch sets the switch to the opposite of the
	 * stored only-Wi-Fi flag.
	 */
	private boolean isSwitchOn = true;
	private boolean isSwitchQQOn = false;
	private boolean isSwitchSinaOn = false;
	private SharedPreferences userLoginStatus;
	private Context mContext;
	private Manager manager;
	private UpdateManager updateManager;
	private AuthReceiver receiver;
	/**
	 * Lets the no-network toast show only once per activity instance; once cleared it is never set
	 * again.
	 */
	private boolean connectSwitch = true;
	private MainDbHelper helper;

	public static final String TAG = "sinasdk";

	private Weibo mWeibo;
	private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://redirect.example";

	// QQ互联
	public String mAppid = "YOUR_QQ_APP_ID";

	// QQ登录参数
	private static final String CALLBACK = "auth://tauth.qq.com/";
	private String scope = "add_share"; // 应用需要获得哪些API的权限，由"，"分隔。
	public String mAccessToken;
	public String mOpenId;

	/**
	 * User id cached before logout clears the userInfo preferences, so the delete task and the
	 * handler can still use it afterwards.
	 */
	private String useridSharedPreferences;
	/**
	 * Spinner created only when the user chooses to delete downloads; the handler dismisses it
	 * after cleanup.
	 */
	private ProgressDialog pd = null;
	public static final int PROGRESS = 0;
	private Handler handler;
	private static final int DELETE_SUCCESS = 0;

	
	/**
	 * Called when the activity is first created.
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews must run before setUserName and initSlipSwitch because both use views it looks
		// up, and it also builds the handler the delete task posts to.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_activity);
		mContext = this;
		TextView tv = (TextView) findViewById(R.id.title_name);
		back = (Button) findViewById(R.id.category_btn);
		tv.setText("设置");
		helper = MainDbHelper.getInstance(this);
		findViews();
		setUserName();

		manager = Manager.getInstance(this);
		// 初始化升级工具类
		updateManager = new UpdateManager(getApplicationContext());
		// Cache size is shown here and again in onResume and after clearing, so the label follows
		// changes made elsewhere.
		cache_tv.setText(GetFileSize.getFileSize());
		registerIntentReceivers();// 注册广播接收者

		// 初始化开关
		initSlipSwitch();

		// Adds this screen to the shared activity list kept by LoginActivity.
		LoginActivity.activities.add(this);
	}

	/**
	 * 提示网络状态对话框
	 * 
	 * @param message
	 */
	protected void showWifiDialog(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ht_logo);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Confirming keeps the switch on and stores onlyWifi as false;
								// cancelling turns the switch off and stores true, so the switch
								// and the flag always end up opposite.
								isSwitchOn = true;
								slipswitch.setSwitchState(isSwitchOn);
								slipswitch.updateSwitchState(isSwitchOn);
								setNetWorkType(false);
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								isSwitchOn = false;
								slipswitch.setSwitchState(isSwitchOn);
								slipswitch.updateSwitchState(isSwitchOn);
								setNetWorkType(true);
							}
						}).create();
		dialog.show();
	}

	protected void setNetWorkType(boolean onlyWifi) {
		SharedPreferences myPreference = getSharedPreferences("huatu", MODE_PRIVATE);
		SharedPreferences.Editor editor = myPreference.edit();
		// commit writes synchronously, so the flag is stored before this method returns.
		editor.putBoolean("isOnlyWifi", onlyWifi);
		editor.commit();
	}

	private void findViews() {

		slipswitch = (SlipButton) findViewById(R.id.setting_wifi_switch);
		videopathLayout = (RelativeLayout) findViewById(R.id.setting_path);
		wifiLayout = (RelativeLayout) findViewById(R.id.setting_wifi_rl);
		aboutLayout = (RelativeLayout) findViewById(R.id.setting_about_rl);
		logOutLayout = (RelativeLayout) findViewById(R.id.setting_logout_rl);
		feedBackLayout = (RelativeLayout) findViewById(R.id.setting_feedback_rl);
		newVersonLayout = (RelativeLayout) findViewById(R.id.setting_newverson_detect);
		cacheDeleteLayout = (RelativeLayout) findViewById(R.id.setting_delete_rl);
		cache_tv = (TextView) findViewById(R.id.cache_size);
		userNameTv = (TextView) findViewById(R.id.user_name);
		mPath = (TextView) findViewById(R.id.video_path);

		setOnItemClickListener();

		// 用于handler处理
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case DELETE_SUCCESS:
					// useridSharedPreferences survives the preference clear done by
					// deleteUserInfo, so the table cleanup below still gets the logged-out user's
					// id.
					deleteUserInfo();
					helper.deleteAllTablesAndOfflineClass(useridSharedPreferences);
					Manager.loginState = 3;
					pd.dismiss();
					break;
				}
			}
		};
	}

	private void setUserName() {
		userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);
		// Falls back to an empty label when no user name is stored.
		userNameTv.setText(userLoginStatus.getString("UserName", ""));
	}

	/**
	 * 初始化slipswitch控件
	 */
	private void initSlipSwitch() {
		// A true result means only Wi-Fi is allowed, shown as the switch in its off position.
		isSwitchOn = Utils.getOnlyWifi(this);

		/* 加载控件图片 */
		slipswitch.setImageResource();
		if (isSwitchOn) {
			slipswitch.setSwitchState(false);
			slipswitch.updateSwitchState(false);
		} else {
			slipswitch.setSwitchState(true);
			slipswitch.updateSwitchState(true);
		}

		/* 设置监听器 */
		slipswitch.SetOnChangedListener(new SlipButton.OnChangedListener() {

			@Override
			public void OnChanged(boolean isSwitchOn) {
				// Turning the switch on stores onlyWifi false at once and also opens the
				// confirmation dialog, whose buttons may then overwrite that value.
				if (isSwitchOn) {
					String message = getString(R.string.settings_wifi_dialog_message);
					showWifiDialog(message);
				}
				if (isSwitchOn) {
					setNetWorkType(false);
				} else {
					setNetWorkType(true);
				}
			}
		});

		mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);

	}

	/**
	 * 设置item监听
	 */
	private void setOnItemClickListener() {

		MyClickListener listener = new MyClickListener();
		aboutLayout.setOnClickListener(listener);
		logOutLayout.setOnClickListener(listener);
		feedBackLayout.setOnClickListener(listener);
		newVersonLayout.setOnClickListener(listener);
		cacheDeleteLayout.setOnClickListener(listener);
		videopathLayout.setOnClickListener(listener);
		back.setOnClickListener(listener);
		// Shows the fixed video path from MemoryUtiily.
		mPath.setText(MemoryUtiily.VIDEO_PATH);
	}


	/**
	 * 注销账户对话框
	 */
	protected void showLogOutDialog(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ht_logo);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Login state is rewritten with nulls before the user id is read
								// from userInfo, and that id is cached for the next dialog's
								// cleanup.
								SharedTool tool = new SharedTool();
								tool.writeLoginState(mContext, null, null,
										null);
								userLoginStatus = getSharedPreferences("userInfo",
										MODE_PRIVATE);
								useridSharedPreferences = userLoginStatus.getString("UserId",
										"");
								showLogOutAndDeleteDialog("是否删除已下载的课件？");
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
		dialog.show();
	}

	/**
	 * 注销账户与删除离线课件对话框
	 */
	protected void showLogOutAndDeleteDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ht_logo);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// The progress dialog cannot be cancelled, so it stays up until the
						// handler receives DELETE_SUCCESS.
						pd = new ProgressDialog(mContext);
						pd.setMessage("加载中...");
						pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						pd.setCancelable(false);
						pd.show();
						ThreadPoolWrap.getThreadPool().executeTask(runnable);
									
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Declining keeps the downloaded files and runs the same cleanup on the UI
						// thread, but calls deleteAllTables instead of the per-user offline
						// cleanup.
						deleteUserInfo();
						helper.deleteAllTables();
						Manager.loginState = 3;
					}
				}).create();
		dialog.show();
	}
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Looks up the ids of this user's offline videos; a null list skips deletion and still
			// reports success.
			ArrayList<String> list = helper.getVideoOffLineListByUserid(useridSharedPreferences);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {

					File file = new File(getLocalUrl(list.get(i)));
					// Any failure to delete a file is not checked, so the loop goes on and success
					// is still posted.
					file.delete();

				}

			}
			// Posting to the handler moves the rest of the cleanup back to the UI thread.
			handler.sendEmptyMessage(DELETE_SUCCESS);
		}

		
	};
	private String getLocalUrl(String vid) {
		// Joins the test video folder and the id, so an id "abc" becomes that folder followed by
		// "/abc".
		StringBuilder sb = new StringBuilder(SdCard.getTestVideoPath())
				.append("/").append(vid);
		return sb.toString();
	}

	/**
	 * 清除用户信息
	 */
	protected void deleteUserInfo() {
		Intent intentPus = new Intent();
		intentPus
				.setAction("com.ht.exam.service.OffLineVideoServiceTeacher");
		intentPus.putExtra("controlState", 1);
		// setPackage limits the service intent to this app's own package.
		intentPus.setPackage(getPackageName());
		startService(intentPus);
		SharedPreferences userLoginStatus = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = userLoginStatus.edit();
		// Removes every key in userInfo, not only the user name and id.
		edit.clear();
		edit.commit();
		// Closes this screen and opens the login screen in a new task.
		finish();
		Intent intent2 = new Intent(SettingsActivity.this, LoginActivity.class);
		intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent2);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded so unregisterReceiver only runs on a receiver that registerIntentReceivers
		// created.
		if (receiver != null) {
			unregisterIntentReceivers();
		}
	}

	

	private void registerIntentReceivers() {
		receiver = new AuthReceiver();

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.auth.BROWSER");

		// Broadcasts from senders that lack the named permission are not delivered to this
		// receiver.
		registerReceiver(receiver, filter, "com.seldevex.exam.ihaoxue.permission.QQ_AUTH", null);// 只收本应用发来的授权结果
	}

	private void unregisterIntentReceivers() {
		unregisterReceiver(receiver);
	}

	public class AuthReceiver extends BroadcastReceiver {
		private static final String TAG = "AuthReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle exts = intent.getExtras();
			// The raw, error and error_description extras are read but not kept.
			exts.getString("raw");
			String access_token = exts.getString("access_token");
			String expires_in = exts.getString("expires_in");
			exts.getString("error");
			exts.getString("error_description");

			Log.i(TAG,
					String.format(
							"expires_in:%s",
							expires_in));

			if (access_token != null) {
				mAccessToken = access_token;

				// Stored in seconds: a clock of 5500 ms becomes 5.
				long currentDate = (System.currentTimeMillis()) / 1000;

				Manager.shareSpEditor.putString("access_token",
						mAccessToken);
				Manager.shareSpEditor.putLong("rd_time", currentDate);
				Manager.shareSpEditor.commit();

				// Shows progress dialog id 0 from onCreateDialog only while the activity is not
				// finishing.
				if (!isFinishing()) {
					showDialog(0);
				}

				// use access_token to get openID
				TencentOpenAPI.openid(access_token,
						new Callback() {
							@Override
							public void onCancel(int flag) {

							}

							@Override
							public void onSuccess(final Object obj) {
								// The open id callback may arrive off the UI thread, so dialog and
								// preference updates are posted with runOnUiThread.
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										dismissDialog(0);
										mOpenId = ((OpenId) obj)
												.getOpenId();

										Manager.shareSpEditor.putString(
												"openId", mOpenId);
										Manager.shareSpEditor.commit();

										// Marks QQ as bound only after the open id has been saved.
										Manager.bindingBlEditor.putBoolean("qq", true);
										Manager.bindingBlEditor.commit();
									}

								});

							}

							@Override
							public void onFail(int ret, final String msg) {
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										dismissDialog(0);
										// On failure, the error text goes to TDebug and no binding
										// is stored.
										TDebug.msg(msg,
												getApplicationContext());
									}

								});
							}
						});

			}
		}

	}

	/** 用ConnectivityManager类获取*/
    public boolean isNetConnected(SettingsActivity act) { 
        boolean bisConnFlag = false; 
        ConnectivityManager conManager = (ConnectivityManager)act.getApplicationContext()  
                .getSystemService(Context.CONNECTIVITY_SERVICE); 
        if (conManager != null) { 
            //检查网络连接，如果无网络可用，就不需要进行连网操作等 
            NetworkInfo network = conManager.getActiveNetworkInfo();  
            // True only when an active network exists and reports itself available; a missing
            // service or no active network gives false.
            if (network != null && network.isAvailable()) { 
                bisConnFlag = true; 
            }  
        } 
        return bisConnFlag; 
    } 

	private class MyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.category_btn:

				// Sets the shared login state to 6 before opening the main tab screen with a fade
				// transition.
				Manager.loginState = 6;
				Intent intents = new Intent(SettingsActivity.this,
						MainTabActivity.class);
				startActivity(intents);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.setting_logout_rl:
				String message = "您确定要注销当前的账号吗";
				showLogOutDialog(message);
				break;
			case R.id.setting_delete_rl:
				showDeleteDialog("确定要清除缓存吗？");
				break;
			case R.id.setting_newverson_detect:
				// Update checks need a network; without one, a toast explains it, but only on the
				// first failed try.
				if (isNetConnected(SettingsActivity.this)) {
					updateManager.checkUpdateVerson(false, SettingsActivity.this);
				} else {
					if (connectSwitch) {
						Toast.makeText(getApplicationContext(), "没有网络，请稍后重试",
								Toast.LENGTH_LONG).show();
						connectSwitch = false;
					}
				}

				break;
			case R.id.setting_feedback_rl:
				intent.setClass(SettingsActivity.this, FeedbackActivity.class);
				startActivity(intent);
				break;
			case R.id.setting_about_rl:
				intent.setClass(SettingsActivity.this, AboutActivity.class);
				startActivity(intent);
				break;
			}
		}

	}

	/**
	 * 清除缓存的对话框
	 * 
	 * @param message
	 */
	protected void showDeleteDialog(String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ht_logo);
		Dialog dialog = builder
				.setTitle(message)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Refreshes the size label right after clearing so the user sees
								// the new value.
								manager.deleteFileCache();
								cache_tv.setText(GetFileSize.getFileSize());
							}
						})
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						}).create();
		dialog.show();
	}

	SsoHandler mSsoHandler;

	/*
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();

	}

	/*
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Reloads the cache size, QQ binding flag and Weibo token each time the screen returns to
		// the front.
		cache_tv.setText(GetFileSize.getFileSize());
		isSwitchQQOn = Manager.bindingBl.getBoolean("qq", false);
		accessToken = AccessTokenKeeper.readAccessToken(this);

		isSwitchSinaOn = accessToken.isSessionValid();
		super.onResume();
	}

	/**
	 * Static, so the Weibo token is shared across instances of this activity.
	 */
	public static Oauth2AccessToken accessToken;

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;

		switch (id) {
		// Only id 0 is handled; any other id gives null and no dialog.
		case 0:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("请求中,请稍等...");
			dialog = progressDialog;
			break;
		}
		return dialog;
	}

	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			// Builds the token from the bundle strings and persists it only when the session is
			// valid.
			accessToken = new Oauth2AccessToken(token, expires_in);
			if (accessToken.isSessionValid()) {
				/**
				 * 检查WeiboAPI类是否存在
				 */
				try {
					// Only checks whether the Weibo API class is present and logs if not; saving
					// the token goes ahead either way.
					Class.forName("com.weibo.sdk.android.api.WeiboAPI");
				} catch (ClassNotFoundException e) {
					Log.i(TAG, "com.weibo.sdk.android.api.WeiboAPI not found");
				}
				AccessTokenKeeper.keepAccessToken(SettingsActivity.this, accessToken);
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			Toast.makeText(getApplicationContext(), e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// A Weibo exception shows a fixed bind-failed message, while a dialog error shows its
			// own message.
			Toast.makeText(getApplicationContext(), "绑定失败，请重试！", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * SSO授权回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * 使用SSO授权必须添加如下代码
		 */
		if (mSsoHandler != null) {
			// Hands the result to the SSO handler only once one has been assigned.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	

}
