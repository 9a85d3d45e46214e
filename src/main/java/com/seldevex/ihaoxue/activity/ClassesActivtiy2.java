/*
 * Lists the logged-in user's classes. onCreate reads the saved login; when no name is stored it
 * sends the user to LoginActivity and finishes. Otherwise it shows a loading panel and runs
 * parseRunnable on the shared thread pool, which hands locally cached and then server class JSON
 * to JsonParse. Results and errors arrive as messages on the static mhandler, which swaps between
 * the loading, reload and no-content panels and fills the list; tapping a class opens
 * LessonActivity. onRestart repeats the whole setup.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.json.JsonParse;
import com.seldevex.ihaoxue.model.Classes;
import com.seldevex.ihaoxue.oldadapter.ClassesAdapter;
import com.seldevex.ihaoxue.util.ServerCommunicationUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TopNewsCache;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ClassesActivtiy2 extends Activity{
	
	private ListView listview;
	/**
	 * Static so that other code can post load results here. loadLoginInfo replaces it with a new
	 * handler on every run, so messages reach the latest instance.
	 */
	public static mHandler mhandler;
	private List<Classes> data_classesList;
	private ClassesAdapter adapter;
	private static final int NO_DATA = -1;
	private static final int LOAD_MSG = 1;
	private static final int CONNECT_ERROR = 3;
	private static final String TAG = "ClassActivity";
	private String strName;
	private String strPassword;
	private String strUserid;
	private SharedPreferences userLoginStatus;
	
	private Context mContext;
	
	/**
	 * loading
	 * */
	private RelativeLayout classMainLayout;
	private RelativeLayout netLoading;//网络加载界面
	private RelativeLayout no_substance;//无内容界面
	private RelativeLayout noDataLoading;//无数据界面
	private RelativeLayout regainDate;//重新加载界面
	private SharedTool sharedtool;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_activity);
		mContext = this;
		((TextView) findViewById(R.id.title_name)).setText(R.string.course);
		listview = (ListView) findViewById(R.id.myclass_list);
		loadLoginInfo();
		findAllViews();
		Log.e("ClassesActivtiy2", "onCreate");
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
		LoginActivity.activities.add(this);
	}
	private void loadLoginInfo() {
		mhandler=new mHandler();
		sharedtool=new SharedTool();
		// Index 0 is the user id, 1 the name and 2 the password.
		String[] user = sharedtool.readLoginState(this);
		strName=user[1];
		strUserid=user[0];
		strPassword=user[2];
		// A missing name means there is no saved login: flag loginState, clear the news cache and
		// reopen login with CLEAR_TOP. finish does not stop the rest of onCreate, which still
		// runs.
		if (strName==null) {
			Manager.loginState=1;
			Intent intent=new Intent(ClassesActivtiy2.this,LoginActivity.class);
			TopNewsCache.getInstance().remove();
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("isClass", true);
			startActivity(intent);
			finish();
		}
	}
	
	private void findAllViews() {
		data_classesList = new ArrayList<Classes>();
		classMainLayout=(RelativeLayout)findViewById(R.id.classMainLayout);
		netLoading=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.net_loading, null);
		no_substance=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.no_substance, null);
		noDataLoading=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.class_nodata_loading, null);
		// The loading panel is shown first, and the handler removes or hides it once a result
		// arrives.
		classMainLayout.addView(netLoading,Utils.getRelativeLayoutParams());
		regainDate=(RelativeLayout)LayoutInflater.from(this).inflate(R.layout.regain_data, null);
		// A tap on the reload panel swaps it back for the loading panel and reruns the same load;
		// returning false leaves the event unconsumed.
		regainDate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				classMainLayout.removeViewInLayout(regainDate);
				classMainLayout.addView(netLoading,Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
				return false;
			}
		});
	}
	private Runnable parseRunnable = new Runnable() {
		
		public void run() {
			try {
				String localJson = ServerCommunicationUtil.localgetMyClassJson(strName);
				// Cached JSON, when present, is parsed first (it is read a second time for that
				// call), so the list can show before the server answers. The server JSON is then
				// parsed in every case.
				if(localJson == null || localJson.equals("")){
				}else{
					JsonParse.jsonParse_firstList(ServerCommunicationUtil.localgetMyClassJson(strName));
					Log.e("111", "111");
				}
				JsonParse.jsonParse_firstList(ServerCommunicationUtil.getMyClassJson(strUserid,strName));
			} catch (Exception e) {
				mhandler.sendEmptyMessage(CONNECT_ERROR);
			}
			
		}
	};
	
	
	@Override
	protected void onRestart() {
		loadLoginInfo();
		// findAllViews inflates new panels, adds a fresh loading panel and resets the list before
		// both loads below start.
		findAllViews();
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
		// This second task parses the server JSON only when no cached copy exists, otherwise the
		// cached copy, and it runs alongside parseRunnable.
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {// 网络请求不能放在主线程
			public void run() {
				String localJson = ServerCommunicationUtil.localgetMyClassJson(strName);
				if(localJson == null || localJson.equals("")){
					JsonParse.jsonParse_firstList(ServerCommunicationUtil.getMyClassJson(strUserid,strName));
					Log.e("222", "222");
				}else{
					JsonParse.jsonParse_firstList(ServerCommunicationUtil.localgetMyClassJson(strName));
					Log.e("111--", "111--");
				}
			}
		});
		Log.e("ClassesActivtiy2", "onRestart");
		super.onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.e("ClassesActivtiy2", "onResume");
	}
	@SuppressLint("HandlerLeak")
	public class mHandler extends Handler {
	    @Override
	    public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case NO_DATA:
			// Both panels are removed before regainDate is re-added, because adding a view that
			// already has a parent throws; it then appears only once.
			classMainLayout.removeViewInLayout(netLoading);
			classMainLayout.removeViewInLayout(regainDate);
			classMainLayout.addView(regainDate,Utils.getRelativeLayoutParams());
			break;
		case LOAD_MSG:
			listview.setAdapter(adapter);
			netLoading.setVisibility(View.GONE);
			break;
		case Config.LOAD_FIRSTLIST_OK:
			netLoading.setVisibility(View.GONE);
			// The list comes from JsonParse's shared state, not from the message.
			data_classesList = JsonParse.getmClassFirstInfoEntities();
			Log.e("333", "333");
			// A null list brings up the no-content panel, and the adapter is still built with that
			// null list.
			if(data_classesList == null){
				classMainLayout.removeViewInLayout(netLoading);
				classMainLayout.removeViewInLayout(no_substance);	
				classMainLayout.addView(no_substance,Utils.getRelativeLayoutParams());
			}
			adapter = new ClassesAdapter(ClassesActivtiy2.this, data_classesList);
			listview.setAdapter(adapter);
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			    @Override
			    public void onItemClick(AdapterView<?> parent, View view, int position,
				    long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, LessonActivity.class);
				// The position indexes data_classesList as it stands at click time. The class id,
				// user id, name and title are passed on to LessonActivity.
				intent.putExtra("classid",data_classesList.get(position).getClassid());
				intent.putExtra("userid",strUserid);
				intent.putExtra("username",strName);
				intent.putExtra("title", data_classesList.get(position).getClasstitle());
				mContext.startActivity(intent);
			    }

			});
			break;
		// There is no break here: after the server's message is toasted, control falls into
		// CONNECT_ERROR, so the reload panel also appears.
		case 2:// 服务器回的是错误信息(Config.REGIITER_ERR_INFO)：提示它，再给重新加载
			Toast.makeText(mContext, msg.getData().getString("msg"), Toast.LENGTH_SHORT).show();
		case CONNECT_ERROR:
			classMainLayout.removeViewInLayout(netLoading);
			classMainLayout.removeViewInLayout(regainDate);
			classMainLayout.addView(regainDate,Utils.getRelativeLayoutParams());
			break;
		}
	    }

	}
	
	
}
