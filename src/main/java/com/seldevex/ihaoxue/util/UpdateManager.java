package com.seldevex.ihaoxue.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查并下载新版本
 */
public class UpdateManager {

	public static final String TAG = "UpdateManager";
	/* 下载中 */
	private static final int DOWN_UPDATE = 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private static final int UPDATE_NEW_VERSION = 1;
	private static final int NO_NEW_VERSION = 2;

	/* 保存路径 */
	private static final String savePath = Environment
			.getExternalStorageDirectory().getPath() + "/htexam/";
	/* 安装包文件名 */
	private static final String saveFileName = savePath + "AnroidApp.apk";

	/* 下载进度条 */
	private ProgressBar mProgress;
	/* 下载对话框 */
	private Dialog downloadDialog;
	/* 进度值 */
	private int progress;
	private String updateMsg = "有最新的软件包，请下载安装";
	private String apkUrl = "";
	private ProgressDialog pd = null;
	private Context mContext;
	private boolean interceptFlag = false;

	/**
	 * Handler() binds to the constructing thread's looper, so UpdateManager must be built on the
	 * main thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_ERROR:
				downloadDialog.dismiss();
				Toast.makeText(mContext, "下载失败，请检查网络重试", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// pd is dismissed for every result, even when it was never shown because isFirst was
			// set.
			pd.dismiss();
			switch (msg.what) {
			case UPDATE_NEW_VERSION:
				showNoticeDialog();
				break;
			case NO_NEW_VERSION:
				// obj carries isFirst. On first entry, finding no new version shows no toast.
				boolean isFirst = (Boolean) msg.obj;
				if (!isFirst) {
					Toast.makeText(mContext, "您当前版本已是最新，无需升级", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				break;
			}
		};
	};

	public UpdateManager(Context context) {
		this.mContext = context;
		// 获取需要更新的apk  地址
		apkUrl = mContext.getString(R.string.update_apk_url);
	}

	/*
	 * 检查服务器的APK版本
	 */
	public void checkUpdateVerson(final boolean isFirst, final Context context) {
		// The context passed here replaces the constructor's one for all later dialogs, toasts and
		// the install.
		mContext = context;
		pd = new ProgressDialog(context);
		pd.setTitle("提示");
		pd.setMessage("检查更新中...");
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 如果不是首次进入，则显示检查等待框
		if (!isFirst) {
			pd.show();
		}
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {

			public void run() {
				// A failed check (null serverVer) is reported as no new version.
				UpdateInfo serverVer = Utils.getServerVer(context);
				Message msg = new Message();
				msg.obj = isFirst;
				msg.what = NO_NEW_VERSION;
				if (serverVer != null
						&& serverVer.getVerCode() > Utils.getVersionCode(context)) {
					// This is written on the pool thread and read later on the main thread by
					// showNoticeDialog.
					updateMsg = serverVer.getPrompt();
					msg.what = UPDATE_NEW_VERSION;
				}
				handler.sendMessage(msg);
			}
		});
	}

	/*
	 * 有新版本时提示下载
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMsg);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/*
	 * 下载提示框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		View v = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The loop sees the flag at its next read and stops. DOWN_OVER is then not sent,
				// so nothing is installed.
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		downloadApk();
	}

	/*
	 * 下载apk到SD卡
	 */
	private void downloadApk() {
		// The flag is reset so a download after an earlier cancel runs.
		interceptFlag = false;
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl)
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					new File(savePath).mkdirs();
					FileOutputStream fos = new FileOutputStream(saveFileName);
					int count = 0;
					byte buf[] = new byte[1024];
					int numread;
					try {
						while (!interceptFlag && (numread = is.read(buf)) > 0) {
							count += numread;
							// For example, 512 KB read of a 2 MB length gives 25.
							progress = (int) (((float) count / length) * 100);
							// One message is sent per read of up to 1 KB. The handler reads the
							// shared progress field, not the message.
							mHandler.sendEmptyMessage(DOWN_UPDATE);
							fos.write(buf, 0, numread);
						}
					} finally {
						// Streams close even when a read fails; the IOException then leads to
						// DOWN_ERROR.
						fos.close();
						is.close();
					}
					if (!interceptFlag) {
						mHandler.sendEmptyMessage(DOWN_OVER);
					}
				} catch (IOException e) {
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			}
		});
	}

	/*
	 * 安装apk
	 */
	private void installApk() {
		File apkfile = new File(saveFileName);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		// NEW_TASK is needed because mContext may not be an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
