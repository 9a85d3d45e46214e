/*
 * Shows the user's vouchers in a list split into two tabs. It can also let the user pick one
 * voucher for an order and send it back to the calling screen. onCreate dispatches a background
 * request through ThreadPoolWrap with mHandler. CONTENT_END then delivers the parsed list, which
 * getTowList splits into useList and UnuseList. The tab buttons swap which list the shared
 * VoucherAdapter shows. When the screen is opened with the "voucher" extra set to true, tapping a
 * row on the first tab returns the voucher's id and par value through setResult and finishes.
 */
package com.seldevex.ihaoxue.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.json.GetUserVoucherParser;
import com.seldevex.ihaoxue.model.GetUserVoucher;
import com.seldevex.ihaoxue.model.UserInfo;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.Map;

/*
 * 我的代金券
 * type "voucher" 代金券跳转 
 */
public class UserVoucher extends BaseActivity{

	/**
	 * Intent extra key; a true value turns on voucher selection in onItemClick. The "voucher" type
	 * extra sent to BrodCastActivity uses the same literal.
	 */
	public static final String ISVOUCHER_STRING = "voucher";
	
	private VoucherAdapter mAdapter;
	
	private Button use,unUse,toGeter;
	private ListView mListView;
	private RelativeLayout mLayout;
	private Handler mHandler;
	/**
	 * isClick is true while the first (isLimit "1") tab is shown and false on the other tab; isUse
	 * holds the extra read in onCreate.
	 */
	private boolean isClick = true,isUse = false;
	
