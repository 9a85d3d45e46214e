/*
 * Shows a list of class sessions, subjects or courses loaded over the network, picking the kind
 * from the intent extras "type" and "BK". onCreate reads the extras into fields, then init builds
 * a request URL and hands it, along with mHandler, to parserRunnable on the shared thread pool.
 * The handler swaps the loading overlay in mLayout for a list adapter that matches BK, or for a
 * no-data or retry view. The sort buttons and a touch on the retry view both change state and call
 * init again, which starts a new request and creates fresh adapters.
 */
package com.seldevex.ihaoxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.BanCi_Only;
import com.seldevex.ihaoxue.model.Course;
import com.seldevex.ihaoxue.model.KeMu_Only;
import com.seldevex.ihaoxue.oldadapter.GetCourseAdapter;
import com.seldevex.ihaoxue.oldadapter.GetMoreAdapter;
import com.seldevex.ihaoxue.oldadapter.GetMore_KeMuAdapter;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.UserUtil;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 展示课程类别更多信息
 */
public class GetMoreActivity extends BaseActivity {

	private Button mHot, mNew, mPrice;
	/**
	 * Container that holds the loading, retry and no-data overlays; removeAllView clears all three
	 * from it.
	 */
	private RelativeLayout mLayout;
	/**
	 * Bar holding the hot/new/price sort buttons, shown only for the "nomal" type when BK is not
	 * "search".
	 */
	private LinearLayout mLinearLayout;
	private ListView listView;
	private Handler mHandler;
	private String mPage = "0";

	private boolean isPriceUp = false;
	private GetMoreAdapter mAdapter;
	private GetMore_KeMuAdapter kemuAdapter;
	private GetCourseAdapter courseAdapter;

