/*
 * Loads the signed-in user's orders from the shop server and shows them in two switchable views,
 * unpaid and paid. onCreate wires the views and builds mHandler. setContent then reads the user id
 * and, when it is not empty, shows a spinner and runs payMentRunnable on the shared thread pool.
 * That runnable downloads and parses the orders and posts them to mHandler, which splits them by
 * status in getTwoList and shows the unpaid ones. The buttons swap the adapter's list and the
 * button colors, and tapping a row opens SubmitOrderActivity with the order id and a pay or unpay
 * tag.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.json.MyOrderParser;
import com.seldevex.ihaoxue.model.Orders;
import com.seldevex.ihaoxue.oldadapter.MyOrderAdapter;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

import java.io.IOException;
import java.util.ArrayList;

public class MyOrderActivty extends Activity {
		private  Button mUnPay;                 //待付款按钮
		private  Button mPay;                   //已付款按钮
		private ListView mListView;             //本地订单列表
		private Button mBack;                   //返回按钮
		private TextView mTitle;
		private ArrayList<Orders> mpayList ;    //返回商家付过款的商品数组
		private  Handler mHandler;              //主线程定义的Handler，通知Ui改变
		private  static final int PAY_HANDLER =1102;     //已付款handler标记
		private static final int UNPAY_HANDLER = 1101;   //未付款handler标记
		private ArrayList<Orders> mUnPayList;          //未付款订单数组
		private boolean isUnPay = true;              //当前是否显示未付款订单
		private  MyOrderAdapter mAdapter;
		private int if_state = 1;
		public static final String TAG = "myOrderActivity";  //跳转标记
		/**
		 * Bundle key under which the tapped order's id is passed to SubmitOrderActivity.
		 */
		public static final String TAG_SER = "com.ht.myorder" ;  
		public static final String TAG_PAY = "pay";                     //付款跳转标记
		public static final String TAG_UNPAY = "unPay";                //未付款跳转标记
		
		private String mUserId;                         //用户ID
		private  ProgressDialog mDialog;                //加载进度条
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.my_order_activity);
			initFIndView();
			initListener();
			initHandler();
			setContent();
			LoginActivity.activities.add(this);
		}
		/****************************************************************/
		// 初始化各种控件
		/**************************************************************/
		private void initFIndView() {
			mUnPay = (Button)findViewById(R.id.unpay);
			mPay = (Button)findViewById(R.id.pay);
			mListView = (ListView)findViewById(R.id.order_listview);
			mBack = (Button)findViewById(R.id.back_btn);
		}
		//界面控件监听事件
		private void initListener() {
			mUnPay.setOnClickListener(listener);
			mPay.setOnClickListener(listener);
			mListView.setOnItemClickListener(listListener);
			mListView.setDividerHeight(0);
			// Marks unpaid as selected at start, matching isUnPay's initial true; the paid button
			// keeps its layout color until changeView first runs.
			mUnPay.setSelected(true); 
		    mBack.setOnClickListener(listener);
		    mUnPay.setTextColor(this.getResources().getColor(R.color.white));
		}
		//初始化用户ID及显示内容
		private void setContent() {
			mAdapter = new MyOrderAdapter(this);
			SharedTool mShared = new SharedTool();
			// Index 1 of the stored login state is used as the user id. An empty id skips loading,
			// so no spinner appears and both order lists stay null.
			mUserId = mShared.readLoginState(this.getApplicationContext())[1];
			
			if(!mUserId.equals("")){
				dialogShow(this);
				// The download runs off the main thread, and its result reaches the UI only
				// through mHandler, which must already exist; onCreate calls initHandler before
				// setContent for that reason.
				ThreadPoolWrap.getThreadPool().executeTask(payMentRunnable);
			}
		}
		//切换按钮改变显示
	   private void changeView(boolean isChange){
		   // True shows unpaid selected with white text and paid in login_c; false is the mirror
		   // image.
		   if(isChange){
			   mUnPay.setTextColor(this.getResources().getColor(R.color.white));
			   mPay.setTextColor(this.getResources().getColor(R.color.login_c));
			   		mUnPay.setSelected(true);
					mPay.setSelected(false); 
		   }else{
			   mUnPay.setTextColor(this.getResources().getColor(R.color.login_c)); 
			   mPay.setTextColor(this.getResources().getColor(R.color.white));
			   		mUnPay.setSelected(false);
					mPay.setSelected(true); 
		   }
	   }
	 /***********************************************************
	  * 
	  *     设置等待加载页
	  **********************************************************/
	   private void dialogShow(Context context){
		   
		   mDialog = new ProgressDialog(context);
		   mDialog.setMessage("正在加载中请稍后....");
		   mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		   mDialog.show();
	   }
	   //取消加载页
	   private void cancelDialog(){
		   
		   // The null check covers calls made before any dialog was created.
		   if(mDialog!=null){
			   mDialog.dismiss();
		   }
	   }
	 /*******************************************************************
	 * 
	 *                 listview 点击事件
	 *******************************************************************/
  private AdapterView.OnItemClickListener listListener = new AdapterView.OnItemClickListener() {
	

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		
		Intent intent = new Intent();
		if(isUnPay){ 
			intent.putExtra("SubmitOrderActivity",TAG_UNPAY);
		}else{
			
			intent.putExtra("SubmitOrderActivity",TAG_PAY);
			}
		intent.setClass(MyOrderActivty.this,SubmitOrderActivity.class);
		Bundle mData = new Bundle();
		// position indexes the list currently in the adapter, so the id comes from whichever view
		// is showing. The "SubmitOrderActivity" extra tells the next screen which of the two views
		// it was.
		mData.putSerializable(TAG_SER,mAdapter.getList().get(position).getOrderid());
		intent.putExtras(mData);
		startActivity(intent);
	}
  };
  /***********************************************************
   * 
   * 按钮监听事件
   ***********************************************************/
   private View.OnClickListener listener = new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.unpay:
			isUnPay = true;
			changeView(isUnPay);
			// Both order lists are only assigned by getTwoList after a download; until then they
			// are null.
			mAdapter.setContentList(mUnPayList);
			mListView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			
			break;
			case R.id.pay:
			isUnPay = false;
			changeView(isUnPay);
				mAdapter.setContentList(mpayList);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				
				break;
				case R.id.back_btn:
					Intent intent = new Intent(MyOrderActivty.this,MainTabActivity.class);
					// Code 6 makes MainTabActivity select tab 2 when it is created or restarted.
					Manager.loginState = 6;
					startActivity(intent);
					overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
		}
	}
   }; 
   /*************************************************************************
    * 
    * 在线加载订单数据
    ************************************************************************/
    private Runnable payMentRunnable = new Runnable() {
	
	@Override
	public void run() {
		try {
			HttpDownload download = new HttpDownload(geturl());
			String contentString = download.getContent();
			MyOrderParser parser = new MyOrderParser();
			ArrayList<Orders> list = parser.getOrders(contentString);
			// The spinner is dismissed before the message is sent. The same happens on IOException
			// and HttpDownloadException, which send nothing, so the list stays empty.
			cancelDialog();
			Message message = Message.obtain();
			message.what = PAY_HANDLER;
			// The parsed list goes to the main thread as message.obj; the handler ignores a null
			// list.
			message.obj = list;
			mHandler.sendMessage(message);
		} catch (IOException e) {
			cancelDialog();
			e.printStackTrace();
		} catch (HttpDownloadException e) {
			cancelDialog();
			e.printStackTrace();
		}
		
	}
};
/*********************************************************************************************
 *                        界面处理结果handler
 *********************************************************************************************/
  private void initHandler() {
	mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case PAY_HANDLER:
				ArrayList<Orders> list = (ArrayList<Orders>)msg.obj;
	
				if(list!=null){
					getTwoList(list);
					Log.i("myOrderactiviy", list.size()+"");
					// After a load the unpaid view is shown, which agrees with isUnPay's starting
					// value.
					mAdapter.setContentList(mUnPayList);
					mListView.setAdapter(mAdapter);
				}
				break;
				
			}
		}
		
	};
}
@Override
protected void onPause() {
	
	super.onPause();
}
@Override
protected void onResume() {
	
	super.onResume();
}
/*******************************************************************************************
 *             分离出已付款的数据和未付款的数据
 *******************************************************************************************/
  private void getTwoList(ArrayList<Orders> list){
	  // Fresh lists are built on each call. Statuses "未完成", "已发货" and "已查看" give two unpaid orders
	  // and one paid order. A status in neither group puts its order in neither list.
	  mpayList = new ArrayList<Orders>();
	  mUnPayList = new ArrayList<Orders>();
	 for(int i=0;i<list.size();i++){
		 String status = list.get(i).getStates();
		 if(status.equals("未完成")||status.equals("已查看")){
			 mUnPayList.add(list.get(i));
		 }else if(status.equals("已发货")||status.equals("已到账")||status.equals("已收货")||status.equals("已完成")){
			 mpayList.add(list.get(i));
		 }
	 }
	 Log.i("orderadcity", "pay="+mpayList.size()+"    unpay="+mUnPayList.size());
  }
  
/********************************************************************************************************************
 *               返回服务器处理数据URL
 *******************************************************************************************************************/
  private String geturl(){
	  String url = "";
	  ServerShopHttp suffer = new ServerShopHttp();
	  // The request URL comes from getOrderStu with the stored user id and 0 as its second
	  // argument.
	  url = suffer.getOrderStu(mUserId,0);  
	  return url;
  }
}
