/*
 * Provides a shared screen shell: a title bar with left and right buttons and a tip icon, over a
 * content container that subclasses fill through setContentLayout. Subclasses supply parsing
 * through getList and getMap. parserRunnable and parserMapRunnable download a URL, pass the text
 * to those hooks, and post CONTENT_END with the result, or CONNECT_ERROR, to the caller's Handler.
 * Loading, no-data and reload panels are built by initLoading and read back through getters, and
 * the image pause flags survive recreation through the saved instance state.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.util.AsyncImageLoader;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Implements click, item-click and touch listeners, so subclasses can register themselves
 * directly, as BrodCastActivity does with the left button.
 */
public abstract  class BaseActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,View.OnTouchListener{
	//title
	private RelativeLayout mTitleLayout;
	private TextView mTitle;
	private Button mBack;
	private Button mSearch;
	private ImageView mTips;
	//content
	private LinearLayout mContentLayout;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private View contentView;
	
	private ProgressDialog mDialog;
	
	/**
	 * The three status panels below stay null until initLoading inflates them, and they are not
	 * attached to any parent here.
	 */
	private RelativeLayout netloading;//网络加载界面
	private RelativeLayout noDataLoading;//无数据界面
	private RelativeLayout regainDate;//重新加载界面
	/*网络链接错误*/
	public static  final  int CONNECT_ERROR=3001;
	/*内容加载完成*/
	public static  final  int CONTENT_END=3007;
	
	/**
	 * Set in onCreate, and getStr(int) reads it, so it is null before then.
	 */
	Resources res;
	/** Keys for saving the pause-on-scroll/fling state */
	protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
	protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";

	/**
	 * Pause flags for image loading while a list scrolls or flings; they are saved and restored
	 * with the instance state, using these same defaults.
	 */
	protected boolean pauseOnScroll = false;
	protected boolean pauseOnFling = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be removed before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	     super.onCreate(savedInstanceState);
	     setContentView(R.layout.base_activity);
	     // Must follow setContentView, because the title bar and content container are looked up
	     // in base_activity.
	     initFindview();
	     res=getResources();
	     // ADJUST_PAN pans the window to keep the focused field visible when the keyboard opens,
	     // instead of resizing the layout.
	     getWindow().setSoftInputMode(
	    		 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
	}

	private void initFindview() {
		mTitle=(TextView) findViewById(R.id.title_name);
		mBack=(Button) findViewById(R.id.category_btn);
		mSearch=(Button) findViewById(R.id.search_class_btn);
		mTips=(ImageView) findViewById(R.id.tip);
		mTitleLayout=(RelativeLayout) findViewById(R.id.location);
		mContentLayout=(LinearLayout) findViewById(R.id.content);
	}
	/**
	 * Inflates a subclass layout and appends it to the content container. Call it after
	 * super.onCreate; otherwise mContentLayout is still null and the view is not added.
	 */
	public void setContentLayout(int contentId){
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		contentView=inflater.inflate(contentId, null);
		// A view inflated with no parent has no layout params of its own, so fill-parent params
		// are set here.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		contentView.setLayoutParams(params);
		contentView.setBackgroundDrawable(null);
		if (mContentLayout!=null) {
			mContentLayout.addView(contentView);
		}
	}
	//通用方法
		/**
		 * 
		 * init the view from the network
		 * init the data from the network
		 * result is sent to the handler as a list
		 * **/
		public Runnable  parserRunnable(final  Handler mHandler,final String url){
			// Meant to run on a worker thread; it only posts to mHandler, so UI work stays on that
			// handler's thread.
			Runnable runnable=new Runnable() {
				public void run() {
					try {
						HttpDownload downloader=new HttpDownload(url);
						// getContent blocks on the network, and the subclass's getList decides the
						// element type; a null list is posted unchanged.
						ArrayList<? extends Object> list=getList(downloader.getContent());
						Message msg = new Message();
			    		msg.what=CONTENT_END;
			    		msg.obj=list;
			    		mHandler.sendMessage(msg);
					} catch (MalformedURLException e) {
						// Malformed URL, I/O and download errors all become the same
						// CONNECT_ERROR, with no payload.
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					} catch (IOException e) {
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					} catch (HttpDownloadException e) {
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					}
				}
			};
			return runnable;
		}
		
		/**
		 * init the view from the network
		 * init the data from the network
		 * result is sent to the handler as a map
		 * **/
		public Runnable parserMapRunnable(final  Handler mHandler,final String url) {
			Runnable runnable=new Runnable() {
				public void run() {
					try {
						HttpDownload downloader=new HttpDownload(url);
						// Same flow as parserRunnable, except that the subclass's getMap builds
						// the result, so msg.obj is a map.
						Map<String, ? extends Object> map=getMap(downloader.getContent());
						Message msg = new Message();
			    		msg.what=CONTENT_END;
			    		msg.obj=map;
			    		mHandler.sendMessage(msg);
					} catch (MalformedURLException e) {
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					} catch (IOException e) {
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					} catch (HttpDownloadException e) {
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					}
				}
			};
			return runnable;
		}
	
		
		/**下载图片并显示**/
		 public void setImage(final String  url,ImageView mImageView){
			 final ImageView mImage=mImageView;
			 // The callback sets the image when an asynchronous load completes; mImage is final so
			 // that the anonymous callback can capture it.
			 Bitmap bitmap=AsyncImageLoader.loadDrawable(url, new  
		                AsyncImageLoader.ImageCallback() {  
		                    @Override  
		                    public void imageLoaded(Bitmap bitmap,String imageUrl) {  
		                    	mImage.setImageBitmap(bitmap);

		                    }  
		                });  
		        // A non-null return is shown at once, which covers the case where the loader
		        // already holds the bitmap.
		        if(bitmap!=null){  
		        	mImage.setImageBitmap(bitmap);  
		        }  
		 }
		
		
		/**
		 * Each call inflates fresh panels with no parent, replacing earlier ones; callers attach
		 * them to their own layout.
		 */
		public  void initLoading(Context mContext){
			netloading=(RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.net_loading, null);
			regainDate=(RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.regain_data, null);
			noDataLoading=(RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.nodata_loading, null);
		}

