/*
 * Plays one video full-screen in landscape and resumes it from a position stored per vid in
 * MainDbHelper. onCreate reads uid, vid, lessonTitle and lessonId from the intent extras, along
 * with the saved position, and onStart sets the source, starts playback, records the start minute
 * and seeks. Leaving with the back key saves the current position, while reaching the end deletes
 * it. Both paths then put the elapsed minutes into Config.totalTime and, at five or more, queue a
 * learning-state request with 3DES-encrypted parameters on a pool thread before finishing.
 */
package com.seldevex.ihaoxue.bean;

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

public class ZhiBoPlayerActivity extends Activity {
	private static final String TAG = "Player";
	private LinearLayout linearLayBgVideo;

	private LinearLayout linearLayExit;
	private LinearLayout playerLoadingLayout;
	private LinearLayout playerErrorLayout;

	/**
	 * Bound to the videoplayer view in onCreate, where it also gets the media controller and
	 * listeners that onStart relies on.
	 */
	private CCVideoPlayHelper player = null;

	private String uid = "";
	private String vid = "";
	/**
	 * Offset loaded from the database for vid; onPause refreshes it so the next onStart seeks back
	 * to the same point.
	 */
	private int position = 0;

	private MainDbHelper helper;
	private Date startDate;
	private Date endDate;
	private long startTime;
	private long endTime;
	/**
	 * Divisor that turns epoch milliseconds into whole minutes, so startTime and endTime are
	 * floored minute counts.
	 */
	private long toMinute = 1000 * 60;
	private static final String returnCode = "1";
	
	private String lessonTitle;//课件名称
	private String lessonId;//课件ID

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.play);

		linearLayBgVideo = (LinearLayout) findViewById(R.id.linearLayBgVideo);
		linearLayExit = (LinearLayout) findViewById(R.id.linearLayExit);
		playerLoadingLayout = (LinearLayout) findViewById(R.id.playerLoadingLayout);
		playerErrorLayout = (LinearLayout) findViewById(R.id.playerErrorLayout);
		player = (CCVideoPlayHelper) findViewById(R.id.videoplayer);
		MediaController mediaController=new MediaController(this);
		player.setMediaController(mediaController);
		player.requestFocus();

		// getExtras gives null when the intent has no extras, and the next line would then throw,
		// so launchers must supply all four strings.
		Bundle bundle = getIntent().getExtras();
		uid = bundle.getString("uid");
		vid = bundle.getString("vid");
		lessonTitle = bundle.getString("lessonTitle");
		lessonId = bundle.getString("lessonId");
		helper = MainDbHelper.getInstance(this);
		position = helper.getVideoPostion(vid);
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				linearLayBgVideo.setVisibility(View.GONE);
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error as handled, so MediaPlayer does not also fire the
				// completion listener.
				playerLoadingLayout.setVisibility(View.GONE);
				playerErrorLayout.setVisibility(View.VISIBLE);
				return true;
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// A finished video drops its saved position, so the next launch starts from the
				// beginning.
				helper.deleteVideoPosition(vid);
				endDate = new Date();
				endTime = endDate.getTime()/toMinute;
				// Minutes watched: a start minute of 1000 and an end minute of 1006 give 6, which
				// passes the five-minute check in isLearned.
				Config.totalTime=endTime - startTime ;
				isLearned();
				finish();
			}
		});
	}
	
    /**
     * Runs on a ThreadPoolWrap thread. It fetches the encrypted learning-state URL and parses the
     * reply with PlayedParser, and when the result is non-null and differs from returnCode it
     * builds a second HttpDownload for the same URL; failures are only logged.
     */
    private Runnable loadData = new Runnable() {
		
		@Override
		public void run() {
			try {
				HttpDownload httpDownload = new HttpDownload(getEncryptUrl());
				String content = httpDownload.getContent();
			final String result = PlayedParser.parse(content);
			if (result!=null && !result.equals(returnCode)) {
				httpDownload = new HttpDownload(getEncryptUrl());
		     }
			
				
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			}  catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
			}
		}
	};
	
	//对参数进行3DES加密
	private String getEncryptUrl(){
		String LearningState_url=this.getResources().getString(R.string.learn_state_url);
		String addLearningStateUrl=LearningState_url;
		// The plain query is URL-encoded as UTF-8, encrypted with TripleDES.keyEncrypt, and
		// appended to the learn_state_url resource.
		String parameter="username="+Config.userName+"&lessonid="+lessonId+"&title="+lessonTitle;
		try {
		  addLearningStateUrl =LearningState_url+TripleDES.keyEncrypt(URLEncoder.encode(parameter,"utf8"));
		 } catch (UnsupportedEncodingException e1) {
		  }
		return addLearningStateUrl;
		}
    
  //判断是否在线学习
	private void isLearned(){
			// The threshold is in whole minutes; because both ends are floored, a session of just
			// over four minutes that crosses a minute boundary can still count as five.
			if (Config.totalTime>=5) {
				ThreadPoolWrap.getThreadPool().executeTask(loadData);
			}
	}

	@Override
	protected void onStart() {
		super.onStart();

		try {
			// onStart runs again whenever the activity comes back to the foreground, so the source
			// is reset and playback restarts at position each time.
			player.setVideoCCURI(uid, vid);
			player.start();
			startDate = new Date();
			// The start minute is reset on every onStart, so totalTime covers only the last
			// foreground stretch.
			startTime = startDate.getTime()/toMinute;
			player.seekTo(position);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			linearLayExit.setVisibility(View.VISIBLE);

			// Only the back key writes the offset to the database; onPause keeps it in the field
			// alone.
			position = player.getCurrentPosition();
			helper.addOrUpdatePosition(vid, position);

			endDate = new Date();
			endTime = endDate.getTime()/toMinute;
			Config.totalTime=endTime - startTime ;
			isLearned();
			finish();

			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Captured before pausing so a later onStart can seek back to it.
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
		player = null;
		linearLayBgVideo = null;
	}
}
