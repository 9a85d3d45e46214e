/*
 * Shows a course list for a class ("bc"), a subject ("km") or another source, chosen by the "BK"
 * extra and fetched from the "url" extra plus an id and a sort key. init shows a loading view and,
 * based on the "type" extra, builds a URL and queues a parser task on the thread pool. getList
 * picks the parser by BK, and the main-thread handler clears overlay views, then shows a no-data
 * view, a retry view or binds one of three adapters, again picked by BK. Sort buttons change
 * keywords and rerun init; touching the retry view reloads, and item clicks open BuyClassDetial.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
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
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.BanCi_Only;
import com.seldevex.ihaoxue.model.Course;
import com.seldevex.ihaoxue.model.KeMu_Only;
import com.seldevex.ihaoxue.oldadapter.GetCourseAdapter;
import com.seldevex.ihaoxue.oldadapter.GetMoreAdapter;
import com.seldevex.ihaoxue.oldadapter.GetMore_KeMuAdapter;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.UserUtil;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.Map;

public class Relevant_Count extends BaseActivity{
	private GetMoreAdapter mAdapter;
	private GetMore_KeMuAdapter kemuAdapter;
	private GetCourseAdapter courseAdapter;
	private RelativeLayout mLayout;
	private Handler mHandler;
	private Button mHot,mPrice,mNew;
	private LinearLayout mLinearLayout;
	private ListView listView;
	private String mPage="0",typeString,ordertype;
	private boolean isPriceUp=false,isloading=false;
	/**
	 * Id from the "bcid" extra (-1 when absent), appended as bcid or kmid depending on BK.
	 */
	private int bcid;
	private String url; 
	private DisplayImageOptions options;
	private String orderSubject="1";
	//rq课程热度，jg课程价格,ks课程开始时间
	private String keywords="rq";
	/**
	 * Decides the URL parameter name, the parser method, the list element type and the adapter;
	 * "bc", "km" and "search" are tested, all other values take the course path.
	 */
	private String BK = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hidebtn_right();
		setContentLayout(R.layout.getmore_activity);
		bcid=getIntent().getIntExtra("bcid", -1);
		url=getIntent().getStringExtra("url");
		BK=getIntent().getStringExtra("BK");
		// Order matters: init needs mLayout from initFindView for the loading view and mHandler
		// from initHandler for the queued task.
		initFindView();
		initHandler();
		initLoading(getApplicationContext());
		initListener();
		init();
		LoginActivity.activities.add(this);
		// options is read by the handler when it binds an adapter to the received list.
		options=ImageAsys.getInstance().init(R.drawable.smallclass_def);
	}
	/**
	 * 启动线程去获取相关的数据
	 */
	private void init(){
		// initNetLoading adds the loading view only while isloading is false, so repeated init
		// calls do not stack it.
		initNetLoading();
		/**接收传递过来的数据*/
		Intent intent=this.getIntent();
		typeString=intent.getStringExtra("type");
		intent.getStringExtra("title");
		this.setTitle("课程列表");
		// When isNull(typeString) holds, no request is made and the adapters stay null, so
		// onItemClick returns early.
		if(!isNull(typeString)){
			if(typeString.equals("local")){//区域
				String mIDString=intent.getStringExtra("id");
				String mFlagString=intent.getStringExtra("flag");
				getLocalRequest(mFlagString,mIDString);
			}
			else if(typeString.equals("nomal")){//普通
				// "search" hides the sort bar and always sorts by price ("jg"), ignoring keywords.
				if(BK.equals("search")){
					mLinearLayout.setVisibility(View.GONE);
					getNomalRequest("jg");
				}else{
					mLinearLayout.setVisibility(View.VISIBLE);
					getNomalRequest(keywords);
				}
			}
			else if(typeString.equals("teacher")){//教师
				String mIDString=intent.getStringExtra("id");
				String mFlagString=intent.getStringExtra("flag");
				// getAreaURL builds the URL from url, BK and bcid with a fixed by=jg sort.
				getAreaRequest(mFlagString, mIDString, UserUtil.getUserArea(getApplicationContext()).get("id"));
			}
		// Adapters are recreated on each init; the handler binds the one that matches BK when data
		// arrives.
		mAdapter=new GetMoreAdapter(getApplicationContext());//初始化适配器
		kemuAdapter=new GetMore_KeMuAdapter(getApplicationContext());
		courseAdapter=new GetCourseAdapter(getApplicationContext());
		}
	}
	@Override
	public void onClick(View v) {
		
		int id=v.getId();
		switch (id) {
			// The three sort buttons set keywords and rerun init, which queues a new request with
			// the new sort key.
			case R.id.category_btn:
				onBackPressed();
				break;
			case R.id.more_price:
				changeBtn(v);
				keywords="jg";
				// Set after changeBtn, which only updates the other buttons' backgrounds.
				mPrice.setBackgroundResource(R.drawable.pricedown);
				init();
				break;
			case R.id.more_hot:
				changeBtn(v);
				keywords="rq";
				init();
				break;
			case R.id.more_new:
				changeBtn(v);
				keywords="ks";
				mNew.setBackgroundResource(R.drawable.new_down);
				init();
			break;
	  }
	}

	@Override
	public void onBackPressed() {
		// 当用户按返回键 返回上一个activity时清空 AnimateFirstDisplayListener.displayedImages，，否则再次只能看到加载圈。。。。。。。。。。。。。。。
		AnimateFirstDisplayListener.displayedImages.clear();
		/*!!!!!!!!!!!!!!!!!!!这句 必须放在 AnimateFirstDisplayListener.displayedImages.clear()   后面，否则清除不起来。。。。。。。。。。。。。。。*/
		super.onBackPressed();
	}
	
	/**
	 * 获取的普通的状态
	 * @param keyWords 关键字
	 */
	private void getNomalRequest(String keyWords){
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler,getURL(keyWords)));
	}
	/**
	 * 获取本地的状态
	 * @param flag std区,city城市
	 * @param id 和flag 对应区，城市 的id
	 */
	private void getLocalRequest(String flag,String id){
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler,getLocalURL(flag, id)));
	}
	/**
	 * 获取老师的状态
	 * @param flag std区,city城市
	 * @param id 和flag 对应区，城市 的id
	 * @param area 地区
	 */
	private void getAreaRequest(String flag,String id,String area){
		ThreadPoolWrap.getThreadPool().executeTask(parserRunnable(mHandler,getAreaURL(flag, id,area)));
	}
	/** 地区 */
    private String getLocalURL(String flag,String id){
		StringBuilder sBuffer = null;
		Log.e("BK", "BK = " +BK);
		if(BK.equals("bc")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&bcid=").append(bcid).append("&xg=yes");
			 Log.e("BK url", "BK url = "+sBuffer);
		}else if(BK.equals("km")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&xg=yes");
		}else if(BK.equals("hot")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&xg=yes");
		}else{
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&xg=yes");
		}
		Log.e("getmore geturl", sBuffer+"");
		return sBuffer.toString();
	}
	/**查询 根据关键字排序
	 * @param keyWords 排序关键字
	 * @return */
    private String getURL(String keyWords){
		StringBuilder sBuffer = null;
		if(BK.equals("bc")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&bcid=").append(bcid).append("&by=").append(keyWords);
		}else if(BK.equals("km")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&by=").append(keyWords);
		}else if(BK.equals("hot")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&by=").append(keyWords);
		}else{
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&by=").append(keyWords);
		}
		Log.e("getmore geturl", sBuffer+"");
		return sBuffer.toString();
	}
    /**查询 根据价格排序
	 * @param flag std区,city城市
	 * @param id 和flag 对应区，城市 的id
	 * @param area 地区
	 * @return */
	private String getAreaURL(String flag,String id,String area){
		StringBuilder sBuffer = null;
		if(BK.equals("bc")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&bcid=").append(bcid).append("&by=jg");
		}else if(BK.equals("km")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&by=jg");
		}else if(BK.equals("hot")){
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&by=jg");
		}else{
			 sBuffer =new StringBuilder(String.valueOf(url)).append("&kmid=").append(bcid).append("&by=jg");
		}
		return sBuffer.toString();
	}
	@Override
	void initFindView() {
		mHot=(Button) findViewById(R.id.more_hot);
		mNew=(Button) findViewById(R.id.more_new);
		mPrice=(Button) findViewById(R.id.more_price);
		mLayout=(RelativeLayout) findViewById(R.id.jiangzuo_layout);
		listView=(ListView) findViewById(R.id.more_list);
		mLinearLayout=(LinearLayout)findViewById(R.id.type_layout);
		listView.setDividerHeight(0);
	}

	@Override
	void initListener() {
		// The activity itself is the click, item-click and touch listener; the retry view's touch
		// goes to onTouch.
		mHot.setOnClickListener(this);
		mNew.setOnClickListener(this);
		mPrice.setOnClickListener(this);
		getbtn_left().setOnClickListener(this);
		listView.setOnItemClickListener(this);
		getRegain().setOnTouchListener(this);
	}
	/**
	 * Resets the unselected buttons' backgrounds; onClick sets the selected price or new button's
	 * state afterwards.
	 */
	private void changeBtn(View view){
		if(view==mPrice){
			mNew.setBackgroundResource(R.drawable.newdown);
			mHot.setBackgroundResource(R.drawable.hotdown);
		}
		if(view==mNew){
			mPrice.setBackgroundResource(R.drawable.pricenonel);
			mHot.setBackgroundResource(R.drawable.hotdown);
		}
		if(view==mHot){
			mPrice.setBackgroundResource(R.drawable.pricenonel);
			mHot.setBackgroundResource(R.drawable.hotpass);
			mNew.setBackgroundResource(R.drawable.newdown);
		}
		
	}
	@SuppressLint("HandlerLeak")
	@Override
	void initHandler() {
		mHandler=new Handler(){
			@SuppressWarnings("unchecked")
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// The cast must match getList, which parses with the same BK test. A null or empty
				// list replaces the overlays with the no-data view, and isloading is cleared so
				// the next init shows the loading view again.
				case CONTENT_END:
					if(BK.equals("bc")){
						ArrayList<BanCi_Only> list=(ArrayList<BanCi_Only>) msg.obj;
						if(list==null||list.isEmpty()){
							removeAllView();
							isloading=false;
							mLayout.addView(getNodata(),Utils.getRelativeLayoutParams());
							break;
						}
						removeAllView();
						isloading=false;
						mAdapter.setOpenClassDetailList(list);
						mAdapter.setOptions(options,imageLoader);
						listView.setAdapter(mAdapter);
					}else if(BK.equals("km")){
						ArrayList<KeMu_Only> list=(ArrayList<KeMu_Only>) msg.obj;
						if(list==null||list.isEmpty()){
							removeAllView();
							isloading=false;
							mLayout.addView(getNodata(),Utils.getRelativeLayoutParams());
							break;
						}
						removeAllView();
						isloading=false;
						kemuAdapter.setOpenClassDetailList(list);
						kemuAdapter.setOptions(options,imageLoader);
						listView.setAdapter(kemuAdapter);
					}else{
						ArrayList<Course> list=(ArrayList<Course>) msg.obj;
						if(list==null||list.isEmpty()){
							removeAllView();
							isloading=false;
							mLayout.addView(getNodata(),Utils.getRelativeLayoutParams());
							break;
						}
						removeAllView();
						isloading=false;
						courseAdapter.setOpenClassDetailList(list);
						courseAdapter.setOptions(options,imageLoader);
						listView.setAdapter(courseAdapter);
					}
					break;
					// The retry view is shown in place of the loading view; touching it calls
					// onTouch, which reloads.
					case CONNECT_ERROR:
						removeAllView();
						mLayout.addView(getRegain(),Utils.getRelativeLayoutParams());
						break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	ArrayList<? extends Object> getList(String json) {
		OpenKeMuDetailParse banci_kemu=new OpenKeMuDetailParse();
		ArrayList list;
		if(BK.equals("bc")){
			ArrayList<BanCi_Only> list_banci=banci_kemu.getBanCi(json);
			Log.e("list_banci", "list_banci ="+list_banci);
			list=list_banci;
		}else if(BK.equals("km")){
			list=banci_kemu.getKeMu(json);
		}else if(BK.equals("search")){
			list=banci_kemu.getCourse(json);
		}else{
			list=banci_kemu.getCourse(json);
		}
		return	list;
	}

	@Override
	Map<String, ? extends Object> getMap(String json) {
		return null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		int id;
		if(BK.equals("bc")){
			if(  mAdapter==null||mAdapter.getOpenClassDetailList()==null){
				return;
			}
			id=mAdapter.getOpenClassDetailList().get(0).getData().get(position).getKcid();
		}else if(BK.equals("km")){
			if( kemuAdapter==null|| kemuAdapter.getOpenClassDetailList()==null){
				return;
			}
			id=kemuAdapter.getOpenClassDetailList().get(0).getData().get(position).getKcid();
		}else{
			if( courseAdapter==null|| courseAdapter.getOpenClassDetailList()==null){
				return;
			}
			id=courseAdapter.getOpenClassDetailList().get(position).getKcid();
		}
		Intent intent=new Intent();
		intent.putExtra("url", url);
		intent.putExtra("id", id);
		if(typeString.equals("nomal")){
			intent.putExtra("isClasses", "nomal");
		}
		intent.putExtra("BK", BK);
		intent.setClass(getApplicationContext(), BuyClassDetial.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	
	}

	@Override
	void initNetLoading() {
		if(isloading==false){
			mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
			isloading=true;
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
	/**
	 * removeViewInLayout skips the layout request and ignores a view that is not a child, so all
	 * three overlays can be removed whichever is shown.
	 */
	void removeAllView(){
		mLayout.removeViewInLayout(getRegain());
		mLayout.removeViewInLayout(getNetlLayout());
		mLayout.removeViewInLayout(getNodata());
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		removeAllView();
		init();
		return false;
	}
	
}
