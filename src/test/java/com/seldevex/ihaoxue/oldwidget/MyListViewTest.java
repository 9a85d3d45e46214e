/*
 * Checks that a pull-down gesture on MyListView calls its refresh listener exactly once.
 */
package com.seldevex.ihaoxue.oldwidget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.view.MotionEvent;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {

	@Test
	public void pullingDownAndReleasingAsksForRefresh() {
		MyListView list = new MyListView(RuntimeEnvironment.getApplication());
		// A one-element array, because the anonymous listener can only capture effectively final
		// locals.
		final int[] refreshes = { 0 };
		list.setonRefreshListener(new MyListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshes[0]++;
			}
		});
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// DOWN at y 0, then MOVE and UP at y 900, makes a 900-pixel pull before release.
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, 900, 0));
		assertEquals(1, refreshes[0]);
	}
}
