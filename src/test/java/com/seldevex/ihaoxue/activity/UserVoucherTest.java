/*
 * Robolectric tests for the voucher list UserVoucher and the GeterVoucher screen it opens. They
 * cover exchanging points, entering a card number and password, failing without a server, the
 * content of log messages, and keeping typed input across recreation. vouchers and geter each
 * build their screen and settle, so loaded data is present before the tests read it.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.model.UserInfo;
import com.seldevex.ihaoxue.util.TripleDES;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserVoucherTest {

	private UserVoucher vouchers() throws Exception {
		UserVoucher u = Robolectric.buildActivity(UserVoucher.class).setup().get();
		AppStart.settle();
		return u;
	}

	/**
	 * GeterVoucher is built from the Intent that the to_geter_voucher click started, so it
	 * receives the same extras it gets in the app.
	 */
	private GeterVoucher geter(UserVoucher u) throws Exception {
		u.findViewById(R.id.to_geter_voucher).performClick();
		GeterVoucher g = Robolectric.buildActivity(GeterVoucher.class, shadowOf(u).getNextStartedActivity()).setup().get();
		AppStart.settle();
		return g;
	}

	@Test
	public void voucherGotByPointsIsListed() throws Exception {
		TestHelper.login("zhangsan", "123456");
		ListView lv = (ListView) vouchers().findViewById(R.id.voucher_lv);
		// The count is taken from one list screen before the exchange and compared with a freshly
		// built screen after it, so the extra voucher must come from reloading the list.
		int before = lv.getAdapter().getCount();
		GeterVoucher g = geter(vouchers());
		shadowOf((ListView) g.findViewById(R.id.getvoucher)).performItemClick(1);// 20 元，200 积分
		AppStart.settle();
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		lv = (ListView) vouchers().findViewById(R.id.voucher_lv);
		assertEquals(before + 1, lv.getAdapter().getCount());
	}

	@Test
	public void wrongVoucherNumberIsRefusedAndNoServerEndsTheWait() throws Exception {
		TestHelper.login("lisi", "abc123");
		GeterVoucher g = geter(vouchers());
		// num_voucher is clicked before v_username and v_password are filled.
		g.findViewById(R.id.num_voucher).performClick();
		((EditText) g.findViewById(R.id.v_username)).setText("HX0001");
		((EditText) g.findViewById(R.id.v_password)).setText("0000");
		g.findViewById(R.id.v_submit).performClick();
		AppStart.settle();
		assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());

		// 兑换时连不上服务器：等待框关掉并提示
		((EditText) g.findViewById(R.id.v_username)).setText("HX0001");
		((EditText) g.findViewById(R.id.v_password)).setText("0000");
		// offline(false) sits in finally so a failure in the click does not leave the offline
		// setting on for later steps.
		TestHelper.offline(true);
		try {
			g.findViewById(R.id.v_submit).performClick();
			AppStart.settle();
		} finally {
			TestHelper.offline(false);
		}
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(g.getString(R.string.notice_connect_server_error), ShadowToast.getTextOfLatestToast());
	}

	/** 代金券请求里的用户标识不写进日志 */
	@Test
	public void userIdOfVoucherRequestIsNotLogged() throws Exception {
		TestHelper.login("zhangsan", "123456");
		vouchers();
		// Computes TripleDES.keyEncrypt of userid= followed by the logged-in id. Even this
		// encrypted form must not appear in any logged message.
		String p = TripleDES.keyEncrypt("userid=" + UserInfo.userIdString);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// String.valueOf turns a null message into text so contains does not throw.
			assertFalse(String.valueOf(item.msg).contains(p));
		}
	}

	@Test
	public void enteredCardNumberOutlivesRecreation() throws Exception {
		TestHelper.login("lisi", "abc123");
		UserVoucher u = vouchers();
		u.findViewById(R.id.to_geter_voucher).performClick();
		// A controller is kept so the same GeterVoucher can be recreated.
		ActivityController<GeterVoucher> c = Robolectric.buildActivity(GeterVoucher.class, shadowOf(u).getNextStartedActivity()).setup();
		((EditText) c.get().findViewById(R.id.v_username)).setText("HX0001");
		// recreate destroys the activity and rebuilds it from saved state, and the typed card
		// number must come back.
		c.recreate();
		AppStart.settle();
		assertEquals("HX0001", ((EditText) c.get().findViewById(R.id.v_username)).getText().toString());
	}
}
