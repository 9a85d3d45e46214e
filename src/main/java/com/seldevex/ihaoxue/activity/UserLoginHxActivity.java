/*
 * Shows the signed-in user's name, favourite count and class list, or a prompt to log in. Each
 * onResume calls loadLoginInfo, which checks the login state. When logged in, it starts two
 * thread-pool tasks: getCountRunnable counts favourites from the local database, and parseRunnable
 * loads class JSON from the server, or from a local cache when offline. Results reach the UI
 * thread only as messages to the static mhandler, whose codes swap loading, retry and empty
 * overlays inside classMainLayout and bind the list. A connectivity broadcast receiver is
 * registered in onStart and unregistered in onDestroy.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.broadcast.NetReceiverBroadcast;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.json.JsonParse;
import com.seldevex.ihaoxue.model.Classes;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.oldadapter.ClassesAdapter;
import com.seldevex.ihaoxue.piccutPhoto.CircularImage;
import com.seldevex.ihaoxue.util.ServerCommunicationUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.UserUtil;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class UserLoginHxActivity extends Activity implements OnClickListener {
	/**
	 * Handler message codes: 1 rebinds the adapter, -1 and 3 show the retry overlay, and the
	 * literal codes 2, 8000 and 8001 plus Config.LOAD_FIRSTLIST_OK are handled in mHandler.
	 */
	private static final int LOAD_MSG = 1;
	private static final int NO_DATA = -1;
	/**
	 * Static, so the worker runnables can post to it; it is reassigned in each onCreate, so the
	 * most recently created instance's handler receives the messages.
	 */
	public static mHandler mhandler;
	private static final int CONNECT_ERROR = 3;
	private TextView my_classTextView;
	private TextView vip_record;
	private RelativeLayout no_substance;
	private RelativeLayout regainDate;
	private CircularImage cover_user_photo;
	private ListView listview;
	private List<Classes> data_classesList;
	private RelativeLayout netLoading;
	private String strName;
	private String strUserid;
	private RelativeLayout noDataLoading;
	private ClassesAdapter adapter;
	private RelativeLayout classMainLayout;
	private NetReceiverBroadcast netReceiverBroadcast;// 系统广播
	private SharedTool sharedtool;
	private String faceString;
	private TextView vip_grade;
	private ArrayList<ShopClassListItemDetail> mList;
	private MainDbHelper mDbHelper;
	private Context mContext;
	private ImageView icon2;
	private SharedPreferences userLoginStatus;
	private Button loginButton;
	private TextView user_login_textview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_loginhx);
		mContext=this;
		netReceiverBroadcast = new NetReceiverBroadcast();
		mDbHelper=MainDbHelper.getInstance(this);
		// Created in onCreate on the main thread so it binds to the main looper, and before
		// onResume, whose logged-out branch sends 8001 straight away.
		mhandler = new mHandler();
		initAllViews();
		initListeners();
		LoginActivity.activities.add(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netReceiverBroadcast, intentFilter);
	}
	@Override
	protected void onResume() {
		// Runs on every resume, so returning from LoginActivity refreshes the button, counter and
		// list.
		loadLoginInfo();		
		Log.e("UserLoginHxActivity", "UserLoginHxActivity"+"+onResume");
		super.onResume();
	}

	@Override
	protected void onRestart() {
		Log.e("UserLoginHxActivity", "UserLoginHxActivity"+"onRestart");
		super.onRestart();
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(netReceiverBroadcast);
		super.onDestroy();
	}
	
	private void initAllViews() {
		loginButton=(Button) findViewById(R.id.login_button_hx);
		vip_grade = (TextView) findViewById(R.id.vip_grade);
		my_classTextView = (TextView) findViewById(R.id.normal_title);
		listview = (ListView) findViewById(R.id.myclass_list_new);
		data_classesList = new ArrayList<Classes>();
		classMainLayout = (RelativeLayout) findViewById(R.id.classMainLayout_new);
		// Overlays are inflated without a parent so the handler can add and remove them from
		// classMainLayout as the load state changes.
		netLoading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.net_loading, null);
		no_substance = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.no_substance, null);
		noDataLoading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.class_nodata_loading, null);
		// The loading overlay is shown from the start and stays until a handler message removes or
		// hides it.
		classMainLayout.addView(netLoading, Utils.getRelativeLayoutParams());
		regainDate = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.regain_data, null);
		cover_user_photo = (CircularImage) findViewById(R.id.cover_user_photo);
		user_login_textview = (TextView) findViewById(R.id.user_login_textview);
	}

	private void initListeners() {
		loginButton.setOnClickListener(this);
		vip_grade.setOnClickListener(this);
		// Tapping the retry overlay swaps it for the loading overlay and reruns parseRunnable;
		// returning false leaves the touch unconsumed.
		regainDate.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				classMainLayout.removeViewInLayout(regainDate);
				classMainLayout.addView(netLoading,
						Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_button_hx:
			Intent intent=new Intent();
			// Once loadLoginInfo sees a login, it disables this button, so a click normally comes
			// while logged out and leads to LoginActivity.
			isLogin(intent, UserLoginHxActivity.class);
			break;
		case R.id.vip_grade:
			Intent intentGrade=new Intent();
			isLogin(intentGrade,FacoriteActivity.class);
			break;
		default:
			break;
		}
	}
	/**
	 * When not logged in, sets Manager.loginState to 2 and opens LoginActivity in a new task
	 * instead of targetClass; otherwise it starts targetClass with the caller's intent.
	 */
	private void isLogin(Intent intent,Class<?> targetClass){
		if (!UserUtil.isLoginSuccess(this)) {// 未登录显示登录界面
			Manager.loginState = 2;
			intent.setClass(this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}else {
			intent.setClass(this, targetClass);
			startActivity(intent);
		}
		
	}
	/**
	 * readLoginState returns the user id at index 0 and the name at index 1; both are stored in
	 * fields that parseRunnable and the list click handler read later.
	 */
	private void loadLoginInfo() {

		if (UserUtil.isLoginSuccess(getApplicationContext())) {
			sharedtool = new SharedTool();
			String[] user = sharedtool.readLoginState(this);
			strName = user[1];
			strUserid = user[0];
			loginButton.setText(strName+"登陆成功");
			loginButton.setEnabled(false);
			ThreadPoolWrap.getThreadPool().executeTask(getCountRunnable);
			ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
		}else{
			// Logged out: the counter is reset to 0, the list is dropped, and 8001 rebinds the
			// list with a null data list.
			vip_grade.setText("我的收藏"+"  "+0);
			loginButton.setText("点击此登陆");
			loginButton.setEnabled(true);
			data_classesList=null;
			Message message=Message.obtain();
			message.what=8001;
			mhandler.sendMessage(message);
		}
	}
	@SuppressLint("HandlerLeak")
	public class mHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case LOAD_MSG:
				// Rebinds whatever adapter is currently held; nothing in this class sends this
				// code.
				listview.setAdapter(adapter);
				netLoading.setVisibility(View.GONE);				
				break;
			case NO_DATA:
				// Both overlays are removed before regainDate is added, because ViewGroup.addView
				// throws if the child already has a parent; this keeps repeated -1 or 3 messages
				// from failing.
				classMainLayout.removeViewInLayout(netLoading);
				classMainLayout.removeViewInLayout(regainDate);
				classMainLayout.addView(regainDate,
						Utils.getRelativeLayoutParams());
				netLoading.setVisibility(View.GONE);
				Log.e("UserLoginHxActivity", "UserLoginHxActivity + NO_DATA");
				break;
			// Has no break: after the toast it falls through to CONNECT_ERROR and also shows the
			// retry overlay.
			case 2:// 服务器回的是错误信息(Config.REGIITER_ERR_INFO)：提示它，再给重新加载
				Toast.makeText(mContext, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
			case CONNECT_ERROR:
				classMainLayout.removeViewInLayout(netLoading);
				classMainLayout.removeViewInLayout(regainDate);
				classMainLayout.addView(regainDate,
						Utils.getRelativeLayoutParams());
				break;
			case Config.LOAD_FIRSTLIST_OK:
				netLoading.setVisibility(View.GONE);
				// The parsed list is read from JsonParse's static holder, which parseRunnable
				// fills on the worker thread; a null result shows the no-content overlay path.
				data_classesList = JsonParse.getmClassFirstInfoEntities();
				if (data_classesList == null) {
					classMainLayout.removeViewInLayout(netLoading);
					classMainLayout.removeViewInLayout(no_substance);
					classMainLayout.addView(no_substance,
							Utils.getRelativeLayoutParams());
					no_substance.setVisibility(View.GONE);

				} else {
					adapter = new ClassesAdapter(UserLoginHxActivity.this,
							data_classesList);
					listview.setAdapter(adapter);

					listview.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent();
							intent.setClass(mContext, LessonActivity.class);
							// The click reads data_classesList when the click happens, so position
							// indexes the list bound here; the class id, user id, name and title
							// are passed to LessonActivity.
							intent.putExtra("classid", data_classesList.get(position).getClassid());
							intent.putExtra("userid", strUserid);
							intent.putExtra("username",strName);
							intent.putExtra("title",data_classesList.get(position).getClasstitle());							
							mContext.startActivity(intent);							
						}
					});

				}
				break;
			case 8000:
				// arg1 carries the favourite count from getCountRunnable; for example, 3 rows
				// display as "我的收藏  3".
				vip_grade.setText("我的收藏"+"  "+msg.arg1);			
				break;
			case 8001:
				// Same remove-then-add order as the error cases, so the no-content overlay is
				// never attached twice.
				classMainLayout.removeViewInLayout(netLoading);
				classMainLayout.removeViewInLayout(no_substance);
				classMainLayout.addView(no_substance,
						Utils.getRelativeLayoutParams());
				no_substance.setVisibility(View.GONE);
				Log.e("UserLoginHxActivity", "UserLoginHxActivity +8001");
				adapter = new ClassesAdapter(UserLoginHxActivity.this,
						data_classesList);
				listview.setAdapter(adapter);
				
				
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Runs on the thread pool, so it only touches the UI through mhandler. When offline it uses
	 * the cache keyed by user name, and a null or empty cache posts CONNECT_ERROR. When online it
	 * fetches by user id and name. Any exception, including a parse failure, also posts
	 * CONNECT_ERROR.
	 */
	private Runnable parseRunnable = new Runnable() {
		public void run() {
			try {
				if (Utils.isNetConnected(UserLoginHxActivity.this) == false) {
					String cachedJson = ServerCommunicationUtil
							.localgetMyClassJson(strName);
					if (cachedJson != null && !cachedJson.equals("")) {
						JsonParse
								.jsonParse_firstList_userLoginHxActivity(ServerCommunicationUtil
										.localgetMyClassJson(strName));
					} else {// 没有网络也没有缓存
						mhandler.sendEmptyMessage(CONNECT_ERROR);
					}
				} else {
					JsonParse
							.jsonParse_firstList_userLoginHxActivity(ServerCommunicationUtil
									.getMyClassJson(strUserid, strName));
				}
			} catch (Exception e) {
				mhandler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};	
	/**
	 * Checks the login state again on the worker thread, because it may run after a logout. It
	 * then counts the user's rows in the favorite_class_new_two table; a null result counts as 0.
	 * The count is posted as 8000 with arg1.
	 */
	private Runnable getCountRunnable = new Runnable() {

		@Override
		public void run() {
			if (UserUtil.isLoginSuccess(UserLoginHxActivity.this)) {
				SharedTool tool = new SharedTool();
				String[] user = tool.readLoginState(UserLoginHxActivity.this);
				String userid = user[0];
				mList = mDbHelper.getShopCartList(
						"favorite_class_new_two", userid);
				Message message = Message.obtain();
				if (mList == null) {
					message.arg1 = 0;
				} else {
					message.arg1 = mList.size();
				}
				message.what = 8000;
				mhandler.sendMessage(message);
			}
		}
	};
}
