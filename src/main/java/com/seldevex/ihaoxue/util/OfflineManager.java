/*
 * Downloads news for offline reading and checks the server for a newer app version.
 * checkUpdateInfo stores the category list and then calls showNoticeDialog, which asks for
 * confirmation when Wi-Fi is off; showDownloadDialog then builds the progress dialog and starts
 * downloadOfflineNews on ImageHelper.pool. That worker fetches the headline list, up to three
 * headline details with their images, and then each category's list and uncached details, saving
 * each through TitleUtil. The worker and the UI thread share the progress and interceptFlag
 * fields: the worker posts to mHandler, and cancelling or an error sets interceptFlag, which the
 * worker polls between steps. checkUpdateVerson runs a separate version check whose result goes to
 * the second handler.
 */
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Constant;
import com.seldevex.ihaoxue.common.ImageHelper;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.json.FirstHeadImageUrlParser;
import com.seldevex.ihaoxue.json.FirstNewsParser;
import com.seldevex.ihaoxue.model.FirstHeadlineDetial;
import com.seldevex.ihaoxue.model.FirstNewsDetial;
import com.seldevex.ihaoxue.model.FirstTitleItem;
import com.seldevex.ihaoxue.model.UpdateInfo;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class OfflineManager {

	public static final String TAG = "UpdateManager";
	/* 下载中 */
	private static final int DOWN_UPDATE = 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 2;
	/**
	 * Handling this code shows a failure toast, dismisses the dialog and sets interceptFlag, so
	 * the worker returns at its next check.
	 */
	private static final int DOWN_ERROR = 3;

	/**
	 * These reuse the values 1 and 2 but are sent only to handler, never to mHandler, so they
	 * cannot collide with the download codes.
	 */
	private static final int UPDATE_NEW_VERSION = 1;
	private static final int NO_NEW_VERSION = 2;

	/* 保存路径 */
	private static final String savePath = Environment
			.getExternalStorageDirectory().getPath() + "/htexam/";
	/* 安装包文件名 */
	private static final String saveFileName = savePath + "AnroidApp.apk";

	/* 离线进度条 */
	public ProgressBar mProgress;
	/* 下载离线资讯的对话框 */
	private Dialog downloadDialog;
	/* 更新离线资讯的提示对话框 */
	private Dialog noticeDialog;

	/* 进度值 */
	private int progress;
	/* 更新进度条的线程 */
	private Thread downLoadThread;
	// 网络请求的url地址
	private URL url;
	private int consultid;
	// 从服务器得到返回数据，存储到列表中
	private ArrayList<FirstNewsDetial> firstNewsDetialListAnother = new ArrayList<FirstNewsDetial>();
	private ArrayList<FirstHeadlineDetial> firstHeadlineDetials = new ArrayList<FirstHeadlineDetial>();
	private ArrayList<FirstTitleItem> titleList = new ArrayList<FirstTitleItem>();
	/**
	 * Shown by the notice dialog; checkUpdateVerson overwrites it with the server prompt when a
	 * newer version exists.
	 */
	private String updateMsg = "没有可用的WiFi网络，现在离线可能会消耗较多的流量，是否继续？";
	private String apkUrl = "";
	private ProgressDialog pd = null;
	private Context mContext;
	private TitleUtil titleUtil;
	/**
	 * The worker sets this to 2000 and then to each category id; the catch blocks use its value at
	 * failure time to choose which cache entry to remove.
	 */
	private int typeId = 1998;

	/**
	 * Written by the UI thread (cancel, DOWN_ERROR) and read by the worker, which resets it to
	 * false at the start of each run.
	 */
	private boolean interceptFlag = false;
	private Message message = null;
	private Toast toast = null;

	/**
	 * A no-argument Handler binds to the Looper of the constructing thread, so the object must be
	 * built on the UI thread for these dialog and toast updates to work.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				// Reads the shared progress field rather than msg.arg1, so it shows the newest
				// value when the message is handled.
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				// One Toast is reused, so repeated results replace its text instead of queuing new
				// toasts.
				if (toast == null) {
					makeToast("离线成功");
				} else {
					toast.setText("离线成功");
					toast.show();
				}
				break;
			case DOWN_ERROR:
				if (toast == null) {
					makeToast("离线下载失败，请检查网络重试");
				} else {
					toast.setText("离线下载失败，请检查网络重试");
					toast.show();
				}
				downloadDialog.dismiss();
				interceptFlag = true;
				break;
			default:
				break;
			}
		};
	};

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_NEW_VERSION:
				break;
			case NO_NEW_VERSION:
				// msg.obj carries the boxed isFirst flag; the up-to-date toast appears only for a
				// check the user started.
				pd.dismiss();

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

	/**
	 * Only this constructor creates titleUtil, which downloadOfflineNews writes through.
	 */
	public OfflineManager(Context context) {
		this.mContext = context;
		message = new Message();
		titleUtil = new TitleUtil();
		// 获取需要更新的apk  地址
		apkUrl = mContext.getString(R.string.update_apk_url);
	}

	/**
	 * Sets only the context and apkUrl; titleUtil stays null, so an instance built this way cannot
	 * run the offline download.
	 */
	public OfflineManager(Context context, Handler handler) {
		this.mContext = context;
		apkUrl = mContext.getString(R.string.update_apk_url);
	}

	/*
	 * 检查资讯，并根据主题来进行下
	 */
	public void checkUpdateInfo(ArrayList<FirstTitleItem> titleList) {
		this.titleList = titleList;
		showNoticeDialog();
	}

	/*
	 * 如果当前为3G情况下，提示用户（WiFi下）在下载离线
	 */
	private void showNoticeDialog() {
		// On Wi-Fi the download starts at once; otherwise it starts only after the positive
		// button, and the negative button just closes the prompt.
		if (!Utils.isWifiConnect(mContext)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提醒");
			builder.setMessage(updateMsg);
			builder.setPositiveButton("好的，继续", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					showDownloadDialog();
				}
			});
			builder.setNegativeButton("算了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			noticeDialog = builder.create();
			noticeDialog.show();
		} else {
			showDownloadDialog();
		}
	}

	/*
	 * 下载提示框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("离线资讯下载中");
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.update_progress, null);
		// mProgress must exist before downloadOfflineNews runs, because each DOWN_UPDATE message
		// writes to it.
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancel only raises the flag; a request or file write already in progress
				// finishes before the worker notices.
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		downloadOfflineNews();
	}

	/*
	 * 通过服务器下载离线资讯，存储到SD缓存路径下
	 */
	private void downloadOfflineNews() {
		ImageHelper.pool.execute(new Runnable() {
			public void run() {
				try {
					// 网络请求，获取数据，存库
					interceptFlag = false;
					typeId = 2000;
					// 下载得到的字符串返回数据
					// 将JSON解析过后的实体对象集合返回
					int progressStep = 80 / 5;
					FirstNewsParser firstNewsParser = null;
					FirstHeadImageUrlParser firstHeadImageUrlParser = new FirstHeadImageUrlParser();
					HttpDownload downloader = new HttpDownload(
							getHeadImageUrl(typeId));
					progress = 1;
					changeProgress();
					if (interceptFlag) {
						return;
					}

					// 下载资讯头条数据
					String returnData = downloader.getContent();
					progress = 2;
					changeProgress();
					if (interceptFlag) {
						return;
					}
					// The headline list parsed here is saved under typeId 2000 and drives the loop
					// below.
					firstHeadlineDetials = firstHeadImageUrlParser
							.parse(returnData);
					Log.e(TAG, "offine image list size = "
							+ firstHeadlineDetials.size());
					titleUtil.newsSaverWrite(firstHeadlineDetials, typeId);
					progress = 3;
					changeProgress();

					// 下载资讯头条文章
					for (int i = 0; i < 3 && i < firstHeadlineDetials.size(); i++) {
						if (interceptFlag) {
							return;
						}
						// 判断是否存在改ID的资讯详情，存在重继续
						String key = Constant.CACHE_PATH + "nd"
								+ firstHeadlineDetials.get(i).getId()
								+ 2000 + ".0";
						// A detail already recorded in fileSp is not downloaded again.
						boolean isOfflineDetail = Manager.fileSp.contains(key);
						if (!isOfflineDetail) {
							try {
								downloader = new HttpDownload(
										getDetialEncryptUrl(firstHeadlineDetials
												.get(i).getId()));
								String returnDataDetial = downloader
										.getContent();
								if (interceptFlag) {
									return;
								}
								titleUtil.newsDetialSaverWrite(returnDataDetial,
										typeId, firstHeadlineDetials.get(i)
												.getId());
								if (interceptFlag) {
									return;
								}
							} catch (MalformedURLException e) {
								// A failed detail only reports DOWN_ERROR; the worker returns at a
								// later flag check, once the UI thread has handled that message.
								e.printStackTrace();
								mHandler.sendEmptyMessage(DOWN_ERROR);
							} catch (IOException e) {
								e.printStackTrace();
								mHandler.sendEmptyMessage(DOWN_ERROR);
							} catch (HttpDownloadException e) {
								e.printStackTrace();
								mHandler.sendEmptyMessage(DOWN_ERROR);
							}
						}
						if (interceptFlag) {// 判断是否取消线程执行
							return;
						}
						// The image file is named by the encrypted full image URL, so the same URL
						// always maps to the same cache file.
						String keyImage = TripleDES
								.keyEncrypt("http://media.example"
										+ firstHeadlineDetials.get(i)
												.getLitpic());
						// 保存图片到本地路径
						// 判断本地是否已经存在此文件
						File file = new File(Constant.CACHE_PATH + keyImage);
						if (!file.exists()) {
							// 获取资讯图片
							url = new URL("http://media.example"
									+ firstHeadlineDetials.get(i).getLitpic());
							HttpURLConnection conn = (HttpURLConnection) url
									.openConnection();
							conn.setDoInput(true);
							conn.setConnectTimeout(5000);
							conn.connect();
							if (interceptFlag) {
								return;
							}
							Manager.fileHelper.toFile(Constant.CACHE_PATH
									+ keyImage, conn.getInputStream());
						}
						// Gives progress values 5, 7 and 9 for i = 0, 1 and 2.
						progress = (i * 2) + 5;
						changeProgress();
					}

					// 下载其他资讯文章
					for (int i = 0; i < titleList.size(); i++) {
						if (interceptFlag) {
							return;
						}

						typeId = titleList.get(i).getTitleId();
						// Types 1000 and 1001 use the subject-and-province list, the user's own
						// area id uses the recommend list, and every other type uses the plain
						// list URL.
						if (typeId == 1000 || typeId == 1001) {
							Log.e(TAG, "other news typeid=" + typeId);
							// The existing HttpDownload is pointed at a new URL rather than
							// replaced.
							downloader.setUrl(getsEncryptUrl(typeId));
						} else {
							if (typeId == Integer.parseInt(UserUtil
									.getUserArea(mContext).get("id"))) {
								downloader.setUrl(getTopUrl());
							} else {
								downloader.setUrl(getEncryptUrl(typeId));
							}
						}
						firstNewsParser = new FirstNewsParser();
						returnData = downloader.getContent();
						firstNewsDetialListAnother = firstNewsParser
								.parse(returnData);
						if (interceptFlag) {
							return;
						}

						titleUtil.newsSaverWrite(firstNewsDetialListAnother,
								typeId);
						for (int j = 0; j < firstNewsDetialListAnother.size(); j++) {
							if (interceptFlag) {
								return;
							}
							// Unlike the headline key, this key uses the current category id, e.g.
							// id "57" with type 1500 gives CACHE_PATH + "nd571500.0".
							String key = Constant.CACHE_PATH + "nd"
									+ firstNewsDetialListAnother.get(j).getId()
									+ typeId + ".0";
							boolean isOfflineNews = Manager.fileSp
									.contains(key);
							if (!isOfflineNews) {
								try {
									downloader = new HttpDownload(
											getDetialEncryptUrl(
													firstNewsDetialListAnother
															.get(j).getId(),
													typeId));
									String returnDataDetial = downloader
											.getContent();
									if (interceptFlag) {
										return;
									}
									titleUtil.newsDetialSaverWrite(
											returnDataDetial, typeId,
											firstNewsDetialListAnother.get(j)
													.getId());
									if (interceptFlag) {
										return;
									}
								} catch (MalformedURLException e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(DOWN_ERROR);
								} catch (IOException e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(DOWN_ERROR);
								} catch (HttpDownloadException e) {
									e.printStackTrace();
									mHandler.sendEmptyMessage(DOWN_ERROR);
								}
							}
							if (interceptFlag) {
								return;
							}
						}
						// With three categories this gives 20, 30 and 40, followed by the final
						// 100.
						progress = (i * 10) + 20;
						changeProgress();
					}

					progress = 100;
					changeProgress();

					mHandler.sendEmptyMessage(DOWN_OVER);
				} catch (MalformedURLException e) {
					// Removes the saved list for the category being processed, e.g. fileNewsName +
					// "2000.db" when the headline stage failed, then commits and reports the
					// error.
					Manager.fileSpEditor.remove(titleUtil.fileNewsName
							+ typeId + ".db");
					Manager.fileSpEditor.commit();
					mHandler.sendEmptyMessage(DOWN_ERROR);
					Log.e(TAG, e.getMessage());
				} catch (IOException e) {
					Manager.fileSpEditor.remove(titleUtil.fileNewsName
							+ typeId + ".db");
					Manager.fileSpEditor.commit();
					mHandler.sendEmptyMessage(DOWN_ERROR);
					Log.e(TAG, e.getMessage());
				} catch (HttpDownloadException e) {
					Manager.fileSpEditor.remove(titleUtil.fileNewsName
							+ typeId + ".db");
					Manager.fileSpEditor.commit();
					mHandler.sendEmptyMessage(DOWN_ERROR);
					e.printStackTrace();
				}
			}
		});
	}

	/*
	 * 改变进度值
	 */
	public void changeProgress() {
		// A new Message is made each time because a Message already sent cannot be enqueued again.
		message = new Message();
		message.what = DOWN_UPDATE;
		message.arg1 = progress;
		mHandler.sendMessage(message);
	}

	/*
	 * 安装apk
	 */
	public void installApk() {
		File apkfile = new File(saveFileName);
		// Returns silently when no package has been saved at saveFileName.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(i);
	}

	/*
	 * 检查服务器的APK版本
	 */
	public void checkUpdateVerson(final boolean isFirst, final Context context) {
		// Replaces mContext so that the result toast uses the caller's context.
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
				// A null result is treated the same as having no newer version.
				UpdateInfo serverVer = Utils.getServerVer(context);
				// 从服务器得到的版本号为空，判断是否是首次进入

				if (serverVer != null) {
					double serverVersionCode = serverVer.getVerCode();
					double nativeVersionCode = Utils.getVersionCode(context);
					// Only a strictly greater server code counts as an update; equal codes such as
					// 3 and 3 take the no-update branch.
					if (serverVersionCode > nativeVersionCode) {
						updateMsg = serverVer.getPrompt();
						handler.sendEmptyMessage(UPDATE_NEW_VERSION);
					} else {
						Message msg = new Message();
						msg.obj = isFirst;
						msg.what = NO_NEW_VERSION;
						handler.sendMessage(msg);
					}
				} else {
					Message msg = new Message();
					msg.obj = isFirst;
					msg.what = NO_NEW_VERSION;
					handler.sendMessage(msg);
				}
			}
		});
	}

	/*
	 * 提示文字
	 */
	private void makeToast(String toastMsg) {
		toast = Toast.makeText(mContext, toastMsg, Toast.LENGTH_SHORT);
		toast.show();
	}

	/*
	 * 详情离线下载
	 */
	private String getDetialEncryptUrl(String consultid) {
		String url = mContext.getString(R.string.url_firstDetailceshi);
		String urlParam = "typeid=" + 2000 + "&"
				+ "consultid=" + consultid;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(urlParam, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}

	/*
	 * 详情离线下载
	 */
	private String getDetialEncryptUrl(String consultid, int typeId) {
		String url = mContext.getString(R.string.url_firstDetailceshi);
		String urlParam = "typeid=" + typeId + "&" + "consultid=" + consultid;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(urlParam, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}

	/*
	 * 普通资讯列表
	 */
	private String getEncryptUrl(int typeId) {
		String url = mContext.getString(R.string.url_firstceshi);
		// Requests only the first page of the list.
		String urlParam = "typeid=" + typeId + "&" + "page=" + 1;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(urlParam, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}

	/*
	 * 其他资讯列表
	 */
	private String getsEncryptUrl(int typeId) {
		String url = "http://api.example/API/ccmobile/consult.php?p=";
		// The category id is sent as subjectname, together with the province id of the user's
		// area.
		String urlParam = "subjectname=" + typeId + "&" + "provinceid="
				+ UserUtil.getUserArea(mContext).get("id") + "&" + "page="
				+ 1;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(urlParam, "utf8"));
			Log.e("newstips", url);
		} catch (UnsupportedEncodingException e) {
			Log.e("", e.getMessage());
		}
		return url;
	}
	
	/*
	 * 我的地区
	 */
	private String getTopUrl() {
		String url = "http://api.example/API/ccmobile/consult_recommend_V2.php?p=";
		// The recommend list is keyed only by the user's province id.
		String urlParam = "provinceid="
				+ UserUtil.getUserArea(mContext).get("id");
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(urlParam, "utf8"));
			Log.e("newstips", url);
		} catch (UnsupportedEncodingException e) {
			Log.e("", e.getMessage());
		}
		return url;
	}

	/*
	 * 头条离线
	 */
	private String getHeadImageUrl(int typeid) {
		// Used with typeId 2000 to fetch the first page of headlines.
		String url = mContext.getString(R.string.url_firstHeadImageceshi);
		String urlParam = "typeid=" + typeid + "&" + "page=" + 1;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(urlParam, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		}
		return url;
	}
}
