/*
 * Loads the page given by the "url" extra into the layout's WebView with JavaScript on and caching
 * off. Links tapped inside the page are passed to other apps instead of loading here. Load
 * progress is posted to mHandler as Message objects.
 */
package com.seldevex.ihaoxue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;

import com.seldevex.exam.ihaoxue.R;

import java.util.ArrayList;
import java.util.Map;

public class WebActivity extends BaseActivity{

	private WebView mView;
	private Handler mHandler;
	/**
	 * Message code for page-load progress messages sent from onProgressChanged.
	 */
	private static final int WEB_LENGTH = 111;
	private String urlString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.web_layout);
		urlString = getIntent().getStringExtra("url");
		
		initFindView();
		initHandler();
		initListener();
		init();
		
		request();
	}
	
	private void init(){
		getbtn_right().setVisibility(View.GONE);
		String typeString = getIntent().getStringExtra("type");
		// A "type" of "class" gives the course-detail title, and any other non-null value gives
		// the recommendation title. A null type leaves the title unchanged.
		if (typeString!=null) {
			if (typeString.equals("class")) {
				setTitle("课程详情");
			}else{
				setTitle("精品推荐");
			}
		}
		
	}
	private void request(){
		mView.loadUrl(urlString);
	}
	@Override
	public void onClick(View v) {
		// Only the left title button is registered in initListener, so every click here means
		// going back.
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	void initFindView() {
		mView = (WebView) findViewById(R.id.web);
		mView.getSettings().setJavaScriptEnabled(true);
		mView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mView.requestFocus();
		mView.setWebViewClient(new WebViewClient(){
			/*
			 * 页面内点击的链接交给外部应用（如系统浏览器）打开，返回true表示WebView自身不加载
			 * 
			 * */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The cache is cleared before the link is handed off as an ACTION_VIEW intent.
				mView.clearCache(true);
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setData(uri);
				startActivity(intent);
				return true;
			}
		});
		//通过onProgressChanged把页面加载进度发送给mHandler
		mView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// newProgress runs from 0 to 100 and is carried in arg2; arg1 and obj are left
				// unset.
				Message message = new Message();
				message.what = WEB_LENGTH;
				message.arg2 = newProgress;
				mHandler.sendMessage(message);
			}
		});
	}

	@Override
	void initListener() {
		getbtn_left().setOnClickListener(this);
	}

	@Override
	void initHandler() {
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
			}
			
		};
		
	}

	@Override
	void initNetLoading() {
		
	}

	@Override
	ArrayList<? extends Object> getList(String json) {
		return null;
	}

	@Override
	Map<String, ? extends Object> getMap(String json) {
		return null;
	}
}
