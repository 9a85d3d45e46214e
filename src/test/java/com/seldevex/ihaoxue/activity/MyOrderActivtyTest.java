/*
 * Opens MyOrderActivty for zhangsan and checks its order list. The first view shows one unpaid
 * order; tapping it starts SubmitOrderActivity in "unPay" mode with the order id, and the pay
 * button switches the list to the one paid order. A second test starts the screen with the network
 * off and requires the loading dialog to be dismissed.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.model.Orders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivtyTest {

	@Test
	public void unpaidAndPaidOrdersOfTheUser() throws Exception {
		TestHelper.login("zhangsan", "123456");
		MyOrderActivty a = Robolectric.buildActivity(MyOrderActivty.class).setup().get();
		AppStart.settle();
		ListView lv = (ListView) a.findViewById(R.id.order_listview);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("HX20140405002", ((Orders) lv.getAdapter().getItem(0)).getOrderno());
		shadowOf(lv).performItemClick(0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("unPay", next.getStringExtra("SubmitOrderActivity"));
		// The extra holds the id 9002 as a Serializable string, not the order number.
		assertEquals("9002", next.getSerializableExtra("com.ht.myorder"));

		a.findViewById(R.id.pay).performClick();
		// No settle comes before this check, so the paid list must already be in place when the
		// pay click returns.
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("HX20140301001", ((Orders) lv.getAdapter().getItem(0)).getOrderno());
	}

	/** 连不上服务器时加载框关掉 */
	@Test
	public void loadingDialogClosesWithoutNetwork() throws Exception {
		TestHelper.login("zhangsan", "123456");
		TestHelper.offline(true);
		try {
			Robolectric.buildActivity(MyOrderActivty.class).setup();
			AppStart.settle();
		} finally {
			// The network is restored in finally, so a failure here does not leave later steps
			// offline.
			TestHelper.offline(false);
		}
		// The latest dialog is the loading dialog, and it must already be closed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
