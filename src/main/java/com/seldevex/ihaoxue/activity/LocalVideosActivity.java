/*
 * Lists the signed-in user's completed offline videos and plays a chosen one from local storage.
 * onCreate finds the views and creates a main-thread Handler. It then starts a background thread
 * that queries MainDbHelper and posts message 10001, on which the handler fills the ListView
 * through a BanCiAdapter. Tapping a row resolves the file under SdCard.getTestVideoPath() and, if
 * that file exists, opens PlayActivity. The back key asks for confirmation, then stops the offline
 * download service, finishes the activities registered in LoginActivity.activities and ends the
 * process.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.adapter.BanCiAdapter;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.ClassVerification;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.service.OffLineVideoServiceTeacher;
import com.seldevex.ihaoxue.service.PlayActivity;
import com.seldevex.ihaoxue.service.SdCard;
import com.seldevex.ihaoxue.util.UserUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalVideosActivity extends Activity {
	/** 声明界面控件 **/
	private Button local_category_btn;
	private SharedPreferences preferences;
	private TextView local_title_name;
	private ImageView local_smail_logo_img;
	private Handler localHandler;
	/**
	 * Starts as an empty list in onCreate and is replaced by the background query; item clicks
	 * index into it by ListView position, so it must stay the same list the adapter shows.
	 */
	private List<VideoOffLineDetail> listVideoOffLineDetails;
	private ListView local_videos;
	private BanCiAdapter banCiAdapter;
	// 视频播放验证因子
	private String userIdYanZheng;
	private MainDbHelper helper;
	private ClassVerification classVerification;
	private String vidYanZheng;
	private String classIdYanZheng;
	private SharedTool sharedTool;
	private Context mContext;
	private Button back_button; // 返回
	private ProgressDialog pd = null;
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {

		}

	};

	/**
	 * The category button and the logo take the same path: set Manager.loginState to 6, open
	 * MainTabActivity and finish this screen so it is not left on the back stack.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intentbackIntent = new Intent();
			switch (v.getId()) {
			case R.id.local_category_btn:
				intentbackIntent.setClass(LocalVideosActivity.this,
						MainTabActivity.class);
				Manager.loginState = 6;
				startActivity(intentbackIntent);
				finish();
				break;
			case R.id.local_smail_logo_img:
				intentbackIntent.setClass(LocalVideosActivity.this,
						MainTabActivity.class);
				Manager.loginState = 6;
				startActivity(intentbackIntent);
				finish();
				break;

			}
		}
	};

	/**
	 * Runs off the main thread so the database query does not block the UI, and hands its result
	 * to the UI only through localHandler. If the user is not logged in, no message is sent and
	 * the list stays empty; a null result posts 10002 and any other result posts 10001.
	 */
	private Runnable getVideoOffLineDetailData = new Runnable() {

		@Override
		public void run() {
			if (UserUtil.isLoginSuccess(LocalVideosActivity.this)) {
				// Element 0 of the saved login state is used as the user id for the query.
				String userId = sharedTool.readLoginState(LocalVideosActivity.this)[0];
				listVideoOffLineDetails = helper
						.getVideoOffLineWanChengList(userId);

				if (listVideoOffLineDetails == null) {
					Message message2 = Message.obtain();
					message2.what = 10002;
					localHandler.sendMessage(message2);
				} else {

					Message message = Message.obtain();
					message.what = 10001;
					localHandler.sendMessage(message);
				}
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videos_local);
		listVideoOffLineDetails = new ArrayList<VideoOffLineDetail>();
		sharedTool = new SharedTool();
		helper = MainDbHelper.getInstance(this);
		mContext = this;
		initFindAllViews(); // 初始化查找控件

		// Created before the loader thread starts, so the thread always has a handler to post to,
		// and bound to the main thread, so the adapter is set on the UI thread. Only 10001 is
		// acted on.
		localHandler = new Handler() {
			public void handleMessage(Message message) {
				switch (message.what) {
				case 10001: {
					banCiAdapter = new BanCiAdapter(LocalVideosActivity.this,
							listVideoOffLineDetails, preferences);
					local_videos.setAdapter(banCiAdapter);
				}
				}
				super.handleMessage(message);
			}
		};
		new Thread(getVideoOffLineDetailData).start();

		initOnClickListener(); // 初始化点击事件

		// Registers this screen so the exit dialog can finish it together with the other
		// registered activities.
		LoginActivity.activities.add(this);

	}

	/**
	 * 初始化查找控件
	 * */
	private void initFindAllViews() {
		local_category_btn = (Button) findViewById(R.id.local_category_btn);
		local_smail_logo_img = (ImageView) findViewById(R.id.local_smail_logo_img);
		local_title_name = (TextView) findViewById(R.id.local_title_name);
		local_videos = (ListView) findViewById(R.id.local_videos_listview);
		local_title_name.setText("本地视频");
	}

	/** 监听返回，我的教学获得点击事件 **/
	private void initOnClickListener() {

		local_category_btn.setOnClickListener(onClickListener);
		local_smail_logo_img.setOnClickListener(onClickListener);

		local_videos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The file name is the video id, so a row whose file has been removed from storage
				// falls to the toast branch instead of opening the player.
				File file = new File(getLocalUrl(listVideoOffLineDetails
						.get(position).getVid()));
				if (file.exists()) {// 如果文件存在则进行播放
					long currentTimeMillis = System.currentTimeMillis();

					userIdYanZheng = listVideoOffLineDetails.get(position)
							.getUserid();
					classIdYanZheng = listVideoOffLineDetails.get(position)
							.getClassId();
					vidYanZheng = listVideoOffLineDetails.get(position)
							.getVid();
					classVerification = helper.getClassVerification(
							vidYanZheng, userIdYanZheng);

					// The player receives the full path and the vid; for vid 42 and a video
					// directory D, filepath is D/42.
					Intent intent = new Intent(LocalVideosActivity.this,
							PlayActivity.class);
					intent.putExtra("filepath", getLocalUrl(vidYanZheng));
					intent.putExtra("vid", vidYanZheng);
					startActivity(intent);

				} else {
					Toast.makeText(LocalVideosActivity.this, "没有播放成功", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
	}

	/**
	 * Joins the SdCard video directory and the vid with one slash; this same path is used both for
	 * the existence check and for the player extra.
	 */
	private String getLocalUrl(String vid) {

		return SdCard.getTestVideoPath() + "/" + vid;
	}

	/** 关闭和退出程序 **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 limits the dialog to the first press of a held back key; the event
		// is still passed to super after the dialog is shown.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(LocalVideosActivity.this);
			builder.setIcon(R.drawable.ht_logo);
			AlertDialog dialog = builder
					.setTitle(R.string.exit_title)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// The download service is stopped first, then the registered
									// activities are finished, and only then does the process
									// exit.
									stopService(new Intent(
											LocalVideosActivity.this,
											OffLineVideoServiceTeacher.class));

									for (int i = 0; i < LoginActivity.activities
											.size(); i++) {
										// Null entries in the shared activity list are skipped
										// rather than finished.
										if (LoginActivity.activities.get(i) != null) {
											LoginActivity.activities.get(i)
													.finish();
										}
									}
									ActivityManager am = (ActivityManager) getApplicationContext()
											.getSystemService(Context.ACTIVITY_SERVICE);
									am.restartPackage("com.ht.exam");
									System.exit(0);
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							}).create();

			dialog.show();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

}
