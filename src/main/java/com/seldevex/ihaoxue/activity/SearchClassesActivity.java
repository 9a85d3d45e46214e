/*
 * Shows a paged list of search results fetched from a server and lets the user re-sort it by
 * price, sales or newest. onCreate reads three string extras, findAllView binds the buttons and
 * inflates the overlay layouts, and initLoading builds the Handler and the list footer, then
 * starts parseRunnable on a thread pool. The worker runnables build an encrypted URL from the
 * current filter, page and sort fields, parse the reply, and post message codes. The Handler turns
 * those codes into list, footer and overlay changes on the main thread. Sort buttons call request,
 * which restarts at page one; scrolling to the end fetches the next page through
 * loadMoreVideoList.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.json.SearchClassParser;
import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.oldadapter.SearchClassAdapter;
import com.seldevex.ihaoxue.oldwidget.SelectShengFenPopupWindow;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: SearchClassesActivity 
 * @Description: 搜索结果的列表
 */
public class SearchClassesActivity extends Activity {

	/**
	 * Values for Message.what sent from the worker runnables to handler; each code selects one
	 * branch of handleMessage.
	 */
	public static final int NAV_MSG = 0;
	public static final int HAVE_MORE_CLASS = 1;
	public static final int NO_MORE_CLASS = -1;
	private static final int CONNECT_ERROR = 3;
	private static final int NO_DATA = 4;
	private static final int LOAD_MORE_ERROR = 6;
	@SuppressWarnings("unused")
	private static final int NO_MORE_DATA = 5;

	private String TAG;
	private Context context = null;
	private ListView listView = null;
	private Handler handler;
	private RelativeLayout listLayout;
	private RelativeLayout regainDate;
	private RelativeLayout loadMoreLayout;
	private RelativeLayout netloading;
	private RelativeLayout noProject;
	private RelativeLayout noDataLayout;

	private Button backBtn = null;
	private Button searchButton = null;
	private Button mHot;
	private Button mNew;
	private Button mPrice;

	/**
	 * Both the price and newest buttons flip this same flag. For example, clicking price sets it
	 * true with ordertype "0", and then clicking newest flips it back to false and sends ordertype
	 * "1".
	 */
	private boolean isPriceUp = false;// 上下箭头标识（升序 降序）
	/**
	 * The hot button sets this to null, and string concatenation in getEncryptUrl then writes the
	 * text null into the OrderType parameter.
	 */
	private String ordertype;// 1升序 0降序

	/**
	 * Stops request from adding the netloading overlay a second time; the NAV_MSG, NO_MORE_CLASS
	 * and NO_DATA branches clear it.
	 */
	private boolean isLoading = false;
	/**
	 * Cleared while a next page is in flight so further scrolls don't start a second fetch;
	 * HAVE_MORE_CLASS and LOAD_MORE_ERROR set it back to true.
	 */
	private boolean isNextLoading = true; // 是否允许上拉加载

	private String orderSubject = "1";// 价格:0 热销：1 最新：2

	/**
	 * Both worker runnables set this from parser.getNext() == 1; the scroll listener reads it to
	 * choose between fetching and showing the end-of-list footer.
	 */
	private boolean hasNextPage = true; // 是否有下页
	/**
	 * Incremented just before loadMoreVideoList, decremented by LOAD_MORE_ERROR, and reset to 1 by
	 * request.
	 */
	private int pageNum = 1; // 页码

	/**
	 * parseRunnable replaces this list with the first page and HAVE_MORE_CLASS appends later pages
	 * to it; item clicks index into it by position.
	 */
	private List<GetHot> openClassDetailList = new ArrayList<GetHot>();
	private SearchClassAdapter adapter;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	private SelectShengFenPopupWindow selectShengFenPopupWindow = null;	//选择省份PopupWindow
	
