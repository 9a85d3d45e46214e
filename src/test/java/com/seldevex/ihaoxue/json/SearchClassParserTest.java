/*
 * Checks SearchClassParser on an encrypted class list and on a reply that is not encrypted JSON.
 */
package com.seldevex.ihaoxue.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.util.TripleDES;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchClassParserTest {

	@Test
	public void readsEncryptedClassList() throws Exception {
		String json = "{\"next\":0,\"class_list\":[{\"kcid\":7,\"kcname\":\"申论精讲\",\"kcimg\":\"http://media.example/7.jpg\","
				+ "\"kctime\":40,\"kcprice\":800,\"kctrueprice\":600,\"kcclick\":12}]}";
		SearchClassParser parser = new SearchClassParser();
		// The reply ends in a newline. getNext is read from the same parser after parse, so parse
		// must keep the next value.
		ArrayList<GetHot> list = parser.parse(TripleDES.keyEncrypt(URLEncoder.encode(json, "utf8")) + "\n");
		assertEquals(0, parser.getNext());
		assertEquals(1, list.size());
		assertEquals("申论精讲", list.get(0).getKcname());
		assertEquals(600, list.get(0).getKctrueprice());
	}

	@Test
	public void unreadableReplyGivesNoList() {
		// An HTML error page is expected to give null, not an empty list.
		assertNull(new SearchClassParser().parse("<html>502</html>"));
	}
}
