/*
 * Shows one teacher's detail page from the id and optional name passed in the launching Intent.
 * onCreate builds the screen, then queues a background request whose URL carries that id encrypted
 * with TripleDES. getList turns a response into entries through FTeacherInfoParser. mHandler reads
 * the message object as a list of FTContent: on CONTENT_END the first entry fills the text fields
 * and photo and builds a horizontal row of clickable video thumbnails. On CONNECT_ERROR the
 * loading view in mLayout is swapped for a retry view, and touching that view swaps back and
 * repeats the request.
 */
package com.seldevex.ihaoxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.json.FTeacherInfoParser;
import com.seldevex.ihaoxue.model.FTContent;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.PlayUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.Utils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 老师详情
 */
public class TeacherInfo extends BaseActivity {

	/** 老师姓名 **/
	private TextView mName;
	/** 教学风格 **/
	private TextView mStyle;
	/** 所授课程 **/
	private TextView mClass;
	/** 老师显示图 **/
	private ImageView mImage;
	/** 老师的简介 **/
	private TextView mContent;
	/** 查看更多 **/
	private Button mMoreButton;
	/** 讲座模块总布局 **/
	private RelativeLayout mLayout;
	/** 传递过来的ID值 **/
	private String mID;
	/** 课程列表横向滚动视图 **/
	private HorizontalScrollView mHorizontalScrollView;
	/** 图片下载显示 **/
	private DisplayImageOptions options;
	/**
	 * Receives the request outcome; it must exist before setRequest runs because the task is
	 * handed this handler.
	 */
	private Handler mHandler;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		mID = intent.getStringExtra("id"); // 获得老师ID
												
		// When isNull reports the name extra as absent, a fixed generic title is used instead of
		// the teacher's name.
		if (isNull(intent.getStringExtra("name"))) {
			setTitle("名师详情");
		} else {
			setTitle(intent.getStringExtra("name")); // 设置老师名称
		}
		// The layout must be set before initFindView, or every findViewById lookup there would
		// return null.
		setContentLayout(R.layout.teacher_info);

