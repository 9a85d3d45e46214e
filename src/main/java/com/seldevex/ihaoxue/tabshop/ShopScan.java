/*
 * Shows a list of subject sections for the two ids given to the constructor, each section with a
 * title row and a grid of courses. Request_Famers shows a loading view and hands a parse task
 * built from getURL to the shared thread pool. Results come back only as messages to mHandler: on
 * CONTENT_END the list is cached in SystemInfo and bound to the ListView, and on CONNECT_ERROR a
 * retry view is shown whose touch starts the request again. setCacheList sends a list already held
 * through the same CONTENT_END path. Tapping a section header opens GetMoreActivity and tapping a
 * grid item opens BuyClassDetial, both tagged "km" and carrying the request URL.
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
import com.seldevex.ihaoxue.model.Only_subject;
import com.seldevex.ihaoxue.oldadapter.ShopScanAdapter;
import com.seldevex.ihaoxue.oldwidget.MyGridView;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.SystemInfo;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * Serves as the item-click listener for every row's grid and as the touch listener for the retry
 * view; the constructor passes this object to the adapter as both listeners.
 */
public class ShopScan extends AbsTabShop {

	/** TAG **/
	public static final String TAG = "ShopScan";

	/** List**/
	private ListView mListView;
	/**
	 * Created once in the constructor; its list stays null until the first CONTENT_END message
	 * arrives.
	 */
	private ListAdapter mAdapter;

	/** UI **/
	private RelativeLayout mLayout;
	/**
	 * Inflated once in initLoading with no parent, then added to and removed from mLayout as the
	 * load state changes.
	 */
	private RelativeLayout netloading, regainDate, no_substance;
	/**图 片*/
	private DisplayImageOptions options ;
	/**Handler*/
	private Handler mHandler;

	/**Context*/
	private Context mcContext;
	
	/**
	 * Passed to getOnlyKeMu as the second argument, after kid1.
	 */
	private int tid1;
	private int kid1;
	
	
	public ShopScan(Context context, View mv, int tid, int kid) {
		mcContext = context;
		tid1 = tid;
		kid1 = kid;
		// Order matters: mLayout must be found before the handler can use it, and regainDate must
		// be inflated before initListener attaches to it, or that call throws
		// NullPointerException.
		initFindView(mv);
		initHandler();
		initLoading(context);
		initListener();
		
		// Must be set before the first getView, because each row passes it to its grid adapter.
		options = ImageAsys.getInstance().init(R.drawable.smallclass_def) ;
		mAdapter = new ListAdapter(this, this, context);
		
	}

