/*
 * Robolectric tests for the news and live video list screens. clickFirst opens a list screen,
 * waits with TestHelper.waitFor until its adapter has rows, taps the first row and returns the
 * Intent this starts. The tests pass that Intent to the article screen or the video player. A
 * third test holds the loading work to leave the news screen while it is still loading.
 */
package com.seldevex.ihaoxue.activityConsultaion;

import static com.seldevex.ihaoxue.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.server.StubServer;

import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConsultaionTest {

	@Before
	public void setUp() {
		StubServer.start();
	}

	/** 等列表出来后点第一项，返回它启动的 Intent */
	private Intent clickFirst(Class<? extends Activity> screen) throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.zuixinzixun_list);
		// The adapter is checked for null first, since the list may not have one until loading
		// sets it.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		// performItemClick with a null view and id 0 still calls the list's item click listener
		// for position 0.
		list.performItemClick(null, 0, 0);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void examNewsItemOpensTheArticle() throws Exception {
		Intent intent = clickFirst(KaoQingActivity.class);
		final Activity next = Robolectric.buildActivity(ZuiXinNextActivity.class, intent).setup().get();
		// The article title is also waited for, because the article screen fills it after its own
		// load.
		waitFor(() -> "2014国考考情分析".equals(((TextView) next.findViewById(R.id.title)).getText().toString()));
	}

	@Test
	public void liveItemPlaysItsVideo() throws Exception {
		Intent intent = clickFirst(ZhiBoVideoActivity.class);
		Activity player = Robolectric.buildActivity(ZhiBoVideoPlayer.class, intent).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.videoplayer);
		// VideoView offers no getter for its URI, so the private mUri field is read. Its path must
		// end with the clip's file name.
		assertEquals(true, ReflectionHelpers.getField(video, "mUri").toString().endsWith("/A1B2C3D4E5F69001.mp4"));
	}

	/** 列表还在加载时离开考情界面：读取中的对话框随界面关掉 */
	@Test
	public void leavingWhileLoadingClosesTheDialog() throws Exception {
		// The latch from holdPool is counted down only after the activity has been destroyed, so
		// destruction happens while loading is held.
		CountDownLatch hold = TestHelper.holdPool();
		ActivityController<KaoQingActivity> c = Robolectric.buildActivity(KaoQingActivity.class).setup();
		c.pause().stop().destroy();
		hold.countDown();// 加载线程关对话框要等主线程再跑消息
		// The dialog is checked before settle runs, so destruction itself must have closed it, not
		// the loader finishing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// settle lets the released work run out before the test ends.
		AppStart.settle();
	}
}
