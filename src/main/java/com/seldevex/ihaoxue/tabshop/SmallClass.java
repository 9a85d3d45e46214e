/*
 * Shows a list of BanCi_Only sections for the two ids given to the constructor, each section with
 * its bcname as a heading over a grid of courses. Request adds a loading view and sends a parse
 * task built from getURL to the shared thread pool, and the results reach the UI only through
 * mHandler. On CONNECT_ERROR the handler shows a retry view whose touch calls Request again; on
 * CONTENT_END it caches the list in SystemInfo and binds it to the ListView. setCacheList pushes a
 * list already held through that same path. Header taps open GetMoreActivity and grid taps open
 * BuyClassDetial, both tagged "bc".
 */
package com.seldevex.ihaoxue.tabshop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.BuyClassDetial;
import com.seldevex.ihaoxue.activity.GetMoreActivity;
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.BanCi_Only;
import com.seldevex.ihaoxue.oldadapter.SmallClassAdapter;
import com.seldevex.ihaoxue.oldwidget.MyGridView;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.SystemInfo;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Covers the anonymous Handler subclass created in initHandler.
 */
@SuppressLint("HandlerLeak")
public class SmallClass extends AbsTabShop {

	/** List **/
	private ListView mListView;
	/**
	 * Built in the constructor; its list stays null until the handler delivers one, and isExit
	 * reads that state.
	 */
	private ListAdapter mAdapter;

	/** UI **/
	private RelativeLayout mLayout;
	/**
	 * Detached views made in initLoading; the first two are moved in and out of mLayout to show
	 * loading or retry.
	 */
	private RelativeLayout netloadingee, regainDateee, no_substanceee;

	/** Handler */
	private Handler mHandler;

	/** Context */
	private Context mcContext;

	/** 图片 */
	private DisplayImageOptions options;

	/** 传入的值 **/
	private int tid1;
	/**
	 * getOnlyBanCi takes kid1 first and tid1 second.
	 */
	private int kid1;

	/**构造函数*/
	public SmallClass(final Context context, View view, int tid, int kid) {
		mcContext = context;
		tid1 = tid;
		kid1 = kid;
		// mLayout must exist before any handler message, and regainDateee must be inflated before
		// initListener uses it, so these calls keep this order.
		initFindView(view);
		initHandler();
		initLoading(context);
		initListener();

		// Must be ready before getView runs, because each row hands it to its grid adapter.
		options = ImageAsys.getInstance().init(R.drawable.smallclass_def);
		mAdapter = new ListAdapter(this, this, context);
	}

