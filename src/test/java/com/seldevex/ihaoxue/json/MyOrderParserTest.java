package com.seldevex.ihaoxue.json;

import static org.junit.Assert.assertEquals;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.seldevex.ihaoxue.model.MyOrderDetial;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.util.TripleDES;

@RunWith(RobolectricTestRunner.class)
public class MyOrderParserTest {

	@Test
	public void encryptedOrderListGivesOrdersWithTheirClasses() throws Exception {
		String json = "{\"orderList\":[{\"OrderID\":\"71\",\"OrderNum\":\"HX2013071\","
				+ "\"AddTime\":\"2013-07-01 10:20\",\"MoneyTotal\":\"580\",\"MoneySum\":\"480\","
				+ "\"orderstatus\":\"未付款\",\"jj\":[{\"ProductName\":\"申论精讲班\","
				+ "\"itemid\":\"305\",\"MemberPrice\":\"280\"},{\"ProductName\":\"行测冲刺\","
				+ "\"itemid\":\"306\",\"MemberPrice\":\"200\"}]}]}";
		ArrayList<MyOrderDetial> orders = new MyOrderParser().parer(" "
				+ TripleDES.keyEncrypt(URLEncoder.encode(json, "utf8")) + "\n");

		assertEquals(1, orders.size());
		MyOrderDetial order = orders.get(0);
		assertEquals("HX2013071", order.getmOrderNum());
		assertEquals("480", order.getmMoneySum());
		assertEquals("未付款", order.getmOrderStatuc());
		ShopClassListItemDetail second = order.getClassDetial().get(1);
		assertEquals(2, order.getClassDetial().size());
		assertEquals("行测冲刺", second.getTitleString());
		assertEquals(306, second.getIdString());
		assertEquals(200, second.getPriceString());
	}
}
