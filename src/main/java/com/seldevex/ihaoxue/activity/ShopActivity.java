/*
 * Shows a three-page shop screen: a swipeable pager with recommended, teaching-point and "where
 * everyone goes" pages, tab labels, and an underline cursor that slides to the chosen tab.
 * onCreate reads the stored exam selection (tid, kid, kname), then builds the cursor, views,
 * pager, listeners and handler, and finally one page controller per inflated page view. Choosing a
 * page, by swiping or by tapping a label, recolors the labels, asks that page's controller to
 * load, and animates the cursor from the old tab to the new one. An area picked in ExamActivity
 * comes back as a name and reaches the title through a Handler message. On restart the stored
 * selection is read again and the controllers are rebuilt.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.tabshop.Recommd;
import com.seldevex.ihaoxue.tabshop.ShopScan;
import com.seldevex.ihaoxue.tabshop.SmallClass;
import com.seldevex.ihaoxue.util.SystemInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends Activity {
	public static final String TAG = "shopactivity";
	private ViewPager mPager;
	private ImageView cursor;// 动画图片

	/**
	 * Left margin that centers the cursor bitmap within the first third of the screen; set once in
	 * InitImageView and also used as the start point of animations that leave tab 0.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Page shown before the latest selection. onPageSelected reads it to choose where the
	 * animation starts, then overwrites it. onRestart uses it to reload only the visible page.
	 */
	private int currIndex = 0;	//当前页卡编号
	private int bmpW; // 动画图片宽度
	private int index;
	private RelativeLayout mLocation;//导航按钮
	private Button mSearch;//搜索按钮
	private TextView mArea;//区域
	private TextView mRecommend;//推荐商家
	private TextView mSmallClass; //教学点
	private TextView mShopScan; // 大家去哪
	private List<View> mViews;

	private SystemInfo mInfo = SystemInfo.getInstence();
	private Recommd mRecommd;
	private SmallClass mClass;
	private ShopScan mScanActivity;
	private SharedTool sharedtool ;
	private int tid;
	private int kid;
	private String kname;
	private Handler mHandler;
	private LocalActivityManager manager = null;
	private final Context mContext = this;
	
	/**
	 * Request code for the area picker started from mLocation; CHANGE_VIEW is the handler message
	 * that sets the title text.
	 */
	public static final int AREA_KEY_STRING = 0x65;
	public static final int CHANGE_VIEW = 0x66;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.shop);
		manager = new LocalActivityManager(this,true);
		manager.dispatchCreate(savedInstanceState);
		sharedtool = new SharedTool();
		// The array layout is assumed here: entries 0 and 1 are unboxed to int and entry 2 is cast
		// to String, so any other layout throws ClassCastException.
		Object[] examData = sharedtool.readExam( mContext );
		tid = (Integer) examData[0];
		kid = (Integer) examData[1];
		kname = (String) examData[2];
		// Order matters. InitImageView must run before InitViewPager because
		// MyOnPageChangeListener's field initializers read offset and bmpW when it is constructed.
		// initFindView must come before InitViewPager, which sets mArea's text. init needs mViews,
		// so it comes after InitViewPager.
		InitImageView();
		initFindView();
		InitViewPager();
		initListener();
		initHandler();
		init();
	}

	protected void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Integer math. With a 720 px wide screen and a 60 px bitmap: (240 - 60) / 2 = 90, so the
		// image is shifted 90 px and sits centered under the first label.
		offset = (screenW/3-bmpW)/2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	protected void initFindView() {
		mSearch = (Button) findViewById(R.id.search_class_btn);
		mArea = (TextView) findViewById(R.id.title_name);
		mRecommend = (TextView) findViewById(R.id.text1);
		mSmallClass = (TextView) findViewById(R.id.text2);
		mShopScan = (TextView) findViewById(R.id.text4);
		mLocation = (RelativeLayout) findViewById(R.id.location);
	}

	protected void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);
		mViews = new ArrayList<View>();
		LayoutInflater mInflater = getLayoutInflater();
		mViews.add(mInflater.inflate(R.layout.recommed_act, null));
		mViews.add(mInflater.inflate(R.layout.smallclass_act, null));
		mViews.add(mInflater.inflate(R.layout.shop_scan_activity, null)); // 大家去哪
		MyPagerAdapter mpAdapter = new MyPagerAdapter(mViews);
		mPager.setAdapter(mpAdapter);
		mPager.setCurrentItem(currIndex);
		Log.e("InitViewPager  currIndex", "currIndex = " + currIndex);
		MyOnPageChangeListener myonp = new MyOnPageChangeListener();
		mPager.setOnPageChangeListener(myonp);
		mArea.setText(kname);
	}

	protected void init() {

		// Each controller takes the page view at the same index used when InitViewPager added the
		// views, so the two orders must stay in step.
		mRecommd = new Recommd(mViews.get(0), getApplicationContext(), tid, kid);
		mClass = new SmallClass(getApplicationContext(), mViews.get(1), tid, kid);
		mScanActivity = new ShopScan(getApplicationContext(), mViews.get(2), tid, kid);

	}
	
    protected void initListener() {
    	// Tapping a label only changes the pager's current item. The highlight, the load and the
    	// cursor animation all happen in onPageSelected.
    	mRecommend.setOnClickListener(new MyOnClickListener(0));
    	mSmallClass.setOnClickListener(new MyOnClickListener(1));
    	mShopScan.setOnClickListener(new MyOnClickListener(2));
    	mSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, ShopSearchActivity.class);
				ShopActivity.this.startActivity(intent);
			}
		});
    	mLocation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Index 1 is written to shared storage before ExamActivity opens with flag "shop".
				// Its result arrives in onActivityResult under AREA_KEY_STRING.
				sharedtool.writerIndex(mContext, 1);
				Intent intent = new Intent();
				intent.putExtra("flag", "shop");
				intent.setClass(mContext, ExamActivity.class);
				ShopActivity.this.startActivityForResult(intent, AREA_KEY_STRING);
			}
		});
    }
    
    @SuppressLint("HandlerLeak")
	protected void initHandler(){
    	// The handler is created on the UI thread in onCreate, so the title is updated there. Only
    	// CHANGE_VIEW is handled, and it uses msg.obj as the new title string.
    	mHandler = new Handler(){
    		@Override
    		public void handleMessage(Message msg) {
    			switch (msg.what) {
				case CHANGE_VIEW:
					String area = (String) msg.obj;
					mArea.setText(area);
					break;
				default:
					break;
				}
    		}
    	};
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. Other request codes, a null intent, or a missing "area" extra
		// leave the title unchanged.
		if (requestCode == AREA_KEY_STRING) {
			if (data != null) {
				String area = data.getStringExtra("area");
				if (area != null) {
					Message message = Message.obtain();
					message.what = CHANGE_VIEW;
					message.obj = area;
					mHandler.sendMessage(message);
				}
				
			}
		}
	}

	protected class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * Works over a fixed list of pre-inflated views that are added and removed but not recreated.
	 * isViewFromObject compares identity because instantiateItem returns the view itself.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			switch (position) {
			case 0:
				if (!mRecommd.isExit()) {
					mRecommd.setRequest();
				}
				
				break;
			case 1:
				if (!mClass.isExit()) {
					mClass.setCacheList(mInfo.getmSmallClassDetials());
				}
			default:
				break;
			}
			
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	protected class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the starts of adjacent tabs. With offset 90 and bmpW 60 this gives 90*2
		 * + 60 = 240, one third of a 720 px screen, and two = 480. These are computed only once,
		 * when the listener is built.
		 */
		int one = offset * 2 + bmpW;// 页卡1 到 页卡 2 的偏移量
		int two = one * 2; // 页卡1 到 页卡 3 的偏移量
		int three = one * 3;

		@Override
		public void onPageSelected(int position) {
			Animation animation = null;
			refTextColor();
			Log.e("shopActivtity  onPageSelected  currIndex", "--currIndex = "
							+ currIndex + "  position = " + position);
			// Each case highlights its label, has its controller load, and translates the cursor
			// from the previous tab's x to the new one. For example, going from tab 2 to tab 0
			// animates from two (480) to 0.
			switch (position) {
			case 0:// left
				Log.e("shopactivity", "---1---");
				mRecommend.setTextColor(getResources().getColor(R.color.shop));
				mPager.setCurrentItem(0);
				mRecommd.setRequest();
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, 0, 0, 0);
				}
				else if (currIndex == 2) {
					animation = new TranslateAnimation(two, 0, 0, 0);
				}
				break;
			case 1:// middle
				Log.e("shopactivity", "---2---");
				mSmallClass.setTextColor(getResources().getColor(R.color.shop));
				mPager.setCurrentItem(1);
				mClass.Request();
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				}
				else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				}
				break;
			case 2:// right
				Log.e("shopactivity", "---4---");
				mShopScan.setTextColor(getResources().getColor(R.color.shop));
				mPager.setCurrentItem(2);
				mScanActivity.Request_Famers();
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				}
				else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				}
				break;
			}
			// Stored before the animation starts, so the next selection animates from this tab.
			currIndex = position;
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	private void refTextColor() {
		// Resets all three labels to shop_click; the case above then paints only the selected
		// label with shop.
		int color = getResources().getColor(R.color.shop_click);
		
		mRecommend.setTextColor(color);
		mSmallClass.setTextColor(color);
		mShopScan.setTextColor(color);
	}

	@Override
	protected void onDestroy() {
		Log.e("shopactivity", "onDestroy");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.e("shopactivity", "onPause");
		super.onPause();
	}

	@Override
	protected void onRestart() {
		Log.e("shopactivity", "onRestart");
		super.onRestart();
		// Reads the stored selection again, since ExamActivity may have changed it, and rebuilds
		// all controllers with the new tid and kid. Only the visible page is reloaded; any
		// currIndex other than 0 or 1 reloads the scan page.
		Object[] examData = sharedtool.readExam( mContext );
		tid = (Integer) examData[0];
		kid = (Integer) examData[1];
		kname = (String) examData[2];
		init();
		if (currIndex == 0) {//推荐商家
			mRecommd.setRequest();
		}
		else if (currIndex == 1) { //教学点
			mClass.Request();
		}
		else //大家去哪
			mScanActivity.Request_Famers();
		
	}

	@Override
	protected void onResume() {
		Log.e("shopactivity", "onResume");
		// Sets the title from kname each time the activity comes to the front, including after
		// onRestart has reread it.
		mArea.setText(kname);
		super.onResume();
	}

	@Override
	protected void onStart() {
		Log.e("shopactivity", "onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.e("shopactivity", "onStop");
		super.onStop();
	}

}
