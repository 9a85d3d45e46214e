/*
 * Lists the logged-in user's finished video downloads on a two-page ViewPager with tabs labeled
 * "班次" and "课件". onCreate first queries the finished downloads from MainDbHelper into `dataclass`,
 * then findAllViews builds both pages and their adapters on that list, then initListener attaches
 * the tab click listener created in findAllViews. That listener and MyOnPageChangeListener keep
 * the tab images and text colors matched to the visible page.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.adapter.BanCiAdapter;
import com.seldevex.ihaoxue.adapter.KeJianAdapter;
import com.seldevex.ihaoxue.bean.VideoOffLineDetailHx;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class LocalVideoHxActivity extends Activity {
	private RelativeLayout mRlCollectOne;
	private RelativeLayout mRlCollectTwo;
	private MyViewPagerAdapter adapter;
	private int currIndex = 0;
	List<VideoOffLineDetail>dataclass;
	private SharedPreferences preferences;
	private ViewPager viewPager;
	private List<View> list = null;
	private View view1;
	private View view2;
	private TextView textView1;
	private TextView textView2;
	private Button saveBtn;
	private RelativeLayout title;
	private Button backBtn;
	private TextView titleTV;
	private ImageView shipin;
	private ImageView kecheng;
	private MainDbHelper helper;
	private List<VideoOffLineDetailHx> data;
	private View.OnClickListener onClickListener = null;
	private KeJianAdapter kAdapter;
	private BanCiAdapter bAdapter;
	public static boolean ISBANCI=false;
	private SharedTool sharedTool;
	public static Handler mHandler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hx_video_local);
		helper = MainDbHelper.getInstance(LocalVideoHxActivity.this);
		sharedTool=new SharedTool();
		// Calling run() directly executes the database query on the UI thread; no thread is
		// started.
		getClassOffLineVideo.run();// 先查出已下载的班次，再建列表的适配器
		findAllViews();
		initListener();
	}

	/**
	 * Runs the query only when UserUtil.isLoginSuccess holds, using element 0 of readLoginState as
	 * the user id; otherwise dataclass stays null and the left list gets a null list.
	 */
	private Runnable getClassOffLineVideo = new Runnable() {

		@Override
		public void run() {
			if (UserUtil.isLoginSuccess(LocalVideoHxActivity.this)) {
				String login[] = sharedTool
						.readLoginState(LocalVideoHxActivity.this);
				String userId = login[0];
				dataclass = helper.getVideoOffLineWanChengList(userId);
				// nothing to log when the user has no finished downloads
				if (dataclass != null && !dataclass.isEmpty()) {
					Log.e("dataclass", dataclass.size() + "dataclass"
							+ dataclass.get(0).getUid());
					Log.e("dataclass",
							"dataclass" + dataclass.get(0).getClassId());
					Log.e("dataclass",
							"dataclass" + dataclass.get(0).getLession());
					Log.e("dataclass",
							"dataclass" + dataclass.get(0).getTitle());
				}
			}
		}
	};

	/**
	 * 页面初始化面
	 */
	private void findAllViews() {
		title = (RelativeLayout) findViewById(R.id.title);
		mRlCollectOne = (RelativeLayout) findViewById(R.id.collect_rl1);
		mRlCollectTwo = (RelativeLayout) findViewById(R.id.collect_rl2);
		shipin = (ImageView) findViewById(R.id.collect_Image1);
		kecheng = (ImageView) findViewById(R.id.collect_Image2);
		// The "userInfo" preferences are passed to BanCiAdapter.
		preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		helper = MainDbHelper.getInstance(LocalVideoHxActivity.this);
		viewPager = (ViewPager) findViewById(R.id.vPager);
		titleTV = (TextView) findViewById(R.id.title_name);
		textView1 = (TextView) findViewById(R.id.text1);
		textView2 = (TextView) findViewById(R.id.text2);
		list = new ArrayList<View>();
		LayoutInflater layoutInflater = getLayoutInflater();
		view1 = layoutInflater.inflate(R.layout.listlayouthx, null);
		view2 = layoutInflater.inflate(R.layout.listlayouthx, null);
		ListView listViewLeft = (ListView) view1.findViewById(R.id.list);
		ListView listViewRight = (ListView) view2.findViewById(R.id.list);
		list.add(view1);
		list.add(view2);
		adapter = new MyViewPagerAdapter(list);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		// Sets the tab images and colors for page 0 to match the initial setCurrentItem(0).
		shipin.setBackgroundResource(R.drawable.left_glay);
		textView1.setTextColor(getResources().getColor(R.color.white));
		textView2.setTextColor(getResources().getColor(R.color.v_gray));
			if (currIndex == 0) {
				titleTV.setText("本地视频");
				textView1.setText("班次");
				textView2.setText("课件");
				setDataClass();
				kAdapter = new KeJianAdapter(getApplicationContext(), data);
				bAdapter = new BanCiAdapter(this, dataclass, preferences);
				listViewLeft.setAdapter(bAdapter);
				listViewRight.setAdapter(kAdapter);
				kAdapter.notifyDataSetChanged();
				bAdapter.notifyDataSetChanged();
				listViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
				listViewRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
			}
		// Of the ids handled here, initListener registers this listener only on collect_rl1 and
		// collect_rl2.
		onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back:
					LocalVideoHxActivity.this.finish();
					break;

				case R.id.collect_rl1:
					// Setting a different page also fires onPageSelected, which updates the text
					// colors that this branch leaves unchanged.
					viewPager.setCurrentItem(0);
					shipin.setBackgroundResource(R.drawable.left_glay);
					kecheng.setBackgroundResource(R.drawable.right_white);
					break;
				case R.id.collect_rl2:
					viewPager.setCurrentItem(1);
					kecheng.setBackgroundResource(R.drawable.right_glay);
					shipin.setBackgroundResource(R.drawable.left_white);
					break;
				}
			}
		};
	}

	/**
	 * 取得课程下班次视频数量
	 */
	private int setDataClass() {
		// Returns 0 when dataclass is null, otherwise its size; three finished downloads give 3.
		int mDataLength = 0;
		if (dataclass != null) {
			mDataLength = dataclass.size();
		}
		return mDataLength;
	}


	private void initListener() {
		// onClickListener is null until findAllViews has run.
		mRlCollectOne.setOnClickListener(onClickListener);
		mRlCollectTwo.setOnClickListener(onClickListener);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			if (viewPager.getCurrentItem() == 0) {
				shipin.setBackgroundResource(R.drawable.left_glay);
				kecheng.setBackgroundResource(R.drawable.right_white);
				textView1.setTextColor(getResources().getColor(R.color.white));
				textView2.setTextColor(getResources().getColor(R.color.v_gray));
			} else if (viewPager.getCurrentItem() == 1) {
				kecheng.setBackgroundResource(R.drawable.right_glay);
				shipin.setBackgroundResource(R.drawable.left_white);
				textView2.setTextColor(getResources().getColor(R.color.white));
				textView1.setTextColor(getResources().getColor(R.color.v_gray));
			}
		}
	}

	/**
	 * Serves a fixed list of page views: instantiateItem adds the stored view at index 0 and
	 * returns the view itself as the key, isViewFromObject compares by identity, and destroyItem
	 * removes that same view, so a page is reused when the user pages back to it.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {
		private List<View> mListViews;

		public MyViewPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是我们的页卡，这样比较方便。
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mListViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) { // 这个方法用来实例化页卡
			container.addView(mListViews.get(position), 0);// 添加页卡
			return mListViews.get(position);
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
