/*
 * Checks the request builders in ServerCommunicationUtil and ServerShopHttp together with their
 * parsers. StubServer is started once for the whole class in startServer.
 */
package com.seldevex.ihaoxue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seldevex.ihaoxue.json.JsonDown;
import com.seldevex.ihaoxue.json.LoginParser;
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.MyClassDetail;
import com.seldevex.ihaoxue.model.Only_subject;
import com.seldevex.ihaoxue.model.User;
import com.seldevex.ihaoxue.server.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackendServerTest {

	@BeforeClass
	public static void startServer() {
		StubServer.start();
	}

	@Test
	public void loginIsCheckedAgainstStoredUsers() {
		// The right password yields user 1001; a wrong one makes LoginParser.parse return null.
		User user = LoginParser.parse(ServerCommunicationUtil.getLoginJson("zhangsan", "123456"));
		assertEquals("1001", user.getUserId());
		assertNull(LoginParser.parse(ServerCommunicationUtil.getLoginJson("zhangsan", "654321")));
	}

	@Test
	public void lessonListOfAClassComesFromTheSchoolHost() {
		// Class 301 is expected to have four lessons whose file URLs start with the player
		// address. Unknown class 999 gives an empty list, not null.
		ArrayList<MyClassDetail> lessons = JsonDown.jsonParse_dwonList(
				ServerCommunicationUtil.getMyLessonJson("301", "zhangsan"));
		assertEquals(4, lessons.size());
		assertEquals("数量关系（一）", lessons.get(0).getLessonTitle());
		assertTrue(lessons.get(0).getFileURL().startsWith("http://union.bokecc.com/player?videoID="));
		assertEquals(0, JsonDown.jsonParse_dwonList(
				ServerCommunicationUtil.getMyLessonJson("999", "zhangsan")).size());
	}

	@Test
	public void shopCoursesOfASubjectNeedAValidHash() throws Exception {
		ServerShopHttp http = new ServerShopHttp();
		String url = http.getOnlyKeMu(11, 1);
		List<Only_subject> kemu = new OpenKeMuDetailParse().getKeMu_Only(http.getJson(url));
		assertEquals("建设工程经济", kemu.get(0).getKmname());
		assertEquals(2, kemu.get(0).getData().size());
		// Only kid is changed in the built URL, from 11 to 12. The test expects that altered URL
		// to be rejected, so getKeMu_Only returns null.
		assertNull(new OpenKeMuDetailParse().getKeMu_Only(http.getJson(url.replace("kid=11", "kid=12"))));
	}
}
