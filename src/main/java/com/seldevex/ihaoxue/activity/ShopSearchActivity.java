/*
 * Runs a course search screen. The keyword is typed or picked from saved history and kept in the
 * shared Manager.keyword, and the history is stored through TitleUtil. Each search runs
 * parseRunnable on the thread pool: it builds the URL from that keyword, downloads and parses the
 * results into openClassDetailList, then posts a message code to handler. On the UI thread, the
 * handler swaps the loading, error or empty views inside listLayout, or builds the result adapter.
 * The flag sousuoBoolean records whether results are showing, so the back key can return to the
 * history first.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.json.SearchClassByKeywordParser;
import com.seldevex.ihaoxue.json.SearchClassParser;
import com.seldevex.ihaoxue.model.BuyClassCategory;
import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.oldadapter.SearchClassAdapter;
import com.seldevex.ihaoxue.oldadapter.ShopSearchhistoryAdapter;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.StringUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TitleUtil;
import com.seldevex.ihaoxue.util.Utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description：课程搜索界面
 */
public class ShopSearchActivity extends Activity {
	private String TAG = "ShopSearchActivity";
	private Context context = null;
	private EditText editText = null;
	private ListView historyListView = null;
	private ShopSearchhistoryAdapter historyAdapter = null;
	private TitleUtil titleUtil = null;
	private ArrayList<BuyClassCategory> historylist;
	private View bottomLayout = null;
	private TextView qingchuTextView = null;
	/**
	 * True from the moment a search starts until back is pressed; dispatchKeyEvent reads it to
	 * choose between hiding results and leaving the screen.
	 */
	private Boolean sousuoBoolean = false;
	private Button backButton;
	private ListView listView = null;
	/**
	 * Replaced by parseRunnable on a worker thread and then read by the handler and item click
	 * listener on the UI thread.
	 */
	private List<GetHot> openClassDetailList = new ArrayList<GetHot>();
	private SearchClassAdapter adapter;
	private boolean hasNextPage = true;
	private int pageNum = 1;
	/**
	 * Message codes for handler; with NAV_MSG and HAVE_MORE_CLASS they are 0, 1, 3 and 4, so each
	 * switch case is distinct.
	 */
	private static final int ENPTY_DATA = 4;
	private static final int CONNECT_ERROR = 3;
	private RelativeLayout noProject;
	private RelativeLayout netloading, loadMoreLayout, listLayout, regainDate;
	public static final int NAV_MSG = 0;
	public static final int HAVE_MORE_CLASS = 1;// 存在上一页或下一页
	public static final int NO_MORE_CLASS = -1;

