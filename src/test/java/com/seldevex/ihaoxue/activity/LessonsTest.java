/*
 * Covers the course screens reached from "my classes". LessonActivity lists the related classes
 * for a class id, ClassDetailActivity2 lists the lessons of one class and loads more on scrolling,
 * and Player plays a lesson. The helpers lessons, openDetail and detail build each screen with the
 * extras the app passes. Several tests feed JSON straight into JsonParse to drive the screens'
 * handlers without a request. Lesson data is read back through static state such as
 * Manager.myClassDetailList and JsonParse.getmPdfFileEntities, so these assertions depend on which
 * load ran last.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.json.JsonParse;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest {

	/** 我的课程里点开班级：相关班级列表，再点开一个班的课时列表 */
	static LessonActivity lessons(int classid) throws Exception {
		// Logs in as zhangsan, whose id 1001 matches the userid extra below.
		TestHelper.login("zhangsan", "123456");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class).putExtra("classid", classid)
				.putExtra("userid", "1001").putExtra("username", "zhangsan").putExtra("title", "2014国考行测全程班");
		LessonActivity a = Robolectric.buildActivity(LessonActivity.class, i).setup().get();
		AppStart.settle();
		return a;
	}

	/**
	 * Opens the related-class list for classid and taps the row at pactPosition. Because the list
	 * must hold exactly two rows, pactPosition is 0 or 1. The intent LessonActivity starts is then
	 * used to build the detail screen.
	 */
	static ClassDetailActivity2 openDetail(int classid, int pactPosition) throws Exception {
		LessonActivity lessons = lessons(classid);
		ListView list = (ListView) lessons.findViewById(R.id.lesson_detail_list);
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(pactPosition);
		Intent detail = shadowOf(lessons).getNextStartedActivity();
		ClassDetailActivity2 a = Robolectric.buildActivity(ClassDetailActivity2.class, detail).setup().get();
		AppStart.settle();
		return a;
	}

	@Test
	public void lessonOfPactClassPlaysOnline() throws Exception {
		ClassDetailActivity2 a = openDetail(301, 1);
		assertEquals("事业单位公基冲刺班", ((android.widget.TextView) a.findViewById(R.id.title_name)).getText().toString());
		// The tapped class is expected to have three lessons, read from the shared static list.
		assertEquals(3, Manager.myClassDetailList.size());
		// Sets isOnlyWifi to false in the "huatu" preferences before tapping, so the play tap is
		// not decided by that setting.
		a.getSharedPreferences("huatu", Context.MODE_PRIVATE).edit().putBoolean("isOnlyWifi", false).commit();
		shadowOf((ListView) a.findViewById(R.id.detail_list_tool)).performItemClick(1);
		Intent play = shadowOf(a).getNextStartedActivity();
		assertEquals(Player.class.getName(), play.getComponent().getClassName());
		assertEquals("3032", play.getStringExtra("lessonId"));

		String url = "http://union.bokecc.com/file/5E1F3C2A/A1B2C3D4E5F63032.mp4";
		// The stub must answer the video URL with 200 before media info is registered for it.
		assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		// Registers a 60000 ms duration for the URL; ShadowMediaPlayer only accepts data sources
		// that have media info registered.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
		final MediaPlayer[] made = new MediaPlayer[1];
		// Captures the MediaPlayer the VideoView creates, so its source and state can be checked
		// afterwards.
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> made[0] = mp);
		Player p = Robolectric.buildActivity(Player.class, play).setup().get();
		VideoView v = (VideoView) p.findViewById(R.id.videoplayer);
		FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
		// Fires surfaceCreated on each registered callback by hand, because the fake surface
		// holder does not create a surface itself and VideoView opens the video only once a
		// surface exists.
		for (SurfaceHolder.Callback cb : h.getCallbacks()) {
			cb.surfaceCreated(h);
		}
		AppStart.settle();
		// The player must be prepared on the lesson's URL, and the view must be in the start
		// state.
		assertEquals(DataSource.toDataSource(url), shadowOf(made[0]).getDataSource());
		assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(made[0]).getState());
		assertEquals(ShadowVideoView.START, shadowOf(v).getCurrentVideoState());
	}

	@Test
	public void lessonsWithoutHandoutOpenTheClassAndABadListSaysSo() throws Exception {
		LessonActivity a = lessons(301);
		// Lesson JSON template. The first %s is the lesson id, %<s reuses it in the title, and the
		// last %s appends optional handout fields. For id "1" with a handout this gives lessionsid
		// "1", title "第1讲", plus jytitle and jyfileUrl.
		String lesson = "{\"lessionsid\":\"%s\",\"lessionstitle\":\"第%<s讲\",\"timelength\":\"40\",\"teachername\":\"李明\","
				+ "\"fileurl\":\"f\",\"downloadurl\":\"d\",\"classtitle\":\"行测\",\"classid\":\"301\",\"classimg\":\"i\",\"lessonnum\":2%s}";
		// Only lesson 1 has a handout. The screen must still open ClassDetailActivity2, and the
		// handout list must start with "讲义".
		JsonParse.jsonParse_secondList("{\"lessonlist\":[" + String.format(lesson, "1", ",\"jytitle\":\"讲义\",\"jyfileUrl\":\"u\"")
				+ "," + String.format(lesson, "2", "") + "]}");
		AppStart.settle();
		assertEquals(ClassDetailActivity2.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("讲义", JsonParse.getmPdfFileEntities().get(0).getTitle());

		// The related-class parse receives an empty lessonlist.
		JsonParse.jsonParse_threeList("{\"lessonlist\":[]}");// 没有相关班级
		AppStart.settle();
		ViewGroup box = (ViewGroup) a.findViewById(R.id.lesson_listLayout);
		// The notice is the last child of lesson_listLayout, with its text in its first child.
		ViewGroup last = (ViewGroup) box.getChildAt(box.getChildCount() - 1);
		assertEquals("暂无内容", ((TextView) last.getChildAt(0)).getText().toString());
	}

	/**
	 * Opens ClassDetailActivity2 directly with a classId extra, skipping LessonActivity.
	 */
	static ClassDetailActivity2 detail(int classId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity2.class).putExtra("classId", classId).putExtra("title", "班级");
		return Robolectric.buildActivity(ClassDetailActivity2.class, i).setup().get();
	}

	/** 课时多于一页：先列第一页，滑到底接上第二页，不重复 */
	@Test
	public void scrollingToTheBottomAddsTheNextPage() throws Exception {
		TestHelper.login("zhangsan", "123456");
		ClassDetailActivity2 a = detail(305);
		AppStart.settle();
		ListView list = (ListView) a.findViewById(R.id.detail_list_tool);
		// Class 305 returns ten lessons on its first page.
		assertEquals(10, list.getAdapter().getCount());
		// Selects row 9, the last row, and drains the main looper so the selection applies, then
		// reports an idle scroll straight to the activity's listener.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		a.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppStart.settle();
		// Eleven in total: the next page appends one lesson after the first ten, with none
		// repeated.
		assertEquals(11, Manager.myClassDetailList.size());
		assertEquals("模块练习（十一）", Manager.myClassDetailList.get(10).getLessonTitle());
	}

	/** 课时还没加载出来：点开始学习、收到下载完成广播都不出错，加载完照常列出 */
	@Test
	public void studyButtonAndDownloadNoticeBeforeTheLessonsLoad() throws Exception {
		TestHelper.login("zhangsan", "123456");
		// The latch is counted down in finally, so whatever holdPool holds is released even if a
		// step throws. The click and the broadcast therefore happen before the lessons have
		// loaded.
		CountDownLatch hold = TestHelper.holdPool();
		ClassDetailActivity2 a = detail(302);
		try {
			a.findViewById(R.id.go_on_tv).performClick();
			// Sends the broadcast action the activity receives when an offline download finishes.
			a.sendBroadcast(new Intent("com.ht.service.offlinesuccess"));
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			hold.countDown();
		}
		// Neither the click nor the broadcast may start an activity while the lesson list is still
		// empty.
		assertNull(shadowOf(a).getNextStartedActivity());
		AppStart.settle();
		assertEquals(2, ((ListView) a.findViewById(R.id.detail_list_tool)).getAdapter().getCount());
	}

	/** 第二级列表上按返回键：回到第一级列表，留在界面上 */
	@Test
	public void backKeyOnTheSecondLevelStaysOnTheScreen() throws Exception {
		LessonActivity a = lessons(301);
		ListView list = (ListView) a.findViewById(R.id.lesson_detail_list);
		// Injects a single pact class, so the list switches to a one-row second level.
		JsonParse.jsonParse_threeList("{\"pactclasses\":[{\"classid\":303,\"classtitle\":\"事业单位公基冲刺班\","
				+ "\"timelength\":\"24\",\"teacher\":\"李明\",\"classpresent\":0}]}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		// Back is sent as a full down and up pair. The activity must stay open, and the list must
		// return to its two first-level rows.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		assertEquals(2, list.getAdapter().getCount());
	}
}