	/** 网络请求数据 */
	public void Request_Famers() {
		// The loading view goes up on the calling thread before the task starts, so the handler
		// can remove it when a result or an error arrives.
		initNetLoading();
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, getURL()));
	}

	public String getURL() {
		ServerShopHttp serSh = new ServerShopHttp();
		return serSh.getOnlyKeMu(kid1, tid1);
	}

	/** 网络加载 */
	private void initNetLoading() {
		// 加载的时候清空界面
		mLayout.removeViewInLayout(regainDate);
		// Removing both views first clears a retry view left by an earlier error, and it stops
		// addView from throwing IllegalStateException when netloading already sits in mLayout from
		// an earlier request.
		mLayout.removeViewInLayout(netloading);
		mLayout.addView(netloading, Utils.getRelativeLayoutParams());
	}

	// GridView 点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long rowId) {
		// parent is one of the row grids, whose adapter is the ShopScanAdapter built in getView,
		// so position indexes that row's course list and not the outer section list.
		ShopScanAdapter adapter = (ShopScanAdapter) parent.getAdapter();
		int id = adapter.getList().get(position).getKcid();
		
		Intent in = new Intent() ;
		in.putExtra("isClasses", "nomal");
		in.putExtra("id", id);
		in.putExtra("BK", "km");
		in.putExtra("url", getURL());
		in.setClass(mcContext, BuyClassDetial.class);
		// mcContext is a plain Context that may not be an Activity; starting an activity from such
		// a context requires this flag.
		in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mcContext.startActivity(in);
	}

	/**跳转到相应的更多界面*/
	private void request(String keywords, int kimid) {
		// keywords is the section name and kimid its kmid, both read from the tapped row in
		// getView.
		Intent intent = new Intent(mcContext, GetMoreActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", "nomal");
		intent.putExtra("keywords", keywords);
		intent.putExtra("bcid", kimid);
		intent.putExtra("url", getURL());
		intent.putExtra("BK", "km");
		mcContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		
	}

	/**判断List是否为空*/
	public boolean isExit_Famers() {
		// True once any list has been delivered, even an empty one; false before the first
		// CONTENT_END.
		return mAdapter.getList_Famer() != null;
	}

	@Override
	void initFindView(View mv) {
		mListView = (ListView) mv.findViewById(R.id.shop_scan_list);
		mLayout = (RelativeLayout) mv.findViewById(R.id.shop_scan_rela);
	}

	@Override
	void initListener() {
		// 加载网络数据
		regainDate.setOnTouchListener(this);
	}

	@SuppressLint("HandlerLeak")
	@Override
	void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// The toast is shown, the loading view is dropped and the retry view is added;
				// removing the retry view first avoids adding a view that already has a parent.
				case CONNECT_ERROR:// 错误信息以及重新加载
					Toast.makeText(mcContext, ".........",Toast.LENGTH_LONG).show();
					mLayout.removeViewInLayout(netloading);
					mLayout.removeViewInLayout(regainDate);
					mLayout.addView(regainDate,Utils.getRelativeLayoutParams());
					break;

				case CONTENT_END:
					@SuppressWarnings("unchecked")
					ArrayList<Only_subject> list = (ArrayList<Only_subject>) msg.obj;
					// 移除加载动画
					mLayout.removeViewInLayout(netloading);
					netloading.setVisibility(View.GONE);

					Log.e("list = Only_subject", "list = Only_subject");
					// Each delivery overwrites the cache, including lists that arrived through
					// setCacheList.
					SystemInfo.getInstence().setmFanersClassDetials(list);// 设置缓存
					mAdapter.setList(list);
					// Setting the adapter again rebinds every visible row to the new list.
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
		// The cast assumes getKeMu_Only returns an ArrayList of Only_subject.
		ArrayList<Only_subject> list = (ArrayList<Only_subject>) getSub.getKeMu_Only(url);

		return list;
	}

	@Override
	Map<String, ? extends Object> getMap(String s) {
		// No map form of the data is used by this tab.
		return null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each touch event on the retry view, press and release alike, starts a new request;
		// returning false leaves the event unconsumed.
		Request_Famers();
		return false;
	}

	public void setCacheList(ArrayList<Only_subject> list) {
		// Sending through mHandler makes a cached list go through the same caching and binding
		// steps as a network result, on the thread that owns mHandler.
		Message message = Message.obtain();
		message.what = CONTENT_END;
		message.obj = list;
		mHandler.sendMessage(message);
	}

	@Override
	public void initLoading(Context context) {
		// Inflated with a null parent so the views stay detached until they are added to mLayout.
		netloading = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.net_loading, null);
		regainDate = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.regain_data, null);
		no_substance = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.no_substance, null);
	}

	/**
	 * @category Adapter
	 * ***/
	public class ListAdapter extends BaseAdapter {

		protected ArrayList<Only_subject> mList;
		protected AdapterView.OnItemClickListener mClickListener;
		protected View.OnClickListener mListener;
		protected LayoutInflater mInflater;
		protected Context mContext;

		public ListAdapter(AdapterView.OnItemClickListener clickListener,
				View.OnClickListener listener, Context c) {
			mClickListener = clickListener;
			mListener = listener;
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}

		public void setList(ArrayList<Only_subject> list) {
			mList = list;
		}
		
		/**
		 * Returns mList as it is, which is null until setList has been called.
		 */
		public ArrayList<Only_subject> getList_Famer() {
			return mList != null ? mList : null;
		}

		

		@Override
		public int getCount() {
			return mList == null ? 0 : mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList == null ? null : mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so row ids cannot tell sections apart.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled view that has no ViewHolder tag is inflated again like a new one.
			if (convertView == null || (convertView.getTag() == null)) {
				convertView = mInflater.inflate(R.layout.shop_sc_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// A new listener is set on every bind, so the captured position matches the row this
			// possibly recycled view now shows.
			viewHolder.getmLayout().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View paramView) {
					request(mList.get(position).getKmname(), mList.get(position).getKmid());
				}
			});
			viewHolder.getTitle().setText(mList.get(position).getKmname());
			// Each bind builds a fresh grid adapter over this section's getData list, and
			// onItemClick on the outer class handles its taps.
			ShopScanAdapter adapter = new ShopScanAdapter(mContext);
			adapter.setList(mList.get(position).getData());
			adapter.setOptions(options, imageLoader);
			viewHolder.getmGridView().setOnItemClickListener(mClickListener);
			viewHolder.getmGridView().setAdapter(adapter);

			return convertView;
		}

		/**ViewHolder**/
		public class ViewHolder {
			private MyGridView mGridView;
			private TextView title;
			private ImageView moreImageView;
			private TextView moreTextView;
			private RelativeLayout mLayout;

			public ViewHolder(View convertView) {
				// Looks up the row views once; getView uses only the title, the grid and the re1
				// layout.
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
