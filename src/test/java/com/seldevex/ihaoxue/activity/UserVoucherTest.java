package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserVoucherTest {

	private UserVoucher vouchers() throws Exception {
		UserVoucher u = Robolectric.buildActivity(UserVoucher.class).setup().get();
		AppStart.settle();
		return u;
	}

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
		int before = lv.getAdapter().getCount();
		GeterVoucher g = geter(vouchers());
		shadowOf((ListView) g.findViewById(R.id.getvoucher)).performItemClick(1);// 20 元，200 积分
		AppStart.settle();
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		lv = (ListView) vouchers().findViewById(R.id.voucher_lv);
		assertEquals(before + 1, lv.getAdapter().getCount());
	}

	@Test
	public void wrongVoucherNumberIsRefused() throws Exception {
		TestHelper.login("lisi", "abc123");
		GeterVoucher g = geter(vouchers());
		g.findViewById(R.id.num_voucher).performClick();
		((EditText) g.findViewById(R.id.v_username)).setText("HX0001");
		((EditText) g.findViewById(R.id.v_password)).setText("0000");
		g.findViewById(R.id.v_submit).performClick();
		AppStart.settle();
		assertEquals("兑换失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void enteredCardNumberOutlivesRecreation() throws Exception {
		TestHelper.login("lisi", "abc123");
		UserVoucher u = vouchers();
		u.findViewById(R.id.to_geter_voucher).performClick();
		ActivityController<GeterVoucher> c = Robolectric.buildActivity(GeterVoucher.class, shadowOf(u).getNextStartedActivity()).setup();
		((EditText) c.get().findViewById(R.id.v_username)).setText("HX0001");
		c.recreate();
		AppStart.settle();
		assertEquals("HX0001", ((EditText) c.get().findViewById(R.id.v_username)).getText().toString());
	}
}