		hidebtn_right(); // 隐藏右边按钮
		// The handler is created first so setRequest below has a non-null handler to pass;
		// initFindView must precede initNetLoading and initListener, which use mLayout and
		// mMoreButton.
		initHandler();
		initFindView();
		initLoading(getApplicationContext());
		initNetLoading();
		initListener();
		setRequest();
		LoginActivity.activities.add(this);
		options = ImageAsys.getInstance().init(R.drawable.smallclass_def);// 加载图片

	}

	@Override
	public void initFindView() {
		mName = (TextView) findViewById(R.id.teacher_name);
		mStyle = (TextView) findViewById(R.id.teacher_style);
		mClass = (TextView) findViewById(R.id.teacher_class);
		mImage = (ImageView) findViewById(R.id.teacher_image);
		mContent = (TextView) findViewById(R.id.teacher_content);
		mMoreButton = (Button) findViewById(R.id.teacher_more);
		mLayout = (RelativeLayout) findViewById(R.id.jiangzuo_layout);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);

	}

	/** 设置课程的显示图片和点击事件 **/
	private void setClassView(final ArrayList<FTContent.Listens> list) {
		// A null list leaves the course row and its backgrounds untouched.
		if (list != null) {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.class_ls);

			linearLayout.setBackgroundResource(R.drawable.info_bg);
			mHorizontalScrollView.setBackgroundResource(R.drawable.info_bg);

			// Each item becomes an ImageView centred in a RelativeLayout, wrapped in a padded
			// LinearLayout and appended to class_ls inside the horizontal scroll view.
			for (int i = 0; i < list.size(); i++) {
				Log.e("teacher", list.get(0).getVideoImage());
				// The loop index is copied into a final local so each click listener plays the
				// video of its own item.
				final int index = i;

				RelativeLayout layout = new RelativeLayout(TeacherInfo.this);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

				ImageView imageView = new ImageView(TeacherInfo.this);
				imageLoader.displayImage(list.get(i).getVideoImage(), imageView, options);
				// Screens wider than 480 px get 384x249 px thumbnails, others 226x127; a 720 px
				// screen gets 384x249.
				if (Utils.getWidthOfScreen(this) > 480) {
					imageView.setLayoutParams(new ViewGroup.LayoutParams(384, 249));
				} else {
					imageView.setLayoutParams(new ViewGroup.LayoutParams(226, 127));
				}
				LinearLayout pLayout = new LinearLayout(
						TeacherInfo.this);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// 点击播放
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						PlayUtil.play(list.get(index).getVideourl(),TeacherInfo.this);
					}

				});

				// 30 px left padding spaces the thumbnails apart along the row, with 10 px above
				// and below.
				pLayout.setPadding(30, 10, 0, 10);

				pLayout.setLayoutParams(param);
				layout.setLayoutParams(params);
				layout.addView(imageView);
				pLayout.addView(layout);
				linearLayout.addView(pLayout);
			}

		}
	}

	@Override
	public void initListener() {
		getbtn_left().setOnClickListener(this);
		mMoreButton.setOnClickListener(this);
		getRegain().setOnTouchListener(this);

	}

	@Override
	public void initHandler() {

		mHandler = new Handler() {

			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// The retry view is removed before being added, so a repeated error does not add a
				// view that already has a parent, which addView rejects.
				case CONNECT_ERROR:
					mLayout.removeViewInLayout(getNetlLayout());
					mLayout.removeViewInLayout(getRegain());
					mLayout.addView(getRegain(), Utils.getRelativeLayoutParams());

					break;
				case CONTENT_END:
					ArrayList<FTContent> list = (ArrayList<FTContent>) msg.obj;
					// A null list leaves the loading view showing; only the first entry of the
					// list is read.
					if (list != null) {
						getNetlLayout().setVisibility(View.GONE);
						mName.setText(list.get(0).getNameString());
						mStyle.setText("教学风格：" + list.get(0).getStyleString());
						mClass.setText("所授课程：" + list.get(0).getClassString());
						mContent.setText(list.get(0).getContentString());

						setClassView(list.get(0).getmListClassLs());
						setImage(list.get(0).getImageString(), mImage);

					}

					break;
				}
			}
		};
	}

	/**
	 * Runs on the shared pool, so the result only reaches the UI through mHandler.
	 */
	private void setRequest() {
		ThreadPoolWrap.getThreadPool().executeTask(
				parserRunnable(mHandler, getURL()));
	}

	private String getURL() {

		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("http://api.example/API/ccmobile/GetTeacherContent.php?p=");
		// The id goes into the p parameter in encrypted form only: mID "12" sends the TripleDES
		// result of "id=12".
		sBuffer.append(TripleDES.keyEncrypt("id=" + mID));
		Log.e("teacherinfo", sBuffer.toString());
		return sBuffer.toString();
	}

	@Override
	public ArrayList<? extends Object> getList(String response) {
		FTeacherInfoParser parser = new FTeacherInfoParser();
		return parser.parser(response);
	}

	@Override
	public Map<String, ? extends Object> getMap(String response) {
		// This screen supplies no map form of the response.
		return null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("teacher", "destroy");
	}

	@Override
	public void onClick(View v) {
		if (v == getbtn_left()) {
			onBackPressed();
		} else if (v == mMoreButton) {
			Intent intent = new Intent(TeacherInfo.this,
					GetMoreActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("type", "teacher");
			intent.putExtra("id", mID);
			// GetMoreActivity receives type "teacher", this teacher's id and flag "2".
			intent.putExtra("flag", "2");
			startActivity(intent);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Reverses the CONNECT_ERROR swap, putting the loading view back before re-requesting;
		// returning false leaves the touch unconsumed.
		mLayout.removeViewInLayout(getRegain());
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());
		setRequest();
		return false;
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
	void initNetLoading() {
		// Shown until CONTENT_END hides it with GONE.
		mLayout.addView(getNetlLayout(), Utils.getRelativeLayoutParams());

	}

}