	/** 网络请求数据 */
	public void Request() {
		initNetLoading();
		// The parse runs off the main thread and reports back only through messages to mHandler.
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, getURL()));
	}

	public String getURL() {
		ServerShopHttp serSh = new ServerShopHttp();
		return serSh.getOnlyBanCi(kid1, tid1);
	}

	/** 网络加载 */
	private void initNetLoading() {
		// 加载的时候清空界面
		mLayout.removeViewInLayout(regainDateee);
		// Both views are detached before netloadingee is added, so a repeated request does not add
		// a view that already has a parent.
		mLayout.removeViewInLayout(netloadingee);
		mLayout.addView(netloadingee, Utils.getRelativeLayoutParams());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long rowId) {
		// The click comes from a row grid whose adapter is the SmallClassAdapter made in getView;
		// position indexes that grid's courses.
		SmallClassAdapter adapter = (SmallClassAdapter) parent.getAdapter();
		int id = adapter.getList().get(position).getKcid();

		Intent in = new Intent();
		in.putExtra("id", id);
		in.putExtra("isClasses", "nomal");
		in.putExtra("BK", "bc");
		in.putExtra("url", getURL());
		in.setClass(mcContext, BuyClassDetial.class);
		// Required because mcContext may not be an Activity.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mcContext.startActivity(in);
	}

	/** 跳转到相应的更多界面 */
	private void request(String keywords, int kimid) {
		// Called from a row header tap with that row's bcname and bcid.
		Intent intent = new Intent(mcContext, GetMoreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", "nomal");
		intent.putExtra("keywords", keywords);
		intent.putExtra("bcid", kimid);
		intent.putExtra("url", getURL());
		intent.putExtra("BK", "bc");
		mcContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {

	}

	/** 判断List是否为空 */
	public boolean isExit() {
		// Becomes true after the first delivered list, even when that list is empty.
		return mAdapter.getList() != null;
	}

	@Override
	void initFindView(View view) {
		mListView = (ListView) view.findViewById(R.id.smallclass_list);
		mLayout = (RelativeLayout) view.findViewById(R.id.jiangzuo_layout);
	}

	@Override
	void initListener() {
		// Safe to call only after initLoading, which the constructor runs first.
		regainDateee.setOnTouchListener(this);
	}

	@Override
	void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// The user is told of the error, the loading view is removed and the retry view
				// takes its place.
				case CONNECT_ERROR:// 错误信息以及重新加载
					Toast.makeText(mcContext, ".........", Toast.LENGTH_LONG).show();
					mLayout.removeViewInLayout(netloadingee);
					mLayout.removeViewInLayout(regainDateee);
					mLayout.addView(regainDateee, Utils.getRelativeLayoutParams());

					break;

				case CONTENT_END:
					@SuppressWarnings("unchecked")
					ArrayList<BanCi_Only> list = (ArrayList<BanCi_Only>) msg.obj;
					// 移除加载动画
					mLayout.removeViewInLayout(netloadingee);
					netloadingee.setVisibility(View.INVISIBLE);

					Log.e("list = BanCi_Only", "list = BanCi_Only");
					// Each delivered list replaces the cached one, cached lists included.
					SystemInfo.getInstence().setmSmallClassDetials(list);// 设置缓存
					mAdapter.setList(list);
					// Re-setting the adapter makes the ListView redraw its rows from the new list.
					mListView.setAdapter(mAdapter);

					break;

				}
				super.handleMessage(msg);
			};
		};
	}

	@Override
	ArrayList<? extends Object> getList(String url) {
		OpenKeMuDetailParse getSub = new OpenKeMuDetailParse();
		// getBanCi already returns an ArrayList of BanCi_Only, so no cast is needed.
		ArrayList<BanCi_Only> list = getSub.getBanCi(url);

		return list;
	}

	@Override
	Map<String, ? extends Object> getMap(String s) {
		// No map form of the data is used by this tab.
		return null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each touch event on the retry view restarts the request; returning false leaves the
		// event unconsumed.
		Request();
		return false;
	}

	public void setCacheList(ArrayList<BanCi_Only> list) {
		// The cached list goes through the CONTENT_END branch, so it is cached again and bound on
		// the handler's thread.
		Message message = Message.obtain();
		message.what = CONTENT_END;
		message.obj = list;
		mHandler.sendMessage(message);
	}

	@Override
	public void initLoading(Context context) {
		// A null parent keeps these views detached until the code adds them to mLayout.
		netloadingee = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.net_loading, null);
		regainDateee = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.regain_data, null);
		no_substanceee = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.no_substance, null);
	}

	/**
	 * @category Adapter
	 * **/
	public class ListAdapter extends BaseAdapter {

		protected ArrayList<BanCi_Only> mList;
		protected AdapterView.OnItemClickListener mClickListener;
		protected View.OnClickListener mListener;
		protected LayoutInflater mInflater;
		protected Context mContext;

		public ListAdapter(AdapterView.OnItemClickListener clickListener, View.OnClickListener listener, Context c) {
			mClickListener = clickListener;
			mListener = listener;
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}

		public void setList(ArrayList<BanCi_Only> list) {
			mList = list;
		}

		public ArrayList<BanCi_Only> getList() {
			// Returns mList directly, so the result is null before setList.
			return mList != null ? mList : null;
		}

		@Override
		public int getCount() {
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList != null ? mList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the row id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled view with no ViewHolder tag is inflated again.
			if (convertView == null || (convertView.getTag() == null)) {
				convertView = mInflater.inflate(R.layout.shop_sc_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The listener is replaced on every bind so a recycled view uses the bcid of the row
			// it now shows.
			viewHolder.getmLayout().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View paramView) {
					request(mList.get(position).getBcname(), mList.get(position).getBcid());
				}
			});
			viewHolder.getTitle().setText(mList.get(position).getBcname());
			// A new grid adapter per bind lists this section's getData items, and the outer class
			// receives their item clicks.
			SmallClassAdapter adapter = new SmallClassAdapter(mContext);
			adapter.setList(mList.get(position).getData());
			adapter.setOptions(options, imageLoader);
			viewHolder.getmGridView().setOnItemClickListener(mClickListener);
			viewHolder.getmGridView().setAdapter(adapter);

			return convertView;
		}

		/** ViewHolder **/
		public class ViewHolder {
			private MyGridView mGridView;
			private TextView title;
			private ImageView moreImageView;
			private TextView moreTextView;
			private RelativeLayout mLayout;

			public ViewHolder(View convertView) {
				// Looks up the views once per inflated row; getView uses only the title, the grid
				// and the re1 layout.
				mGridView = (MyGridView) convertView.findViewById(R.id.yanyu_gridView);
				title = (TextView) convertView.findViewById(R.id.yanyu);
				moreImageView = (ImageView) convertView.findViewById(R.id.image_more);
				moreTextView = (TextView) convertView.findViewById(R.id.moretext);
				mLayout = (RelativeLayout) convertView.findViewById(R.id.re1);
			}

			public RelativeLayout getmLayout() {
				return mLayout;
			}

			public void setmLayout(RelativeLayout mLayout) {
				this.mLayout = mLayout;
			}

			public TextView getMoreTextView() {
				return moreTextView;
			}

			public void setMoreTextView(TextView moreTextView) {
				this.moreTextView = moreTextView;
			}

			public ImageView getMoreImageView() {
				return moreImageView;
			}

			public void setMoreImageView(ImageView moreImageView) {
				this.moreImageView = moreImageView;
			}

			public TextView getTitle() {
				return title;
			}

			public void setTitle(TextView title) {
				this.title = title;
			}

			public GridView getmGridView() {
				return mGridView;
			}

			public void setmGridView(MyGridView mGridView) {
				this.mGridView = mGridView;
			}
		}

	}
}