	private ImageLoader loader = ImageLoader.getInstance();
	/**
	 * Display options with a default course image, handed to each new result adapter together with
	 * the shared ImageLoader.
	 */
	private DisplayImageOptions options = ImageAsys.getInstance().init(
			R.drawable.smallclass_def);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_activity);
		context = this;
		titleUtil = new TitleUtil();
		historylist = (ArrayList<BuyClassCategory>) titleUtil
				.getSousuojiluList();
		// findAllView must run before initLoading, because initLoading attaches the footer and
		// loading view to listView and listLayout, which findAllView looks up.
		findAllView();
		initLoading();
		
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qingchujilu:

				historyListView.setVisibility(View.GONE);
				titleUtil.deleteSousuojiluList();

				break;
			case R.id.search_back:
				sousuoBoolean = false;
				listLayout.setVisibility(View.GONE);
				// Sets a shared login state before returning to the main tab screen; this screen
				// does not read that value itself.
				Manager.loginState=4;
				Intent intent=new Intent(ShopSearchActivity.this,MainTabActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Inflates the loading, load-more and empty-result views detached, so the handler can later
	 * add and remove them inside listLayout. The regainDate view is inflated later, in
	 * initLoading.
	 */
	private void findAllView() {
		bottomLayout = LayoutInflater.from(ShopSearchActivity.this).inflate(
				R.layout.shop_search_history_bottom, null);

		netloading = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.net_loading, null);
		loadMoreLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.video_list_more, null);
		noProject = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.noproject, null);

		qingchuTextView = (TextView) bottomLayout
				.findViewById(R.id.qingchujilu);

		qingchuTextView.setOnClickListener(listener);
		bottomLayout.setOnClickListener(listener);

		listView = (ListView) findViewById(R.id.searchclass_list);

		listView.setDividerHeight(0);

		listLayout = (RelativeLayout) findViewById(R.id.searchclassLayout);

		historyListView = (ListView) findViewById(R.id.searchhistory_list);
		backButton = (Button) findViewById(R.id.search_back);
		backButton.setOnClickListener(listener);

		// With saved history the list is shown at once. With none, the soft keyboard is toggled
		// once on a Timer thread after a 200 ms delay.
		if (historylist != null) {

			initSousuoHistoty();

		}else{
			Timer timer=new Timer();
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					
				}
			}, 200);
			
		}
		editText = (EditText) findViewById(R.id.search_edittext);
		editText.setTextColor(getResources().getColor(R.color.white));
		editText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Each touch rebuilds the history list from storage and hides the results.
				// Returning false lets the EditText still handle the touch for focus and cursor.
				initSousuoHistoty();
				listLayout.setVisibility(View.GONE);
				return false;
			}
		});
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyword is stored before the emptiness check, so even an empty input
				// overwrites Manager.keyword; only a non-empty input adds history and starts a
				// search.
				Manager.keyword = editText.getText().toString().trim();
				if (!StringUtil
						.isEmptyOrNull(editText.getText().toString())) {
					historyListView.setVisibility(View.GONE);
					netloading.setVisibility(View.VISIBLE);
					listLayout.setVisibility(View.VISIBLE);
					titleUtil.addSousuojiluList(editText.getText().toString()
							.trim());

					sousuoBoolean = true;
					ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);

				}
				Log.e("onKey", Manager.keyword);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
				
				// Returning true consumes the editor action whether or not a search was started.
				return true;
			}
		});

	}

	/**
	 * Created in initLoading with no Looper argument, so it binds to the main thread that runs
	 * onCreate; worker threads use it to hand results back to the UI.
	 */
	private Handler handler;

	private void initLoading() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case CONNECT_ERROR:
					// Views are removed before being added, because addView fails on a view that
					// already has a parent; this lets the same message be handled repeatedly.
					listLayout.removeViewInLayout(netloading);
					listLayout.removeViewInLayout(regainDate);
					listLayout.addView(regainDate, Utils
							.getRelativeLayoutParams());
					break;
				case ENPTY_DATA:
					listLayout.removeViewInLayout(netloading);

					listLayout.removeViewInLayout(loadMoreLayout);
					listLayout.removeViewInLayout(noProject);
					// noProject is also made visible here, because NAV_MSG sets it to GONE after
					// an earlier successful search.
					noProject.setVisibility(View.VISIBLE);
					listLayout.addView(noProject, Utils
							.getRelativeLayoutParams());
					break;
				case NAV_MSG:
					noProject.setVisibility(View.GONE);
					loadMoreLayout.setVisibility(View.VISIBLE);
					Log.e("openClassDetailList",
							openClassDetailList.toString());

					SearchClassByKeywordParser parser = new SearchClassByKeywordParser();
					hasNextPage = parser.getNext() == 1;
					// A new adapter is built over the list parser just filled, and the click
					// listener is set again on every successful search.
					adapter = new SearchClassAdapter(context,
							openClassDetailList);
					adapter.setImageLoader(loader, options);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {

							Intent intent = new Intent();
							intent.setClass(ShopSearchActivity.this,
									BuyClassDetial.class);
							Bundle bundle = new Bundle();
							// Position indexes openClassDetailList directly. The URL passed on is
							// rebuilt from the keyword current at click time.
							bundle.putInt("id", openClassDetailList.get(position)
									.getKcid());
							bundle.putString("isClasses", "nomal");
							bundle.putString("url", getEncryptUrl());
							bundle.putString("BK", "search");
							intent.putExtras(bundle);
							startActivity(intent);

						}
					});
					listView.setAdapter(adapter);
					netloading.setVisibility(View.GONE);

					break;
				case HAVE_MORE_CLASS:
					loadMoreLayout.setVisibility(View.VISIBLE);
				
					// Replaces the adapter's data with the list carried in msg.obj and refreshes
					// the rows without building a new adapter.
					adapter.setOpenClassDetailList((List) msg.obj);
					adapter.notifyDataSetChanged();

					break;
				default:
					break;
				}
			}
		};
		// The load-more footer starts hidden and is attached once here; results arrive only later
		// through NAV_MSG.
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(loadMoreLayout);
		listLayout.addView(netloading, Utils.getRelativeLayoutParams());
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last row visible. Since the footer is
				// counted in getCount, that row is the footer. The footer is then hidden and
				// removed from the list.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view.getCount()) {
					setMoreVideos(View.GONE, R.string.openclass_loading_more);
					ShopSearchActivity.this.listView
							.removeFooterView(ShopSearchActivity.this.loadMoreLayout);

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.regain_data, null);
		// Touching the retry view replaces it with the loading view and runs the same search again
		// with the current keyword.
		regainDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				listLayout.removeViewInLayout(regainDate);
				listLayout.addView(netloading, Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
				return false;
			}
		});

	}

	private Runnable parseRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				Log.e(TAG, "onResume2" + Manager.keyword);
				HttpDownload downloader = new HttpDownload(getEncryptUrl());
				SearchClassByKeywordParser parser = new SearchClassByKeywordParser();
				// parser.parse returning null is the only case treated as empty; any download or
				// parse exception listed below posts CONNECT_ERROR instead.
				openClassDetailList = parser.parse(downloader.getContent());

				if (null == openClassDetailList) {
					handler.sendEmptyMessage(ENPTY_DATA);
				} else {

					handler.sendEmptyMessage(NAV_MSG);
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
	 * 最近搜索记录
	 */
	private void initSousuoHistoty() {
		// Reloaded from storage on each call, so entries added by earlier searches or removed by
		// the clear action are reflected.
		historylist = (ArrayList<BuyClassCategory>) titleUtil
				.getSousuojiluList();

		if (historylist != null) {

			historyAdapter = new ShopSearchhistoryAdapter(context, historylist);
			// Removing the footer before adding it keeps repeated calls, one per touch on the
			// EditText, from stacking duplicate footers.
			historyListView.removeFooterView(bottomLayout);
			historyListView.addFooterView(bottomLayout);
			historyListView.setAdapter(historyAdapter);
			historyListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0,
								View arg1, int position, long arg3) {
							// Picking a history entry reruns the same search steps as the editor
							// action, but it does not add the keyword to history again.
							Manager.keyword = historylist.get(position)
									.getCategoryString();
							historyListView.setVisibility(View.GONE);
							editText.setText(Manager.keyword);
							netloading.setVisibility(View.VISIBLE);
							listLayout.setVisibility(View.VISIBLE);
							sousuoBoolean = true;
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
							
							ThreadPoolWrap.getThreadPool().executeTask(
									parseRunnable);

						}
					});
			historyListView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * The visibility argument applies only to the progress bar; the footer layout itself is always
	 * set to GONE, and its text is set from textId.
	 */
	private void setMoreVideos(int visibility, int textId) {
		loadMoreLayout.setVisibility(View.GONE);
		ProgressBar pb = (ProgressBar) loadMoreLayout
				.findViewById(R.id.list_more_progressbar);
		pb.setVisibility(visibility);
		TextView tv = (TextView) loadMoreLayout
				.findViewById(R.id.list_more_textview);
		tv.setText(context.getString(textId));
	}

	/**
	 * Fetches with SearchClassParser, appends any parsed rows to openClassDetailList, and posts
	 * HAVE_MORE_CLASS with the whole list. Failures are only logged, so no message reaches the
	 * handler.
	 */
	private void loadMoreVideoList() {

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					HttpDownload downloader = new HttpDownload(getEncryptUrl());

					SearchClassParser parser = new SearchClassParser();

					ArrayList<GetHot> tempList = parser
							.parse(downloader.getContent());

					// hasNextPage becomes true only when the parser reports next equal to 1.
					hasNextPage = parser.getNext() == 1;
					Message msg = new Message();
					msg.what = HAVE_MORE_CLASS;
					if (tempList != null) {
						openClassDetailList.addAll(tempList);
					}
					msg.obj = openClassDetailList;

					handler.sendMessage(msg);
				} catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage());
				} catch (IOException e) {

					Log.e(TAG, e.getMessage());
				} catch (HttpDownloadException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		};
		ThreadPoolWrap.getThreadPool().executeTask(runnable);
	}

	/**
	 * Builds the request from the shared Manager.keyword at each call, so the search and the
	 * detail screen both use whatever keyword is current.
	 */
	private String getEncryptUrl() {
		ServerShopHttp serSop = new ServerShopHttp();

		return serSop.getSearch(Manager.keyword);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// Back first closes the result list and returns to the search history
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A back key press returns false here. Every other event, including the back key release,
		// goes to the default dispatch.
		boolean handled = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			if (sousuoBoolean) {

				sousuoBoolean = false;
				listLayout.setVisibility(View.GONE);
				// Hiding the results reopens the keyboard after 200 ms on a Timer thread, and the
				// history list is rebuilt and shown.
				Timer timer=new Timer();
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
						imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						
					}
				}, 200);
				initSousuoHistoty();
			} else {
				this.onBackPressed();
			}
		} else {
			handled = super.dispatchKeyEvent(event);
		}

		return handled;
	}

}