	private DisplayImageOptions options;
	/**
	 * True from the time the loading overlay is added until CONTENT_END is handled, so repeated
	 * init calls add that overlay only once.
	 */
	private boolean isloading = false;
	private String url;
	private String ordertype, typeString;
	private String orderSubject = "1";
	private String keywords = "rq";// 按价格==jg 按热度==rq 按新==ks
	/**
	 * Holds the id passed as "bcid", defaulting to -1 when the extra is absent; it is sent as
	 * either bcid or kmid depending on BK.
	 */
	private int bcid;
	private String BK = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hidebtn_right();
		setContentLayout(R.layout.getmore_activity);
		bcid = getIntent().getIntExtra("bcid", -1);
		url = getIntent().getStringExtra("url");
		BK = getIntent().getStringExtra("BK");// bc代表班次 km代表科目
		// Views, the handler and listeners are set up before init, because init uses mLayout and
		// mLinearLayout and dispatches requests with mHandler.
		initFindView();
		initHandler();
		initLoading(getApplicationContext());
		initListener();
		init();
		LoginActivity.activities.add(this);
		// options is set after init has queued a request, but mHandler is bound to the main
		// looper, so no CONTENT_END can be handled before onCreate returns.
		options = ImageAsys.getInstance().init(R.drawable.smallclass_def);

	}

	// 初始化的时候从网络获取数据
	private void init() {
		initNetLoading();
		Intent intent = getIntent();
		typeString = intent.getStringExtra("type");
		intent.getStringExtra("title");
		setTitle("课程列表");
		// With no "type" extra, only the loading overlay is shown and no request is made.
		if (isNull(typeString)) {
			return;
		}
		if (typeString.equals("local")) {
			SharedTool sharedTool = new SharedTool();
			Object[] exam = sharedTool.readExam(this);
			int kid = (Integer) exam[0];
			int tid = (Integer) exam[1];
			mLinearLayout.setVisibility(View.GONE);
			// For local bc/km, the related-course count request uses tid and kid read from the
			// stored exam; any other BK builds a URL from the "flag" and "id" extras.
			if (BK.equals("bc")) {
				getRelevant(tid, kid, bcid, "bcid");
			} else if (BK.equals("km")) {
				getRelevant(tid, kid, bcid, "kmid");
			} else {
				String mIDString = intent.getStringExtra("id");
				String mFlagString = intent.getStringExtra("flag");
				getLocalRequest(mFlagString, mIDString);
			}
		} else if (typeString.equals("nomal")) {
			if (BK.equals("search")) {
				mLinearLayout.setVisibility(View.GONE);
				// Search results always use the price key "jg" and hide the sort bar, so the
				// keywords field is not used here.
				getNomalRequest("jg");
			} else {
				mLinearLayout.setVisibility(View.VISIBLE);
				getNomalRequest(keywords);
			}
		} else if (typeString.equals("teacher")) {
			String mIDString = intent.getStringExtra("id");
			String mFlagString = intent.getStringExtra("flag");
			getAreaRequest(mFlagString, mIDString,
					UserUtil.getUserArea(getApplicationContext()).get("id"));
		}
		// Adapters are recreated on every init; the handler fills them only later on the main
		// thread, so creating them after the request is queued is still in time.
		mAdapter = new GetMoreAdapter(getApplicationContext());
		kemuAdapter = new GetMore_KeMuAdapter(getApplicationContext());
		courseAdapter = new GetCourseAdapter(getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.category_btn:
			onBackPressed();
			break;
		case R.id.more_price:
			// changeBtn resets the other buttons; price and new then set their own pressed image
			// here, while hot gets its pressed image inside changeBtn.
			changeBtn(v);
			keywords = "jg";
			mPrice.setBackgroundResource(R.drawable.pricedown);
			init();
			break;
		case R.id.more_hot:
			changeBtn(v);
			keywords = "rq";
			init();
			break;
		case R.id.more_new:
			changeBtn(v);
			keywords = "ks";
			mNew.setBackgroundResource(R.drawable.new_down);
			init();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Clears the static displayedImages collection before leaving the screen.
		AnimateFirstDisplayListener.displayedImages.clear();
		super.onBackPressed();
	}

	private void getNomalRequest(String keyWords) {
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getURL(keyWords)));
	}

	private void getRelevant(int tid, int kid, int bcid, String bk) {
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getRelevantCount(tid, kid, bcid, bk)));
	}

	private void getLocalRequest(String flag, String id) {
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getLocalURL(flag, id)));
	}

	private void getAreaRequest(String flag, String id, String area) {
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getAreaURL(flag, id, area)));
	}

	/**
	 * Request URL for related items, built by ServerShopHttp from tid, kid, the id and the
	 * "bcid"/"kmid" key.
	 */
	private String getRelevantCount(int tid, int kid, int bcid, String bk) {
		ServerShopHttp shttp = new ServerShopHttp();
		return shttp.getRelevant_Count(tid, kid, bcid, bk);
	}

	private String getLocalURL(String flag, String id) {
		Log.e("BK", "BK = " + BK);
		StringBuilder sBuilder = null;
		// Appends the id under bcid for BK "bc" and under kmid for every other BK, followed by
		// "&xg=yes"; flag and id are not used in building the URL.
		if (BK.equals("bc")) {
			sBuilder = new StringBuilder(String.valueOf(url));
			sBuilder.append("&bcid=").append(bcid).append("&xg=yes");
		} else {
			if (BK.equals("km")) {
				sBuilder = new StringBuilder(String.valueOf(url));
				sBuilder.append("&kmid=").append(bcid).append("&xg=yes");
			} else {
				if (BK.equals("hot")) {
					sBuilder = new StringBuilder(String.valueOf(url));
					sBuilder.append("&kmid=").append(bcid).append("&xg=yes");
				} else {
					sBuilder = new StringBuilder(String.valueOf(url));
					sBuilder.append("&kmid=").append(bcid).append("&xg=yes");
				}
			}
		}
		return sBuilder.toString();
	}

	/**
	 * Adds bcid for BK "bc", otherwise kmid, plus the sort key; for example BK "km", bcid 5 and
	 * key "rq" append "&kmid=5&by=rq" to url.
	 */
	private String getURL(String keyWords) {
		StringBuilder sBuilder = null;
		if (BK.equals("bc")) {
			sBuilder = new StringBuilder(String.valueOf(url));
			sBuilder.append("&bcid=").append(bcid).append("&by=")
					.append(keyWords);
		} else {
			if (BK.equals("km")) {
				sBuilder = new StringBuilder(String.valueOf(url));
				sBuilder.append("&kmid=").append(bcid).append("&by=")
						.append(keyWords);
			} else {
				if (BK.equals("hot")) {
					sBuilder = new StringBuilder(String.valueOf(url));
					sBuilder.append("&kmid=").append(bcid).append("&by=")
							.append(keyWords);
				} else {
					sBuilder = new StringBuilder(String.valueOf(url));
					sBuilder.append("&kmid=").append(bcid).append("&by=")
							.append(keyWords);
				}
			}
		}
		return sBuilder.toString();
	}

	/**
	 * Same as getURL but with the sort fixed to price, "&by=jg"; flag, id and area are not used in
	 * building the URL.
	 */
	private String getAreaURL(String flag, String id, String area) {
		StringBuilder sBuilder = null;
		if (BK.equals("bc")) {
			sBuilder = new StringBuilder(String.valueOf(url));
			sBuilder.append("&bcid=").append(bcid).append("&by=jg");
		} else {
			if (BK.equals("km")) {
				sBuilder = new StringBuilder(String.valueOf(url));
				sBuilder.append("&kmid=").append(bcid).append("&by=jg");
			} else {
				if (BK.equals("hot")) {
					sBuilder = new StringBuilder(String.valueOf(url));
					sBuilder.append("&kmid=").append(bcid).append("&by=jg");
				} else {
					sBuilder = new StringBuilder(String.valueOf(url));
					sBuilder.append("&kmid=").append(bcid).append("&by=jg");
				}
			}
		}
		return sBuilder.toString();
	}

	@Override
	void initFindView() {
		mHot = (Button) findViewById(R.id.more_hot);
		mNew = (Button) findViewById(R.id.more_new);
		mPrice = (Button) findViewById(R.id.more_price);
		mLayout = (RelativeLayout) findViewById(R.id.jiangzuo_layout);
		listView = (ListView) findViewById(R.id.more_list);
		mLinearLayout = (LinearLayout) findViewById(R.id.type_layout);
		// A divider height of 0 removes the gaps between list rows.
		listView.setDividerHeight(0);
	}

	@Override
	void initListener() {
		mHot.setOnClickListener(this);
		mNew.setOnClickListener(this);
		mPrice.setOnClickListener(this);
		getbtn_left().setOnClickListener(this);
		listView.setOnItemClickListener(this);
		// A touch on the retry view reaches onTouch, which reloads.
		getRegain().setOnTouchListener(this);
	}

	/**
	 * Only sets images on buttons other than the one clicked, except hot, which also sets its own
	 * pressed image.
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

	@Override
	void initHandler() {
		mHandler = new Handler() {

			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 网络不可用，显示重新加载
				case CONNECT_ERROR:
					// Replaces any overlay with the retry view; touching it calls init again.
					removeAllView();
					mLayout.addView(getRegain(), Utils.getRelativeLayoutParams());
					break;
				// 数据加载完成
				case CONTENT_END:
					// msg.obj is cast to the element type that getList produced for the same BK,
					// so the two methods must keep their BK cases paired.
					if (BK.equals("bc")) {
						ArrayList<BanCi_Only> list_banci = (ArrayList<BanCi_Only>) msg.obj;
						// A null or empty list shows the no-data view instead of the list and
						// leaves the previous adapter off screen.
						if (list_banci == null || list_banci.isEmpty()) {
							removeAllView();
							isloading = false;
							mLayout.addView(getNodata(), Utils.getRelativeLayoutParams());
							break;
						}
						removeAllView();
						isloading = false;
						mAdapter.setOpenClassDetailList(list_banci);
						mAdapter.setOptions(options, imageLoader);
						listView.setAdapter(mAdapter);
					} else if (BK.equals("km")) {
						ArrayList<KeMu_Only> list_kemu = (ArrayList<KeMu_Only>) msg.obj;
						if (list_kemu == null || list_kemu.isEmpty()) {
							removeAllView();
							isloading = false;
							mLayout.addView(getNodata(), Utils.getRelativeLayoutParams());
							break;
						}
						removeAllView();
						isloading = false;
						kemuAdapter.setOpenClassDetailList(list_kemu);
						kemuAdapter.setOptions(options, imageLoader);
						listView.setAdapter(kemuAdapter);
					} else {
						ArrayList<Course> list_banci = (ArrayList<Course>) msg.obj;
						if (list_banci == null || list_banci.isEmpty()) {
							removeAllView();
							isloading = false;
							mLayout.addView(getNodata(), Utils.getRelativeLayoutParams());
							break;
						}
						removeAllView();
						isloading = false;
						courseAdapter.setOpenClassDetailList(list_banci);
						courseAdapter.setOptions(options, imageLoader);
						listView.setAdapter(courseAdapter);
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	ArrayList<? extends Object> getList(String content) {
		OpenKeMuDetailParse banci_kemu = new OpenKeMuDetailParse();
		ArrayList<? extends Object> list;

		// 班次
		if (BK.equals("bc")) {
			list = banci_kemu.getBanCi(content);
		}
		// 科目
		else if (BK.equals("km")) {
			list = banci_kemu.getKeMu(content);
		} else if (BK.equals("search")) {
			list = banci_kemu.getCourse(content);
		} else {
			list = banci_kemu.getCourse(content);
		}
		return list;
	}

	@Override
	Map<String, ? extends Object> getMap(String content) {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
		int id_tmp;
		// 班次
		if (BK.equals("bc")) {
			if (mAdapter == null || mAdapter.getOpenClassDetailList() == null)
				return;
			// Session and subject adapters hold a list whose first element carries the rows in
			// getData(), so the clicked position indexes that inner list.
			id_tmp = mAdapter.getOpenClassDetailList().get(0).getData().get(position).getKcid();
		}
		// 科目
		else if (BK.equals("km")) {
			if (kemuAdapter == null || kemuAdapter.getOpenClassDetailList() == null)
				return;
			id_tmp = kemuAdapter.getOpenClassDetailList().get(0).getData().get(position).getKcid();
		} else {
			if (courseAdapter == null || courseAdapter.getOpenClassDetailList() == null)
				return;
			// Course adapters hold the rows directly, so position indexes the list itself.
			id_tmp = courseAdapter.getOpenClassDetailList().get(position).getKcid();
		}
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("id", id_tmp);
		// "isClasses" is added only for the "nomal" type; url, the chosen kcid and BK are always
		// passed on to BuyClassDetial.
		if (typeString.equals("nomal")) {

			intent.putExtra("isClasses", "nomal");
		}
		intent.putExtra("BK", BK);
		intent.setClass(getApplicationContext(), BuyClassDetial.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	void initNetLoading() {
		if (isloading == false) {
			mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
			isloading = true;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	void removeAllView() {
		// removeViewInLayout does nothing for a view that is not a child, so all three overlays
		// can be cleared without checking which one is shown.
		mLayout.removeViewInLayout(getRegain());
		mLayout.removeViewInLayout(getNetlLayout());
		mLayout.removeViewInLayout(getNodata());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Clears the retry view and reloads; returning false leaves the touch event unconsumed.
		removeAllView();
		init();
		return false;
	}
}
