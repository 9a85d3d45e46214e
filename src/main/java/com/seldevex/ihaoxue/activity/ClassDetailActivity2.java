/*
 * Shows the lessons of one class, downloaded page by page from a server, and lets the user stream
 * a lesson, play a copy already saved on external storage, or queue a lesson for offline download.
 * load() runs loadData on a thread pool; it parses the first page into a list that both this
 * activity and Manager.myClassDetailList then refer to, merges each lesson's offline state from
 * the database through initOrRefreshData, and posts to the UI handler, which attaches the adapter.
 * Scrolling to the end of the list fetches later pages and appends them to that same shared list.
 * The static flag Manager.isOfflineVideoBl switches between browse mode and download-select mode,
 * and every switch installs a new item click listener. A broadcast receiver, registered in
 * onResume and unregistered in onPause, refreshes the states when a download finishes.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.json.MyClassDetailParser;
import com.seldevex.ihaoxue.model.MyClassDetail;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.oldadapter.MyClassDetailAdapter;
import com.seldevex.ihaoxue.service.PlayActivity;
import com.seldevex.ihaoxue.service.SdCard;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.PlayUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("deprecation")
public class ClassDetailActivity2 extends Activity implements OnScrollListener{
	private static final String TAG = "ClassDetailActivity";
	/**
	 * Lesson read back from the history table; the continue-learning actions fill it and then play
	 * its file URL.
	 */
	private MyClassDetail myClassDetail;
	/**
	 * After the first load this field and Manager.myClassDetailList point to the same list object,
	 * so pages that loadMoreVideoList appends to the Manager list are also seen through this
	 * field.
	 */
	private ArrayList<MyClassDetail> myClassDetailList = new ArrayList<MyClassDetail>();
	private ListView listView;
	private RelativeLayout regainDate;
	private ImageView playImageView;
	private RelativeLayout loadMoreLayout;
	private RelativeLayout netloading;
	private RelativeLayout noDataLoading;
	private RelativeLayout listLayout;
	private LinearLayout layout_down;
	private Button goOnStudyTv;
	/**
	 * Single database helper used for lesson history and for the offline video table keyed by user
	 * id and vid.
	 */
	private MainDbHelper helper;
	private int classId;
	private Handler handler;
	private MyClassDetailAdapter detailAdapter;
	/**
	 * Set from the parser's next flag after each page; a flag value of 1 means the server has
	 * another page, and any other value stops further requests.
	 */
	private boolean hasNextPage = true;
	/**
	 * Handler message codes: LOADING_MSG and NO_DATA are private, while HAVE_MORE_CLASS and
	 * CONNECT_ERROR are public, and all four are handled by the same switch in handleMessage.
	 */
	private static final int LOADING_MSG = 0;
	private static final int NO_DATA = -1;
	private TextView title;
	/** 有课 */
	public static final int HAVE_MORE_CLASS = 1;
	/** 连接超时 */
	public static final int CONNECT_ERROR = 2;
	/**
	 * First element of the saved login state; it is the user key for every offline-table query and
	 * insert.
	 */
	private String strUserid;
	/** 页码 */
	private int pageNum = 1;
	/**
	 * Kept after the first toast so that later messages reuse it through setText, which replaces
	 * the text on screen instead of stacking new toasts.
	 */
	private Toast toast;
	private TextView classLastLearn;
	/**
	 * Counts onResume calls so that the first resume, which comes before any data has loaded,
	 * skips the state refresh.
	 */
	private int resumeNum = 0;
	private SharedPreferences userLoginStatus;
	private String lessonTitle;
	private String lessonId;
	/**
	 * Title shown while download-select mode is active; the class title from the intent is
	 * restored when the mode ends.
	 */
	private String offlineTitlesString ="下载课件";
	private Button downloadbButton;
	private String classTitleString;
	/**
	 * 判断选中下载
	 */
	private Button selectedDownloadButton;
	private Button goDownloadbButton;
	
	/**
	 * 视频离线状态表
	 */
	private HashMap<String, VideoOffLineDetail> videoHashMap;
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.class_detail_activity);
		// Adds this instance to the static activity list held by LoginActivity.
		LoginActivity.activities.add(this);
		Log.e("is here","here ");
		userLoginStatus = getSharedPreferences("userInfo",Activity.MODE_PRIVATE);
		
		title = (TextView) findViewById(R.id.title_name);
		listView = (ListView) findViewById(R.id.detail_list_tool);
		listView.setDividerHeight(0);
		netloading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.net_loading, null);
		noDataLoading = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.nodata_loading, null);
		listLayout = (RelativeLayout) findViewById(R.id.listLayout);
		layout_down = (LinearLayout) findViewById(R.id.layout_down_tool);
		//获取数据库实例
		helper = MainDbHelper.getInstance(this);
		// Receives the results of the background loads and applies them to the views, because the
		// download threads only send message codes and never touch layouts themselves.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// First-page result: the loading overlay is hidden, and an empty list leads to the
				// no-data screen while a filled one gets the adapter.
				case LOADING_MSG:
					netloading.setVisibility(View.GONE);
					if (myClassDetailList == null || myClassDetailList.isEmpty()) {
						Log.e("1111", "1111");
						setNoDataLoading();
					} else {
						listView.setAdapter(detailAdapter);
						// A first page no longer than Config.viewItemNum entries loses the
						// load-more footer altogether.
						if (myClassDetailList != null&& myClassDetailList.size() <= Config.viewItemNum) {
							listView.removeFooterView(loadMoreLayout);
						}
					}
					break;
				// Network or parse failure: the three overlay views are removed before the retry
				// view is added, so repeated errors never add it twice.
				case CONNECT_ERROR:
					listLayout.removeViewInLayout(netloading);
					listLayout.removeViewInLayout(regainDate);
					listLayout.removeViewInLayout(noDataLoading);
					listLayout.addView(regainDate,Utils.getRelativeLayoutParams());
					break;
				// Null result from the parser: the download bar and select button are hidden and
				// only the no-data view remains on top of the list area.
				case NO_DATA:
					layout_down.setVisibility(View.GONE);
					selectedDownloadButton.setVisibility(View.GONE);
					listLayout.removeViewInLayout(netloading);
					listLayout.removeViewInLayout(regainDate);
					listLayout.removeViewInLayout(noDataLoading);
					listLayout.addView(noDataLoading,Utils.getRelativeLayoutParams());
					break;
				// A further page was appended to the shared list; notifying the adapter redraws
				// the rows and the footer stays visible.
				case HAVE_MORE_CLASS:
					loadMoreLayout.setVisibility(View.VISIBLE);
					detailAdapter.notifyDataSetChanged();
					break;
				}
			}
		};
		// The caller has to pass the class id and title as extras; the title is kept so it can be
		// restored when download-select mode ends.
		Bundle extra = this.getIntent().getExtras();
		classId = extra.getInt("classId");
		classTitleString = extra.getString("title");
		title.setText(extra.getString("title"));
		Button back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.e("backBtn", "backBtn");
				// In download-select mode the title-bar back button only leaves that mode,
				// restoring the download bar, the title and the browse click listener; the
				// activity stays open.
				if(Manager.isOfflineVideoBl){
					Manager.isOfflineVideoBl = false;
					layout_down.setVisibility(View.VISIBLE);
					selectedDownloadButton.setVisibility(View.GONE);
					title.setText(classTitleString);
					listView.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Skips positions past the adapter's rows, such as the load-more
							// footer added after them.
							if(position < detailAdapter.getCount()){
								// An offline state of "1" marks a lesson whose file has finished
								// downloading, so it is played from local storage rather than
								// streamed.
								if (Manager.myClassDetailList.get(position).getSuccess() != null && Manager.myClassDetailList.get(position).getSuccess().equals("1")) {
									if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
										File file = new File(getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
										// The database says the file is there but it is gone from
										// storage: the row's state is changed, the states are
										// reloaded and the list redrawn, and the toast tells the
										// user the lesson was queued again.
										if(!file.exists()){
											if (toast == null) {
												makeToast("课件更新，已加入列表重新下载");
											}else{
												toast.setText("课件更新，已加入列表重新下载");
												toast.show();
											}
											helper.updateOfflineVideoState(Manager.myClassDetailList.get(position).getVid(),strUserid,"3");
											initOrRefreshData();
											detailAdapter.notifyDataSetChanged();
										}else{
											// Plays the local file, passing both its path and the
											// vid to PlayActivity.
											Intent intent = new Intent(ClassDetailActivity2.this, PlayActivity.class);
											intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
											intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
											startActivity(intent);
										}
									}else{
										if (toast == null) {
											makeToast("请检查存储卡");
										}else{
											toast.setText("请检查存储卡");
											toast.show();
										}
									}
								}else {
									// Lessons without a finished download are streamed from their
									// file URL, and the lesson is written to history first so
									// continue-learning can find it later.
									lessonId = String.valueOf(myClassDetailList.get(position).getLessonId());
									lessonTitle = myClassDetailList.get(position).getLessonTitle();
									helper.addOrUpdateLessonHistory(myClassDetailList.get(position), classId);
									PlayUtil.play(myClassDetailList.get(position).getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
								}
							}
						}
					});
					detailAdapter.notifyDataSetChanged();
				}else{
					// Manager.backone holds "backone" when this screen must go back to the main
					// tab screen by starting it, rather than by finishing through onBackPressed.
					if (Manager.backone.equals("backone")) {
						Manager.loginState = 3;
						Intent intents = new Intent(ClassDetailActivity2.this,
								MainTabActivity.class);
						startActivity(intents);
						overridePendingTransition(R.anim.fade, R.anim.hold);
						
					} else {
						onBackPressed();
					}
				}
				
			}
		});
		// Footer row appended after the lesson rows; it stays hidden until a scroll to the end or
		// a later page makes it visible.
		loadMoreLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.video_list_more, null);
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(loadMoreLayout);
		listView.setOnScrollListener(this);
		// The loading overlay goes up before load() is called, so it is already showing when the
		// first result arrives.
		listLayout.addView(netloading, Utils.getRelativeLayoutParams());
		regainDate = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.regain_data, null);
		// Touching the retry view swaps it for the loading overlay and runs the same loadData task
		// again from page one.
		regainDate.setOnTouchListener(new View.OnTouchListener(){

			public boolean onTouch(View v, MotionEvent motionEvent) {
				listLayout.removeViewInLayout(regainDate);
				listLayout.addView(netloading, Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(loadData);
				return false;
			}});
		//点击下载
		selectedDownloadButton = (Button) findViewById(R.id.selected_download_btn);
		// Confirm button of download-select mode: it leaves the mode the same way the back actions
		// do and puts back the browse click listener.
		selectedDownloadButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				Log.e("selectedDownloadButton", "selectedDownloadButton");
				Manager.isOfflineVideoBl = false;
				layout_down.setVisibility(View.VISIBLE);
				selectedDownloadButton.setVisibility(View.GONE);
				title.setText(classTitleString);
				listView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if(position < detailAdapter.getCount()){
							if (Manager.myClassDetailList.get(position).getSuccess() != null && Manager.myClassDetailList.get(position).getSuccess().equals("1")) {
								if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
									File file = new File(getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
									if(!file.exists()){
										if (toast == null) {
											makeToast("课件更新，已加入列表重新下载");
										}else{
											toast.setText("课件更新，已加入列表重新下载");
											toast.show();
										}
										helper.updateOfflineVideoState(Manager.myClassDetailList.get(position).getVid(),strUserid,"3");
										initOrRefreshData();
										detailAdapter.notifyDataSetChanged();
									}else{
										Intent intent = new Intent(ClassDetailActivity2.this, PlayActivity.class);
										intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
										intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
										startActivity(intent);
									}
								}else{
									if (toast == null) {
										makeToast("请检查存储卡");
									}else{
										toast.setText("请检查存储卡");
										toast.show();
									}
								}
							}else {
								Log.e("classDetailActivity2 -- playActivity","this is here");
								lessonId = String.valueOf(myClassDetailList.get(position).getLessonId());
								lessonTitle = myClassDetailList.get(position).getLessonTitle();
								helper.addOrUpdateLessonHistory(myClassDetailList.get(position), classId);
								PlayUtil.play(myClassDetailList.get(position).getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
							}
						}
					}
				});
				detailAdapter.notifyDataSetChanged();
			}
		});
		//点击进入下载管理
		goDownloadbButton = (Button) findViewById(R.id.go_download_btn);
		goDownloadbButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				Intent intent = new Intent(ClassDetailActivity2.this,OfflineManagerActivity.class);
				startActivity(intent);
			}
		});
		//点击继续学习按钮
		goOnStudyTv = (Button) findViewById(R.id.go_on_tv);
		goOnStudyTv.setOnClickListener(listener);
		
		//点击离线视频下载
		downloadbButton = (Button) findViewById(R.id.download_btn);
		// Toggles download-select mode: entering it installs a listener that queues lessons for
		// download, and leaving it installs the browse listener again.
		downloadbButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				Log.e("downloadbButton", "downloadbButton");
				if(!Manager.isOfflineVideoBl){
					Manager.isOfflineVideoBl = true;
					layout_down.setVisibility(View.GONE);
					selectedDownloadButton.setVisibility(View.VISIBLE);
					title.setText(offlineTitlesString);
					listView.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							if(position < detailAdapter.getCount()){
								if (Environment.getExternalStorageState().equals(
										Environment.MEDIA_MOUNTED)) {
									// A null state means initOrRefreshData found no offline row
									// for this vid, so the lesson has not been queued yet.
									if(Manager.myClassDetailList.get(position).getSuccess() ==null){
										// With the wifi-only setting on and no wifi connection,
										// nothing is queued and only the toast is shown.
										if (!Utils.isWifiConnect(ClassDetailActivity2.this)&& Utils.getOnlyWifi(ClassDetailActivity2.this)){
											if(toast ==null){
												makeToast("当前没有wifi网络,使用3G观看或下载请更改设置");
											}else{
												toast.setText("当前没有wifi网络,使用3G观看或下载请更改设置");
												toast.show();
											}
										}else{		
												// Swaps the tapped row's icon right away, before the
												// list is redrawn from the new database state.
												playImageView = (ImageView) view.findViewById(R.id.play_video);
												playImageView.setBackgroundResource(R.drawable.offline_jiaru);
												Log.e("classDetailActivity xiazai", "vid = "+Manager.myClassDetailList.get(position).getVid() +" ,uid = "+Manager.myClassDetailList.get(position).getUid() 
													+ "strUserid = "+strUserid +" ,lession = "+Manager.lession+" ," + "LessonTitle = "+Manager.myClassDetailList.get(position).getLessonTitle()
													+ ", classid = "+Manager.classId);
												//插入数据库
												helper.insterOffLineVideo(
																							Manager.myClassDetailList.get(position).getVid(),
																							Manager.myClassDetailList.get(position).getUid(), 
																							strUserid, Manager.lession, 
																							Manager.myClassDetailList.get(position).getLessonTitle(), 
																							"0", "", "", String.valueOf(Manager.classId), "");
												//开启下载service
												Intent intent = new Intent();
												// The service is started by action name, and
												// setPackage limits the intent to this app's own
												// package; controlState 0 is sent together with the
												// vid, uid, user id, lession and title of the
												// lesson.
												intent.setAction("com.ht.exam.service.OffLineVideoServiceTeacher");
												intent.setPackage(getPackageName());
												intent.putExtra("controlState", 0);
												intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
												intent.putExtra("uid", Manager.myClassDetailList.get(position).getUid());
												intent.putExtra("userid", strUserid);
												intent.putExtra("lession", Manager.lession);
												intent.putExtra("title", Manager.myClassDetailList.get(position).getLessonTitle());
												startService(intent);
												// Reloads the states so the new row's state replaces
												// null; a second tap on the same lesson then shows
												// the already-queued toast.
												initOrRefreshData();
										}
									}else{
										// Any non-null state means the lesson already has a row in
										// the offline table, whether finished or not.
										if (toast == null) {
											makeToast("课程已进入下载列表");
										}else{
											toast.setText("课程已进入下载列表");
											toast.show();
										}
									}
								}else{
									if (toast == null) {
										makeToast("请检查存储卡");
									}else{
										toast.setText("请检查存储卡");
										toast.show();
									}
								}
							}
						}
					});
				}else{
					// Leaving download-select mode through this same button also resets its
					// background, which the other exit paths do not touch.
					Log.e("downloadbButton 2", "downloadbButton 2");
					Manager.isOfflineVideoBl = false;
					layout_down.setVisibility(View.VISIBLE);
					selectedDownloadButton.setVisibility(View.GONE);
					downloadbButton.setBackgroundResource(R.drawable.offline_state_btn_bg);
					listView.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							if(position < detailAdapter.getCount()){
								if (Manager.myClassDetailList.get(position).getSuccess() != null && Manager.myClassDetailList.get(position).getSuccess().equals("1")) {
									if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
										File file = new File(getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
										if(!file.exists()){
											if (toast == null) {
												makeToast("课件更新，已加入列表重新下载");
											}else{
												toast.setText("课件更新，已加入列表重新下载");
												toast.show();
											}
											helper.updateOfflineVideoState(Manager.myClassDetailList.get(position).getVid(),strUserid,"3");
											initOrRefreshData();
											detailAdapter.notifyDataSetChanged();
										}else{
											Intent intent = new Intent(ClassDetailActivity2.this, PlayActivity.class);
											intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
											intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
											startActivity(intent);
										}
									}else{
										if (toast == null) {
											makeToast("请检查存储卡");
										}else{
											toast.setText("请检查存储卡");
											toast.show();
										}
									}
								}else {
									lessonId = String.valueOf(myClassDetailList.get(position).getLessonId());
									lessonTitle = myClassDetailList.get(position).getLessonTitle();
									helper.addOrUpdateLessonHistory(myClassDetailList.get(position), classId);
									PlayUtil.play(myClassDetailList.get(position).getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
								}
							}
						}
					});
				}
				// Redraws the rows in every branch so they match the mode that was just entered or
				// left.
				detailAdapter.notifyDataSetChanged();
			}
		});
		// The user id has to be read before load(), since loadData calls initOrRefreshData, which
		// queries by strUserid.
		loadUserid();
		load();
	}

	/**
	 * 显示没有数据界面
	 */
	private void setNoDataLoading() {
		// Clears every child of listLayout, unlike the NO_DATA handler case, which removes only
		// the three overlay views before adding the no-data view.
		layout_down.setVisibility(View.GONE);
		selectedDownloadButton.setVisibility(View.GONE);
		listLayout.removeAllViews();
		listLayout.addView(noDataLoading,Utils.getRelativeLayoutParams());
	}
	/**
	 * 加载当前用户id
	 */
	private void loadUserid(){
		// Only index 0 of the saved login state is used, as the user id.
		SharedTool tool = new SharedTool() ;
		String[] user = tool.readLoginState(ClassDetailActivity2.this) ;
		userLoginStatus = getSharedPreferences( "userInfo" , MODE_PRIVATE);
		strUserid = user[0];
	}
	/**
	 * 加载数据
	 */
	private void load(){
		// Runs the first-page download on the shared thread pool; the result comes back to the UI
		// through the handler.
		ThreadPoolWrap.getThreadPool().executeTask(loadData);
	}
	/**
	 * Creates the toast and stores it in the field, so later messages go through setText on the
	 * same toast.
	 */
	private void makeToast(String toastMsg){
		toast = Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT);
		toast.show();
	}
	/**
	 * When history exists for this class, the saved lesson's title and id are stored and the
	 * button text changes to the continue label.
	 */
	private void initGoOn(){
		myClassDetail = helper.getLessonHistory(classId);
		if (myClassDetail != null) {
			lessonTitle = myClassDetail.getLessonTitle();
			lessonId = String.valueOf(myClassDetail.getLessonId());
			goOnStudyTv.setText("继续学习");
			goOnStudyTv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					PlayUtil.play(myClassDetail.getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
				}
			});
		}
		// The listener set here is the one the button keeps: it records the first lesson of the
		// list in history and plays it.
		goOnStudyTv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lessonId = String.valueOf(myClassDetailList.get(0).getLessonId());
				lessonTitle = myClassDetailList.get(0).getLessonTitle();
				helper.addOrUpdateLessonHistory(myClassDetailList.get(0), classId);
				PlayUtil.play(myClassDetailList.get(0).getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
			}
		});
	}
	/**
	 * 从数据库拿出视频状态再刷新下载按钮
	 */
	private void initOrRefreshData(){
		// Reads this user's whole offline table as a map keyed by vid and copies each matching
		// row's success state into the shared lesson list; lessons with no row get null, which
		// download mode takes as not yet queued.
		videoHashMap = helper.getVideoHashMap(strUserid);
		if(Manager.myClassDetailList !=null){
			for(int i = 0 ;i<Manager.myClassDetailList.size();i++){
				// A lesson without a vid is handed by index to Utils.saveUidAndVid before the map
				// lookup, which uses the vid as its key.
				if(Manager.myClassDetailList.get(i).getVid() == null){
					Utils.saveUidAndVid(i);
				}
				
				if(videoHashMap != null && videoHashMap.containsKey(Manager.myClassDetailList.get(i).getVid())){
					String success = videoHashMap.get(Manager.myClassDetailList.get(i).getVid()).getSuccess();
					Manager.myClassDetailList.get(i).setSuccess(success);
				}
				else{
					// Clearing the state matters because a lesson removed from the offline table
					// would otherwise keep its old state from an earlier pass.
					Manager.myClassDetailList.get(i).setSuccess(null);
				}
			}
		}
	}
	/**
	 * Start or continue learning button: the history entry for this class is played first; with no
	 * history the first lesson is played and recorded, and when the list is still empty nothing
	 * happens.
	 */
	private OnClickListener listener = new OnClickListener() {
		public void onClick(View v) {
			myClassDetail = helper.getLessonHistory(classId);
			if (myClassDetail != null) {
				lessonTitle = myClassDetail.getLessonTitle();
				lessonId = String.valueOf(myClassDetail.getLessonId());
				goOnStudyTv.setText("继续学习");
				PlayUtil.play(myClassDetail.getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
			}else if (myClassDetailList != null && !myClassDetailList.isEmpty()) {// 课时列表加载完才能开始学习
				lessonId = String.valueOf(myClassDetailList.get(0).getLessonId());
				lessonTitle = myClassDetailList.get(0).getLessonTitle();
				helper.addOrUpdateLessonHistory(myClassDetailList.get(0), classId);
				goOnStudyTv.setText("开始学习");
				PlayUtil.play(myClassDetailList.get(0).getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
			}
		}
	};
	/**
	 * Fetches and parses the first page (no page parameter), publishes the list, merges the
	 * offline states and then posts LOADING_MSG or NO_DATA; the three caught exceptions all post
	 * CONNECT_ERROR so the retry view appears.
	 */
	private Runnable loadData = new Runnable() {
		public void run() {
			try {
				Log.e("loadData", "loadData");
				HttpDownload httpDown = new HttpDownload(getEncryptUrl(classId));
				MyClassDetailParser parser = new MyClassDetailParser();
				myClassDetailList = parser.parse(httpDown.getContent());// 第一页课时，同时读出是否还有下一页
				// Publishing the list through Manager lets the click listeners, initOrRefreshData
				// and loadMoreVideoList all work on the same list object.
				Manager.myClassDetailList = myClassDetailList;
				if (Manager.myClassDetailList == null) {
					handler.sendEmptyMessage(NO_DATA);
					Log.e(TAG, "课程 NO_DATA");
				}else{
					initOrRefreshData();
					// The next-page flag is read from the same parser after parse, so it belongs
					// to the page just fetched.
					hasNextPage = parser.getNext()  == 1  ? true : false;
					detailAdapter = new MyClassDetailAdapter(ClassDetailActivity2.this);
					handler.sendEmptyMessage(LOADING_MSG);
					// Installs the browse listener only after a list exists, so no tap reaches it
					// before the first page has arrived.
					listView.setOnItemClickListener(new OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							
							if(position < detailAdapter.getCount()){
								if (Manager.myClassDetailList.get(position).getSuccess() != null && Manager.myClassDetailList.get(position).getSuccess().equals("1")) {
									Log.e("loadData  00", "loadData  00");
									if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
										File file = new File(getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
										if(!file.exists()){
											if (toast == null) {
												makeToast("课件更新，已加入列表重新下载");
											}else{
												toast.setText("课件更新，已加入列表重新下载");
												toast.show();
											}
											helper.updateOfflineVideoState(Manager.myClassDetailList.get(position).getVid(),strUserid,"3");
											initOrRefreshData();
											detailAdapter.notifyDataSetChanged();
										}else{
											Intent intent = new Intent(ClassDetailActivity2.this, PlayActivity.class);
											intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
											intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
											startActivity(intent);
										}
										
									}else{
										if (toast == null) {
											makeToast("请检查存储卡");
										}else{
											toast.setText("请检查存储卡");
											toast.show();
										}
									}
								}else {
									Log.e("loadData  11", "loadData  11");
									lessonId = String.valueOf(myClassDetailList.get(position).getLessonId());
									lessonTitle = myClassDetailList.get(position).getLessonTitle();
									helper.addOrUpdateLessonHistory(myClassDetailList.get(position), classId);
									PlayUtil.play(myClassDetailList.get(position).getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
								}
							}
						}
					});
				}
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};

	/**
	 * Refreshes the offline states and redraws the rows when a download finishes; it is registered
	 * in onResume and unregistered in onPause, so it only runs while the screen is in the
	 * foreground.
	 */
	private BroadcastReceiver videoOffLineReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("com.ht.service.offlinesuccess")) {

				initOrRefreshData();
				// 首次加载完成前或失败时适配器尚未创建
				if (detailAdapter != null) {
					detailAdapter.notifyDataSetChanged();
				}
			}
		}
	};
	//根据classid 拼接请求地址
	private String getEncryptUrl(int classid) {
		// The query is appended straight to the string resource, so that resource must already end
		// where a query can begin; for class 42 the appended query starts "classid=42&v=and".
		String url = getString(R.string.url_class_list);
		String str ="classid=" + classid + "&v=and&key=YOUR_APP_KEY";
		return url + str;
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	/**
	 * Starts a page load when scrolling stops with the last row in view; getCount counts the
	 * footer, so with 10 lessons and the footer, count is 11 and the footer is at position 10,
	 * which gives 10 + 1 == 11.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滚动到底部
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE){
		if (view.getLastVisiblePosition() + 1 == view.getCount()){
			// With no further page the footer stays visible but its progress bar is hidden, and
			// its text is set from the loading-more string.
			if(!hasNextPage){
				setMoreVideos(View.GONE, R.string.openclass_loading_more);
			}else{
				loadMoreLayout.setVisibility(View.VISIBLE);
				// The page number goes up before the request, so the first scroll to the end asks
				// for page 2 while the first load sent no page parameter.
				pageNum++;
				loadMoreVideoList();
			}
		}
	}
	}
	/**
	 * Downloads page pageNum on the thread pool, appends its lessons to the shared list, updates
	 * hasNextPage and the offline states, then posts HAVE_MORE_CLASS; a failure posts
	 * CONNECT_ERROR.
	 */
	private void loadMoreVideoList(){
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					HttpDownload httpDown = new HttpDownload(
							getEncryptUrl(classId) + "&page=" + pageNum);
					MyClassDetailParser parser = new MyClassDetailParser();
					ArrayList<MyClassDetail> classList = parser.parse(httpDown
							.getContent());
					// hasNextPage is updated even when the parser returns a null list, so an empty
					// page can still end the paging.
					hasNextPage = parser.getNext() == 1 ? true : false;
					Message message = new Message();
					message.what = HAVE_MORE_CLASS;
					// A null page adds nothing, but HAVE_MORE_CLASS is still posted, which redraws
					// the current rows.
					if (classList != null) {
						Manager.myClassDetailList.addAll(classList);
						
					}
					message.obj = null;
					// New lessons start without states, so the merge has to run again before the
					// handler redraws them.
					initOrRefreshData();
					handler.sendEmptyMessage(HAVE_MORE_CLASS);
				} catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
		ThreadPoolWrap.getThreadPool().executeTask(runnable);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Registered on every resume to pair with the unregister in onPause, so each pause has a
		// registered receiver to remove.
		initBrodcastReceiver();
		// Later resumes, for example after returning from the download manager or the player,
		// reload the states that may have changed meanwhile.
		if (resumeNum > 0) {
			initOrRefreshData();
			// 首次加载失败时适配器尚未创建
			if (detailAdapter != null) {
				detailAdapter.notifyDataSetChanged();
			}
		}
		resumeNum++;
	}
	/**
	 * Makes the footer visible, then sets its progress bar to the given visibility and its text to
	 * the given string resource.
	 */
	private void setMoreVideos(int visibility, int stringId) {
		loadMoreLayout.setVisibility(View.VISIBLE);
		ProgressBar progress = (ProgressBar) loadMoreLayout
				.findViewById(R.id.list_more_progressbar);
		progress.setVisibility(visibility);
		TextView textView = (TextView) loadMoreLayout
				.findViewById(R.id.list_more_textview);
		textView.setText(getString(stringId));
	}
	@Override
	protected void onPause() {
		// Unregisters what onResume registered, so the receiver is not left attached while the
		// screen is in the background.
		unregisterReceiver(videoOffLineReceiver);
		super.onPause();
	}

	/**
	 * Local path of a downloaded lesson: the video directory from SdCard, a slash, then the vid
	 * used as the file name.
	 */
	private String getLocalUrl(String vid) {
		return SdCard.getTestVideoPath() + "/" + vid;
	}

	private void initBrodcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ht.service.offlinesuccess");
		registerReceiver(videoOffLineReceiver, filter);
	}
	
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.e("dispatchKeyEvent", "dispatchKeyEvent");
		// A back key press in download-select mode is handled here and not passed to super, so it
		// leaves the mode instead of closing the screen; every other key event goes to super.
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            //只有在下载状态返回才有效
			if(Manager.isOfflineVideoBl){
				Manager.isOfflineVideoBl = false;
				layout_down.setVisibility(View.VISIBLE);
				selectedDownloadButton.setVisibility(View.GONE);
				title.setText(classTitleString);
				listView.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if(position < detailAdapter.getCount()){
							if (Manager.myClassDetailList.get(position).getSuccess() != null && Manager.myClassDetailList.get(position).getSuccess().equals("1")) {
								if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
									File file = new File(getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
									if(!file.exists()){
										if (toast == null) {
											makeToast("课件更新，已加入列表重新下载");
										}else{
											toast.setText("课件更新，已加入列表重新下载");
											toast.show();
										}
										helper.updateOfflineVideoState(Manager.myClassDetailList.get(position).getVid(),strUserid,"3");
										initOrRefreshData();
										detailAdapter.notifyDataSetChanged();
									}else{
										Intent intent = new Intent(ClassDetailActivity2.this, PlayActivity.class);
										intent.putExtra("filepath", getLocalUrl(Manager.myClassDetailList.get(position).getVid()));
										intent.putExtra("vid", Manager.myClassDetailList.get(position).getVid());
										startActivity(intent);
									}
								}else{
									if (toast == null) {
										makeToast("请检查存储卡");
									}else{
										toast.setText("请检查存储卡");
										toast.show();
									}
								}
							}else {
								lessonId = String.valueOf(myClassDetailList.get(position).getLessonId());
								lessonTitle = myClassDetailList.get(position).getLessonTitle();
								helper.addOrUpdateLessonHistory(myClassDetailList.get(position), classId);
								PlayUtil.play(myClassDetailList.get(position).getFileURL(),ClassDetailActivity2.this,lessonId,lessonTitle);
							}
						}
					}
				});
				// Redraws the rows so they drop the download-mode look after the mode is left.
				detailAdapter.notifyDataSetChanged();
			}else{
				return super.dispatchKeyEvent(event);
			}
		}else {
			
			return super.dispatchKeyEvent(event);
		}
		return false;
	}
	protected void onDestroy() {
		// The mode flag is static on Manager, so it is cleared here so that the next instance of
		// this screen starts in browse mode.
		Manager.isOfflineVideoBl = false;
		super.onDestroy();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
}
