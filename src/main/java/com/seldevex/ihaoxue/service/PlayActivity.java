package com.seldevex.ihaoxue.service;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 播放本地已下载的视频
 */
public class PlayActivity extends Activity implements SurfaceHolder.Callback {
	private MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.play_local);
		// The filepath extra is required; without it the File constructor throws.
		File file = new File(getIntent().getStringExtra("filepath"));
		player = new MediaPlayer();
		player.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		try {
			// HttpDownloader 在视频前后各写了 2 个字节，只播中间的视频
			FileInputStream in = new FileInputStream(file);
			try {
				// For example, a 1004-byte file plays bytes 2 through 1001, which is 1000 bytes.
				player.setDataSource(in.getFD(), 2, file.length() - 4);
			} finally {
				in.close();
			}
			// prepare is synchronous, so the player is ready before surfaceCreated calls start.
			player.prepare();
		} catch (IOException e) {
			Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		((SurfaceView) findViewById(R.id.local_videoview)).getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Playback starts only once the surface exists. A recreated surface resumes from the
		// paused position.
		player.setDisplay(holder);
		player.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The display is detached so the player never draws to a destroyed surface.
		player.setDisplay(null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player.isPlaying()) {
			player.pause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also reached on the IOException path, because finish leads to onDestroy.
		player.release();
	}
}
