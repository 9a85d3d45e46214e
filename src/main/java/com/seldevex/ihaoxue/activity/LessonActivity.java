/*
 * Shows a class's lessons as a two-level list. onCreate reads the class id and user from the
 * launching intent, then fetches lesson JSON on a thread pool and parses it with JsonParse. The
 * main-thread handler `myHandler` reacts to result codes by swapping adapters and overlay layouts
 * (loading, no content, retry). `cengshu` records which level is showing, and the back button and
 * back key both branch on it. Every fetch posts CONNECT_ERROR to `myHandler` on an exception, so
 * the handler must exist before a task is queued.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.json.JsonParse;
import com.seldevex.ihaoxue.model.Lesson;
import com.seldevex.ihaoxue.oldadapter.LessonAdapter;
import com.seldevex.ihaoxue.oldadapter.Lessonadapter2;
import com.seldevex.ihaoxue.util.ServerCommunicationUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class LessonActivity extends Activity {
	private static final int LOADING_MSG = 0;
	/**
	 * Public and static so it can be reached through the class; each onCreate replaces it with a
	 * handler bound to the main thread.
	 */
	public static myHandler myHandler;

	private List<Lesson> data_lesson;
	private ListView listview;
	private RelativeLayout no_substance;
	private RelativeLayout netLoading;
	private RelativeLayout regainDate;
	private Button backBtn;
	private LessonAdapter adapter;

	private RelativeLayout classMainLayout;
	private RelativeLayout netloading;
	/**
	 * Comes from the intent extra "classid", or -1 when that extra is absent; listDown_two
	 * overwrites it when a row with sub-lessons is tapped, so later fetches and UPDATE_RIGHT_PART
	 * use the tapped row's id.
	 */
	private int classid;
	private String userid;
	private String username;
	private Lessonadapter2 adapter2;
	private List<Lesson> data_lesson2;
	private RelativeLayout lesson_listLayout;

	private RelativeLayout noDataLoading;
	public static final int HAVE_MORE_CLASS = 1;
	/**
	 * List depth: 0 for the first-level list, 1 for the second-level list, 3 after
	 * UPDATE_RIGHT_PART opened the detail screen; it starts at 0.
	 */
	private int cengshu;
	public static final int CONNECT_ERROR = 222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lesson);
		// Registers this screen in the static LoginActivity.activities list.
		LoginActivity.activities.add(this);
		Log.e("LessonActivity", "onCreate");
		// Must run after setContentView, because init looks up lesson_listLayout and adds the
		// loading overlay to it.
		init();
		backBtn = (Button) findViewById(R.id.back);
		listview = (ListView) findViewById(R.id.lesson_detail_list);
		Intent intent = this.getIntent();
		classid = intent.getIntExtra("classid", -1);
		userid = intent.getStringExtra("userid");
		username = intent.getStringExtra("username");
		data_lesson = new ArrayList<Lesson>();
		// Created before the task is queued, because the task's catch block posts CONNECT_ERROR to
		// it.
		myHandler = new myHandler();
		// A null response only shows a toast and leaves the loading view in place, while any
		// exception swaps the loading view for the retry layout through CONNECT_ERROR.
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {

			@Override
			public void run() {
				try {
					String lessonJson = ServerCommunicationUtil
							.getMyLessonJson(classid + "", username);
					if (lessonJson != null) {
						// The parsed list is read back from JsonParse.getmClassSecondInfoEntities
						// when the handler receives Config.LOAD_SECONDLIST_OK.
						JsonParse.jsonParse_secondList(lessonJson);
					} else {
						runOnUiThread(new Runnable() {// 在主线程提示，不占住线程池
							@Override
							public void run() {
								Toast.makeText(LessonActivity.this, "暂时无内容，请重试！",
										Toast.LENGTH_LONG).show();
							}
						});
					}
				} catch (Exception e) {
					myHandler.sendEmptyMessage(CONNECT_ERROR);
					return;
				}
			}
		});
		backBtn();
	}

	/**
	 * Inflates the overlay layouts and shows netLoading until data or an error arrives; the retry
	 * layout repeats the onCreate fetch when touched.
	 */
	private void init() {
		classMainLayout = (RelativeLayout) findViewById(R.id.lesson_listLayout);
		netLoading = (RelativeLayout) LayoutInflater.from(LessonActivity.this)
				.inflate(R.layout.net_loading, null);
		noDataLoading = (RelativeLayout) LayoutInflater.from(
				LessonActivity.this).inflate(R.layout.class_nodata_loading, null);
		netLoading = (RelativeLayout) LayoutInflater.from(LessonActivity.this)
				.inflate(R.layout.net_loading, null);
		no_substance = (RelativeLayout) LayoutInflater.from(LessonActivity.this)
				.inflate(R.layout.no_substance, null);
		classMainLayout.addView(netLoading, Utils.getRelativeLayoutParams());
		regainDate = (RelativeLayout) LayoutInflater.from(
				LessonActivity.this).inflate(R.layout.regain_data, null);
		regainDate.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Removes the retry layout and shows the loading view again before refetching.
				classMainLayout.removeViewInLayout(regainDate);
				classMainLayout.addView(netLoading, Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {

					@Override
					public void run() {
						try {
							String lessonJson = ServerCommunicationUtil
									.getMyLessonJson(classid + "", username);
							if (lessonJson != null) {
								JsonParse.jsonParse_secondList(lessonJson);
							} else {
								runOnUiThread(new Runnable() {// 在主线程提示，不占住线程池
									@Override
									public void run() {
										Toast.makeText(LessonActivity.this, "暂时无内容，请重试！",
												Toast.LENGTH_LONG).show();
									}
								});
							}
						} catch (Exception e) {
							myHandler.sendEmptyMessage(CONNECT_ERROR);
							return;
						}
					}
				});
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});
	}

	/**
	 * Removes no_substance before adding it, so a second call does not add a view that already has
	 * a parent, which addView rejects.
	 */
	private void setNoDataLoading(){
		classMainLayout.removeViewInLayout(netLoading);
		classMainLayout.removeViewInLayout(no_substance);
		classMainLayout.addView(no_substance,
				Utils.getRelativeLayoutParams());
		
	}

	/**
	 * Second-level click: opens ClassDetailActivity2 for the tapped row and fills the Manager
	 * statics, with backone set to "zhengchang".
	 */
	private void listDown_one() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent();
				intent.setClass(LessonActivity.this, ClassDetailActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putInt("classId", data_lesson2.get(position).getClassid());
				bundle.putString("title", data_lesson2.get(position).getClasstitle());
				Manager.lession = (data_lesson2.get(position).getClasstitle());
				Manager.userid = String.valueOf(userid);
				Manager.backone = "zhengchang";
				Manager.classId = String.valueOf(data_lesson2.get(position)
						.getClassid());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * 课程列表
	 */
	private void listDown_two() {
		// A row whose getClasspresent() is above 0 has sub-lessons, so the second level is fetched
		// and shown on LOAD_THREELIST_OK; a row with 0 or less opens the detail screen directly.
		// For example, classpresent 2 triggers a fetch, and 0 opens ClassDetailActivity2.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent mIntent = new Intent();
				if (data_lesson.get(position).getClasspresent() > 0) {
					// Assigned before the task is queued, because the task reads the field when it
					// builds the request.
					classid = data_lesson.get(position).getClassid();
					ThreadPoolWrap.getThreadPool().executeTask(
							new Runnable() {
								@Override
								public void run() {
									try {
										String lessonJson = ServerCommunicationUtil
												.getMyLessonJson(classid + "", username);
										if (lessonJson != null) {
											JsonParse
													.jsonParse_threeList(lessonJson);
										} else {
											runOnUiThread(new Runnable() {// 在主线程提示，不占住线程池
												@Override
												public void run() {
													Toast.makeText(
															LessonActivity.this,
															"暂时无内容，请重试！",
															Toast.LENGTH_LONG).show();
												}
											});
										}
									} catch (Exception e) {
										myHandler
												.sendEmptyMessage(CONNECT_ERROR);
										return;
									}

								}
							});
				} else {
					Manager.lession = (data_lesson.get(position).getClasstitle());
					mIntent.setClass(LessonActivity.this,
							ClassDetailActivity2.class);
					Bundle mBundle = new Bundle();
					mBundle.putInt("classId", data_lesson.get(position)
							.getClassid());
					Manager.backone = "zhengchang";
					Manager.userid = String.valueOf(userid);
					Manager.username = String.valueOf(username);
					Manager.classId = String.valueOf(data_lesson.get(position)
							.getClassid());
					mBundle.putString("title", data_lesson.get(position)
							.getClasstitle());
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
				}
			}
		});
	}

	/**
	 * At level 1 it rebuilds the first-level adapter from data_lesson and reattaches listDown_two,
	 * which replaces the listDown_one click listener. At any other level it sets
	 * Manager.loginState to 3 and starts MainTabActivity.
	 */
	private void backBtn() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cengshu == 0) {
					Log.e("backBtn ", "0");
					Manager.loginState = 3;
					Intent intents = new Intent(LessonActivity.this,
							MainTabActivity.class);
					startActivity(intents);
					LessonActivity.this.overridePendingTransition(R.anim.fade,
							R.anim.hold);
				} else if (cengshu == 1) {
					Log.e("backBtn ", "1");
					cengshu = 0;
					adapter = new LessonAdapter(LessonActivity.this, data_lesson);
					listview.setAdapter(adapter);
					listDown_two();
				} else {
					Log.e("backBtn ", "--");
					Manager.loginState = 3;
					Intent intents = new Intent(LessonActivity.this,
							MainTabActivity.class);
					startActivity(intents);
					LessonActivity.this.overridePendingTransition(R.anim.fade,
							R.anim.hold);
				}
			}

		});
	}

	@SuppressLint("HandlerLeak")
	public class myHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOADING_MSG:
				setNoDataLoading();
				break;
			case Config.LOAD_SECONDLIST_OK:
				netLoading.setVisibility(View.GONE);
				data_lesson = JsonParse.getmClassSecondInfoEntities();
				adapter = new LessonAdapter(LessonActivity.this, data_lesson);
				listview.setAdapter(adapter);
				// A null list posts LOADING_MSG, which shows the no-content layout; otherwise the
				// level becomes 0.
				if (data_lesson == null) {
					LessonActivity.myHandler.sendEmptyMessage(LOADING_MSG);
				} else {
					cengshu = 0;
					listDown_two();
				}

				break;
			// The literal 3 has the same effect as LOADING_MSG and LOAD_DATA_ENPTY.
			case 3:
				setNoDataLoading();
				break;
			case Config.LOAD_DATA_ENPTY:
				setNoDataLoading();
				break;
			case Config.LOAD_THREELIST_OK:
				netLoading.setVisibility(View.GONE);
				data_lesson2 = JsonParse.getmClassThreeInfoEntities();
				adapter2 = new Lessonadapter2(LessonActivity.this, data_lesson2);
				listview.setAdapter(adapter2);
				// A null list shows the no-content layout; otherwise the level becomes 1 and
				// second-level clicks are wired.
				if (data_lesson2 == null) {
					LessonActivity.myHandler.sendEmptyMessage(LOADING_MSG);
				} else {
					cengshu = 1;
					listDown_one();
				}

				break;
			case Config.UPDATE_RIGHT_PART: {
				Log.e("cengshu = 3", "3");
				// Level 3 sends both back paths to MainTabActivity.
				cengshu = 3;
				// Takes the title from the launching intent, not from a list row.
				String title = LessonActivity.this.getIntent().getStringExtra(
						"title");

				Intent intent = new Intent();
				intent.setClass(LessonActivity.this, ClassDetailActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putInt("classId", classid);
				bundle.putString("title", title);
				Manager.lession = (title);
				Manager.backone = "backone";
				Manager.userid = String.valueOf(userid);
				Manager.classId = String.valueOf(classid);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
			}
			case CONNECT_ERROR:
				// Removes regainDate first, so repeated errors show it only once.
				classMainLayout.removeViewInLayout(netLoading);
				classMainLayout.removeViewInLayout(regainDate);
				classMainLayout.addView(regainDate,
						Utils.getRelativeLayoutParams());
				break;
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)// 是否触发按键为back键(返回键)
		{
			if (cengshu == 0) {
				Log.e("backBtn ", "0");
				Manager.loginState = 3;
				Intent intents = new Intent(LessonActivity.this,
						MainTabActivity.class);
				startActivity(intents);
				LessonActivity.this.overridePendingTransition(R.anim.fade,
						R.anim.hold);
			} else if (cengshu == 1) {
				Log.e("backBtn ", "1");
				cengshu = 0;
				adapter = new LessonAdapter(LessonActivity.this, data_lesson);
				listview.setAdapter(adapter);
				listDown_two();
				return true;// 回到第一级列表，留在本界面
			} else {
				Log.e("backBtn ", "--");
				Manager.loginState = 3;
				Intent intents = new Intent(LessonActivity.this,
						MainTabActivity.class);
				startActivity(intents);
				LessonActivity.this.overridePendingTransition(R.anim.fade,
						R.anim.hold);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Attaches the back listener again on each resume; it replaces the one set in onCreate.
		backBtn();
	}
}
