/*
 * Shows one page at a time of the classes under a parent class whose id arrives as the intent
 * extra "classId", and appends later pages as the user scrolls. onCreate reads the stored user id,
 * covers the list with a loading view and runs loadData on the thread pool. The worker downloads
 * and parses page 1, builds the adapter and posts LOADING_MSG so the main-thread handler attaches
 * the list or a no-data view. Reaching the bottom raises pageNum and runs loadMoreVideoList, which
 * appends to the shared pactClassDetailList and posts HAVE_MORE_CLASS. hasNextPage, loadingMore
 * and pageNum are written by both worker code and the handler.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.ClassDetailActivity2;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.json.PactClassDetailParser;
import com.seldevex.ihaoxue.model.PactClassDetail;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PactClassActivtiy2 extends Activity implements AbsListView.OnScrollListener {

	/**
	 * Message code whose msg.obj carries the merged list for the adapter.
	 */
	public static final int HAVE_MORE_CLASS = 1;
	public static final int CONNECT_ERROR = 2;
	private static final int LOADING_MSG = 0;
	private static final int LOAD_MORE_ERROR = 3;
	private RelativeLayout loadMoreLayout;
	private RelativeLayout regainDate;
	private ListView listView;
	private final String TAG = "PactClassActivity";
	private ArrayList<PactClassDetail> pactClassDetailList = new ArrayList<PactClassDetail>();
	private PactClassAdapter pactClassAdapter;
	private MainDbHelper helper;
	private RelativeLayout netloading;
	private RelativeLayout listLayout;
	/**
	 * Set from parser.getNext() == 1 after each download; when false, reaching the bottom shows
	 * the end text instead of fetching.
	 */
	private boolean hasNextPage = true;
	private boolean loadingMore = false; // 正在取下一页
	/**
	 * Page sent by getEncryptUrl: starts at 1, is raised before each next-page request and lowered
	 * on LOAD_MORE_ERROR, and a retry from the error view reuses its current value.
	 */
	private int pageNum = 1;
	private SharedPreferences userLoginStatus;
	private String strUserid;
	/**
	 * Parent class id, sent as the classid parameter and also handed to the adapter and to learn
	 * history on every click.
	 */
	private int superClassId;
	private Handler handler; // 在主线程中处理消息
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pact_class_activity);
		LoginActivity.activities.add(this);
		// 初始化控件
		TextView title = (TextView) findViewById(R.id.title_name);
		listView = (ListView) findViewById(R.id.detail_list);
		listView.setDividerHeight(0);
		netloading = (RelativeLayout) LayoutInflater.from(PactClassActivtiy2.this).inflate(
				R.layout.net_loading, null);
		listLayout = (RelativeLayout) findViewById(R.id.listLayout);
		helper = MainDbHelper.getInstance(PactClassActivtiy2.this);
		// Created before load() runs, so the worker's first message has a target.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case LOADING_MSG:
					netloading.setVisibility(View.GONE);
					// The adapter is attached only here, after the worker has built it.
					listView.setAdapter(pactClassAdapter);
					if (pactClassDetailList == null || pactClassDetailList.isEmpty()) {
						// A null or empty first page replaces every child of listLayout, the list
						// included, with the no-data view.
						setNoDataLoading();
					} else if (pactClassDetailList.size() <= Config.viewItemNum) {
						listView.removeFooterView(loadMoreLayout);
					}
					break;
				case HAVE_MORE_CLASS:
					loadingMore = false;
					loadMoreLayout.setVisibility(View.VISIBLE);
					// msg.obj is the same list the worker appended the new page to.
					pactClassAdapter.setPactClassDetailList((List<PactClassDetail>) msg.obj);
					pactClassAdapter.notifyDataSetChanged();
					break;
				case CONNECT_ERROR:
					// Both overlays are removed before the retry view is added, so repeated errors
					// leave one retry view and no spinner.
					listLayout.removeViewInLayout(netloading);
					listLayout.removeViewInLayout(regainDate);
					listLayout.addView(regainDate,
							Utils.getRelativeLayoutParams());
					break;
				case LOAD_MORE_ERROR:// 下一页没取到：页码退回，再滚到底时重取这一页
					loadingMore = false;
					pageNum--;
					loadMoreLayout.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

		};
		// Reads the parent class id; getExtras() must not be null here, and an absent key gives 0.
		superClassId = getIntent().getExtras().getInt("classId");
		title.setText(getString(R.string.pactclass_title));
		Button backBtn = (Button) findViewById(R.id.back);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		loadMoreLayout = (RelativeLayout) LayoutInflater.from(PactClassActivtiy2.this).inflate(
				R.layout.video_list_more, null);
		// The footer is added hidden and becomes visible only when a next-page request starts.
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(loadMoreLayout);
		listView.setOnScrollListener(this);
		listLayout.addView(netloading, Utils.getRelativeLayoutParams());
		regainDate = (RelativeLayout) LayoutInflater.from(PactClassActivtiy2.this).inflate(
				R.layout.regain_data, null);
		// Touching the retry view brings the spinner back and reruns the first-page load with the
		// current pageNum; returning false leaves the event unconsumed.
		regainDate.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				listLayout.removeViewInLayout(regainDate);
				listLayout.addView(netloading, Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(loadData);
				return false;
			}
		});
		// Must run before load(), because getEncryptUrl reads strUserid.
		loadUserid();
		load();
	}

	/**
	 * Shows the no-data view in place of everything in listLayout.
	 */
	private void setNoDataLoading() {
		RelativeLayout nodataLoading = (RelativeLayout) LayoutInflater.from(PactClassActivtiy2.this)
				.inflate(R.layout.nodata_loading, null);
		listLayout.removeAllViews();
		listLayout.addView(nodataLoading, Utils.getRelativeLayoutParams());
	}

	private void load() {
		ThreadPoolWrap.getThreadPool().executeTask(loadData);
	}

	/**
	 * First-page load, also run by the retry view; it replaces pactClassDetailList and the
	 * adapter, and any download or URL error posts CONNECT_ERROR.
	 */
	private Runnable loadData = new Runnable() {
		@Override
		public void run() {
			try {
				HttpDownload downloader = new HttpDownload(getEncryptUrl(superClassId));
				PactClassDetailParser parser = new PactClassDetailParser();
				pactClassDetailList = parser.parse(downloader.getContent());
				hasNextPage = parser.getNext() == 1 ? true : false;
				pactClassAdapter = new PactClassAdapter(PactClassActivtiy2.this,
						pactClassDetailList, superClassId);
				handler.sendEmptyMessage(LOADING_MSG);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The footer row sits at index getCount(), so this check ignores taps on
						// it.
						if (position < pactClassAdapter.getCount()) {
							// Records learn history under the parent class, stores the tapped
							// title in Manager.lession and opens ClassDetailActivity2 with that
							// row's id and title.
							helper.addOrUpdateLearnHistory(superClassId);
							Intent intent = new Intent(PactClassActivtiy2.this,
									ClassDetailActivity2.class);
							Bundle bundle = new Bundle();
							Manager.lession=pactClassDetailList.get(position).getClassTitle();
							bundle.putInt("classId", pactClassDetailList.get(position).getClassId());
							bundle.putString("title", pactClassDetailList.get(position).getClassTitle());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					}
				});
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
	 * Builds "userid=…&classid=…&page=…" (e.g. userid=5&classid=12&page=2), URL-encodes it as
	 * UTF-8, passes it through TripleDES.keyEncrypt and appends the result to url_class_list; if
	 * encoding fails, the base URL is returned alone.
	 */
	private String getEncryptUrl(int classId) {
		String url = getString(R.string.url_class_list);
		String param = "userid=" + strUserid + "&classid=" + classId + "&page=" + pageNum;
		try {
			url = url + TripleDES.keyEncrypt(URLEncoder.encode(param, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires once scrolling stops with the last adapter row in view, footer included: with 10
		// rows plus the footer, getCount() is 11 and the last visible position is 10.
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() + 1 == view.getCount()) {
			if (!hasNextPage) {
				// No next page: the footer stays visible with its progress bar hidden and the
				// pactclass_loading_more text.
				setMoreVideos(View.GONE, R.string.pactclass_loading_more);
			} else if (!loadingMore) {
				loadingMore = true;
				loadMoreLayout.setVisibility(View.VISIBLE);
				// Raised before the task is queued, so the worker's getEncryptUrl asks for the new
				// page.
				pageNum++;
				loadMoreVideoList();
			}
		}
	}

	/**
	 * Fetches page pageNum on the thread pool and merges it into the shared list; failures post
	 * LOAD_MORE_ERROR.
	 */
	private void loadMoreVideoList() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					HttpDownload httpDownload = new HttpDownload(getEncryptUrl(superClassId));
					PactClassDetailParser parser = new PactClassDetailParser();
					ArrayList<PactClassDetail> nextPactClassDetailList = parser.parse(httpDownload
							.getContent());
					hasNextPage = parser.getNext() == 1 ? true : false;
					Message msg = new Message();
					msg.what = HAVE_MORE_CLASS;
					// A null parse result leaves the list as it is, but HAVE_MORE_CLASS is still
					// posted, so loadingMore is cleared.
					if (nextPactClassDetailList != null) {
						pactClassDetailList.addAll(nextPactClassDetailList);
					}
					msg.obj = pactClassDetailList;
					handler.sendMessage(msg);
				} catch (MalformedURLException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				} catch (HttpDownloadException e) {
					Log.e(TAG, e.getMessage());
					handler.sendEmptyMessage(LOAD_MORE_ERROR);
				}
			}
		};
		ThreadPoolWrap.getThreadPool().executeTask(runnable);
	}

	/**
	 * Shows the footer, sets its progress bar visibility to mpb and its text to the string
	 * resource tvString.
	 */
	private void setMoreVideos(int mpb, int tvString) {
		loadMoreLayout.setVisibility(View.VISIBLE);
		ProgressBar pb = (ProgressBar) loadMoreLayout.findViewById(R.id.list_more_progressbar);
		pb.setVisibility(mpb);
		TextView tv = (TextView) loadMoreLayout.findViewById(R.id.list_more_textview);
		tv.setText(getString(tvString));
	}

	/**
	 * Reads "UserId" from the private "userInfo" preferences, defaulting to an empty string.
	 */
	private void loadUserid() {
		userLoginStatus = PactClassActivtiy2.this.getSharedPreferences("userInfo", MODE_PRIVATE);
		strUserid = userLoginStatus.getString("UserId", "");
	}



	@Override
	protected void onRestart() {
		super.onRestart();
	}



	@Override
	protected void onResume() {
		super.onResume();
	}



	@Override
	protected void onPause() {
		super.onPause();
	}

}
