/*
 * Shows a paged news list for one type id inside a supplied view, using the layout's list, with a
 * network layout and a regain layout swapped in and out of the RelativeLayout. The constructor
 * builds the Handler, views and listeners, then init shows the list saved on disk for the type or
 * adds the network layout. Request tasks from the thread pool are handed mHandler, and its message
 * cases update the adapter on the main thread, save first pages to disk and TopNewsCache, and
 * append later pages. pageNum is shared by refresh, scroll paging, error handling and
 * getEncryptUrl.
 */
package com.seldevex.ihaoxue.topnews;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.FirstDetailActivity;
import com.seldevex.ihaoxue.common.Constant;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.model.FirstNewsDetial;
import com.seldevex.ihaoxue.oldadapter.FirstNewsAdapter;
import com.seldevex.ihaoxue.oldwidget.MyListView;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TitleUtil;
import com.seldevex.ihaoxue.util.TopNewsCache;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class NewsTips extends AbsTopClass {
	/**
	 * Raised before a next-page request, lowered again on CONNECT_ERROR while loading, and reset
	 * to 1 on refresh; e.g. a failed page 2 drops it back to 1, so the next scroll to the end asks
	 * for page 2 again.
	 */
	private int pageNum=1;
	private boolean loadingMore=false;//下一页正在加载
	private MyListView mListView;
	private View mView;
	private Context mContext;
	private FirstNewsAdapter mAdapter;
	private Handler mHandler;
	private int mTypeId;
	private TitleUtil titleUtil;
	private int mSubjectName ;
	private RelativeLayout mLayout;
	public NewsTips(View view, Context context,int typeId) {
		this.mView = view;
		this.mContext = context;
		this.mTypeId = typeId;
		// Order matters: init sends messages to mHandler and uses mListView, so the handler and
		// views must exist before it runs.
		initHandler();
		initLoading(mContext);
		initFindView(view);
		initListener();
		init(typeId);
	}

	private void init(int currType) {
		titleUtil = new TitleUtil();
		if (Manager.fileSp
				.contains(titleUtil.fileNewsName + currType + ".db")) {
			ArrayList<FirstNewsDetial> tempList = (ArrayList<FirstNewsDetial>) titleUtil
					.newsSaverRead(currType);
			if (!tempList.isEmpty()) {
				mListView.refreshing();
				Message msg = new Message();
				msg.what = 9;
				msg.obj = tempList;
				mHandler.sendMessage(msg);
			}
		} else {
			mHandler.sendEmptyMessage(11);
		}
		// The guard keeps the load-more footer from being added twice.
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(getLoadMore());
		}
	}
	public void setRequest(int currType) {
		// Offline, the disk copy is sent as CONTENT_END, so it is shown and also written to
		// TopNewsCache; with no disk file the error path shows the regain view.
		if (!Utils.isNetConnected(mContext)) {
			if (Manager.fileSp.contains(titleUtil.fileNewsName + currType
					+ ".db")) {
				ArrayList<FirstNewsDetial> tempList = (ArrayList<FirstNewsDetial>) titleUtil
						.newsSaverRead(currType);
				if (!tempList.isEmpty()) {
					Message msg = new Message();
					msg.what = CONTENT_END;
					msg.obj = tempList;
					mHandler.sendMessage(msg);
				}
			} else {
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			}
		} else {
			// only request when this type has not been cached yet
			if (TopNewsCache.getInstance().getList(mTypeId) == null) {
				ThreadPoolWrap.getThreadPool().executeTask(
						parserRunnable(mHandler, getEncryptUrl(currType)));
			}
		}
	}

	@Override
	void initFindView(View view) {
		mListView = (MyListView) mView.findViewById(R.id.outher_listview);
		mLayout = (RelativeLayout) mView.findViewById(R.id.new_layout);
		mListView.setDividerHeight(0);
		mAdapter = new FirstNewsAdapter(mContext);
	}
	@Override
	void initListener() {
		mListView.setOnItemClickListener(this);
		mListView.setonRefreshListener(listener);
		getRegain().setOnTouchListener(this);
		mListView.setScrolListener(new MyListView.OnScrillState() {
			
			@Override
			public void onScroll(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last row visible; the count includes header
				// and footer, e.g. last visible 21 with count 22 matches.
				if (scrollState == SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() + 1 == view.getCount()) {
						// loadingMore blocks overlapping page requests until LOAD_MORE_END or
						// CONNECT_ERROR clears it.
						if(hasNextPage && !loadingMore){
						loadingMore=true;
					    // Raised before getEncryptUrl so the URL asks for the next page.
					    pageNum++;
						ThreadPoolWrap.getThreadPool().executeTask(
								loadMoreVideoList(mHandler, getEncryptUrl(mTypeId)));
						}
				}
			}
		});
	}

	@Override
	void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// First-page result: ends the refresh, drops the network layout, replaces the
				// adapter contents and stores the list for reuse.
				case CONTENT_END:
					mListView.onRefreshComplete();
					mLayout.removeViewInLayout(getNetlLayout());
					ArrayList<FirstNewsDetial> list = (ArrayList<FirstNewsDetial>) msg.obj;
					if (!list.isEmpty()) {
						if (list.size() == 0) {
							Toast.makeText(mContext, "没数据", Toast.LENGTH_SHORT).show();
						} else {
							mAdapter.setFirstNewsDetialList(list); // 存放data款记录
							mListView.setAdapter(mAdapter); // 显示在适配器
							titleUtil.newsSaverWrite(list, mTypeId); // 写入sd 下次优先使用
							TopNewsCache.getInstance()
									.addDirectory(mTypeId, list); // 写入cache
						}
					}
					break;
				// Shows the disk list without writing it back.
				case 9:
					ArrayList<FirstNewsDetial> l = (ArrayList<FirstNewsDetial>) msg.obj;
					mAdapter.setFirstNewsDetialList(l);
					mListView.setAdapter(mAdapter);
					mListView.refreshing();
					break;
				case LOAD_MORE_END:
					loadingMore=false;
					Log.e("newstip", "zhixing");
					ArrayList<FirstNewsDetial> list1 = (ArrayList<FirstNewsDetial>) msg.obj;
					// A null list removes the footer, so no further pages are requested by
					// scrolling.
					if (list1 == null) {
						mListView.removeFooterView(getLoadMore());
					} else {
						if (list1.size() < 20) {// 最后一页：去掉列表尾，这一页照样加上
							mListView.removeFooterView(getLoadMore());
						}
						mAdapter.setMoreList(list1);
					}
					break;
				// Reached from init when no disk file exists for the type.
				case 11:
					mLayout.addView(getNetlLayout(), Utils
							.getRelativeLayoutParams());
					break;
				case CONNECT_ERROR:
					if (loadingMore) {// 下一页没取到：页码退回，再滚到底时重取这一页
						loadingMore=false;
						pageNum--;
					}
					mListView.onRefreshComplete();
					// Both layouts are removed first so the regain view is never added twice.
					mLayout.removeViewInLayout(getNetlLayout());
					mLayout.removeViewInLayout(getRegain());
					// The regain view appears only while the adapter has no list, so a failed next
					// page leaves shown items visible.
					if (mAdapter.getOpenClassDetailList() == null) {
						mLayout.addView(getRegain(), Utils
								.getRelativeLayoutParams());
					}
					break;

				default:
					break;
				}
			}
		};
	}
	private String getEncryptUrl(int typeid) {
		StringBuilder url = new StringBuilder();
		// Uses the current pageNum, e.g. type 5 on page 2 gives "typeid=5&page=2" before encoding
		// and TripleDES encryption.
		String param = "typeid=" + typeid + "&page=" + pageNum;
		url.append("http://news.example/API/ccmobile/consult.php?p=");
		try {
			url.append(TripleDES.keyEncrypt(URLEncoder
					.encode(param, "utf8")));
		} catch (UnsupportedEncodingException e) {
			// On an encoding failure the URL is returned without its encrypted parameter.
			Log.e("", e.getMessage());
		}
		return url.toString();
	}
	private MyListView.OnRefreshListener listener = new MyListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// A refresh always restarts from the first page.
			pageNum=1;
			ThreadPoolWrap.getThreadPool().executeTask(
					parserRunnable(mHandler, getEncryptUrl(mTypeId)));
		}
	};
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position 0 is the list header
		int pos = position - 1;
		// The range check also skips footer clicks: with 20 items the footer is at position 21,
		// giving pos 20, which is excluded.
		if (pos >= 0 && pos < mAdapter.getCount()) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("typeId", mTypeId);
			bundle.putString("titleName", TitleUtil.getTitle(mContext, mTypeId));
			bundle.putString("consultid", mAdapter.getOpenClassDetailList().get(pos).getId());
			intent.putExtras(bundle);
			intent.setClass(mContext, FirstDetailActivity.class);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
		
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		
	}

	@Override
	public void onClick(View v) {
	
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Swaps the regain view for the network layout and retries with the current pageNum;
		// returning false leaves the touch unconsumed.
		mLayout.removeViewInLayout(getRegain());
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getEncryptUrl(mTypeId)));
		return false;
	}
}