	private String categoryId;
	private String provinceId;
	private String subjectName;
	/**
	 * Each sort case calls changeBtn first to restyle the other buttons, then sets the sort fields
	 * that getEncryptUrl reads, and finally calls request.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		Intent intent = new Intent();
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				Manager.loginState = 4;
				Intent intents = new Intent(SearchClassesActivity.this, MainTabActivity.class);
				startActivity(intents);
				overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.search_btn:
				// 跳转到搜索界面
				intent.setClass(SearchClassesActivity.this, ShopSearchActivity.class);
				startActivity(intent);
				break;
			case R.id.more_price:// 价格
				changeBtn(v);
				orderSubject = "0";
				// Alternates on each click: the first click sends ordertype "0" with the pricedown
				// image, and the next click sends "1" with priceup.
				if (isPriceUp) {
					isPriceUp = false;
					ordertype = "1";
					mPrice.setBackgroundResource(R.drawable.priceup);
				} else {
					isPriceUp = true;
					ordertype = "0";
					mPrice.setBackgroundResource(R.drawable.pricedown);
				}
				request();
				break;
			case R.id.more_hot://热销
				changeBtn(v);
				orderSubject = "1";
				ordertype = null;
				request();
				break;
			case R.id.more_new:
				changeBtn(v);
				orderSubject = "2";
				if (isPriceUp) {
					isPriceUp = false;
					ordertype = "1";
					mNew.setBackgroundResource(R.drawable.new_down);
				} else {
					isPriceUp = true;
					ordertype = "0";
					mNew.setBackgroundResource(R.drawable.new_up);
				}
				request();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_class_activity);
		context = this;
		TAG = "SearchClassesActivity";
		// Expects extras holding three strings; they become CategoryId, ProvinceId and SubjectName
		// in every request URL.
		Bundle bundle = getIntent().getExtras();
		categoryId = bundle.getString("canshu1");
		provinceId = bundle.getString("canshu2");
		subjectName = bundle.getString("canshu3");
		Log.e("canshu1", categoryId);
		Log.e("canshu2", provinceId);
		Log.e("canshu3", subjectName);
		findAllView();
		initLoading();
	}

	private void findAllView() {
		searchButton = (Button) findViewById(R.id.search_btn);
		backBtn = (Button) findViewById(R.id.back);
		mHot = (Button) findViewById(R.id.more_hot);
		mNew = (Button) findViewById(R.id.more_new);
		mPrice = (Button) findViewById(R.id.more_price);
		// Inflated without a parent so they can be added to and removed from listLayout as
		// overlays; loadMoreLayout serves as the list footer.
		netloading = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.net_loading, null);
		noDataLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.nodata_loading, null);
		loadMoreLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.video_list_more, null);
		noProject = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.noproject, null);

		searchButton.setOnClickListener(listener);
		backBtn.setOnClickListener(listener);
		mHot.setOnClickListener(listener);
		mNew.setOnClickListener(listener);
		mPrice.setOnClickListener(listener);

		listView = (ListView) findViewById(R.id.searchclass_list);
		listView.setDividerHeight(0);

		listLayout = (RelativeLayout) findViewById(R.id.searchclassLayout);
		// Display options for row images, with smallclass_def as the default image.
		options = ImageAsys.getInstance().init(R.drawable.smallclass_def);
	}

	/**
	 * Restyles only the buttons that were not clicked, except that hot also sets its own pressed
	 * image; the price and newest cases set their own image in the listener.
	 */
	private void changeBtn(View view) {
		if (view == mPrice) {
			mNew.setBackgroundResource(R.drawable.newdown);
			mHot.setBackgroundResource(R.drawable.hotdown);
		}
		if (view == mNew) {
			mPrice.setBackgroundResource(R.drawable.pricenonel);
			mHot.setBackgroundResource(R.drawable.hotdown);
		}
		if (view == mHot) {
			mPrice.setBackgroundResource(R.drawable.pricenonel);
			mHot.setBackgroundResource(R.drawable.hotpass);
			mNew.setBackgroundResource(R.drawable.newdown);
		}
	}