	/**
	 * Both lists stay null until the first CONTENT_END message, which is why onClick checks for
	 * null before calling size().
	 */
	private ArrayList<GetUserVoucher> useList,UnuseList;
	/**
	 * Order amount from the "price" extra, 0 when absent; onItemClick compares it with each
	 * voucher's getPrice().
	 */
	private int Price;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.layout_voucher);

		/**
		 * 跳转页面说明 voucher 代金券页面 true 否则false price 订单价格
		 */
		Intent intent = getIntent();

		isUse = intent.getBooleanExtra(ISVOUCHER_STRING, false);
		Price = intent.getIntExtra("price", 0);

		// Views must be found before the handler and listeners use them, and mHandler must exist
		// before request() passes it on. mAdapter is created in init() after the request is
		// queued, but handler messages reach the main thread only after onCreate returns, so the
		// adapter exists by then.
		initFindView();
		initHandler();
		initLoading(getApplicationContext());
		initNetLoading();
		initListener();
		request();
		init();
		LoginActivity.activities.add(this);// 加入Activity栈
	}
	
	private void init() {
		setTitle("我的代金券");
		mAdapter = new VoucherAdapter(getApplicationContext());
		use.setTextColor(getResources().getColor(R.color.white));
		use.setBackgroundResource(R.drawable.left_click);
		setbtn_rightRes(R.drawable.info_pass_simpl);
		getbtn_right().setText("使用规则");
	}
	/**
	 * Also called from onRestart, so the lists are fetched again each time the user comes back to
	 * this screen.
	 */
	private void request(){
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, getUrl()));
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.search_class_btn:
			Intent intent = new Intent(getApplicationContext(), BrodCastActivity.class);
			intent.putExtra("type","voucher");
			startActivity(intent);
			break;
		case R.id.category_btn:
			onBackPressed();
			break;
		// Both tabs reuse the one adapter: they replace its list, re-attach it to the ListView and
		// refresh.
		case R.id.use_voucher:
			isClick = true;
			changeBtn(view);
			if (useList == null || useList.size() == 0) {
				toast("您还没有代金券", Toast.LENGTH_SHORT);
			}
			mAdapter.setList(useList);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.un_voucher:
			isClick = false;
			changeBtn(view);
			if (UnuseList == null || UnuseList.size() == 0) {
				toast("您还没有代金券", Toast.LENGTH_SHORT);
			}
			mAdapter.setList(UnuseList);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.to_geter_voucher:
			Intent intent1= new Intent();
			intent1.setClass(getApplicationContext(), GeterVoucher.class);
			startActivity(intent1);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A selection only happens in voucher mode and on the first tab. For example, with Price
		// 100 and a row whose getPrice() is 50, 100 > 50, so the row's id and getPar() are
		// returned under SubmitOrderActivity.VOUCHER_NON. With getPrice() 100 or more, the toast
		// is shown and the screen stays open.
		if (isUse && isClick) {
			if (mAdapter != null) {
				ArrayList<GetUserVoucher> list = mAdapter.getList();
				if (list != null) {
					if (Price > list.get(position).getPrice()) {
						Intent intent = new Intent();
						intent.putExtra("id", list.get(position).getId());
						intent.putExtra("price", list.get(position).getPar());
						setResult(SubmitOrderActivity.VOUCHER_NON, intent);
						finish();
					} else {
						toast("订单金额不足,无法使用代金券", Toast.LENGTH_SHORT);
					}
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Swaps the retry view for the loading layout; returning false lets the touch continue to
		// other handlers.
		mLayout.removeViewInLayout(getRegain());
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("userv", "Destroy");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes after returning from another screen, such as GeterVoucher opened by the third
		// button.
		request();
		Log.e("userv", "onRestart");
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.e("userv", "onStart");
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.e("userv", "onStop");
	}
	@Override
	void initFindView() {
		use = (Button) findViewById(R.id.use_voucher);
		unUse = (Button) findViewById(R.id.un_voucher);
		mListView = (ListView) findViewById(R.id.voucher_lv);
		mLayout = (RelativeLayout) findViewById(R.id.netload);
		toGeter = (Button) findViewById(R.id.to_geter_voucher);
	}

	@Override
	void initListener() {
		getbtn_left().setOnClickListener(this);
		getRegain().setOnClickListener(this);
		getbtn_right().setOnClickListener(this);
		toGeter.setOnClickListener(this);
		use.setOnClickListener(this);
		unUse.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setDividerHeight(0);
	}

	@Override
	void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// The no-data view is removed before it is added because addView fails on a view
				// that already has a parent.
				case CONNECT_ERROR:
					mLayout.removeViewInLayout(getNetlLayout());
					mLayout.removeViewInLayout(getNodata());
					mLayout.addView(getNodata(),Utils.getRelativeLayoutParams());
					break;
					
				// msg.obj is expected to be an ArrayList<GetUserVoucher>. After splitting it, the
				// first tab's list is shown, matching the initial button styling from init().
				case CONTENT_END:
					@SuppressWarnings("unchecked")
					ArrayList<GetUserVoucher> list = (ArrayList<GetUserVoucher>) msg.obj;
					if (list != null) {
						Log.e("vocuher", list.size() + "");
						getNetlLayout().setVisibility(View.GONE);
						getTowList(list);
						if (useList.size() == 0) {
							toast("您还没有代金券", Toast.LENGTH_SHORT);
						}
						mAdapter.setList(useList);
						mListView.setAdapter(mAdapter);
					}
					break;
				}
			}
		};

	}

	/**
	 * Rebuilds both lists from scratch on each response. A voucher whose getIsLimit() is "1" goes
	 * to useList and any other value goes to UnuseList. For example, flags "1","0","1" give two
	 * entries in useList and one in UnuseList.
	 */
	private void getTowList(ArrayList<GetUserVoucher> list) {
		useList = new ArrayList<GetUserVoucher>();
		UnuseList = new ArrayList<GetUserVoucher>();
		
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsLimit().equals("1")) {
				useList.add(list.get(i));
			}else{
				UnuseList.add(list.get(i));
			}
		}
		Log.i("voucher", "use="+useList.size()+"    unuse="+UnuseList.size());
		
	}
	/**
	 * The query "userid=<id>" is passed through TripleDES.keyEncrypt, and the result is appended
	 * as the p parameter.
	 */
	private String getUrl() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("http://api.example/API/integral/GetUserVoucher.php?p=");
		String parserString = TripleDES.keyEncrypt("userid" + "=" + UserInfo.userIdString);
		buffer.append(parserString);
		return buffer.toString();
	}

	@Override
	void initNetLoading() {
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
	}

	@Override
	ArrayList<? extends Object> getList(String json) {
		GetUserVoucherParser parser = new GetUserVoucherParser();
		return parser.parser(json);
	}

	@Override
	Map<String, ? extends Object> getMap(String json) {
		return null;
	}

	/**
	 * Displays whichever list was last passed to setList; getCount is 0 while that list is null.
	 */
	public class VoucherAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private ArrayList<GetUserVoucher> mList;

		public VoucherAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		public void setList(ArrayList<GetUserVoucher> list) {
			this.mList = list;
		}

		public ArrayList<GetUserVoucher> getList() {
			if (mList != null) {
				return mList;
			}
			return null;
		}

		@Override
		public int getCount() {
			if (mList != null) {
				return mList.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (mList != null) {
				mList.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VoucherAdapter.ViewHolder holder = null;
			// A recycled row is only reused if it carries a ViewHolder tag; otherwise my_voucher
			// is inflated again and tagged.
			if (convertView == null|| convertView.getTag() == null) {
				convertView = mInflater.inflate(R.layout.my_voucher, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Column v_money shows getPar(), v_price shows getPrice() and v_time shows getTime().
			holder.getmMoney().setText(mList.get(position).getPar() + "");
			holder.getmPrice().setText(mList.get(position).getPrice() + "");
			holder.getmTIme().setText(mList.get(position).getTime());
			return convertView;
		}

		public class ViewHolder {
			private TextView mMoney;
			private TextView mTIme;
			private TextView mPrice;

			public ViewHolder(View view) {
				mMoney = (TextView) view.findViewById(R.id.v_money);
				mTIme = (TextView) view.findViewById(R.id.v_time);
				mPrice = (TextView) view.findViewById(R.id.v_price);
			}

			public TextView getmMoney() {
				return mMoney;
			}

			public void setmMoney(TextView mMoney) {
				this.mMoney = mMoney;
			}

			public TextView getmTIme() {
				return mTIme;
			}

			public void setmTIme(TextView mTIme) {
				this.mTIme = mTIme;
			}

			public TextView getmPrice() {
				return mPrice;
			}

			public void setmPrice(TextView mPrice) {
				this.mPrice = mPrice;
			}
		}
	}
	/**
	 * Highlights the tapped tab with the white text and "click" drawable and dims the other; a
	 * view that is neither button changes nothing.
	 */
	private void changeBtn(View view){
		if (view == use) {
			use.setBackgroundResource(R.drawable.left_click);
			unUse.setBackgroundResource(R.drawable.right_click_bg);
			use.setTextColor(getResources().getColor(R.color.white));
			unUse.setTextColor(getResources().getColor(R.color.login_c));
		}else if (view == unUse){
			use.setBackgroundResource(R.drawable.left_click_bg);
			unUse.setBackgroundResource(R.drawable.right_click);
			use.setTextColor(getResources().getColor(R.color.login_c));
			unUse.setTextColor(getResources().getColor(R.color.white));
		}
	}
}
