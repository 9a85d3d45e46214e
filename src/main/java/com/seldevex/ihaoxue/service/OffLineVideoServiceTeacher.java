/*
 * Downloads offline videos with at most two running at once, slot 0 tracked by vid1 and slot 1 by
 * vid2, and parks further requests in the database with state "2". Commands arrive through onStart
 * as a controlState extra. Each started video gets a VideoDownloadTask in videoDownloadTaskMap and
 * a CCFileDownloader whose listener turns progress, finish and exception callbacks into messages
 * for handler. handler and pauseOfflineVideo save offsets and states through MainDbHelper, move
 * slot 1 into slot 0 when slot 0 frees up, refill a free slot with insertDengdaiVideo, and
 * broadcast intents so the UI can refresh. Manager.offLineManagerDetails mirrors the two slots for
 * the UI, and handler2 toggles a flag every 400 ms to throttle progress refreshes.
 */
package com.seldevex.ihaoxue.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.quasator.videoplayer.DownloadListenner;
import com.quasator.videoplayer.utils.CCFileDownloader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 下载到本地的视频
 * */
public class OffLineVideoServiceTeacher extends Service {
	// 刷新进度通知
	private final int REFRESH_PROGRESS = 1;
	/**
	 * These are what codes for handler messages; REFRESH_PROGRESS has the value 1, the same as
	 * handler2's own message, but the two go to different handlers.
	 */
	private final int FINISH = 1001;
	private final int EXCEPTION = -1;

	private String tag = "OffLineVideoService";
	// 用户userid
	private String useridSharedPrefreString;
	/**
	 * Set in onCreate; every database call below needs onCreate to have run first.
	 */
	private MainDbHelper helper;

	// 下载任务的Map
	private HashMap<String, VideoDownloadTask> videoDownloadTaskMap = new HashMap<String, VideoDownloadTask>();
	private SharedPreferences userLoginStatus;
	/**
	 * Created lazily by makeToast and then reused through setText, so a new message replaces the
	 * one on screen instead of queueing behind it.
	 */
	private Toast toast;

	// 同时第一下载的视频开始长，结束长。为入库做准备。
	private Boolean isRefreshBoolean = false;
	/**
	 * Per-slot flags: true means the slot has not yet recorded its start and end in the current
	 * refresh window. handler2 resets both when it sets isRefreshBoolean to true, opening that
	 * window.
	 */
	private Boolean isRefreshBoolean1 = true;
	private Boolean isRefreshBoolean2 = true;
	/**
	 * vid1 and vid2 hold the video in slot 0 and slot 1; null or empty means the slot is free.
	 * end1 and end2 hold each slot's total length as text and are saved as the end value when
	 * progress is written.
	 */
	private String vid1 = null;
	private String vid2 = null;
	private String end1 = null;
	private String end2 = null;
	private String vidExit1 = null;
	private String vidExit2 = null;
	/**
	 * Total length of slot 0's video, kept as a long so slot 1's space check can add it.
	 */
	private long endlongForNeiCun = 0;

	/**
	 * Offset the next download() call resumes from; every caller sets it just before calling, "0"
	 * for a new video.
	 */
	private String startLongString = null;

