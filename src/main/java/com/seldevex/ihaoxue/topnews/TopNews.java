/*
 * Shows a pull-to-refresh news list for the user's area, topped by a header that holds a headline
 * gallery with dot markers, and opens a detail screen when a row or a headline is tapped. The
 * three-argument constructor finds the views, creates a Handler, sets the listeners and then shows
 * either the cached list for the area or a loading view. A refresh sends two tasks to a thread
 * pool: one fetches the area's news and the other fetches the headlines, and each falls back to a
 * local cache file when offline. The tasks replace the shared list fields and post message codes.
 * The Handler then rebuilds the adapters, updates the header and writes the caches back in the
 * background.
 */
package com.seldevex.ihaoxue.topnews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.FirstDetailActivity;
import com.seldevex.ihaoxue.common.Constant;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.json.FirstHeadImageUrlParser;
import com.seldevex.ihaoxue.json.FirstNewsParser;
import com.seldevex.ihaoxue.model.FirstHeadlineDetial;
import com.seldevex.ihaoxue.model.FirstNewsDetial;
import com.seldevex.ihaoxue.oldadapter.FirstNewsAdapter;
import com.seldevex.ihaoxue.oldadapter.HeadlineGalleryAdapter;
import com.seldevex.ihaoxue.oldwidget.MyListView;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TitleUtil;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.UserUtil;
import com.seldevex.ihaoxue.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class TopNews extends AbsTopClass {

	private RelativeLayout mLayout;
	private MyListView mListView;
	private Gallery gallery;
	private RadioGroup markRadioGroup;
	private TextView headlineTextView;
	
	private FirstNewsAdapter adapterAnother;
	private HeadlineGalleryAdapter headlineGalleryAdapter;
	private Handler mHandler;
	/**
	 * Message codes for mHandler; code 11 is used as a literal to show the loading view, and
	 * CONNECT_ERROR is inherited.
	 */
	private static final int LOAD_HEAD_SUCCESS = 1;
	private static final int LOAD_CONTENT_SUCCESS = 2;
	private static final int LOAD_CACHE_SUCCESS = 6;
	
	private ImageView mBanner;
	
	private Activity mContext;
	private View mView;
	private TitleUtil titleUtil;
	private DisplayMetrics displaysMetrics;
	
	/**
	 * Replaced as a whole by the news task on a pool thread, then read by the Handler and by the
	 * cache writer.
	 */
	private ArrayList<FirstNewsDetial> firstNewsDetialListAnother = new ArrayList<FirstNewsDetial>();
	private ArrayList<FirstHeadlineDetial> firstHeadlineDetials = new ArrayList<FirstHeadlineDetial>();
	/**
	 * Stays null until the first headline load, then holds at most the first three headlines; it
	 * is only built while null, so later loads reuse this first snapshot for the gallery and the
	 * markers.
	 */
	private ArrayList<FirstHeadlineDetial> firstHeadlineDetialTemp = null; 
	
	private View headlineView;
	
	public TopNews(){
	}
	
	public TopNews(Activity context){
		mContext = context;
	}
	
	/**
	 * Only this constructor builds the UI; the order matters because init posts to mHandler and
	 * initListener uses the views found by initFindView.
	 */
	public TopNews(Activity context, View view){
		mContext = context;
		mView = view;
		
		initFindView(view);
		initLoading(context);
		initHandler();
		initListener();
		
		init();
	}
	
	private void init(){
		displaysMetrics = new DisplayMetrics();
		adapterAnother = new FirstNewsAdapter(mContext);
        mContext.getWindowManager().getDefaultDisplay()
                   .getMetrics(displaysMetrics);
        
        titleUtil = new TitleUtil();
        
        mBanner.setVisibility(View.GONE);
        
		// 取缓存
		if (Manager.fileSp.contains(titleUtil.fileNewsName
				+ UserUtil.getUserArea(mContext).get("id") + ".db")) {
			ArrayList<FirstNewsDetial> mylist = (ArrayList<FirstNewsDetial>) titleUtil
					.newsSaverRead(Integer.parseInt(UserUtil.getUserArea(mContext).get("id"))); 
			Log.i("topnews", "" + mylist.size());
			if (!mylist.isEmpty()) {
				mListView.refreshing();
				Message message = Message.obtain();
				message.what = LOAD_CACHE_SUCCESS;
				message.obj = mylist;
				mHandler.sendMessage(message);
			}
		} else {
			// Code 11 makes the Handler add the loading view when there is no cached list to show.
			mHandler.sendEmptyMessage(11);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.e("topnews", position+"");
		// 前两行是列表头
		if(position-2 >= 0 && position-2 < adapterAnother.getCount()){
			Intent intent = new Intent();
			Bundle extras = new Bundle();
			extras.putInt("typeId", Integer.parseInt(UserUtil.getUserArea(mContext).get("id")));
			extras.putString("titleName", "最新");
			extras.putString("consultid", adapterAnother.getOpenClassDetailList().get((position-2)).getId());
			intent.putExtras(extras);
			intent.setClass(mContext, FirstDetailActivity.class);
			mContext.startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner:
			mBanner.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	void initFindView(View view) {
		// Inflated without a parent and added as a list header, which shifts the list positions
		// used in onItemClick.
		headlineView = LayoutInflater.from(mContext).inflate(R.layout.first_gallery, null);
		gallery = (Gallery) headlineView.findViewById(R.id.first_headline_gallery);
		headlineTextView = (TextView) headlineView.findViewById(R.id.first_headline_gallery_text);
		markRadioGroup = (RadioGroup) headlineView.findViewById(R.id.first_headline_gallery_mark);
		mBanner = (ImageView) headlineView.findViewById(R.id.banner);
		
		mLayout = (RelativeLayout) view.findViewById(R.id.layout_reg);
		mListView = (MyListView) view.findViewById(R.id.mylist);
		mListView.setDividerHeight(0);
		mListView.addHeaderView(headlineView);
	}

    private MyListView.OnRefreshListener listener = new MyListView.OnRefreshListener() {
        @Override
        public void onRefresh() {
            setRequest();
        }
    };
    
	/**
	 * The two tasks run independently on the pool, so news and headline results may reach the
	 * Handler in either order.
	 */
	public void setRequest(){
        ThreadPoolWrap.getThreadPool().executeTask(runnable);
        ThreadPoolWrap.getThreadPool().executeTask(parserImage);
    }

    /**
     * Runs on the Handler after LOAD_HEAD_SUCCESS, which is only posted for a non-empty headline
     * list, so index 0 below always exists.
     */
    private void initImageLoad() { 
		if(firstHeadlineDetialTemp == null){
			firstHeadlineDetialTemp = new ArrayList<FirstHeadlineDetial>();
			
			 for(int i = 0; i < 3 && i < firstHeadlineDetials.size(); i++){
				 RadioButton rb = new RadioButton(mContext);                       
				 // The marker is 15 density-independent pixels wide, e.g. 30 px at density 2.0.
				 int width = (int)(15*displaysMetrics.density);
				 
				 firstHeadlineDetialTemp.add(firstHeadlineDetials.get(i));
				 
				 // The id equals the headline index so that markRadioGroup.check can select the
				 // marker from the gallery position.
				 rb.setId(i);
				 rb.setButtonDrawable(R.drawable.headline_gallery_mark_selector); 
				 rb.setClickable(false);
				 rb.setLayoutParams(new RelativeLayout.LayoutParams(width,RelativeLayout.LayoutParams.FILL_PARENT));
				 markRadioGroup.addView(rb);	 
			 }  
		}
		
		// The first title is set in full; only the selection listener below shortens long titles.
		headlineTextView.setText(firstHeadlineDetialTemp.get(0).getTitle());
		headlineGalleryAdapter = new HeadlineGalleryAdapter(mContext, firstHeadlineDetialTemp, gallery);
		gallery.setAdapter(headlineGalleryAdapter);
		gallery.setSelection(0);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {   
            @Override  
            public void onItemSelected(AdapterView<?> parent, View view, int position,  
                    long id) { 
                // Positions are reduced modulo the snapshot size, e.g. position 5 with three
                // headlines gives index 2.
                String textString = firstHeadlineDetialTemp.get(position%firstHeadlineDetialTemp.size()).getTitle();
                // Titles longer than 17 characters keep their first 17 characters and gain "...",
                // e.g. a 25-character title shows 17 characters plus the dots.
                if (textString.length() > 17) {
                	textString = textString.substring(0, 17)+"...";
				}
                headlineTextView.setText(textString);
                markRadioGroup.check(position%firstHeadlineDetialTemp.size());    
            }  
            @Override  
            public void onNothingSelected(AdapterView<?> arg0) {   
            }         
        });  
	}

	@Override
	void initListener() {
		
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle extras = new Bundle();
				// Headline details always pass type 2000 and a blank title, while list rows pass
				// the area id and "最新".
				extras.putInt("typeId", 2000);
				extras.putString("titleName", " ");
				extras.putString("consultid", firstHeadlineDetialTemp.get((position%firstHeadlineDetialTemp.size())).getId());
				intent.putExtras(extras);
				intent.setClass(mContext, FirstDetailActivity.class);
				mContext.startActivity(intent);
			}
		});
		mListView.setOnItemClickListener(this);
        mListView.setonRefreshListener(listener);
        mBanner.setOnClickListener(this);
        
        // Touching the retry view calls onTouch, which restarts loading.
        getRegain().setOnTouchListener(this);
	}

	@Override
	void initHandler() {
		// Bound to the looper of the constructing thread; when that is the main thread, every case
		// below may safely update views.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch(msg.what){
				case LOAD_HEAD_SUCCESS:
					initImageLoad();
					// Headlines are written back to cache only after the gallery has been built
					// from them.
					saveImageList();
					break;
				case LOAD_CONTENT_SUCCESS:
					mListView.onRefreshComplete();
					
					// Removes the loading view if it is present, then shows the newly parsed list
					// through a fresh adapter.
					mLayout.removeViewInLayout(getNetlLayout());
					Log.i("main", "" + firstNewsDetialListAnother.size());
					adapterAnother = new FirstNewsAdapter(mContext, firstNewsDetialListAnother);
					mListView.setAdapter(adapterAnother);
					titleUtil.newsSaverWrite(firstNewsDetialListAnother, 189);
					// Writes the same list again under the area id, on a pool thread and only
					// while connected.
					saveNewsList();
					break;
				case CONNECT_ERROR:
					mListView.onRefreshComplete();
					
					mLayout.removeViewInLayout(getNetlLayout());
					mLayout.removeViewInLayout(getRegain());
					// The retry view comes back only when the current adapter holds no list, so a
					// failed refresh keeps the earlier rows on screen.
					if(adapterAnother.getOpenClassDetailList() == null) {
						mLayout.addView(getRegain(),Utils.getRelativeLayoutParams());
					}
					break;
				case LOAD_CACHE_SUCCESS:
					ArrayList<FirstNewsDetial> list = (ArrayList<FirstNewsDetial>)msg.obj;
					adapterAnother = new FirstNewsAdapter(mContext, list);
					mListView.setAdapter(adapterAnother);
					mListView.refreshing();
					break;
				case 11:
					mLayout.addView(getNetlLayout(),Utils.getRelativeLayoutParams());
					break;
				}
			}
		};
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * Builds the news URL: the query "provinceid=<area id>" is URL-encoded, passed through
	 * TripleDES.keyEncrypt and appended after "p="; if encoding fails, the bare base URL is
	 * returned.
	 */
	private String getTopUrl(){
		String urlstart = "http://news.example/API/ccmobile/consult_recommend_V2.php?p=";
		String urls = "provinceid="+UserUtil.getUserArea(mContext).get("id");
		try {
			urlstart = urlstart + TripleDES.keyEncrypt(URLEncoder.encode(urls, "utf8"));
			Log.e("newstips", urlstart);
		} catch (UnsupportedEncodingException e) {
			Log.e("", e.getMessage());
		}
		return urlstart;
	}

	/**
	 * The query is always typeid 2000, page 1, and is encoded and encrypted in the same way as in
	 * getTopUrl.
	 */
	private String getHeadImageUrl(int typeid){
		String urlstart = "http://news.example/API/ccmobile/headline.php?p=";
		String urls = "typeid=2000"+"&page="+1;
		try {
			urlstart = urlstart + TripleDES.keyEncrypt(URLEncoder.encode(urls, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e("", e.getMessage());
		}
		return urlstart;
	}
	
	/**
	 * Nothing is written while offline, so the area cache keeps the list that was last fetched
	 * online.
	 */
	public void saveNewsList() {
		if (Utils.isNetConnected(mContext)) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					titleUtil.newsSaverWrite(firstNewsDetialListAnother,
							Integer.parseInt(UserUtil.getUserArea(mContext).get("id")));
					Log.e("topNews", "saveNewsList");
				}
			};
			ThreadPoolWrap.getThreadPool().executeTask(runnable);
		}
	}

	/**
	 * Stores the headlines under key 2000, the same key that the offline branch of parserImage
	 * reads.
	 */
	public void saveImageList() {
		if (Utils.isNetConnected(mContext)) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					titleUtil.newsSaverWrite(firstHeadlineDetials, 2000);
					Log.e("topNews", "saveImageList");
				}
			};
			ThreadPoolWrap.getThreadPool().executeTask(runnable);
		}
	}
	
	/**
	 * Online, this task downloads and parses the headlines; offline, it reads the 2000 cache file.
	 * Only a non-null, non-empty result posts LOAD_HEAD_SUCCESS, so an empty result leaves the
	 * header unchanged.
	 */
	private Runnable parserImage =new Runnable() {
		@Override
		public void run() {
			HttpDownload downloaderImageUrl;
			try {
				if (Utils.isNetConnected(mContext)) {
					downloaderImageUrl = new HttpDownload(getHeadImageUrl(2000));
					FirstHeadImageUrlParser  parserImage= new FirstHeadImageUrlParser();
					firstHeadlineDetials = parserImage.parse(downloaderImageUrl.getContent());
					if (firstHeadlineDetials != null && !firstHeadlineDetials.isEmpty()) {
						mHandler.sendEmptyMessage(LOAD_HEAD_SUCCESS);
					}
				} else if (Manager.fileSp.contains(titleUtil.fileNewsName
						+ 2000 + ".db")) {
					firstHeadlineDetials = (ArrayList<FirstHeadlineDetial>) titleUtil
							.newsSaverRead(2000);
					if (firstHeadlineDetials != null && !firstHeadlineDetials.isEmpty()) {
						mHandler.sendEmptyMessage(LOAD_HEAD_SUCCESS);
					}
				}
			} catch (MalformedURLException e1) {
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e1) {
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e1) {
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};

	/**
	 * Unlike the headline task, a null or empty online result posts CONNECT_ERROR so that the
	 * refresh indicator is cleared; offline with no cache file, no message is posted.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			HttpDownload downloader;
			try {
				if (Utils.isNetConnected(mContext)) {
					downloader = new HttpDownload(getTopUrl());
					FirstNewsParser  parser= new FirstNewsParser();
					firstNewsDetialListAnother = parser.parse(downloader.getContent());
					if (firstNewsDetialListAnother != null && !firstNewsDetialListAnother.isEmpty()) {
						mHandler.sendEmptyMessage(LOAD_CONTENT_SUCCESS); 
					}else{
						mHandler.sendEmptyMessage(CONNECT_ERROR);
					}
				} else if (Manager.fileSp.contains(titleUtil.fileNewsName
						+ UserUtil.getUserArea(mContext).get("id") + ".db")) {
					// Offline, the area's cached list is shown as if it were freshly loaded, which
					// also rewrites the cache through LOAD_CONTENT_SUCCESS.
					firstNewsDetialListAnother = (ArrayList<FirstNewsDetial>) titleUtil
							.newsSaverRead(Integer.parseInt(UserUtil.getUserArea(mContext).get("id")));
					if (!firstNewsDetialListAnother.isEmpty()) {
						mHandler.sendEmptyMessage(LOAD_CONTENT_SUCCESS);
					}
				}
			} catch (MalformedURLException e1) {
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e1) {
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e1) {
				mHandler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};

	/**
	 * Swaps the retry view for the loading view and reruns both requests; returning false leaves
	 * the touch event unconsumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		mLayout.removeViewInLayout(getRegain());
		mLayout.addView(getNetlLayout(),Utils.getRelativeLayoutParams());
		setRequest();
		return false;
	}
}
