/*
 * Builds MainTabActivity with the RealTabHost shadows swapped in for TabHost, its specs and its
 * tab widget, so clicking a tab view switches the activity hosted by the local activity manager.
 * Checks that there are three tabs with ShopActivity first, switches to the second and third tabs,
 * and then presses back to get the exit dialog.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;

import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.RealTabHost;
import com.seldevex.ihaoxue.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Tabs.class })
public class MainTabActivityTest {

	@Test
	public void threeTabsShopFirstAndSwitch() throws Exception {
		StubServer.start();
		MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		AppStart.settle();
		TabHost tabs = (TabHost) a.findViewById(android.R.id.tabhost);
		// There must be exactly three tabs, and index 2 must be labelled 个人中心.
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertEquals("个人中心", ((TextView) tabs.getTabWidget().getChildTabViewAt(2)
				.findViewById(R.id.main_activity_tab_text)).getText().toString());
		assertTrue(a.getLocalActivityManager().getCurrentActivity() instanceof ShopActivity);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		AppStart.settle();
		assertTrue(a.getLocalActivityManager().getCurrentActivity() instanceof UserLoginHxActivity);
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		AppStart.settle();
		assertTrue(a.getLocalActivityManager().getCurrentActivity() instanceof UserCenterActivity);

		// Only a key down is dispatched, and the exit dialog titled with exit_title must follow
		// it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(a.getString(R.string.exit_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