	/**
	 * 子类必须实现的方法
	 */
	abstract void initHandler();
	/**
	 * These hooks are package-private, so only subclasses in this package can implement them.
	 */
	abstract void initFindView();
	abstract void initListener();
	abstract void initNetLoading(); 
	abstract Map<String, ? extends Object> getMap(String str);
	abstract ArrayList<? extends Object> getList(String str);
	/**
	 * view method
	 * */
	
	public RelativeLayout getNetlLayout(){
		// Returns the panel built by initLoading, or null if initLoading has not run.
		if(netloading!=null){
			return netloading;
		}
		return null;
	}
	public RelativeLayout getRegain(){
		if(regainDate!=null){
			return  regainDate;
		}
		return null;
	}
	public RelativeLayout getNodata(){
		if(noDataLoading!=null){
			return noDataLoading;
		}
		return null;
	}
	public RelativeLayout getTitleLayout(){
		if (mTitleLayout!=null) {
			return mTitleLayout;
		}
		return null;
	}
	public void setContentLayout(View view){
		if (mContentLayout!=null) {
			mContentLayout.addView(view);
		}
	}
	public View getLyContentView(){
		return contentView;
	}
	public Button getbtn_left(){
		return mBack;
	}
	public Button getbtn_right(){
		return mSearch;
	}
	public void setTitle(String title){
		if(mTitle!=null)
		mTitle.setText(title);
	}
	public void showTips(){
		if(mTips!=null)
			mTips.setVisibility(View.VISIBLE);
	}
	@Override
	public void setTitle(int resid){
		if(mTitle!=null)
		mTitle.setText(getString(resid));
	}
	public TextView getTextView(){
		if(mTitle!=null)
			return mTitle;
		return null;
	}
	public void setbtn_leftRes(int resId){
		if(mBack!=null)
			mBack.setBackgroundResource(resId);
	}
	public void setbtn_leftRes(Drawable drawable){
		if(mBack!=null)
			mBack.setBackgroundDrawable(drawable);
	}
	public void setbtn_rightRes(int resId){
		if(mSearch!=null)
			mSearch.setBackgroundResource(resId);
	}
	public void setbtn_rightRes(Drawable drawable){
		if(mSearch!=null)
			mSearch.setBackgroundDrawable(drawable);
	}
	public void hidebtn_left(){
		if(mBack!=null)
			mBack.setVisibility(View.GONE);
	}
	public void hidebtn_right(){
		if(mSearch!=null)
		mSearch.setVisibility(View.GONE);
	}
	
	//工具类
	public boolean  isNull(String str){
		// Treats null, the empty string and the text null in any letter case as empty. For
		// example, "NULL" gives true, while " " gives false.
		if(str==null||"".equals(str)||"null".equalsIgnoreCase(str))
			return true;
		return false;
	}
	public boolean  isStr(String str){
		if(isNull(str))
			return false;
		return true;
	}
	/**
	 * REORDER_TO_FRONT brings an existing instance of cls in this task to the front instead of
	 * creating a new one.
	 */
	public void gotoExistActivity(Class<?> cls){    //启动activity(已存在则移到前台) 
   		 Intent intent = new Intent(this, cls);   
   		 intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);   
   		 startActivity(intent); 
	}
	public void gotoActivity(Class<?> cls){
		Intent intent = new Intent(this, cls); 
   		startActivity(intent);
	}
	public void toast(int resId,int time){
		Toast.makeText(this, resId,time).show();
	}
	public void toast(String text,int time){
		Toast.makeText(this, text,time).show();
	}
	/**
	 * Each call creates a new dialog and overwrites mDialog, so cancelDialog dismisses only the
	 * latest one.
	 */
	public void  dialogShow(String text){
		mDialog = new ProgressDialog(this);
		mDialog.setMessage(text);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.show();
	}
	public void  cancelDialog(){
		if(mDialog!=null){
			mDialog.dismiss();
		}
	}
	public String getStr(int resId){
		return res.getString(resId);
	}
	public String getStr(EditText editText){
		return editText.getText().toString();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this activity, and the key event is then still passed to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Fades an image in for 500 ms the first time its URI finishes loading; later loads of the
	 * same URI show without the animation.
	 */
	public static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance shares one record of shown URIs and
		 * callbacks on several threads can update it. It grows with each distinct URI.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// These defaults match the field initializers: no pause on scroll, pause on fling.
		pauseOnScroll = savedInstanceState.getBoolean(STATE_PAUSE_ON_SCROLL, false);
		pauseOnFling = savedInstanceState.getBoolean(STATE_PAUSE_ON_FLING, true);
	}

	private void applyScrollListener() {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
		outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);
	}
}
