/*
 * Shows an order screen that either builds a new course order or displays an existing one, chosen
 * by the string extra stored under TAG. A "pay" or "unPay" value loads the order's details on a
 * pool thread. Any other value loads the user's saved contact record and takes the course list
 * from the intent. Each background task posts its result to mHandler on the main thread, which
 * fills list, orderfrom, userMaP and the static UserInfo fields, then calls initPay and initPrice
 * to set up buttons, totals and course rows. Submitting checks the UserInfo fields, requests an
 * order on another pool thread, and opens PaySuccess with the reply.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.alipay_new.BaseHelper;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.json.OrderBuyParser;
import com.seldevex.ihaoxue.model.Customer;
import com.seldevex.ihaoxue.model.DiscountDetial;
import com.seldevex.ihaoxue.model.GetBuy_FanHuiZhi;
import com.seldevex.ihaoxue.model.MyOrderDetial;
import com.seldevex.ihaoxue.model.OrdersFrom;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.model.UserInfo;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.JsonParseUtil;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.UserUtil;
import com.seldevex.ihaoxue.util.Utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubmitOrderActivity extends Activity {
	public static final String TAG = "SubmitOrderActivity";
	private boolean isWeb = false;// 是否选择网页支付--支付宝
	private Context mContext = null;
	private TextView mTitle = null;
	private Button backBtn = null;
	private Button zhifubaoButton = null;
	private Button wangyezhifuButton = null;
	private RelativeLayout zhifubaoLayout = null;
	private RelativeLayout wangyezhifuLayout = null;
	private RelativeLayout fapiaoLayout = null;
	private RelativeLayout daijinquanLayout = null;
	private Button mInvoice = null;
	private ProgressDialog mProgress = null;
	/**
	 * Base amount from which voucher_price is subtracted for the shown pay total; loadOrder also
	 * sets it as the buy money on a created order before the handler replaces that with all_Price.
	 */
	private int totl_Price; 
	/**
	 * Result codes that child screens return, matched against resultCode (not requestCode) in
	 * onActivityResult.
	 */
	public static final int PEOPLE_MANAGER = 10;
	public static final int INVICED_NON = 20;
	public static final int VOUCHER_NON = 30;

	private TextView writeTextView;
	private int mPrice_mon;
	private TextView mPrice;
	private TextView mPayMoney;
	private TextView mPreferential;
	private TextView mPay_btn;
	private ImageView mHuiyuanIcon;
	private TextView mHYPrice;
	private TextView mHYname;
	private TextView mOrderNow;
	private TextView mInvoiceText;
	private TextView mYH;
	private ImageView maAllow;
	private TextView mVoucherPrice;

	private String voucher_id;
	/**
	 * Set from the voucher screen's result; it stays 0 until a voucher is picked.
	 */
	private int voucher_price = 0;
	
	private Map<String, String> user;

	private DiscountDetial mDetial;
	private Handler mHandler;

	private String mWhereOrder; // 判断订单，支付状态

	private OrdersFrom orderfrom;

	/**
	 * Message codes posted by the pool tasks and dispatched by mHandler's switch.
	 */
	public 	static final int GET_ORDERFROM = 999;
	public 	static final int GET_DISCOUNT = 1001;
	public 	static final int GET_ORDER_BUY = 1002;
	public 	static final int GET_ORDER_BUY_ERROR = 1003;
	public 	static final int GET_CUSTOMER = 12345;
	
	/**
	 * Cart items: in new-order mode they come from the intent extra com.ht.exam.ser; in order mode
	 * GET_ORDERFROM builds them from the order's course entries.
	 */
	private ArrayList<ShopClassListItemDetail> list;
    private ArrayList<OrdersFrom> list_OrdersFrom;
    private ArrayList<Customer> list_customer;
    
    /**
     * Either "order" or "sub"; it is passed to BuyClassDetial with each course row click.
     */
    private String BK;
    private String username;
    
	/**
	 * Contact details under the keys name, phone, address and postcode, read by getOrderUrl when
	 * the order is built.
	 */
	private Map<String, String> userMaP;
	private ProgressDialog mDialog;
	private MyOrderDetial myOrderDetial;
	private String minvoiceStr;
    /**
     * Holds what Utils.getAllPrice returns for a new-order cart; it becomes the amount sent to
     * PaySuccess.
     */
    private int all_Price;
	/**
	 * The handler and views must exist before getIntentData runs, because that method hides a view
	 * at once and starts pool tasks that post to mHandler. username is the second element of the
	 * saved login state and goes with every server request here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_act);
		mContext = this;
		SharedTool tool = new SharedTool();
		String user[];
		user = tool.readLoginState(this);
		username = user[1];
		initHandler();
		initFindView();
		initListener();
		getIntentData();
		// Registers this screen in the list kept by LoginActivity.
		LoginActivity.activities.add(SubmitOrderActivity.this);
	}
	private void getIntentData() {
		//通过id 获取 信息
		userMaP = new HashMap<String, String>();
		Intent intent = getIntent();
		/**
		 * 是否 课程的详细订单界面还是 个人中心的我的订单详情界面 
		 */
		
		mWhereOrder = intent.getStringExtra(TAG);
		// The mode extra must be present, since equals is called on it directly. "pay" and "unPay"
		// both show an existing order, identified by the serializable extra com.ht.myorder.
		if (mWhereOrder.equals("pay") || mWhereOrder.equals("unPay")) {
			String orderid = (String) intent
					.getSerializableExtra("com.ht.myorder");
			BK = "order";
			maAllow.setVisibility(View.INVISIBLE);
			loadDiscount(orderid);
		} else {
			BK = "sub";
			loadCustomer();			
		}
	}

	/**
	 * 获取订单地址
	 */
	private String getorder(String orderid) {
		// Only builds the request address; the download itself happens in loadDiscount's pool
		// task.
		ServerShopHttp order = new ServerShopHttp();
		return order.getOrderFrom(orderid, username);
	}

	private void initPrice() {
		mHYname.setText(UserInfo.leveName);
		mHuiyuanIcon.setBackgroundResource(UserUtil
				.findHyIcon(UserInfo.leveName));
		
		// In order mode every item carries the whole order's price (see GET_ORDERFROM), so the
		// first item's price is the order total. mPrice gets no currency sign in this branch.
		if (mWhereOrder.equals("pay") || mWhereOrder.equals("unPay") ) {
			// 已到账
			Log.e("initPrice  ", list.get(0).getPriceString()+"");
			mPrice.setText(list.get(0).getPriceString()+"");
			mPayMoney.setText("￥" + list.get(0).getPriceString());			
		} else {		
			if(list != null){
			  // all_Price later replaces the buy money on the created order in the GET_ORDER_BUY
			  // case.
			  all_Price = Utils.getAllPrice(list);
			  mPrice.setText("￥" + all_Price);
		      mPayMoney.setText("￥" + all_Price);
			}
		
		}
		
		// Runs in both modes, and list must be non-null here because setShopList iterates it
		// without a check.
		setShopList(list);
	}

	private void initFindView() {
		mTitle = (TextView) findViewById(R.id.title_name);
		writeTextView = (TextView) findViewById(R.id.write_personal_information);
		mPrice = (TextView) findViewById(R.id.price_tv);
		mPreferential = (TextView) findViewById(R.id.price_tv1);
		mPayMoney = (TextView) findViewById(R.id.pay_money); // 支付金额
		mPay_btn = (TextView) findViewById(R.id.sumbit_dd); // 支付按钮

		mInvoiceText = (TextView) findViewById(R.id.fapiao_content);
		mYH = (TextView) findViewById(R.id.detail); // 我的优惠券
		mOrderNow = (TextView) findViewById(R.id.personal_information_tv);
		mHYname = (TextView) findViewById(R.id.huiyuan_text); // 当前用户
		mHYPrice = (TextView) findViewById(R.id.huiyuan_price); // 会员所需支付金额
		mHuiyuanIcon = (ImageView) findViewById(R.id.huiyuan_icon);
		mVoucherPrice = (TextView) findViewById(R.id.voucher_p);
		maAllow = (ImageView) findViewById(R.id.arrows);
		
		zhifubaoButton = (Button) findViewById(R.id.zhifu_kehuduan_btn);
		backBtn = (Button) findViewById(R.id.back);
		mInvoice = (Button) findViewById(R.id.is_fapiao);
		zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifu_kehuduan_rl);
		fapiaoLayout = (RelativeLayout) findViewById(R.id.fapiao_rl);
		daijinquanLayout = (RelativeLayout) findViewById(R.id.daijinquan);
	}

	private void initListener() {
		zhifubaoButton.setOnClickListener(listener);
		backBtn.setOnClickListener(listener);
		mInvoice.setOnClickListener(listener);
		zhifubaoLayout.setOnClickListener(listener);
		fapiaoLayout.setOnClickListener(listener);
	}

	/**
	 * 动态添加 课程列表
	 * @param list
	 */
	private void setShopList(final ArrayList<ShopClassListItemDetail> list) {

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// Each title is sized from the full display width minus one ninth, e.g. 720 - 80 = 640
		// pixels, leaving room for the ">" marker.
		int width = wm.getDefaultDisplay().getWidth();

		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content_view);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setBackgroundResource(R.drawable.vouher);
	
		
			// Rows are appended to content_view without clearing it, so each call adds one row per
			// item.
			for (int i = 0; i < list.size(); i++) {
			TextView text = new TextView(this);
			text.setText(list.get(i).getTitleString());
			text.setSingleLine(true);
			text.setEllipsize(TextUtils.TruncateAt.END);
			text.setPadding(20, 10, 0, 0);
			text.setWidth(width - width/9);
			text.setTextSize(17);
			text.setTextColor(getResources().getColor(R.color.black));

			LinearLayout pLayout = new LinearLayout(this);
			pLayout.setOrientation(LinearLayout.HORIZONTAL);
			pLayout.setBackgroundColor(getResources().getColor(R.color.order));
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView text1 = new TextView(this);
			text1.setText(">");
			text1.setTextSize(17);
			text1.setTextColor(getResources().getColor(R.color.black));

			// index is copied per row so each click listener reads its own item from the list.
			final int index = i;
			text.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Log.i(TAG, list.get(index).getIdString() + "");
					int id = list.get(index).getIdString();
					// An item whose id is 0 opens nothing.
					if(id != 0){						
						Intent intent = new Intent();
						intent.setClass(SubmitOrderActivity.this,BuyClassDetial.class);
						Bundle bundle = new Bundle();
						bundle.putInt("id", id);
						bundle.putString("BK", BK);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			});

			pLayout.setLayoutParams(param);
			pLayout.addView(text);
			pLayout.addView(text1);
			linearLayout.addView(pLayout);
		}
	}

	private void initPay() {
		mTitle.setText("订单详情");
		// The client payment button starts selected, matching isWeb's default of false.
		zhifubaoButton.setSelected(true);
		mInvoice.setSelected(false);
		// In "pay" mode the pay button gets no listener, so it only shows the paid label. The
		// voucher and contact views become clickable only for a new order.
		if (mWhereOrder.equals("pay")) {
			statusOrder();
			mPay_btn.setText("已到账");
		} else if (mWhereOrder.equals("unPay")) {
			statusOrder();
			mPay_btn.setText("继续支付");
			mPay_btn.setOnClickListener(listener);
		} else {
			mPay_btn.setOnClickListener(listener);
			daijinquanLayout.setOnClickListener(listener);
			writeTextView.setOnClickListener(listener);	
		}	
	}

	/**
	 * Replaces the contact text just written by the GET_ORDERFROM case with the order number and
	 * state, and shows the order price as the pay amount. initPrice then sets that amount again
	 * from the first item, which holds the same price.
	 */
	private void statusOrder() {
		// 我的订单传过来的 订单信息
		if (orderfrom != null) {
			mOrderNow.setText("订单信息");
			writeTextView.setPadding(20, 0, 0, 0);
			writeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			writeTextView.setText("订单号：  "+orderfrom.getOrderno()+"\n"+ "订单状态："
					+ orderfrom.getStates());
			// 设置 支付金额为 已付金额
			mPayMoney.setText("￥" + orderfrom.getPrice());
		
			maAllow.setVisibility(View.INVISIBLE);
			Log.e("statusOrder", "statusOrder =" + orderfrom.getPrice());
		}
	}

	/**
	 * The checks read the static UserInfo fields, not userMaP, in the order shown; the first
	 * failure shows its toast and stops.
	 */
	private void submitOrder() {
		
		UserUtil userUtil = new UserUtil(SubmitOrderActivity.this);
		user = userUtil.getUser(); // 获取用户输入的个人基本信息
		Log.e("userMap name", String.valueOf(userMaP.get("name")));
		if (list == null) {
			showToast("订单错误");
		} else if (UserUtil.isLoginSuccess(mContext) == false) {
			showToast("未登录");
		} else if (JsonParseUtil.isEmptyOrNull(UserInfo.userName)) {
			showToast("真实姓名不能为空");
		} else if (JsonParseUtil.isEmptyOrNull(UserInfo.userMobile)) {
			showToast("电话不能为空");
		} else if (JsonParseUtil.isEmptyOrNull(UserInfo.UserAddRess)) {
			showToast("地址不能不能为空");
		} else if (JsonParseUtil.isEmptyOrNull(UserInfo.ZipCode)) {
			showToast("邮编不能为空");
		} else {
			//提交用户信息
			dialogShow("正在生成订单...请稍后");
			// The progress dialog stays up until the handler receives GET_ORDER_BUY or
			// GET_ORDER_BUY_ERROR.
			loadOrder();
		}
	}
	

	/**
	 * Overwrites all four contact keys that getOrderUrl reads.
	 */
	protected void setUserMap(String username,String phone,String address,String postcode) {
		userMaP.put("name", username);
		userMaP.put("phone", phone);
		userMaP.put("address", address);
		userMaP.put("postcode", postcode);
	}

	/**
	 * Child screens report their result as 10, 20 or 30. None of these equals RESULT_OK (-1) or
	 * RESULT_CANCELED (0), so a cancelled child with null data falls through untouched.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == PEOPLE_MANAGER) {
			String username = data.getStringExtra("username");
			String phone = data.getStringExtra("phone");
			String address = data.getStringExtra("address");
			String postcode = data.getStringExtra("postcode");
			// If any field is missing, the previous contact data stays. This branch updates
			// userMaP and the text, but the method itself does not touch the UserInfo fields that
			// submitOrder checks.
			if (username != null && phone !=null && address != null && postcode != null) {
				writeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				writeTextView.setPadding(20, 0, 0, 0);
				writeTextView.setText("姓名:" + username + "\n电话:" + phone
						+ "\n地址:" + address + "\n邮编:" + postcode);
				Log.i("submit result", username + phone
						+ address + postcode);
				maAllow.setVisibility(View.VISIBLE);
				setUserMap(username,phone,address,postcode);
			}

		} else if (resultCode == INVICED_NON) {
			String text = data.getStringExtra("text");
			// A null text means no invoice: the invoice button is deselected and minvoiceStr keeps
			// its old value.
			if (text == null) {
				mInvoice.setSelected(false);
			} else {
				mInvoiceText.setText("发票信息：" + text);
				mInvoice.setSelected(true);
				minvoiceStr = text;
				Log.i("submit result", text);
			}
		} else if (resultCode == VOUCHER_NON) {
			// 代金券添加界面
			voucher_id = data.getStringExtra("id");
			// The price defaults to 0 when absent, which leaves the pay amount equal to
			// totl_Price.
			voucher_price = data.getIntExtra("price", 0);
			mVoucherPrice.setText("￥" + voucher_price);
			mPayMoney.setText("￥" + (totl_Price - voucher_price)); // 更新支付金额
			Log.e("totl_Price - voucher_price", "totl_Price - voucher_price ="
					+ (totl_Price - voucher_price));
		}
	}

	private void showToast(String str) {
		Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
	}

	
	/** 下订单
	 * //获取订单地址
	 * @param user 用户基本信息
	 * @param usermap  //用户地址
	 * @param invioce  //发票信息
	 * @param list     //课程
	 * @param detial   //优惠券/代金券
	 * @return
	 */
	private String getOrderUrl(Map<String, String> user, Map<String, String> usermap, String invioce,ArrayList<ShopClassListItemDetail> list,DiscountDetial detial) {	
		// Joins course ids with commas and sums their prices. For example, items (12, 100) and
		// (34, 200) give "12,34," then "12,34", and 300. The list must hold at least one item,
		// because with none substring(0, -1) throws.
		String classid = "";
		int price = 0;
		for(int i=0 ; i<list.size();i++){
			classid += list.get(i).getIdString()+",";
			price += list.get(i).getPriceString();
		}
		classid = classid.substring(0, classid.length()-1);
		// A null username opens the login screen but does not stop the method; the URL is still
		// built and returned.
		if (username == null) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);        
		}
		String address = usermap.get("address");
		String zip =  usermap.get("postcode");
		String mobile =  usermap.get("phone");
		String uname =  usermap.get("name");
		Log.e("userMap","address ="+address+"zip ="+zip+"mobile ="+mobile+"uname ="+uname );
		// 订单状态 new 新订单
		String state = "new";
		ServerShopHttp noe = new ServerShopHttp();
		return noe.getBuy(address, zip, mobile, uname, classid, price, state, username);
	}

	/**
	 * Fetches and parses an existing order on a pool thread. The local orderfrom shadows the
	 * field, which is assigned only later on the main thread in the handler. Failures are only
	 * logged, so no message is sent and the screen stays unfilled.
	 */
	private void loadDiscount(final String orderid) {
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					HttpDownload download = new HttpDownload(getorder(orderid));
					OpenKeMuDetailParse getorder = new OpenKeMuDetailParse();
					OrdersFrom orderfrom = getorder.getOrdersFrom(download.getContent());
					Log.i(TAG, "orderid = " + orderfrom.getOrderid());
					Message message = Message.obtain();
					message.what = GET_ORDERFROM;
					message.obj = orderfrom;
					mHandler.sendMessage(message);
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
	 * Follows the same pattern for the user's saved contact record. The parsed list, which may be
	 * null, is posted as GET_CUSTOMER.
	 */
	private void loadCustomer() {
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					HttpDownload download = new HttpDownload(getUrlCustomer());

					ArrayList<Customer> customer = new ArrayList<Customer>();
					OpenKeMuDetailParse getcustomer = new OpenKeMuDetailParse();
					customer = getcustomer.getCustomer(download.getContent());
					Message message = Message.obtain();
					message.what = GET_CUSTOMER;
					message.obj = customer;
					mHandler.sendMessage(message);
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

	private String getUrlCustomer() {
		ServerShopHttp serhttp = new ServerShopHttp();
		return serhttp.getCustomer(username);
	}
	/**
	 * Reads list, userMaP and minvoiceStr from the pool thread as they are when submit is pressed.
	 * A null parse result or any caught exception posts GET_ORDER_BUY_ERROR so the handler
	 * dismisses the progress dialog.
	 */
	private void loadOrder() {
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					HttpDownload download = new HttpDownload(getOrderUrl(user,userMaP,minvoiceStr, list, mDetial));
					OrderBuyParser parser = new OrderBuyParser();
					GetBuy_FanHuiZhi detial = parser.parse_fanhuizhi(download.getContent());				
					if(detial==null){
						mHandler.sendEmptyMessage(GET_ORDER_BUY_ERROR);
					}else{
						// The handler overwrites this buy money with all_Price when it receives
						// the message.
						detial.setBuymoney(totl_Price);//订单的总价
						Message message = Message.obtain();
						message.what = GET_ORDER_BUY;
						message.obj = detial;
						mHandler.sendMessage(message);
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(GET_ORDER_BUY_ERROR);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(GET_ORDER_BUY_ERROR);
				} catch (HttpDownloadException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(GET_ORDER_BUY_ERROR);
				}
			}
		};
		ThreadPoolWrap.getThreadPool().executeTask(runnable);
	}

	private void initHandler() {
		// Created in onCreate on the main thread, so handleMessage runs there and may touch views;
		// every write to list and orderfrom happens here. Any exception inside a case, such as
		// get(0) on an empty customer list, is caught and printed, and initPay and initPrice are
		// then skipped for that message.
		mHandler = new Handler() {
			@SuppressLint("ShowToast")
			@Override
			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
					case GET_CUSTOMER: {
						String uname,userMobile,UserAddRess,ZipCode;
						list_customer = new ArrayList<Customer>();
						list_customer = (ArrayList<Customer>) msg.obj;						
						Intent intent = getIntent();
						SharedTool tool = new SharedTool();
						String[] user = tool.readLoginState(SubmitOrderActivity.this);
						username = user[1];
						// With a record, the first customer's fields become the static UserInfo
						// values and also fill userMaP and the contact text.
						if(list_customer != null){
							uname = list_customer.get(0).getUname();
							userMobile = list_customer.get(0).getMobile();
							UserAddRess = list_customer.get(0).getAddress();
							ZipCode = list_customer.get(0).getZip();							
							UserInfo.userName = uname;
							UserInfo.userMobile = userMobile;
							UserInfo.UserAddRess = UserAddRess;
							UserInfo.ZipCode = ZipCode;														
							userMaP.put("name", uname);
							userMaP.put("phone", userMobile);
							userMaP.put("address", UserAddRess);
							userMaP.put("postcode", ZipCode);
							
							writeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							writeTextView.setPadding(20, 0, 0, 0);
							writeTextView.setText("姓名:" + UserInfo.userName + "\n电话:" + UserInfo.userMobile
									+ "\n地址:" + UserInfo.UserAddRess + "\n邮编:" + UserInfo.ZipCode);
							setUserMap(UserInfo.userName,UserInfo.userMobile,UserInfo.UserAddRess,UserInfo.ZipCode);
							maAllow.setVisibility(View.VISIBLE);
											
							// The cart comes from the intent extra com.ht.exam.ser, and
							// UserInfo.userIdString takes the first item's id.
							list = (ArrayList<ShopClassListItemDetail>) intent
									.getSerializableExtra("com.ht.exam.ser");
							
							UserInfo.userIdString = list.get(0).getIdString()+"";
							Log.e("list SER_KEY", list.toString());
						}else{

							// With no customer record the map is blanked, then refilled right away
							// by setUserMap with whatever UserInfo already holds.
							userMaP.put("name", "");
							userMaP.put("phone", "");
							userMaP.put("address", "");
							userMaP.put("postcode", "");
							
							writeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							writeTextView.setPadding(20, 0, 0, 0);
							writeTextView.setText("姓名:" + UserInfo.userName + "\n电话:" + UserInfo.userMobile
									+ "\n地址:" + UserInfo.UserAddRess + "\n邮编:" + UserInfo.ZipCode);
							setUserMap(UserInfo.userName,UserInfo.userMobile,UserInfo.UserAddRess,UserInfo.ZipCode);
							maAllow.setVisibility(View.VISIBLE);

							list = (ArrayList<ShopClassListItemDetail>) intent
									.getSerializableExtra("com.ht.exam.ser");

							UserInfo.userIdString = list.get(0).getIdString()+"";
							Log.e("list SER_KEY", list.toString());
						}
						
						// initPay runs before initPrice in both load cases, and initPrice depends
						// on list being set above.
						initPay();
						initPrice();
						break;
					}
					case GET_ORDERFROM: {
						// 我的订单过来的 将orderfrom 转化为 List<ShopClassListItemDetail>
						orderfrom = (OrdersFrom) msg.obj;
					    // Each course row gets the whole order price rather than a per-course
					    // price, plus the tag dingdan.
					    list = new ArrayList<ShopClassListItemDetail>();
						for (int i = 0; i < orderfrom.getData().size(); i++) {
							ShopClassListItemDetail detial_order = new ShopClassListItemDetail();
							detial_order.setIdString(orderfrom.getData().get(i).getCourseid());
							detial_order.setTitleString(orderfrom.getData().get(i).getCoursename());							
							detial_order.setPriceString(orderfrom.getPrice());
							detial_order.setBK("dingdan");
							list.add(detial_order);
							Log.e("GET_ORDERFROM  list", list.get(i).getPriceString()+"  ,getPrice ="+orderfrom.getPrice());
						}
						
						// Contact data stored on the order replaces the static UserInfo values.
						UserInfo.userName = orderfrom.getUname();
						UserInfo.userMobile = orderfrom.getTel();
						UserInfo.UserAddRess = orderfrom.getAddress();
						UserInfo.ZipCode = orderfrom.getZipcode();
						writeTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						writeTextView.setPadding(20, 0, 0, 0);
						writeTextView.setText("姓名:" + UserInfo.userName + "\n电话:" + UserInfo.userMobile
								+ "\n地址:" + UserInfo.UserAddRess + "\n邮编:" + UserInfo.ZipCode);
						setUserMap(UserInfo.userName,UserInfo.userMobile,UserInfo.UserAddRess,UserInfo.ZipCode);
						maAllow.setVisibility(View.VISIBLE);
						
						initPay();
						initPrice();
						break;
					}
					case GET_ORDER_BUY: {
						cancelDialog();
						GetBuy_FanHuiZhi detial = (GetBuy_FanHuiZhi) msg.obj;
						if(detial ==null){
							Toast.makeText(mContext, "获取订单失败！", Toast.LENGTH_LONG).show();
							return;
						}
						Log.e("GET_ORDER_BUY fanhuizhi", "detial ="+detial.getBuymoney());
						// PaySuccess receives all_Price as the amount, the mode "order" and the
						// chosen payment type.
						detial.setBuymoney(all_Price);
						Intent intent = new Intent();
						intent.setClass(SubmitOrderActivity.this, PaySuccess.class);
						intent.putExtra("paysuccess", "order");
						intent.putExtra("isweb", isWeb);
						Bundle bundle = new Bundle();
						bundle.putSerializable("com.paysuccess.ser", detial);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					}	
					case GET_ORDER_BUY_ERROR: {	
						cancelDialog();
						Toast.makeText(mContext, "生成订单错误", Toast.LENGTH_SHORT).show();
						break;
					}
					default:
						break;
					}
					super.handleMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		// One Intent object is shared by every click, so extras put on it stay on it for later
		// launches from this listener.
		Intent intent = new Intent();

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.zhifu_kehuduan_rl:
				isWeb = false;
				zhifubaoButton.setSelected(true);
				break;
			case R.id.zhifu_kehuduan_btn:
				isWeb = false;
				zhifubaoButton.setSelected(true);
				break;
			case R.id.is_fapiao: // 选择发票信息
				Toast.makeText(mContext,"暂未开通此项功能！",Toast.LENGTH_LONG).show();
				break;
			case R.id.write_personal_information: // 填写个人信息
				intent.setClass(SubmitOrderActivity.this, WritePersonalInformationActivity.class);
				// Request code 100 is not checked; the reply is matched by its resultCode in
				// onActivityResult.
				startActivityForResult(intent, 100);
				break;
			case R.id.sumbit_dd: // 提交订单
				// An unpaid order sends its existing number and price straight to PaySuccess in
				// mode "pay". orderfrom is already set by then, because this button's listener is
				// attached only after GET_ORDERFROM.
				if (mWhereOrder.equals("unPay")) {
					intent.setClass(SubmitOrderActivity.this, PaySuccess.class);
					intent.putExtra("paysuccess", "pay");
					intent.putExtra("isweb", isWeb);
					//带上订单号
					GetBuy_FanHuiZhi detial = new GetBuy_FanHuiZhi(username, orderfrom.getOrderno(),orderfrom.getPrice());
					Bundle bundle = new Bundle();
					bundle.putSerializable("com.paysuccess.ser", detial);
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					submitOrder();
				}
				break;
			default:
				break;
			}
		}
	};

	 /** 
     * 处理物理按键 事件. 
     */  
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {  
        // Back finishes the screen directly, without going through onBackPressed. Other keys
        // return false without reaching the superclass handler.
        boolean isHandled = false;  
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            BaseHelper.log(TAG, "onKeyDown back");  
            finish();  
            isHandled = true;  
        }  
        return isHandled;  
    }  
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // Dismiss errors are caught and printed so that destruction continues.
        try {
            if (mProgress != null) {
                mProgress.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Creates a new spinner dialog on each call and keeps only the newest in mDialog, which is the
     * one cancelDialog dismisses.
     */
    public void dialogShow(String msg) {
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(msg);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}
    public void cancelDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

    /**
     * These lifecycle hooks only pass through, so data loads start only from onCreate.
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
