package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.adapter.BanCiAdapter;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.oldadapter.OfflineManagerDetailAdapter;
import com.seldevex.ihaoxue.service.PlayActivity;
import com.seldevex.ihaoxue.service.SdCard;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.util.DataSource;

/**
 * Tests downloaded videos: playing, deleting and listing them.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineVideosTest {

	/**
	 * Names both the database record and the file.
	 */
	private static final String VID = "A1B2C3D4E5F63033";

	/** 登录后已下载完的一个课时：下载服务写下的记录和文件 */
	private static File downloaded() throws Exception {
		TestHelper.login("zhangsan", "123456");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context c = RuntimeEnvironment.getApplication();
		// The lists below look this record up by user "1001".
		MainDbHelper.getInstance(c).insterOffLineVideo(VID, "5E1F3C2A", "1001", "事业单位公基冲刺班", "经济常识", "1", "1024", "1024", "303", "");
		File f = new File(SdCard.getTestVideoPath(), VID);
		FileOutputStream out = new FileOutputStream(f);
		// Only the file's length and existence matter here; the content is zeros.
		out.write(new byte[1028]);
		out.close();
		return f;
	}

	/**
	 * Returns -1 if VID is not in the list.
	 */
	private static int position(List<VideoOffLineDetail> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getVid().equals(VID)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void managerPlaysCheckedVideoAndDeletesIt() throws Exception {
		File f = downloaded();
		OfflineManagerActivity a = Robolectric.buildActivity(OfflineManagerActivity.class).setup().get();
		// Shows the list of finished downloads.
		a.findViewById(R.id.wancheng_list_btn).performClick();
		ListView list = (ListView) a.findViewById(R.id.dengdai_zanting_list);
		OfflineManagerDetailAdapter adapter = (OfflineManagerDetailAdapter) list.getAdapter();
		shadowOf(list).performItemClick(position(adapter.getVideoList()));
		AppStart.settle();
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(f.getPath(), play.getStringExtra("filepath"));

		// Edit mode, select all, delete, then confirm in the dialog.
		a.findViewById(R.id.tishi_btn).performClick();
		a.findViewById(R.id.check_all_rl).performClick();
		a.findViewById(R.id.delete_all_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		assertFalse(f.exists());
		// With nothing finished left, the query returns null, not an empty list.
		assertNull(MainDbHelper.getInstance(a).getVideoOffLineWanChengList("1001"));
	}

	@Test
	public void localVideoPlaysTheDownloadedFile() throws Exception {
		File f = downloaded();
		LocalVideosActivity a = Robolectric.buildActivity(LocalVideosActivity.class).setup().get();
		AppStart.settle();
		ListView list = (ListView) a.findViewById(R.id.local_videos_listview);
		BanCiAdapter adapter = (BanCiAdapter) list.getAdapter();
		shadowOf(list).performItemClick(position(adapter.getListVideoOffLineDetails()));
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(f.getPath(), play.getStringExtra("filepath"));
		// 播放器只认从第 2 个字节起的视频（去掉下载时写的标记）
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
		// The transform names each source by its offset, so the data source shows where the player
		// began reading.
		DataSource.setFileDescriptorTransform((fd, offset) -> "video from " + offset);
		// Only "video from 2" has media info, so only playback from offset 2 can start.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("video from 2"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		PlayActivity p = Robolectric.buildActivity(PlayActivity.class, play).setup().get();
		FakeSurfaceHolder holder = shadowOf((SurfaceView) p.findViewById(R.id.local_videoview)).getFakeSurfaceHolder();
		// Playback starts once the surface exists, so surfaceCreated is fired by hand.
		for (SurfaceHolder.Callback c : holder.getCallbacks()) {
			c.surfaceCreated(holder);
		}
		assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
	}

	/** 本地视频界面：已下载完的班次列在班次页上 */
	@Test
	public void localVideoScreenListsTheDownloadedClass() throws Exception {
		downloaded();
		CountDownLatch hold = TestHelper.holdPool();// 界面打开时后台查询还没跑
		LocalVideoHxActivity a = Robolectric.buildActivity(LocalVideoHxActivity.class).setup().get();
		// Released after the screen is built, so the lookup runs after the pages are set up.
		hold.countDown();
		AppStart.settle();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vPager);
		BanCiAdapter classes = null;
		// Looks for the page whose adapter is a BanCiAdapter, making no assumption about page
		// order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (((ListView) pager.getChildAt(i)).getAdapter() instanceof BanCiAdapter) {
				classes = (BanCiAdapter) ((ListView) pager.getChildAt(i)).getAdapter();
			}
		}
		List<VideoOffLineDetail> listed = classes.getListVideoOffLineDetails();
		assertEquals("事业单位公基冲刺班", listed.get(position(listed)).getLession());
	}
}
