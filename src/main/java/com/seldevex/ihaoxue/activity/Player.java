/*
 * Plays one online lesson video full-screen in landscape, resumes it from a stored position and
 * reports the lesson as studied once enough minutes have been watched. onCreate reads the user,
 * video and lesson ids from the intent and loads the saved position. onStart starts playback and
 * seeks there, onPause records where playback stopped, and onStart on return carries earlier
 * minutes into the new start time. Leaving with Back or reaching the end computes Config.totalTime
 * and calls isLearned, which may queue loadData on a thread pool to send the encrypted status
 * request.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.quasator.videoplayer.utils.CCVideoPlayHelper;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.json.PlayedParser;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TripleDES;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.Date;

/**
 * 视频在线播放界面
 */
public class Player extends Activity {

	private static final String TAG = "Player";// 标识
	/**
	 * Result code that loadData treats as a successful upload; any other non-null code triggers
	 * one more request.
	 */
	private static final String returnCode = "1";

	private String uid = "";
	private String vid = "";
	private int position = 0;
	private Date startDate;// 开始学习时间
	private Date endDate;// 结束学习时间
	/**
	 * Both hold whole minutes since the epoch, so startTime may sit earlier than the real start to
	 * include minutes watched before a pause.
	 */
	private long startTime;
	private long endTime;
	private long toMinute = 1000 * 60;// 将毫秒转为分钟
	private String lessonTitle; // 标题
	private String lessonId; // 课程id

	private CCVideoPlayHelper player = null;
	private LinearLayout linearLayBgVideo;// 播放背景层
	private LinearLayout linearLayExit;// 退出背景层
	private LinearLayout playerLoadingLayout;// loading图层
	private LinearLayout playerErrorLayout;// 错误图层
	private MainDbHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.play);

		linearLayBgVideo = (LinearLayout) findViewById(R.id.linearLayBgVideo);// 播放背景层
		linearLayExit = (LinearLayout) findViewById(R.id.linearLayExit);// 退出背景层
		playerLoadingLayout = (LinearLayout) findViewById(R.id.playerLoadingLayout);// loading图层
		playerErrorLayout = (LinearLayout) findViewById(R.id.playerErrorLayout);// 错误图层
		player = (CCVideoPlayHelper) findViewById(R.id.videoplayer);
		player.setMediaController(new MediaController(this));
		player.requestFocus();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		uid = bundle.getString("uid");
		vid = bundle.getString("vid");
		lessonTitle = bundle.getString("lessonTitle");
		lessonId = bundle.getString("lessonId");
		helper = MainDbHelper.getInstance(this);
		// The position from the database is only the initial seek target; onPause later overwrites
		// this field in memory.
		position = helper.getVideoPostion(vid);

		player.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				linearLayBgVideo.setVisibility(View.GONE);
			}
		});
		player.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				playerLoadingLayout.setVisibility(View.GONE);
				playerErrorLayout.setVisibility(View.VISIBLE);
				// Returning true marks the error as handled, so the video view shows no error
				// dialog of its own and only the error layer is shown.
				return true;
			}
		});
		player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// The saved position is removed so the next viewing of this video starts from the
				// beginning instead of near the end.
				helper.deleteVideoPosition(vid);
				endDate = new Date();
				endTime = endDate.getTime() / toMinute;
				Config.totalTime = endTime - startTime;
				isLearned();
				finish();
			}
		});
	}

	// 获取encrypt的url
	private String getEncryptUrl() {
		String url = getResources().getString(R.string.learn_state_url);
		// The username, lesson id and title query is URL-encoded, passed through
		// TripleDES.keyEncrypt, and appended to the configured base URL.
		String sign = "username=" + Config.userName + "&lessonid=" + lessonId
				+ "&title=" + lessonTitle;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(sign, "utf8"));
		} catch (UnsupportedEncodingException e) {

		}
		return url;
	}

	private Runnable loadData = new Runnable() {

		@Override
		public void run() {

			try {
				HttpDownload httpDownload = new HttpDownload(getEncryptUrl());
				String result = httpDownload.getContent();
				String resultCode = PlayedParser.parse(result);
				// A null code skips the retry, and the retry's response is not parsed, so at most
				// two requests are sent.
				if (resultCode != null && !resultCode.equals(returnCode)) {
					// 上传学习状态失败重新连接
					httpDownload = new HttpDownload(getEncryptUrl());
					httpDownload.getContent();
				}
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			} catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
			}

		}
	};

	// 检测是否已经被点播
	private void isLearned() {
		// Minutes come from whole-minute division, so 4 minutes 59 seconds of viewing can count as
		// 4 and send nothing.
		if (Config.totalTime >= 5) {
			// 不少于5分钟为被点播
			ThreadPoolWrap.getThreadPool().executeTask(loadData);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			player.setVideoCCURI(uid, vid);
			player.start();

			startDate = new Date();
			// On the first start both fields are 0, so this is just the current minute; after
			// pausing at minute 100 with startTime 90, returning at minute 120 gives 120 - 10 =
			// 110, keeping the 10 minutes already watched.
			startTime = startDate.getTime() / toMinute - (endTime - startTime);// 回到界面时接着算之前已学的分钟

			// Seeking happens after start, using either the stored position or the one captured in
			// onPause.
			player.seekTo(position);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			linearLayExit.setVisibility(View.VISIBLE);
			// Saving the current position lets a later onCreate for the same video resume from
			// here.
			position = player.getCurrentPosition();
			helper.addOrUpdatePosition(vid, position);

			endDate = new Date();
			endTime = endDate.getTime() / toMinute;
			Config.totalTime = endTime - startTime;
			isLearned();
			finish();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		position = player.getCurrentPosition();
		player.pause();
		// Recording endTime here lets onStart compute how many minutes were already studied before
		// the pause.
		endTime = new Date().getTime() / toMinute;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		player = null;
		linearLayBgVideo = null;
	}
}
