/*
 * Drives PactClassActivtiy2 against StubServer. Opening it with a class id lists that class's pact
 * classes, and a click opens ClassDetailActivity2. A failed first load leaves a retry row, and
 * reaching the list end loads one more page. TestHelper.offline is reset in finally, so a failing
 * step cannot leave later steps offline. AppStart.settle follows each step that starts a load, so
 * the reply is handled before the assertions.
 */
package com.seldevex.ihaoxue.oldadapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.activity.ClassDetailActivity2;
import com.seldevex.ihaoxue.model.PactClassDetail;
import com.seldevex.ihaoxue.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PactClassActivtiy2Test {

	/**
	 * StubServer is started before the activity is built, because setup already starts the first
	 * load. settle then lets that page arrive.
	 */
	private static PactClassActivtiy2 open(int classId) throws Exception {
		StubServer.start();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PactClassActivtiy2.class).putExtra("classId", classId);
		PactClassActivtiy2 a = Robolectric.buildActivity(PactClassActivtiy2.class, i).setup().get();
		AppStart.settle();
		return a;
	}

	/** 滚到底停下 */
	private static void scrollToEnd(PactClassActivtiy2 a) {
		// onScrollStateChanged is called directly with SCROLL_STATE_IDLE, so no scrolling takes
		// place; the test relies on the activity treating this as stopping at the bottom.
		a.onScrollStateChanged((ListView) a.findViewById(R.id.detail_list), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void pactClassesOfAClassOpenTheirLessons() throws Exception {
		PactClassActivtiy2 a = open(301);
		ListView list = (ListView) a.findViewById(R.id.detail_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2014国考申论精讲班", ((PactClassDetail) list.getAdapter().getItem(0)).getClassTitle());
		// Clicking position 1 is expected to start ClassDetailActivity2 for class 303.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ClassDetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals(303, detail.getIntExtra("classId", 0));
	}

	@Test
	public void firstPageFailureOffersToLoadAgain() throws Exception {
		PactClassActivtiy2 a;
		TestHelper.offline(true);
		try {
			a = open(301);
		} finally {
			TestHelper.offline(false);
		}
		ViewGroup layout = (ViewGroup) a.findViewById(R.id.listLayout);
		// The retry row is expected as the last child of listLayout, with its message in its own
		// first child.
		ViewGroup regain = (ViewGroup) layout.getChildAt(layout.getChildCount() - 1);
		assertEquals("网络不给力，点击重新加载", ((TextView) regain.getChildAt(0)).getText().toString());
		// Only ACTION_DOWN is dispatched, so the row must start the reload on touch-down; settle
		// lets the reload finish.
		regain.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppStart.settle();
		assertEquals(2, ((ListView) a.findViewById(R.id.detail_list)).getAdapter().getCount());
	}

	@Test
	public void nextPageLoadsOnceAndAgainAfterAFailure() throws Exception {
		// Class 305 is expected to have a second page: two items at first, four after one more
		// page.
		PactClassActivtiy2 a = open(305);
		ListView list = (ListView) a.findViewById(R.id.detail_list);
		assertEquals(2, list.getAdapter().getCount());
		TestHelper.offline(true);
		try {
			scrollToEnd(a);
			AppStart.settle();
		} finally {
			TestHelper.offline(false);
		}
		// After the failed attempt, two idle reports in a row must still add exactly one page: 2 +
		// 2 = 4, not 6.
		scrollToEnd(a);
		scrollToEnd(a);// 上一页还没到又停在底部
		AppStart.settle();
		assertEquals(4, list.getAdapter().getCount());
	}
}
