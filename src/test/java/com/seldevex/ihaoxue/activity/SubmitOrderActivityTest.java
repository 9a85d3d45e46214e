/*
 * Robolectric tests for SubmitOrderActivity, entered either from the cart with a list of courses
 * or from an unpaid order with an order id. fromCart logs in and builds the two-course list. The
 * tests then press sumbit_dd and either follow the Intent to PaySuccess or read the toast. One
 * test fetches the saved order back through HttpDownload and OpenKeMuDetailParse. Another scans
 * the log for the user's personal details.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.GetBuy_FanHuiZhi;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.ServerShopHttp;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActivityTest {

	/** 同购物车“去结算”：两门课 */
	private SubmitOrderActivity fromCart() throws Exception {
		TestHelper.login("lisi", "abc123");
		ArrayList<ShopClassListItemDetail> list = new ArrayList<ShopClassListItemDetail>();
		for (int i = 0; i < 2; i++) {
			ShopClassListItemDetail d = new ShopClassListItemDetail();
			d.setIdString(101 + i);
			d.setTitleString("课程" + i);
			d.setPriceString(280 - 100 * i);
			list.add(d);
		}
		Intent intent = new Intent().putExtra("SubmitOrderActivity", "normol").putExtra("com.ht.exam.ser", list);
		SubmitOrderActivity a = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
		AppStart.settle();
		return a;
	}

	@Test
	public void orderIsSentAndPaymentOpens() throws Exception {
		SubmitOrderActivity a = fromCart();
		// pay_money shows the sum of the list, and the personal information line contains lisi's
		// stored real name.
		assertEquals("￥460", ((TextView) a.findViewById(R.id.pay_money)).getText().toString());
		assertTrue(((TextView) a.findViewById(R.id.write_personal_information)).getText().toString().contains("李四"));
		a.findViewById(R.id.sumbit_dd).performClick();
		AppStart.settle();
		// Submitting starts PaySuccess with paysuccess set to order and the returned order under
		// com.paysuccess.ser. That order carries user id 1002 and amount 460.
		Intent pay = shadowOf(a).getNextStartedActivity();
		assertEquals(PaySuccess.class.getName(), pay.getComponent().getClassName());
		assertEquals("order", pay.getStringExtra("paysuccess"));
		GetBuy_FanHuiZhi order = (GetBuy_FanHuiZhi) pay.getSerializableExtra("com.paysuccess.ser");
		assertEquals("1002", order.getUserid());
		assertNotNull(order.getOrderid());
		assertEquals(460, order.getBuymoney());
		// 服务器记下的订单用真实姓名
		String saved = new HttpDownload(new ServerShopHttp().getOrderFrom(order.getOrderid(), "lisi")).getContent();
		assertEquals("李四", new OpenKeMuDetailParse().getOrdersFrom(saved).getUname());
	}

	@Test
	public void emptyNameFromPersonalDataIsRefused() throws Exception {
		SubmitOrderActivity a = fromCart();
		a.findViewById(R.id.write_personal_information).performClick();
		// The personal data screen is started from write_personal_information and opens with the
		// phone stored for lisi.
		Intent write = shadowOf(a).getNextStartedActivity();
		WritePersonalInformationActivity w = Robolectric.buildActivity(WritePersonalInformationActivity.class, write).setup().get();
		assertEquals("13800000002", ((EditText) w.findViewById(R.id.phone)).getText().toString());
		((EditText) w.findViewById(R.id.username)).setText("");
		w.findViewById(R.id.btnSubmit).performClick();
		// The result of the personal data screen is handed to the order screen with receiveResult,
		// using w's own result code and Intent.
		shadowOf(a).receiveResult(write, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		a.findViewById(R.id.sumbit_dd).performClick();
		// With an empty name, submitting gives a toast.
		assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
	}

	/** 同“我的订单”点一笔未付款订单，继续支付：支付宝未付款 */
	@Test
	public void unpaidOrderPaysThroughAlipayAndStaysUnpaid() throws Exception {
		TestHelper.login("zhangsan", "123456");
		// The unpaid-order entry passes TAG_UNPAY and the order id 9002 under TAG_SER instead of a
		// course list.
		Intent intent = new Intent().putExtra("SubmitOrderActivity", MyOrderActivty.TAG_UNPAY).putExtra(MyOrderActivty.TAG_SER, "9002");
		SubmitOrderActivity a = Robolectric.buildActivity(SubmitOrderActivity.class, intent).setup().get();
		AppStart.settle();
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) {
			assertFalse("订单里的个人信息不进日志: " + l.msg, l.msg.contains("zhangsan@mail.example"));
		}
		TextView btn = (TextView) a.findViewById(R.id.sumbit_dd);
		// For an unpaid order the submit button reads as a request to continue paying.
		assertEquals("继续支付", btn.getText().toString());
		btn.performClick();
		// PaySuccess is built from the Intent the button started. It shows the order number, and
		// pressing pay then settling leaves the state as not paid.
		PaySuccess p = Robolectric.buildActivity(PaySuccess.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertEquals("订单号:HX20140405002", ((TextView) p.findViewById(R.id.order_number)).getText().toString());
		p.findViewById(R.id.pay).performClick();
		AppStart.settle();
		assertEquals("未支付成功", ((TextView) p.findViewById(R.id.pay_state)).getText().toString());
	}
}
