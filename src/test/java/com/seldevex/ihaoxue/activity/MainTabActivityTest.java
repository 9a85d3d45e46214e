package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TabHost;

import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.RealTabHost;
import com.seldevex.ihaoxue.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Tabs.class })
public class MainTabActivityTest {

	@Test
	public void threeTabsShopFirstAndSwitch() throws Exception {
		StubServer.start();
		MainTabActivity a = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		AppStart.settle();
		TabHost tabs = (TabHost) a.findViewById(android.R.id.tabhost);
		assertEquals(3, tabs.getTabWidget().getTabCount());
		assertTrue(a.getLocalActivityManager().getCurrentActivity() instanceof ShopActivity);
		tabs.getTabWidget().getChildTabViewAt(1).performClick();
		AppStart.settle();
		assertTrue(a.getLocalActivityManager().getCurrentActivity() instanceof UserLoginHxActivity);
		tabs.getTabWidget().getChildTabViewAt(2).performClick();
		AppStart.settle();
		assertTrue(a.getLocalActivityManager().getCurrentActivity() instanceof UserCenterActivity);
	}
}
