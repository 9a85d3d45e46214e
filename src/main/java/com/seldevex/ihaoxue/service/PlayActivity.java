package com.seldevex.ihaoxue.service;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.seldevex.exam.ihaoxue.R;

/**
 * 播放本地已下载的视频
 */
public class PlayActivity extends Activity {
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.play_local);
		String filepath = getIntent().getStringExtra("filepath");
		videoView = (VideoView) findViewById(R.id.local_videoview);
		videoView.setMediaController(new MediaController(this));
		videoView.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		videoView.setVideoPath(filepath);
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
	}
}
