package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static com.seldevex.ihaoxue.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.quasator.videoplayer.DownloadListenner;
import com.quasator.videoplayer.utils.CCFileDownloader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.server.StubServer;
import com.seldevex.ihaoxue.service.OffLineVideoServiceTeacher;
import com.seldevex.ihaoxue.service.SdCard;
import com.seldevex.ihaoxue.util.MemoryUtiily;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClassDownloadTest {

	/** 打开第 pact 个相关班级的课时列表进入下载状态，依次点 positions 里的课时，按发出的 Intent 启动同一个下载服务 */
	static ClassDetailActivity2 download(int pact, int freeBlocks, int... positions) throws Exception {
		// The card reports 1000 total blocks with freeBlocks free and available, so 0 takes the
		// no-room path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(MemoryUtiily.VIDEO_PATH, 1000, freeBlocks, freeBlocks);
		ClassDetailActivity2 a = LessonsTest.openDetail(301, pact);
		// Wifi-only is turned off so the download starts without a wifi connection.
		a.getSharedPreferences("huatu", Context.MODE_PRIVATE).edit().putBoolean("isOnlyWifi", false).commit();
		Manager.isOfflineVideoBl = false; // 上一个测试的详情界面没有销毁
		a.findViewById(R.id.download_btn).performClick();
		ServiceController<OffLineVideoServiceTeacher> service = null;
		for (int position : positions) {
			shadowOf((ListView) a.findViewById(R.id.detail_list_tool)).performItemClick(position);
			// Each item click must send exactly one start with controlState 0, or the next line
			// fails.
			Intent start = shadowOf(a.getApplication()).getNextStartedService();
			assertEquals(0, start.getIntExtra("controlState", -1));
			// One service instance receives every start, so several downloads share it.
			service = service == null ? Robolectric.buildService(OffLineVideoServiceTeacher.class, start).create() : service.withIntent(start);
			// The start id is position + 1, giving distinct ids such as 1 and 2.
			service.startCommand(0, position + 1);
		}
		return a;
	}

	static VideoOffLineDetail record(List<VideoOffLineDetail> list, String vid) {
		// A null list is treated as no match.
		for (int i = 0; list != null && i < list.size(); i++) {
			if (list.get(i).getVid().equals(vid)) {
				return list.get(i);
			}
		}
		return null;
	}

	@Test
	public void downloadEndsWithFileOnCardAndFinishedRecord() throws Exception {
		ClassDetailActivity2 a = download(1, 1000, 0);
		final MainDbHelper db = MainDbHelper.getInstance(a);
		waitFor(() -> record(db.getVideoOffLineWanChengList("1001"), "A1B2C3D4E5F63031") != null);
		// 48 KiB of video plus 4 bytes is 49156, the 2 bytes before and after the video that
		// PlayActivity skips.
		assertEquals(48 * 1024 + 4, new File(SdCard.getTestVideoPath(), "A1B2C3D4E5F63031").length());
		assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
		assertEquals("1", Manager.myClassDetailList.get(0).getSuccess());
	}

	@Test
	public void twoDownloadsAtOnceBothKeepTheirLength() throws Exception {
		ClassDetailActivity2 a = download(0, 1000, 0, 1);
		final MainDbHelper db = MainDbHelper.getInstance(a);
		waitFor(() -> record(db.getVideoOffLineWanChengList("1001"), "A1B2C3D4E5F63021") != null
				&& record(db.getVideoOffLineWanChengList("1001"), "A1B2C3D4E5F63022") != null);
		// 49152 is 48 * 1024, the video length without the 4 extra bytes. Two parallel downloads
		// must not mix up each other's length.
		assertEquals("49152", record(db.getVideoOffLineWanChengList("1001"), "A1B2C3D4E5F63021").getEnd());
		assertEquals("49152", record(db.getVideoOffLineWanChengList("1001"), "A1B2C3D4E5F63022").getEnd());
	}

	@Test
	public void videoTheServerRefusesCanBeStartedAgain() throws Exception {
		StubServer.start();
		final String[] failed = new String[1];
		CCFileDownloader d = new CCFileDownloader("0000", "A1B2C3D4E5F63031", new File(SdCard.getTestVideoPath(), "refused"), new DownloadListenner() {
			public void handleProcess(long process, long length, String vid) {
			}

			public void handleException(Exception e, String vid) {
				failed[0] = e.getMessage();
			}

			public void handleDelete(String vid) {
			}

			public void handleFinish(String vid) {
			}
		});
		// beginDownload reports downloading at once. The refusal arrives later and sets the status
		// back to STATUS_INIT, so the download can be started again.
		assertEquals(CCFileDownloader.STATUS_DOWNLOADING, d.beginDownload(0));
		waitFor(() -> d.getStatus() == CCFileDownloader.STATUS_INIT);
		assertEquals(CCFileDownloader.NET_EXCEPTION, failed[0]);
	}

	@Test
	public void externalCardIsTheSdcardFolderBesideTheBuiltInCard() {
		// The second card is a folder named sdcard2 beside the built-in storage root.
		File card = new File(Environment.getExternalStorageDirectory().getParentFile(), "sdcard2");
		card.mkdir();
		assertEquals(card.getPath(), SdCard.getExSdCardRoot());
	}

	@Test
	public void noRoomOnCardPausesTheDownload() throws Exception {
		ClassDetailActivity2 a = download(1, 0, 1);
		final MainDbHelper db = MainDbHelper.getInstance(a);
		waitFor(() -> ShadowToast.showedToast("存储空间不足"));
		// Read from getVideoOffLineList, the list the record stays in after the pause.
		VideoOffLineDetail r = record(db.getVideoOffLineList("1001"), "A1B2C3D4E5F63032");
		assertEquals("3", r.getSuccess());
	}
}
