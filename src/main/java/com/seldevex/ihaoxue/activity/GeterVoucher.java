/*
 * Shows a list of vouchers fetched from the server and lets the user redeem one in two ways: by
 * spending points, which means tapping a row, or by entering a card number and password on the
 * second tab. onCreate finds the views, creates the Handler, registers listeners and sets the
 * initial state, in that order, then starts the list request on ThreadPoolWrap's pool. Each
 * redemption builds a URL whose p parameter is a TripleDES.keyEncrypt payload and runs it in a
 * background Runnable. That Runnable posts the trimmed, URL-decoded reply to the single Handler,
 * which updates the UI on the main thread. Every redemption also queues a user-info refresh, and
 * its result updates the points label.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.json.GetVoucherParser;
import com.seldevex.ihaoxue.model.GetVoucher;
import com.seldevex.ihaoxue.model.UserInfo;
import com.seldevex.ihaoxue.util.HttpConnect;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Map;

public class GeterVoucher extends BaseActivity {
	private ListView mListView;
	private VoucherAdapter mAdapter;
	private Button mPointVoucher;
	private Button mNumberVoucher;
	private TextView mPoint;
	private EditText mUserName;
	private EditText mPassWord;
	private Button mSubmit;
	private boolean isClick = false;
	private LinearLayout mNumberLayout;
	private RelativeLayout mPointLayout;
	private Handler mHandler;
	private boolean isPoint = true;
	/**
	 * Handler message codes for this screen. They share one switch with CONTENT_END, CONNECT_ERROR
	 * and HttpConnect.CONNECT_END, so their values must stay distinct from those.
	 */
	private static final int NUMBER_END = 110;
	private static final int POINT_END_STRING = 111;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.layout_geter_voucher);
		// Holds the "isUse" extra, which is false when the starting Intent lacks it.
		isClick = getIntent().getBooleanExtra("isUse", false);
		// Order matters here. Views must be found before init and initListener touch them, and
		// mHandler must exist before requestVoucher hands it to the worker task.
		initFindView();
		initHandler();
		initListener();
		init();
		requestVoucher();
		// Registers this activity in LoginActivity's shared activities list.
		LoginActivity.activities.add(this);
	}
	@Override
	void initFindView() {
		mPointVoucher = (Button) findViewById(R.id.point_voucher);
		mNumberVoucher = (Button) findViewById(R.id.num_voucher);
		mPoint = (TextView) findViewById(R.id.gv_point);
		mListView = (ListView) findViewById(R.id.getvoucher);
		mUserName = (EditText) findViewById(R.id.v_username);
		mPassWord = (EditText) findViewById(R.id.v_password);
		mSubmit = (Button) findViewById(R.id.v_submit);
		mPointLayout = (RelativeLayout) findViewById(R.id.layout_point);
		mNumberLayout = (LinearLayout) findViewById(R.id.number_voucher);  
	}
	/**
	 * 请求数据
	 */
	private void requestVoucher() {
		// Runs off the main thread. The handler's CONTENT_END case is where an ArrayList of
		// GetVoucher is put into mAdapter and shown.
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler, voucherUrl()));
	}
	/**
	 * 代金券列表地址
	 * @return
	 */
	private String voucherUrl(){
		StringBuffer str = new StringBuffer();
		str.append("http://api.voucher.example/API/integral/GetVoucher.php?p=");
		// The whole query travels as one p parameter holding the encrypted "div=0" payload.
		str.append(TripleDES.keyEncrypt("div=0"));
		Log.e("uservoucher", str.toString());
		return str.toString();
	}
	/**
	 * 使用积分兑换 
	 * @return
	 */
	private String pointUrl(String userId,int prices,String vouchId){
		StringBuffer str = new StringBuffer();
		str.append("http://api.voucher.example/API/integral/VocherByIntegrate.php?p=");
		// The plain payload joins userid, integrat and voucherid as key=value pairs with &. For
		// example, user 7 buying voucher 3 for 200 points encrypts
		// "userid=7&integrat=200&voucherid=3".
		str.append(TripleDES.keyEncrypt("userid=" + userId +"&integrat=" +prices+"&voucherid=" +vouchId));
		return str.toString();
	}
	/**
	 * 使用卡号密码兑换 
	 * @return
	 */
	private String numberUrl(String userId,String userName,String password){
		StringBuffer str = new StringBuffer();
		str.append("http://api.voucher.example/API/integral/VocherByNumber.php?p=");
		// Uses the same scheme as pointUrl, with the card number and card password in place of the
		// points and voucher id. The typed values are concatenated as they are.
		str.append(TripleDES.keyEncrypt("userid=" + userId +"&cardnum=" +userName+"&password=" +password));
		return str.toString();
	}
	private void init() {
		setTitle("兑换代金券");
		mListView.setDividerHeight(0);
		// The adapter starts empty and is set on mListView only once a list arrives in the
		// handler.
		mAdapter = new VoucherAdapter(getApplicationContext());
		// Starts with the points tab styled as selected, the same styling changeBtn applies for
		// mPointVoucher.
		mPointVoucher.setBackgroundResource(R.drawable.left_click);
		mPointVoucher.setTextColor(getResources().getColor(R.color.white));
		getbtn_right().setVisibility(View.INVISIBLE);//去掉右边按钮
		//积分数量刷新
		mPoint.setText(String.valueOf(UserInfo.userPoint)+"积分");
	}
	/*
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		if (v == mPointVoucher) {
			// INVISIBLE hides each panel but keeps its space in the layout, unlike GONE.
			mNumberLayout.setVisibility(View.INVISIBLE);
			mPointLayout.setVisibility(View.VISIBLE);
			changeBtn(v);
		}else if (v == mNumberVoucher) {
			mNumberLayout.setVisibility(View.VISIBLE);
			mPointLayout.setVisibility(View.INVISIBLE);
			changeBtn(v);
		}else if (v == mSubmit) {//提交
			String userName = mUserName.getText().toString();
			String password = mPassWord.getText().toString();
			if(userName != null && password != null){
				String url = numberUrl(UserInfo.userIdString, userName, password);
				// Building this task also queues a user-info refresh, so the points label updates
				// after each submission.
				ThreadPoolWrap.getThreadPool().executeTask(numberRunnable(url));
				// The handler closes this dialog on NUMBER_END or CONNECT_ERROR.
				dialogShow("正在为您兑换...");
			}
		}else if (v == getbtn_left()) {//返回
			onBackPressed();
		}else if (v == getbtn_right()) {
			Intent intent = new Intent(getApplicationContext(), BrodCastActivity.class);
			startActivity(intent);
		}
	}
	/**
	 * Builds the redemption task for either kind of URL. Both card and points redemptions report
	 * their result through NUMBER_END.
	 */
	private Runnable numberRunnable(final String url){
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					HttpDownload httpDownload = new HttpDownload(url);
					// The reply body is trimmed and URL-decoded. The handler treats exactly "1" as
					// success.
					String type = URLDecoder.decode(httpDownload.getContent().trim());
					Message message = new Message();
					message.what = NUMBER_END;
					message.obj = type;
					mHandler.sendMessage(message);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(CONNECT_ERROR);
				}
			}
		};
		// Submitted as soon as the Runnable is built, before the caller queues the exchange task.
		// The two tasks run independently, and the CONNECT_END result refreshes mPoint.
		ThreadPoolWrap.getThreadPool().executeTask(HttpConnect.getInstance().getUserInfoRunnable(mHandler, UserInfo.userName));
		return runnable;
	}
	/*
	 * listview 点击事件 
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position maps straight to mList, because the adapter shows every entry in order and
		// getItemId returns the position.
		if(mAdapter.getList() !=  null){
			// The cost in points is ten times the voucher's par value, so par 20 costs 200 points.
			// getView shows the same par*10, so change both together.
			int point = mAdapter.getList().get(position).getPar() * 10;
			int pointNow = Integer.parseInt(UserInfo.userPoint);
			String url = pointUrl(UserInfo.userIdString, point,mAdapter.getList().get(position).getVoucherid());
			ThreadPoolWrap.getThreadPool().executeTask(numberRunnable(url));
		}
	}
	/**
	 * Returning false leaves touch events unconsumed, so normal click handling continues.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	@Override
	void initListener() {
		mPointVoucher.setOnClickListener(this);
		mNumberVoucher.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		// Only the left title button is registered here; the right one is hidden in init.
		getbtn_left().setOnClickListener(this);
	}
	@Override
	void initHandler() {
		// Created on the main thread in onCreate, so handleMessage runs there and may touch views
		// even when the message was posted from a pool thread.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HttpConnect.CONNECT_END://用户信息刷新
					// obj is a Boolean. The label is refreshed from UserInfo.userPoint only when
					// the user-info request succeeded.
					boolean isSuccess = (Boolean) msg.obj;
					if(isSuccess){
						mPoint.setText(String.valueOf(UserInfo.userPoint)+"积分");
					}
					break;
				case CONTENT_END://获取代金券列表
					ArrayList<GetVoucher> list = (ArrayList<GetVoucher>) msg.obj;
					// A null list leaves the screen as it was. setAdapter is repeated on each
					// arrival, which also redraws the rows.
					if(list != null){
						mAdapter.setList(list);
						mListView.setAdapter(mAdapter);
						Log.e("geter", String.valueOf(list.size()));
					}
					break;
				case NUMBER_END://现金券兑换结束
					String typeString = (String)msg.obj;
					Log.e("voucher", typeString);
					cancelDialog();
					// Any reply other than exactly "1", including an empty body, is reported as a
					// failure. The card fields are cleared either way.
					if(typeString.equals("1")){
						toast("兑换成功", Toast.LENGTH_LONG);
					}else {
						toast("兑换失败", Toast.LENGTH_LONG);
					}
					mUserName.setText("");
					mPassWord.setText("");
					break;
				case CONNECT_ERROR://网络或服务器出错
					cancelDialog();
					toast(R.string.notice_connect_server_error, Toast.LENGTH_LONG);
					break;
				default:
					break;
				}
			}
		};
	}
	/**
	 * No extra loading setup is needed for this screen.
	 */
	@Override
	void initNetLoading() {
	}
	@Override
	ArrayList<? extends Object> getList(String json) {
		// Converts the server's JSON into GetVoucher items through GetVoucherParser.
		GetVoucherParser parser = new GetVoucherParser();
		return parser.parser(json);
	}
	@Override
	Map<String, ? extends Object> getMap(String json) {
		return null;
	}
	/**
	 * 按钮切换背景
	 * @param v
	 */
	private void changeBtn(View v){
		// Swaps the selected and unselected backgrounds and text colors of the two tab buttons.
		// Passing any other view leaves both unchanged.
		if(v == mPointVoucher){
			mPointVoucher.setBackgroundResource(R.drawable.left_click);
			mNumberVoucher.setBackgroundResource(R.drawable.right_click_bg);
			mPointVoucher.setTextColor(getResources().getColor(R.color.white));
			mNumberVoucher.setTextColor(getResources().getColor(R.color.login_c));
		}else if(v == mNumberVoucher){
			mPointVoucher.setBackgroundResource(R.drawable.left_click_bg);
			mNumberVoucher.setBackgroundResource(R.drawable.right_click);
			mPointVoucher.setTextColor(getResources().getColor(R.color.login_c));
			mNumberVoucher.setTextColor(getResources().getColor(R.color.white));
		}
	}
	/**
	 * Adapter for the voucher list. It holds no items until setList is called and reports a count
	 * of zero meanwhile.
	 */
	public class VoucherAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<GetVoucher> mList;
		public VoucherAdapter(Context context){
			mInflater = LayoutInflater.from(context);
		}
		public void setList(ArrayList<GetVoucher> list){
			this.mList = list;
		}
		/**
		 * Returns null before setList, which onItemClick checks.
		 */
		public ArrayList<GetVoucher> getList(){
			if(mList != null){
				return mList;
			}
			return null;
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
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			// A recycled row is reused only if it carries a ViewHolder tag. Otherwise a new row is
			// inflated and a holder attached, so each row looks up its views once.
			if(convertView == null || convertView.getTag() == null){
				convertView = mInflater.inflate(R.layout.geter_voucher_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			}else{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// mList is non-null here, because rows are only requested while getCount is above
			// zero.
			mViewHolder.getmMoney().setText(String.valueOf(mList.get(position).getPar()));
			mViewHolder.getmPrice().setText(String.valueOf(mList.get(position).getPrice()));
			mViewHolder.getmTIme().setText(String.valueOf(mList.get(position).getEndtime())+"天");
			// The point cost is par*10, the same figure onItemClick charges. For example, par 5
			// shows 50 points.
			mViewHolder.getmPoin().setText(String.valueOf(mList.get(position).getPar()*10)+"积分");
			return convertView;
		}

		/**
		 * Caches the four TextViews of one voucher row.
		 */
		public class ViewHolder {
			private TextView mMoney;
			private TextView mTIme;
			private TextView mPrice;
			private TextView mPoin;
			public ViewHolder(View view){
				mMoney = (TextView) view.findViewById(R.id.v_money);
				mTIme = (TextView) view.findViewById(R.id.endtime);
				mPrice = (TextView) view.findViewById(R.id.v_price);
				mPoin = (TextView) view.findViewById(R.id.point);
			}

			public TextView getmPoin() {
				return mPoin;
			}
			public void setmPoin(TextView mPoin) {
				this.mPoin = mPoin;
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
	 * These lifecycle hooks only delegate to the superclass.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