	/*
	 * 初始化 1.添加底部loadmore视图 2.定义滚动事件 3.初始化各种选项卡
	 */
	private void initLoading() {
		// Created on the main thread, so messages posted from pool threads are handled on the UI
		// thread and may touch views.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case NAV_MSG:

					// The first page had 20 or more items: attach the freshly built adapter and
					// keep the footer visible for paging.
					loadMoreLayout.setVisibility(View.VISIBLE);
					removeAllView();
					isLoading = false;

					listView.setAdapter(adapter);
					break;
				case HAVE_MORE_CLASS:
					loadMoreLayout.setVisibility(View.VISIBLE);
					isNextLoading = true;
					// msg.obj is the list parsed by loadMoreVideoList; it is appended to the
					// existing rows.
					openClassDetailList.addAll((List<GetHot>) msg.obj);
					adapter.setOpenClassDetailList(openClassDetailList);
					adapter.notifyDataSetChanged();
					break;
				// Sent when the first page has fewer than 20 items or a next page parses to null.
				// The footer is removed and paging stops; request adds the footer back.
				case NO_MORE_CLASS:
					removeAllView();
					listView.removeFooterView(loadMoreLayout);
					isNextLoading = false;
					isLoading = false;
					listView.setAdapter(adapter);
					break;
				case NO_DATA:
					removeAllView();
					listLayout.addView(noDataLayout, Utils.getRelativeLayoutParams());
					isLoading = false;
					isNextLoading = false;
					break;
				// Shows the regainDate overlay, and touching it retries the first-page fetch.
				case CONNECT_ERROR:
					removeAllView();

					listLayout.addView(regainDate, Utils.getRelativeLayoutParams());
					break;
				case LOAD_MORE_ERROR:// 下一页没取到：页码退回，可再上拉重试
					pageNum--;
					isNextLoading = true;
					loadMoreLayout.setVisibility(View.GONE);
					break;
				}
			}

		};

		// Added hidden before any adapter is set, since older ListView versions require footers to
		// be added before setAdapter.
		loadMoreLayout.setVisibility(View.GONE);
		listView.addFooterView(loadMoreLayout);

		listLayout.addView(netloading, Utils.getRelativeLayoutParams());
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount includes the footer. For example, with 20 rows plus the footer the
					// count is 21, so the check fires when position 20 is the last one visible.
					if (((view.getLastVisiblePosition() + 1) == view.getCount()) && isNextLoading == true) {
						// 判断滚动到底部
						if (!hasNextPage) {
							// 显示没有更多数据
							setMoreVideos(View.GONE, R.string.openclass_loading_more);
							loadMoreLayout.setVisibility(View.VISIBLE);
						} else {
							loadMoreLayout.setVisibility(View.VISIBLE);
							isNextLoading = false;// 这一页加载完之前不再请求
							// Bumped before the fetch so getEncryptUrl requests the new page
							// number.
							pageNum++;
							loadMoreVideoList();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// Inflated here, before the first fetch, because removeAllView and CONNECT_ERROR use it.
		// The touch listener returns false, so the event is not consumed.
		regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.regain_data, null);
		regainDate.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				removeAllView();
				listLayout.addView(netloading, Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
				return false;
			}
		});
		// Initial first-page fetch.
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);

	}

	/**
	 * Replaces the whole list. It shows the loading overlay, restarts at page 1, re-enables paging
	 * and restores the footer if NO_MORE_CLASS removed it.
	 */
	private void request() {
		removeAllView();
		if (isLoading == false) {
			listLayout.addView(netloading, Utils.getRelativeLayoutParams());
			isLoading = true;
		}
		pageNum = 1;
		isNextLoading = true;
		if (listView.getFooterViewsCount() == 0) {
			listView.addFooterView(loadMoreLayout);
		}
		ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
	}

	/*
	 * 获取请求URL，加密 1.获取url字符串 2.拼接到各种请求参数 3.参数进行URLEncoding 4.对3中的参数进行3DES加密 4.返回加密后的字符串
	 */
	private String getEncryptUrl() {
		// The whole query string, including its & and = characters, is URL-encoded as one value
		// and then encrypted with TripleDES.keyEncrypt. For example, page 2 sorted by price
		// ascending carries "&page=2&OrderSubject=0&OrderType=1" before encoding. If the encoding
		// is unsupported, only the base URL is returned.
		String url = context.getString(R.string.url_searchclass_list);
		String params = "CategoryId=" + categoryId + "&ProvinceId=" + provinceId + "&SubjectName=" + subjectName + "&page=" + pageNum + "&OrderSubject=" + orderSubject + "&OrderType=" + ordertype;
		try {
			params = URLEncoder.encode(params, "utf8");
			url += TripleDES.keyEncrypt(params);
			Log.e(TAG, url);
		} catch (UnsupportedEncodingException ex) {
			Log.e(TAG, ex.getMessage());
		}
		return url;
	}

	/*
	 * 解析线程 1.下载链接并且获得返回信息 2.对返回信息进行解析 3.按照返回的结果对handler发送消息
	 */
	private Runnable parseRunnable = new Runnable() {

		// Runs on a pool thread. A null parse result sends NO_DATA; otherwise it builds a new
		// adapter and item-click handler, then sends NO_MORE_CLASS for fewer than 20 items (say
		// 12) or NAV_MSG for 20 or more.
		public void run() {
			try {
				Log.e(TAG, "onResume2" + Manager.keyword);
				HttpDownload httpDown = new HttpDownload(getEncryptUrl());
				SearchClassParser parser = new SearchClassParser();
				openClassDetailList = parser.parse(httpDown.getContent());
				if (openClassDetailList == null) {
					// 没有任何数据
					handler.sendEmptyMessage(NO_DATA);
				} else {
					hasNextPage = (parser.getNext() == 1);
					adapter = new SearchClassAdapter(context, openClassDetailList);
					adapter.setImageLoader(imageLoader, options);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// Positions at or beyond the adapter count belong to the footer and
							// are ignored.
							if (position < adapter.getCount() && openClassDetailList != null) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putInt("id", openClassDetailList.get(position).getKcid());
								bundle.putString("isClasses", "nomal");
								// Built at click time, so it carries the current sort fields and
								// page number.
								bundle.putString("url", getEncryptUrl());
								bundle.putString("BK", "search");
								intent.putExtras(bundle);
								intent.setClass(SearchClassesActivity.this, BuyClassDetial.class);
								startActivity(intent);
							}
						}
					});
					if (openClassDetailList.size() < 20) {
						handler.sendEmptyMessage(NO_MORE_CLASS);
					} else {
						handler.sendEmptyMessage(NAV_MSG);
					}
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
	/*
	 * 加载 1.下载线程 1.1 下载链接并且获取返回信息 1.2 对返回信息进行解析 1.3 对适配器设置新的内容
	 */
	private void loadMoreVideoList() {
		// A null next page ends paging with NO_MORE_CLASS. Any download or parse exception sends
		// LOAD_MORE_ERROR, which rolls pageNum back so the same page is requested on the next
		// scroll.
		Runnable loadMoreTask = new Runnable() {

			public void run() {
				try {
					HttpDownload httpDown = new HttpDownload(getEncryptUrl());
					SearchClassParser parser = new SearchClassParser();

					List<GetHot> tempList = parser.parse(httpDown.getContent());
					hasNextPage = (parser.getNext() == 1);

					Message message = new Message();
					message.what = HAVE_MORE_CLASS;
					if (tempList != null) {
						message.obj = tempList;
						handler.sendMessage(message);
					}else {
						handler.sendEmptyMessage(NO_MORE_CLASS);
					}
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
		ThreadPoolWrap.getThreadPool().executeTask(loadMoreTask);
	}

	/*
	 * 删除所有出现的Layout
	 */
	private void removeAllView() {
		// Removes the overlays without requesting a layout pass; any overlay not currently
		// attached is skipped.
		listLayout.removeViewInLayout(netloading);
		listLayout.removeViewInLayout(regainDate);
		listLayout.removeViewInLayout(noDataLayout);
	}

	/*
	 * 设置listview的底部提示信息
	 */
	private void setMoreVideos(int proVisibility, int textId) {
		// Hides the footer while it is being updated; the caller decides when to show it again.
		loadMoreLayout.setVisibility(View.GONE);
		ProgressBar bar = (ProgressBar) loadMoreLayout.findViewById(R.id.list_more_progressbar);
		bar.setVisibility(proVisibility);
		TextView desc = (TextView) loadMoreLayout.findViewById(R.id.list_more_textview);
		desc.setText(context.getString(textId));
	}

	/**
	 * Only delegates to the framework.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e(TAG, "onResume");
	}
}
