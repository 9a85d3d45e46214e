package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.common.Constant;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.server.StubServer;
import com.seldevex.ihaoxue.util.UserUtil;
import com.seldevex.ihaoxue.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds SettingsActivity against StubServer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	private static SettingsActivity start() {
		StubServer.start();
		return Robolectric.buildActivity(SettingsActivity.class, new Intent()).setup().get();
	}

	private static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idles the main looper so the button's handler, and any dialog it opens, has run before
		// the next assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String next(SettingsActivity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void logOutForgetsUserAndOpensLogin() throws Exception {
		TestHelper.login("zhangsan", "123456");
		SettingsActivity a = start();
		assertEquals("zhangsan", ((TextView) a.findViewById(R.id.user_name)).getText().toString());
		a.findViewById(R.id.setting_logout_rl).performClick();
		// Logout asks twice: the positive button confirms logout, and a second dialog follows.
		press(AlertDialog.BUTTON_POSITIVE);
		press(AlertDialog.BUTTON_NEGATIVE);// 不删除已下载的课件
		// Logout must clear the login, finish Settings and open Login.
		assertFalse(UserUtil.isLoginSuccess(a));
		assertTrue(a.isFinishing());
		assertEquals(LoginActivity.class.getName(), next(a));
	}

	/** 打开开关即允许用移动网络，对话框里取消则仍只用WIFI */
	@Test
	public void wifiOnlySwitch() {
		SettingsActivity a = start();
		// By default only WIFI is allowed.
		assertTrue(Utils.getOnlyWifi(a));
		// A single ACTION_UP flips the switch. The setting changes at once, before the
		// confirmation dialog is answered.
		a.findViewById(R.id.setting_wifi_switch).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertFalse(Utils.getOnlyWifi(a));
		// Cancelling the dialog must restore WIFI-only.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(Utils.getOnlyWifi(a));
	}

	@Test
	public void clearCacheCheckUpdateAboutFeedback() throws Exception {
		new File(Constant.CACHE_PATH).mkdirs();
		// 2048 bytes is shown as 2048 / 1024 = "2.00K". An empty cache is shown as "0B".
		new FileOutputStream(Constant.CACHE_PATH + "page").write(new byte[2048]);
		SettingsActivity a = start();
		TextView size = (TextView) a.findViewById(R.id.cache_size);
		assertEquals("2.00K", size.getText().toString());
		a.findViewById(R.id.setting_delete_rl).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("0B", size.getText().toString());
		// Clearing must delete the file, not just reset the label.
		assertFalse(new File(Constant.CACHE_PATH + "page").exists());

		a.findViewById(R.id.setting_newverson_detect).performClick();
		AppStart.settle();
		assertEquals("软件版本更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		a.findViewById(R.id.setting_about_rl).performClick();
		assertEquals(AboutActivity.class.getName(), next(a));
		a.findViewById(R.id.setting_feedback_rl).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		f.findViewById(R.id.feedback_send).performClick();
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		((EditText) f.findViewById(R.id.feedback_content)).setText("希望多些面试课程");
		f.findViewById(R.id.feedback_send).performClick();
		AppStart.settle();
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
	}

	/** QQ授权回来后取openid，替身连不上QQ服务，账号不绑定 */
	@Test
	public void qqBindingFailsWithoutService() {
		SettingsActivity a = start();
		// Simulates QQ returning from browser auth with token "t1" and expiry "60".
		a.sendBroadcast(new Intent("com.tencent.auth.BROWSER").putExtra("access_token", "t1").putExtra("expires_in", "60"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("无法连接QQ服务", ShadowToast.getTextOfLatestToast());
		// A failed openid lookup must leave the "qq" binding flag false.
		assertFalse(Manager.bindingBl.getBoolean("qq", false));
	}
}