	// 返回下载进度给主UI的handler
	Handler handler = new Handler() {
		// Runs on the looper of the thread that created the service, so slot fields, the task map
		// and the shared list are changed there whatever thread the listener callbacks come from.
		@Override
		public void handleMessage(Message msg) {
			// intent is sent only in the FINISH case; intentRefresh gets its action per case.
			Intent intent = new Intent();
			intent.setAction("com.ht.service.offlinesuccess");
			Intent intentRefresh = new Intent();
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_PROGRESS:
				intentRefresh.setAction("com.ht.service.offlinerefresh");
				Bundle bundle = msg.getData();
				// Keeps the task's offset current so a later pause or exception saves the point
				// the download reached.
				VideoDownloadTask videoDownloadTask = videoDownloadTaskMap
						.get(bundle.get("vid"));
				if (videoDownloadTask != null) {
					videoDownloadTask.setStart(bundle.getLong("start"));
				}
				if (isRefreshBoolean) {// 如果进行刷新，则通过广播通知UI更新进度
					// Only the first progress message for each slot in a window records start and
					// end and runs the space check.
					if (vid1 == bundle.getString("vid") && isRefreshBoolean1) {
						isRefreshBoolean1 = false;
						Manager.offLineManagerDetails.get(0).setStart(
								String.valueOf(bundle.getLong("start")));
						Manager.offLineManagerDetails.get(0).setEnd(
								String.valueOf(bundle.getLong("end")));
						end1 = String.valueOf(bundle.getLong("end"));
						endlongForNeiCun = bundle.getLong("end");

						// 判断剩余空间是否在下载视频的范围之内
						if (Utils.getSDAvailableSize() < bundle.getLong("end")
								- bundle.getLong("start")) {
							// Slot 0 compares free space with the bytes still to fetch: end 1000
							// and start 400 need 600 free. With less, the video is paused, which
							// also frees slot 0 and may start a waiting video.
							pauseOfflineVideo(vid1);
							if (toast == null) {
								makeToast("存储空间不足");
							} else {
								toast.setText("存储空间不足");
								toast.show();
							}
						}
					}
					if (vid2 == bundle.getString("vid") && isRefreshBoolean2) {
						isRefreshBoolean2 = false;
						Manager.offLineManagerDetails.get(1).setStart(
								String.valueOf(bundle.getLong("start")));
						Manager.offLineManagerDetails.get(1).setEnd(
								String.valueOf(bundle.getLong("end")));
						end2 = String.valueOf(bundle.getLong("end"));

						// Slot 1 compares free space with its own full length plus slot 0's full
						// length, e.g. 500 + 1000 needs 1500 free, rather than with its remaining
						// bytes.
						if (Utils.getSDAvailableSize() < bundle.getLong("end")
								+ endlongForNeiCun) {
							pauseOfflineVideo(vid2);
							if (toast == null) {
								makeToast("存储空间不足");
							} else {
								toast.setText("存储空间不足");
								toast.show();
							}
						}
					}
					// 两个视频（只有一个时就是它）都记下长度后，这一轮才结束
					if ((!isRefreshBoolean2 || vid2 == null) && !isRefreshBoolean1) {
						isRefreshBoolean = false;
					}
					// Goes out for every progress message while the window is open, whether or not
					// either slot matched.
					sendBroadcast(intentRefresh);
				}

				break;
			case FINISH:
				if (toast == null) {
					makeToast("下载完成");
				} else {
					toast.setText("下载完成");
					toast.show();
				}							
				// obj carries the vid string set in handleFinish.
				String vid = (String) msg.obj;// 获得结束的vid

				// 把完成的课程更新到课程验证DB
				if (vid1 != null && vid.equals(vid1)) {
					// A finished video is saved with start and end both equal to its full length
					// and state "1", then its class verification row is inserted or updated.
					helper.updateOfflineVideoProgress(vid, useridSharedPrefreString,
						end1, end1, "1");
					if (helper.getClassVerification(vid,
							useridSharedPrefreString) == null) {
						helper.insterClassVerification(vid,
								useridSharedPrefreString, "");
					} else {
						helper.updateClassVerification(vid,
								useridSharedPrefreString);
					}

				// 下载完成要把就数据的vid1进行重新赋值。或者等于0。
				// 如果下载还有下一个视频那么下载下一个vid1进行重新赋值。
				if (vid2 != null && !vid2.equals("")) {
					// Moves slot 1 into slot 0 so that slot 1 is the one left free; title, lesson,
					// uid, vid and userid are copied, start is not.
					vid1 = vid2;
					Manager.offLineManagerDetails.get(0).setTitle(
							Manager.offLineManagerDetails.get(1).getTitle());
					Manager.offLineManagerDetails.get(0).setLession(
							Manager.offLineManagerDetails.get(1).getLession());
					Manager.offLineManagerDetails.get(0).setUid(
							Manager.offLineManagerDetails.get(1).getUid());
					Manager.offLineManagerDetails.get(0).setVid(vid2);
					Manager.offLineManagerDetails.get(0).setUserid(
							Manager.offLineManagerDetails.get(1).getUserid());

					Manager.offLineManagerDetails.get(1).setTitle(null);
					Manager.offLineManagerDetails.get(1).setLession(null);
					Manager.offLineManagerDetails.get(1).setUid(null);
					Manager.offLineManagerDetails.get(1).setVid(null);
					Manager.offLineManagerDetails.get(1).setUserid(null);
					end1 = end2;
					vid2 = null;

				} else {
					Manager.offLineManagerDetails.get(0).setTitle(null);
					Manager.offLineManagerDetails.get(0).setLession(null);
					Manager.offLineManagerDetails.get(0).setUid(null);
					Manager.offLineManagerDetails.get(0).setVid(null);
					Manager.offLineManagerDetails.get(0).setUserid(null);
					vid1 = null;
				}
				// Fills the freed slot from the waiting queue, if any row waits.
				insertDengdaiVideo();
				}

				// After a slot 0 finish vid2 is already null, so this branch runs only when slot
				// 1's own video finished.
				if (vid2 != null && vid.equals(vid2)) {
					helper.updateOfflineVideoProgress(vid, useridSharedPrefreString,
							end2, end2, "1");
					if (helper.getClassVerification(vid,
							useridSharedPrefreString) == null) {
						helper.insterClassVerification(vid,
								useridSharedPrefreString, "");
					} else {
						helper.updateClassVerification(vid,
								useridSharedPrefreString);
					}

					vid2 = null;
					// Only vid is cleared in slot 1's entry; its other fields keep their old
					// values until overwritten.
					Manager.offLineManagerDetails.get(1).setVid(null);
					insertDengdaiVideo();
				}

				// Tells the rest of the app whether any download is still running.
				if(vid1 == null&&vid2 == null)
					Manager.isOffliningBoolean = false;

				intentRefresh
						.setAction("com.ht.service.offlinerefreshInsterDD");

				// Two broadcasts: the success action, then the refresh action set just above.
				sendBroadcast(intent);

				/**
				 * 发送并更新数据库的广播 intentRefresh
				 */
				sendBroadcast(intentRefresh);
				break;
			case EXCEPTION:
				// 更新下载进度到数据库
				// 更新已暂停
				String pauseVid = (String) msg.obj;
				if (!videoDownloadTaskMap.containsKey(pauseVid)) {// 已经暂停的下载，读数据超时后才报上来的异常
					break;
				}
				// The saved offset is the last start the progress case wrote into the task.
				String startlong = String.valueOf(videoDownloadTaskMap.get(
						pauseVid).getStart());
				if (vid1 != null && pauseVid.equals(vid1)) {
					// State "3" is saved with the offset reached and slot 0's total length.
					helper.updateOfflineVideoProgress(pauseVid,
							useridSharedPrefreString, startlong, end1, "3");

					if (vid2 != null && !vid2.equals("")) {
						Log.e("vid", "vid2 != null");
						vid1 = vid2;
						Manager.offLineManagerDetails.get(0).setTitle(
								Manager.offLineManagerDetails.get(1).getTitle());
						Manager.offLineManagerDetails.get(0).setLession(
								Manager.offLineManagerDetails.get(1)
										.getLession());
						Manager.offLineManagerDetails.get(0).setUid(
								Manager.offLineManagerDetails.get(1).getUid());
						Manager.offLineManagerDetails.get(0).setVid(vid2);
						Manager.offLineManagerDetails.get(0).setUserid(
								Manager.offLineManagerDetails.get(1).getUserid());

						Manager.offLineManagerDetails.get(1).setTitle(null);
						Manager.offLineManagerDetails.get(1).setLession(null);
						Manager.offLineManagerDetails.get(1).setUid(null);
						Manager.offLineManagerDetails.get(1).setVid(null);
						Manager.offLineManagerDetails.get(1).setUserid(null);
						end1 = end2;
						vid2 = null;
					} else {
						Manager.offLineManagerDetails.get(0).setTitle(null);
						Manager.offLineManagerDetails.get(0).setLession(null);
						Manager.offLineManagerDetails.get(0).setUid(null);
						Manager.offLineManagerDetails.get(0).setVid(null);
						Manager.offLineManagerDetails.get(0).setUserid(null);
						vid1 = null;

					}
					// Removing the task makes a later exception for this vid hit the early break
					// above.
					videoDownloadTaskMap.remove(pauseVid);
					insertDengdaiVideo();
				}

				if (vid2 != null && pauseVid.equals(vid2)) {
					helper.updateOfflineVideoProgress(pauseVid,
							useridSharedPrefreString, startlong, end2, "3");

					vid2 = null;
					Manager.offLineManagerDetails.get(1).setVid(null);
					videoDownloadTaskMap.remove(pauseVid);
					insertDengdaiVideo();
				}

				// 第五步，调用广播，更新主UI的 正在下载和等待下载的ui
				intentRefresh
						.setAction("com.ht.service.offlinerefreshInsterDD");
				sendBroadcast(intentRefresh);

				// 出版异常信息
				if (Utils.isNetConnected(getApplicationContext())) {

					// The text depends on the network state when the message is handled, not on
					// the exception type.
					if (toast == null) {
						makeToast("下载暂停");
					} else {
						toast.setText("下载暂停");
						toast.show();
					}

				} else {
					if (toast == null) {
						makeToast(getString(R.string.notice_network_error_rp));
					} else {
						toast.setText(R.string.notice_network_error_rp);
						toast.show();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	// 如果有等待下载的视频方法入库
	void insertDengdaiVideo() {
		// Asks for one row in state "2"; when none waits, nothing happens.
		VideoOffLineDetail videoOffLineDetail = helper
				.getDengdaiVideoOffLineDetails("2");
		if (videoOffLineDetail != null) {
			String vid = videoOffLineDetail.getVid();
			String uid = videoOffLineDetail.getUid();
			String userid = videoOffLineDetail.getUserid();
			String lession = videoOffLineDetail.getLession();
			String title = videoOffLineDetail.getTitle();
			String start = videoOffLineDetail.getStart();
			
			
			// Null or empty start means resume from the beginning.
			if(start != null && ! start.equals("")){
				startLongString = start;
			}else{
				startLongString = "0";
			}
			String end = videoOffLineDetail.getEnd();
			// Callers run this right after freeing a slot. The row goes into slot 0 if that is
			// free, otherwise into slot 1, and is marked "0".
			if (vid1 == null || vid1.equals("")) {
				Manager.isOffliningBoolean = true;
				Manager.offLineManagerDetails.get(0).setTitle(title);
				Manager.offLineManagerDetails.get(0).setLession(lession);
				Manager.offLineManagerDetails.get(0).setUid(uid);
				Manager.offLineManagerDetails.get(0).setVid(vid);
				Manager.offLineManagerDetails.get(0).setStart(start);
				Manager.offLineManagerDetails.get(0).setUserid(userid);
				helper.updateOfflineVideoState(vid, useridSharedPrefreString,
						"0");
				vid1 = vid;

			} else {
				if (vid2 == null || vid2.equals("")) {
					Manager.offLineManagerDetails.get(1).setTitle(title);
					Manager.offLineManagerDetails.get(1).setLession(lession);
					Manager.offLineManagerDetails.get(1).setUid(uid);
					Manager.offLineManagerDetails.get(1).setVid(vid);
					Manager.offLineManagerDetails.get(1).setStart(start);
					Manager.offLineManagerDetails.get(1).setUserid(userid);
					helper.updateOfflineVideoState(vid, useridSharedPrefreString,
							"0");
					vid2 = vid;
				}
			}

			// Starts from startLongString, set just above.
			download(uid, vid);
		}
	}

	// 停止下载视频方法
	void pauseOfflineVideo(String pauseVid) {

		// A vid with no task in the map, such as one already paused, is ignored.
		if (videoDownloadTaskMap.containsKey(pauseVid)) {
			// Stops the downloader before the offset is read and saved.
			videoDownloadTaskMap.get(pauseVid).getFileDownloader()
					.pauseDownload();
			String startlong = String.valueOf(videoDownloadTaskMap.get(pauseVid)
					.getStart());
			// Same slot bookkeeping as the EXCEPTION case in handler: save with state "3", move
			// slot 1 into slot 0 or clear slot 0, drop the task and refill from the queue.
			if (vid1 != null && pauseVid.equals(vid1)) {
				Log.e("vid", helper+"1");
				helper.updateOfflineVideoProgress(pauseVid,
						useridSharedPrefreString, startlong, end1, "3");
				Log.e("vid", helper+"2");
				if (vid2 != null && !vid2.equals("")) {
					vid1 = vid2;
					Manager.offLineManagerDetails.get(0).setTitle(
							Manager.offLineManagerDetails.get(1).getTitle());
					Manager.offLineManagerDetails.get(0).setLession(
							Manager.offLineManagerDetails.get(1).getLession());
					Manager.offLineManagerDetails.get(0).setUid(
							Manager.offLineManagerDetails.get(1).getUid());
					Manager.offLineManagerDetails.get(0).setVid(vid2);
					Manager.offLineManagerDetails.get(0).setUserid(
							Manager.offLineManagerDetails.get(1).getUserid());

					Manager.offLineManagerDetails.get(1).setTitle(null);
					Manager.offLineManagerDetails.get(1).setLession(null);
					Manager.offLineManagerDetails.get(1).setUid(null);
					Manager.offLineManagerDetails.get(1).setVid(null);
					Manager.offLineManagerDetails.get(1).setUserid(null);
					end1 = end2;
					vid2 = null;
				} else {
					Manager.offLineManagerDetails.get(0).setTitle(null);
					Manager.offLineManagerDetails.get(0).setLession(null);
					Manager.offLineManagerDetails.get(0).setUid(null);
					Manager.offLineManagerDetails.get(0).setVid(null);
					Manager.offLineManagerDetails.get(0).setUserid(null);
					vid1 = null;
				}
				videoDownloadTaskMap.remove(pauseVid);
				insertDengdaiVideo();
			}

			if (vid2 != null && pauseVid.equals(vid2)) {
				helper.updateOfflineVideoProgress(pauseVid,
						useridSharedPrefreString, startlong, end2, "3");

				vid2 = null;
				Manager.offLineManagerDetails.get(1).setVid(null);
				videoDownloadTaskMap.remove(pauseVid);
				insertDengdaiVideo();
			}
			// Tells the UI to redraw the running and waiting lists.
			Intent intentRefresh = new Intent();
			intentRefresh.setAction("com.ht.service.offlinerefreshInsterDD");
			sendBroadcast(intentRefresh);
		} 
		
	}

	@Override
	public void onCreate() {
		Log.e("offlineVideoservice", "onCreate");
		// The UserId read here is only logged; database calls use the id from
		// SharedTool.readLoginState.
		userLoginStatus = this.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		String urid = userLoginStatus.getString("UserId", ""); // 调用函数，获得当前登入用户的id
		SharedTool tool = new SharedTool();
		String[] loginState = tool.readLoginState(this);
		useridSharedPrefreString = loginState[0];

		Log.e("useridSharedPrefreString", urid + ",  userid11 ="
				+ useridSharedPrefreString);
		helper = MainDbHelper
				.getInstance(this.getApplicationContext());
		// Two entries, index 0 for slot 0 and index 1 for slot 1; the handlers index them
		// directly, so both must exist before any message arrives.
		Manager.offLineManagerDetails = new ArrayList<VideoOffLineDetail>();
		VideoOffLineDetail videoOffLineDetail1 = new VideoOffLineDetail();
		Manager.offLineManagerDetails.add(videoOffLineDetail1);
		VideoOffLineDetail videoOffLineDetail2 = new VideoOffLineDetail();
		Manager.offLineManagerDetails.add(videoOffLineDetail2);
		// 这个方法负责时刻刷新视频流量信息
		handler2.sendEmptyMessage(1);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.e("offlinevideoservice", "onDestroy");

		helper.exitAppUpdateSuccess();
		// Each running slot goes through pauseOfflineVideo, which saves its offset with state "3";
		// slot 1 is paused before slot 0.
		if (vid2 != null) {
			pauseOfflineVideo(vid2);
			if (toast == null) {
				makeToast("下载已暂停");
			} else {
				toast.setText("下载已暂停");
				toast.show();
			}
		}
		if (vid1 != null) {
			pauseOfflineVideo(vid1);
			if (toast == null) {
				makeToast("下载已暂停");
			} else {
				toast.setText("下载已暂停");
				toast.show();
			}
		}

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Started-only service: binding returns no binder.
		return null;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	/**
	 * Handles commands from the controlState extra and re-reads the user id on each call; an
	 * intent without that extra does nothing.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		Log.e("offlinevideoservice", "onStart");
		SharedTool tool = new SharedTool();
		String[] loginState = tool.readLoginState(this);
		useridSharedPrefreString = loginState[0];
		if (intent != null && intent.hasExtra("controlState")) {
			//0，开始新的下载，1，关闭app，2，暂停下载，3，暂停下载，4，从等待到下载
			int controlState = intent.getIntExtra("controlState", 0);
			Log.e("controlState", "controlState =" + controlState);

			switch (controlState) {
			case 0:
				// 第一步，将下载视频的流量信息提取出来
				String vid = intent.getStringExtra("vid");
				String uid = intent.getStringExtra("uid");
				String title = intent.getStringExtra("title");
				String lession = intent.getStringExtra("lession");
				String userid = intent.getStringExtra("userid");
				// New videos start at offset 0.
				startLongString = "0";
				// 第二步，如果流量信息没有丢失，提示下载，并查询数据库是否正常下载
				if (vid != null) {

					if (toast == null) {
						makeToast("已加入下载列表");
					} else {
						toast.setText("已加入下载列表");
						toast.show();
					}
					// 是否正在下载，如果正在下载，插入数据库等待状态

					if (vid1 == null || vid1.equals("")) {
						Manager.isOffliningBoolean = true;
						Manager.offLineManagerDetails.get(0).setTitle(title);
						Manager.offLineManagerDetails.get(0).setLession(lession);
						Manager.offLineManagerDetails.get(0).setUid(uid);
						Manager.offLineManagerDetails.get(0).setVid(vid);
						Manager.offLineManagerDetails.get(0).setUserid(userid);
						vid1 = vid;
					} else {
						// With both slots busy the video is marked "2" so insertDengdaiVideo can
						// start it later; this break leaves the switch without downloading.
						if (vid2 == null || vid2.equals("")) {
							Manager.offLineManagerDetails.get(1).setTitle(title);
							Manager.offLineManagerDetails.get(1).setLession(lession);
							Manager.offLineManagerDetails.get(1).setUid(uid);
							Manager.offLineManagerDetails.get(1).setVid(vid);
							Manager.offLineManagerDetails.get(1).setUserid(userid);
							vid2 = vid;
						} else {
							helper.updateOfflineVideoState(vid,
									useridSharedPrefreString, "2");
							break;
						}
					}
					download(uid, vid);
				}
				break;
			case 1:
				// Same pausing as onDestroy, followed by a database update of the downloading
				// rows.
				helper.exitAppUpdateSuccess();
				if (vid2 != null) {
					pauseOfflineVideo(vid2);
					if (toast == null) {
						makeToast("下载已暂停");
					} else {
						toast.setText("下载已暂停");
						toast.show();
					}
				}
				if (vid1 != null) {
					pauseOfflineVideo(vid1);
					if (toast == null) {
						makeToast("下载已暂停");
					} else {
						toast.setText("下载已暂停");
						toast.show();
					}
				}
				// 正常退出后更新，正常下载的视频重新下载
				helper.updateDownNowSuccessState();
				break;
			case 2:
				// Cases 2 and 3 both just pause the given vid.
				String vidTempString2 = intent.getStringExtra("vid");
				pauseOfflineVideo(vidTempString2);
				break;
			case 3:
				String vidTempString = intent.getStringExtra("vid");
				pauseOfflineVideo(vidTempString);
				break;

			case 4:
				// 第一步，将下载视频的流量信息提取出来
				String vidTempString4 = intent.getStringExtra("vid");
				String vid4 = intent.getStringExtra("vid");
				String uid4 = intent.getStringExtra("uid");
				String title4 = intent.getStringExtra("title");
				String lession4 = intent.getStringExtra("lession");
				String userid4 = intent.getStringExtra("userid");
				String start4 = intent.getStringExtra("start");
				// Null or empty start falls back to "0"; any other non-numeric text makes
				// parseLong below throw NumberFormatException.
				String startLong4 ;
				if(start4 == null){
					startLong4 = "0";
				}else{
					if(start4 != null && start4.equals("")){
						startLong4 = "0";
					}else{
						startLong4 = start4;
					}
				}
				// 第二步，如果流量信息没有丢失，开始下载，并查询数据库是否正常下载
				if (vid4 != null) {

					// 是否正在下载，如果正在下载，插入数据库等待状态

					if (vid1 == null || vid1.equals("")) {
						Manager.isOffliningBoolean = true;
						Manager.offLineManagerDetails.get(0).setTitle(title4);
						Manager.offLineManagerDetails.get(0).setLession(lession4);
						Manager.offLineManagerDetails.get(0).setUid(uid4);
						Manager.offLineManagerDetails.get(0).setVid(vid4);
						Manager.offLineManagerDetails.get(0).setUserid(userid4);
						// Unlike case 0, this path marks the row "0" in the database and
						// broadcasts a refresh before the download begins.
						helper.updateOfflineVideoState(vid4,
								useridSharedPrefreString, "0");
						vid1 = vid4;

					} else {
						if (vid2 == null || vid2.equals("")) {
							Manager.offLineManagerDetails.get(1).setTitle(title4);
							Manager.offLineManagerDetails.get(1).setLession(lession4);
							Manager.offLineManagerDetails.get(1).setUid(uid4);
							Manager.offLineManagerDetails.get(1).setVid(vid4);
							Manager.offLineManagerDetails.get(1).setUserid(userid4);
							helper.updateOfflineVideoState(vid4,
									useridSharedPrefreString, "0");
							vid2 = vid4;
						} else {
							// Both slots busy: the row stays waiting in state "2" and the UI is
							// told to refresh.
							helper.updateOfflineVideoState(vidTempString4,
									useridSharedPrefreString, "2");
							helper.updateOfflineVideoState(vid4,
									useridSharedPrefreString, "2");

							Intent intentRefresh = new Intent();

							intentRefresh
									.setAction("com.ht.service.offlinerefreshInsterDD");

							sendBroadcast(intentRefresh);

							break;
						}
					}
					
					Intent intentRefresh = new Intent();

					intentRefresh
							.setAction("com.ht.service.offlinerefreshInsterDD");

					sendBroadcast(intentRefresh);
					
					// Same steps as download(), but with this request's own start offset in place
					// of startLongString.
					long start = Long.parseLong(startLong4);
					VideoDownloadTask videoDownloadTask = new VideoDownloadTask(uid4,
							vid4, start);
					videoDownloadTaskMap.put(vid4, videoDownloadTask);
					CCFileDownloader fileDownloader = new CCFileDownloader(uid4,
							vid4, new File(getLocalUrl(vid4)), downloadListenner);
					videoDownloadTask.setFileDownloader(fileDownloader);
					videoDownloadTask.getFileDownloader().beginDownload(
							videoDownloadTask.getStart());
				}
				break;
			default:
				break;

			}

		}
	}

	/**
	 * Flips isRefreshBoolean on each tick. Turning it on resets both slot flags, opening a window
	 * in which each slot records one progress sample; a window still open at the next tick is
	 * closed by it. The message re-posts itself every time, so the loop repeats every 400 ms.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				if (isRefreshBoolean) {
					isRefreshBoolean = false;
				} else {
					isRefreshBoolean = true;
					isRefreshBoolean1 = true;
					isRefreshBoolean2 = true;
				}
			}
			handler2.sendEmptyMessageDelayed(1, 400);
		};
	};

	/**
	 * 下载视频流量和状态的回调方法 可以刷新UI
	 */
	DownloadListenner downloadListenner = new DownloadListenner() {

		@Override
		public void handleProcess(long start, long end, String vid) {
			// The listener only packs data into messages; all state changes happen later in
			// handler.
			Message message = new Message();
			message.what = REFRESH_PROGRESS;
			Bundle bundle = new Bundle();
			bundle.putLong("start", start);
			bundle.putLong("end", end);
			bundle.putString("vid", vid);
			message.setData(bundle);
			handler.sendMessage(message);
		}

		@Override
		public void handleException(Exception e, String vid) {
			Message message = new Message();
			message.what = EXCEPTION;
			// Every branch sends vid as obj; the message text only changes the log line.
			if (e.getMessage().equals("网络错误")) {
				Log.e(tag, e.getMessage() + "NET_EXCEPTION");
				message.obj = vid;

			} else if (e.getMessage().equals("建立文件失败")) {
				Log.e(tag, e.getMessage() + "FILE_CREATE_FAILED");
				message.obj = vid;

			} else if (e.getMessage().equals("文件写入失败")) {
				Log.e(tag, e.getMessage() + "FILE_WRITE_FAILED");
				message.obj = vid;

			} else {
				Log.e(tag, e.getMessage() + "未匹配");
				message.obj = vid;
			}

			handler.sendMessage(message);
		}

		// Deletions need no handling here.
		@Override
		public void handleDelete(String vid) {
		}

		@Override
		public void handleFinish(String vid) {
			Message message = new Message();
			message.what = FINISH;
			// Appending "" gives handler a non-null String; a null vid becomes the text "null".
			message.obj = vid + "";
			handler.sendMessage(message);
		}

	};

	
	/**
	 * The target file is the test video directory joined with the vid, so each vid maps to exactly
	 * one local file.
	 */
	private String getLocalUrl(String vid) {
		final String localUrl;
		{
			// 通过工具栏函数直接获取带有完整路径的存储路径
			localUrl = SdCard.getTestVideoPath() + "/" + vid;
		}
		return localUrl;
	}

	private void download(String uid, String vid) {
		//startLongString--下载开始位置
		long start = Long.parseLong(startLongString);
		VideoDownloadTask videoDownloadTask = new VideoDownloadTask(uid, vid,
				start);
		videoDownloadTaskMap.put(vid, videoDownloadTask);
		CCFileDownloader fileDownloader = new CCFileDownloader(uid, vid,
				new File(getLocalUrl(vid)), downloadListenner);
		videoDownloadTask.setFileDownloader(fileDownloader);
		videoDownloadTask.getFileDownloader().beginDownload(
				videoDownloadTask.getStart());
	}

	private void makeToast(String toastMsg) {
		// Uses the application context so the toast does not hold on to the service itself.
		toast = Toast.makeText(this.getApplicationContext(), toastMsg,
				Toast.LENGTH_SHORT);
		toast.show();
	}

}
