/*
 * Plays one video in full-screen landscape, taking its ids from the "uid" and "vid" intent extras
 * and resuming at the position that MainDbHelper stored for that vid. onCreate wires the player
 * listeners, and onStart sets the source, starts playback and seeks to the kept position. Pressing
 * Back saves the current position, and finishing the video deletes it. Both of these exits work
 * out elapsed minutes from startTime, which onStart sets. They store the result in the shared
 * Config.totalTime, and isLearned hands loadData to the thread pool once that reaches 5.
 */
package com.seldevex.ihaoxue.activityConsultaion;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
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
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

import java.util.Date;

public class ZhiBoVideoPlayer extends Activity {
	private CCVideoPlayHelper player = null;
	private String uid = "", vid = "";
	private static final String TAG = "Player";
	private int position = 0;
	private MainDbHelper helper;
	/**
	 * 正常返回值
	 */
	private static final String returnCode = "1";
	/**
	 * Dividing epoch milliseconds by this truncates to whole minutes, so the end-minus-start
	 * difference counts minute boundaries crossed. For example, a start at 10:00:59 and an end at
	 * 10:01:01 give 1 even though only 2 seconds passed.
	 */
	private long toMinute=60*1000;//毫秒转为分钟
	private Date startDate,endDate;
	private long startTime,endTime;
	private String lessonId,lessonTitle;

    private LinearLayout linearLayBgVideo,linearLayExit;
	private LinearLayout playerLoadingLayout;
	private LinearLayout playerErrorLayout;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.play);
		linearLayBgVideo = (LinearLayout)findViewById(R.id.linearLayBgVideo);
		linearLayExit = (LinearLayout)findViewById(R.id.linearLayExit);
		playerLoadingLayout = (LinearLayout) findViewById(R.id.playerLoadingLayout);
		playerErrorLayout = (LinearLayout) findViewById(R.id.playerErrorLayout);
		player = (CCVideoPlayHelper) findViewById(R.id.videoplayer);
		player.setMediaController(new MediaController(this));
		player.requestFocus();
		uid = getIntent().getStringExtra("uid");
		vid = getIntent().getStringExtra("vid");

		Log.e("ZhiBoVideoActivity", "ZhiBoVideoActivity"+uid+"......"+vid);
		helper = MainDbHelper.getInstance(this);
		// The stored offset is kept in the field and applied by seekTo in onStart.
		position = helper.getVideoPostion(vid);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The background layout stays over the player until the source is prepared.
				linearLayBgVideo.setVisibility(View.GONE);
			}
		});

		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error as handled, so MediaPlayer does not go on to call
				// the completion listener for this error.
				playerLoadingLayout.setVisibility(View.GONE);
				playerErrorLayout.setVisibility(View.VISIBLE);
				return true;
			}
		});

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// After a full play-through no saved position remains for this vid.
				helper.deleteVideoPosition(vid);
				endDate = new Date();
				endTime= endDate.getTime()/toMinute;
				Config.totalTime = endTime - startTime;
				isLearned();
				finish();
			}
		});
	}

	/**
	 * 学习时间达到5分钟时执行 loadData
	 */
	private void isLearned(){
		// totalTime is in minute units, so this compares against five minutes.
		if(Config.totalTime>=5){
			ThreadPoolWrap.getThreadPool().executeTask(loadData);
		}
	}
	private String videoid = null;
	private Runnable loadData = new Runnable() {
		@Override
		public void run() {

		}
	};


	@Override
	protected void onStart() {
		super.onStart();
		try {
			player.setVideoCCURI(uid,vid);
			player.start();
			startDate = new Date();
			// The start time is taken on every onStart, so elapsed time is measured from the most
			// recent start or return to the activity.
			startTime =startDate.getTime()/toMinute;
			// The seek comes after start(). position holds either the stored offset or the one
			// captured in onPause.
			player.seekTo(position);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			linearLayExit.setVisibility(View.VISIBLE);

			//记录播放位置
			position = player.getCurrentPosition();
			// The position must be saved before finish() so the next launch with this vid can
			// resume there.
			helper.addOrUpdatePosition(vid, position);

			endDate = new Date();
			endTime =endDate.getTime()/toMinute;
			Config.totalTime = endTime - startTime;
			isLearned();

			finish();
			ret = true;
		} else {
			// Only Back is consumed here; every other key keeps its default handling.
			ret = super.onKeyUp(keyCode, msg);
		}
		return ret;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Keeping the position here lets onStart seek back to it when the activity returns from
		// the background.
		position = player.getCurrentPosition();
		player.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The references are dropped once the activity is destroyed.
		player = null;
		linearLayBgVideo = null;
	}
}
