/*
 * Robolectric test that clicks entries of UserCenterActivity and reads which activity each one
 * starts. It checks first while logged out and then on a new instance created after
 * TestHelper.login.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.TestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

	/**
	 * Clicks the view and returns the class name of the started activity. It throws if the click
	 * started nothing.
	 */
	private static String open(Activity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	/** 设置不用登录，其余入口先要登录，登录后打开各自的界面 */
	@Test
	public void entriesAskForLoginThenOpen() throws Exception {
		UserCenterActivity a = Robolectric.buildActivity(UserCenterActivity.class, new Intent()).setup().get();
		// While logged out, the orders entry leads to LoginActivity, but settings opens directly.
		assertEquals(LoginActivity.class.getName(), open(a, R.id.user_order));
		assertEquals(SettingsActivity.class.getName(), open(a, R.id.user_settring));

		TestHelper.login("zhangsan", "123456");
		// A new UserCenterActivity is built after logging in instead of reusing the first one.
		a = Robolectric.buildActivity(UserCenterActivity.class, new Intent()).setup().get();
		assertEquals("zhangsan", ((TextView) a.findViewById(R.id.user_name)).getText().toString());
		assertEquals(ShopCartActivity.class.getName(), open(a, R.id.user_market));
		assertEquals(MyOrderActivty.class.getName(), open(a, R.id.user_order));
		assertEquals(LocalVideosActivity.class.getName(), open(a, R.id.user_coll));
		assertEquals(OfflineManagerActivity.class.getName(), open(a, R.id.user_download));
		// For this user the voucher entry shows a toast instead of starting an activity.
		a.findViewById(R.id.user_voucher).performClick();
		assertEquals("暂时无代金劵！", ShadowToast.getTextOfLatestToast());
	}
}
