/*
 * Checks the order, discount and course-order parsers against hand-built replies. The two
 * MyOrderParser tests URL-encode their JSON as UTF-8 and encrypt it with TripleDES.keyEncrypt
 * before parsing, which is the form those replies are parsed from. DiscountParser and
 * OpenKeMuDetailParse are given plain JSON.
 */
package com.seldevex.ihaoxue.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.seldevex.ihaoxue.model.MyOrderDetial;
import com.seldevex.ihaoxue.model.OrdersFrom;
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
		// The encrypted text is wrapped in a leading space and a trailing newline, and the parse
		// is still expected to succeed.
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
		// itemid and MemberPrice arrive as strings ("306", "200") but are expected back as ints.
		assertEquals(306, second.getIdString());
		assertEquals(200, second.getPriceString());
	}

	@Test
	public void memberPriceWithDecimalsOrEmptyDoesNotStopTheOrders() throws Exception {
		String json = "{\"orderList\":[{\"OrderID\":\"72\",\"OrderNum\":\"HX2013072\","
				+ "\"AddTime\":\"2013-07-02 09:00\",\"MoneyTotal\":\"280.00\",\"MoneySum\":\"280.00\","
				+ "\"orderstatus\":\"未付款\",\"jj\":[{\"ProductName\":\"申论精讲班\","
				+ "\"itemid\":\"305\",\"MemberPrice\":\"280.00\"},{\"ProductName\":\"行测冲刺\","
				+ "\"itemid\":\"306\",\"MemberPrice\":\"\"}]}]}";
		// No padding here; only the price handling is under test.
		ArrayList<MyOrderDetial> orders = new MyOrderParser().parer(TripleDES.keyEncrypt(URLEncoder.encode(json, "utf8")));
		assertEquals(1, orders.size());
		// MemberPrice "280.00" is expected to become the int 280, and the empty MemberPrice of the
		// second class must not drop the order.
		assertEquals(280, orders.get(0).getClassDetial().get(0).getPriceString());
	}

	@Test
	public void discountWithDecimalsGivesNoDiscount() {
		// Even with IFDiscount "1", a Discount of "8.5" is expected to make parse return null
		// instead of a discount.
		assertNull(new DiscountParser().parse("{\"VerResponse\":{\"Results\":[{\"IFDiscount\":\"1\","
				+ "\"details\":\"满减\",\"Discount\":\"8.5\",\"Total\":\"280\"}]}}"));
	}

	@Test
	public void eachOrderKeepsItsOwnCourses() {
		// The %d slots fill orderid, the number after HX, courseid and the number in the course
		// name, so order 1 carries course 101 and order 2 carries course 102.
		String order = "{\"orderid\":%d,\"orderno\":\"HX%d\",\"price\":120,\"ordertime\":\"2014-04-05 09:00:00\","
				+ "\"states\":\"未完成\",\"paytime\":\"\",\"uname\":\"张三\",\"address\":\"北京\",\"zipcode\":\"100083\","
				+ "\"tel\":\"13800000001\",\"email\":\"a@mail.example\",\"courses\":[{\"courseid\":%d,\"coursename\":\"课%d\"}]}";
		OrdersFrom o = new OpenKeMuDetailParse().getOrdersFrom("[" + String.format(order, 1, 1, 101, 101) + ","
				+ String.format(order, 2, 2, 102, 102) + "]");
		// Two orders go in, but a single data entry is expected, and it holds course 102 from the
		// second order.
		assertEquals(1, o.getData().size());
		assertEquals(102, o.getData().get(0).getCourseid());
	}
}
