/*
 * Shows the comment list for one course in a pull-to-refresh list, loads further pages when the
 * user scrolls to the bottom, and posts new comments. Network work runs as tasks on the
 * ThreadPoolWrap pool, and the results come back as Messages to mHandler on the main thread, which
 * updates the list, the footer and the paging flags. onCreate has to build the handler and read
 * conid before request() runs, because the task needs both. isNext and isLoadingNext are shared by
 * the scroll listener, the handler and the paging runnable.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.json.GetCommentParser;
import com.seldevex.ihaoxue.model.GetCommentDetial;
import com.seldevex.ihaoxue.oldadapter.CommentAdapter;
import com.seldevex.ihaoxue.oldwidget.MyListView;
import com.seldevex.ihaoxue.util.HttpConnect;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.UserUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 评论界面
 */
public class CommentActivity extends Activity implements MyListView.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	
	/**
	 * Message code for a next-page result; only the runnable from getCommentList posts it.
	 */
	private static final int COMMENT_LIST_END = 1112;
	private MyListView mListView;
	private CommentAdapter mAdapter;
	private EditText mEditText;
	private ImageButton mSend;
	private ImageButton back;
	private RelativeLayout mFootView;
	/**
	 * Page number sent with paged requests. request() resets it to 0, and each bottom-of-list load
	 * increments it before the URL is built.
	 */
	private int page = 0;//下拉加页数
	/**
	 * True while more pages may exist. It is set when the first page has exactly 20 items, and it
	 * is also written on a worker thread from the parser's next flag.
	 */
	private boolean isNext = false;
	/**
	 * Lets only one next-page request run at a time; it is cleared on COMMENT_LIST_END or
	 * CONNECT_ERROR.
	 */
	private boolean isLoadingNext = false;//下一页正在加载
	private String conid;//课程id
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_comment);
		init();
		// Must run before request(), since the network tasks are handed mHandler.
		initHandler();
		initFindView();
		initListener();
		// conid has to be set here, before request() builds a task with it.
		getIntents();
		request();
	}

	private void getIntents() {
		conid = getIntent().getStringExtra("id");
		// The adapter is created here but attached to the list only when the first page arrives.
		mAdapter = new CommentAdapter(this);
		
	}

	private void init() {
		mFootView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.load, null);
	}
	//提交新评论、返回
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageButton1:
			if (UserUtil.isLoginSuccess(this)) {
				Log.e("onclick", "onclick");
				// Only an exactly empty string is rejected, so input made of spaces is still sent.
				if (mEditText.getText().toString().equals("")) {
					Toast.makeText(this, "请输入内容！", Toast.LENGTH_SHORT).show();
					break;
				}
				
				// sendComment returns a task that runs on the pool; its outcome comes back as
				// SEND_COMMENT_END or SEND_COMMENT_ERROR.
				ThreadPoolWrap.getThreadPool().executeTask(
						HttpConnect.getInstance().sendComment(
								mHandler, UserUtil.uSER_ID, conid,
								mEditText.getText().toString(),
								UserUtil.USER_STRING));
			} else {
				Intent intent = new Intent();
				goToLogin(intent);
				Toast.makeText(this, "请登录后在发表评论！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.chat_top_avatar:
			this.onBackPressed();

		default:
			break;
		}

	}
    //请求评论列表
	private void request() {
		// Resets paging so that the next bottom-of-list load asks for page 1.
		page = 0;
		ThreadPoolWrap.getThreadPool().executeTask(
				HttpConnect.getInstance().getCommentList(
						mHandler, conid));
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}
    //视图初始化
	void initFindView() {
		mListView = (MyListView) findViewById(R.id.outher_listview);
		mEditText = (EditText) findViewById(R.id.editText1);
		mSend = (ImageButton) findViewById(R.id.imageButton1);
		back = (ImageButton) findViewById(R.id.chat_top_avatar);
		getImageText(mEditText);

		mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {
					// The icon hint is removed on focus and is set again only by getImageText
					// after a successful send.
					mEditText.setHint(null);
					mEditText.setBackgroundResource(R.drawable.login_info_bg_red);

				} else {
					mEditText.setBackgroundResource(R.drawable.login_info_bg);

				}
			}
		});
	}
    //监听初始化
	void initListener() {
		mListView.setOnItemClickListener(this);
		back.setOnClickListener(this);
		mListView.setonRefreshListener(this);
		mSend.setOnClickListener(this);
        //listview 滚到最底部加载下一页
		mListView.setScrolListener(new MyListView.OnScrillState() {

			@Override
			public void onScroll(AbsListView view, int scrollState) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// getCount includes the footer; for example, with 20 items plus the footer the
					// count is 21, so the list is at the bottom when the last visible position is
					// 20.
					if (view.getLastVisiblePosition() + 1 == view.getCount()) {
						// When no pages remain, the footer is dropped instead of a request being
						// made.
						if (!isNext) {
							mListView.removeFooterView(mFootView);
						} else if (!isLoadingNext) {
							isLoadingNext = true;
							// page is incremented before the task runs, because getCommentUrl
							// reads it when the task executes.
							page++;
							ThreadPoolWrap.getThreadPool().executeTask(
									getCommentList());
						}
					}
				}
			}
		});
	}

	void initHandler() {
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HttpConnect.CONNECT_END:// 获取评论列表成功
					mListView.onRefreshComplete();
					// A first-page result replaces the adapter's whole list, so pull-to-refresh
					// also lands here.
					ArrayList<GetCommentDetial> list = (ArrayList<GetCommentDetial>) msg.obj;
					if (list == null) {
						Toast.makeText(CommentActivity.this, "还没有评论 赶快抢沙发吧！",
								Toast.LENGTH_SHORT).show();
					} else {
						// Only a full page of exactly 20 items adds the footer and enables paging.
						if (list.size() == 20) {
							mListView.addFooterView(mFootView);
							isNext = true;
						}
						Log.e("comment",list.size()+"");
						mAdapter.setmList(list);
						mListView.setAdapter(mAdapter);
						
					}

					break;
				case HttpConnect.CONNECT_ERROR:// 获取评论列表失败
					// The paging runnable also posts CONNECT_ERROR, so the loading guard is
					// released here as well.
					isLoadingNext = false;
					mListView.onRefreshComplete();
					mListView.removeFooterView(mFootView);
					break;
				case COMMENT_LIST_END://评论列表加载更多
					isLoadingNext = false;
					ArrayList<GetCommentDetial> lists = (ArrayList<GetCommentDetial>) msg.obj;
					if(lists==null)
					{
						mListView.removeFooterView(mFootView);
						isNext = false;
						break;
					}
					// A short page, for example 12 items, marks the end and removes the footer,
					// but its items are still appended below.
					if (lists.size() < 20)
					{
						mListView.removeFooterView(mFootView);
						isNext = false;
					}
					mAdapter.addList(lists);
					break;
				case HttpConnect.SEND_COMMENT_END:// 评论发表成功，清空输入并刷新
					mEditText.setText(null);
					getImageText(mEditText);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides the keyboard only if the input method is active, and resets the input
					// background.
					if (imm.isActive()) {
						imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
								InputMethodManager.HIDE_NOT_ALWAYS);
						mEditText
								.setBackgroundResource(R.drawable.login_info_bg);
					}
					// Reloads from page 0 so that the new comment appears.
					request();
					break;
				case HttpConnect.SEND_COMMENT_ERROR:// 未提交成功
					String message = (String) msg.obj;
					Toast.makeText(CommentActivity.this, message,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}

		};

	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {


	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {


	}

	private Handler mHandler;

	private void getImageText(EditText et) {
		Drawable smilo = getResources().getDrawable(R.drawable.comment_icon);
		// The icon bounds use the intrinsic height for both width and height, which gives a square
		// icon.
		smilo.setBounds(0, 0, smilo.getIntrinsicHeight(),
				smilo.getIntrinsicHeight());
		SpannableString spanStr = new SpannableString("  [smile] 请输入评论内容");
		ImageSpan oImageSpan = new ImageSpan(smilo,
				ImageSpan.ALIGN_BASELINE);
		// The span covers characters 2 to 9, the "[smile]" token, so the icon replaces that token
		// while the two leading spaces pad it.
		spanStr.setSpan(oImageSpan, 2, 2 + "[smile]".length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		et.setHint(spanStr);

	}
	/**
	 * 跳转到登录
	 * @param intent
	 */
	private void goToLogin(Intent intent) {
		// Sets the shared Manager.loginState to 2 before LoginActivity is opened in a new task.
		Manager.loginState = 2;
		intent.setClass(this, LoginActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	@Override
	public void onRefresh() {//下拉刷新
		request();
	}
   //获取评论列表
	public Runnable getCommentList() {
		Runnable runnable = new Runnable() {

			@Override
			public void run() {
				HttpDownload download;
				try {
					download = new HttpDownload(getCommentUrl());
					GetCommentParser getCommentParser = new GetCommentParser();
					ArrayList<GetCommentDetial> list = getCommentParser
							.perser(download.getContent());
					// Written on the worker thread before the message is posted, so the handler
					// sees the value the parser reported.
					isNext = getCommentParser.getNext() == 1 ? true : false;
					Log.e("comment",isNext+"");
					Message msg = Message.obtain();
					msg.what = COMMENT_LIST_END;
					msg.obj = list;
					mHandler.sendMessage(msg);
				} catch (MalformedURLException e) {
					mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
				} catch (IOException e) {
					mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
				} catch (HttpDownloadException e) {
					mHandler.sendEmptyMessage(HttpConnect.CONNECT_ERROR);
				}
			}
		};
		return runnable;
	}
    //评论列表URL
	private String getCommentUrl() {
		String url = "http://eclass.lessons.example/API/ccmobile/get_comment_list.php?p=";
		// For example, conid "42" and page 1 give "consultid=42&page=1". This is URL-encoded to
		// "consultid%3D42%26page%3D1", passed through TripleDES.keyEncrypt, and appended after
		// "p=".
		String condition = "consultid=" + conid + "&page=" + page;
		try {
			url = url + TripleDES.keyEncrypt(URLEncoder.encode(condition, "UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If UTF-8 encoding is unsupported, the method returns null instead of a URL.
			url = null;
		}
		return url;
	}
	//按返回键清除输入焦点
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.i("back", "back");
			// Clearing focus lets the focus listener restore the normal background before the
			// default back handling runs.
			mEditText.clearFocus();
			mEditText.setSelected(false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
