/*
 * Checks LoginActivity through TestHelper.login, which returns the activity after the attempt. A
 * good login finishes the activity and sets UserUtil's user. An empty password and a wrong
 * password each leave it open with a toast. The last test registers a fresh phone number through
 * RegisterOrLogin with a password containing + and #, then logs in with it.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.net.RegisterOrLogin;
import com.seldevex.ihaoxue.server.StubServer;
import com.seldevex.ihaoxue.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void loginKeepsUserAndReturns() throws Exception {
		LoginActivity a = TestHelper.login("zhangsan", "123456");
		assertTrue(a.isFinishing());
		assertTrue(UserUtil.isLoginSuccess(a));
		assertEquals("zhangsan", UserUtil.USER_STRING);
	}

	@Test
	public void wrongPasswordAndEmptyFieldsRefused() throws Exception {
		LoginActivity a = TestHelper.login("zhangsan", "");
		assertEquals(a.getString(R.string.notice_input_empty_password), ShadowToast.getTextOfLatestToast());
		a = TestHelper.login("zhangsan", "654321");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		assertFalse(UserUtil.isLoginSuccess(a));
	}

	/** 注册时设的密码带 + 或 # 也能登录 */
	@Test
	public void passwordWithReservedCharacters() throws Exception {
		StubServer.start();
		// Builds the number from 137 and the last eight digits of nanoTime (a nanoTime ending in
		// 12345678 gives 13712345678), so repeated runs rarely reuse a registered number.
		String phone = String.format("137%08d", System.nanoTime() % 100000000);
		// Element 1 of the result is taken as the code and passed on to registration.
		String code = RegisterOrLogin.get_verification_code_result(RegisterOrLogin.get_verification_code_url(phone))[1];
		RegisterOrLogin.get_RegisterNewUser_result(RegisterOrLogin.get_RegisterNewUser_url(phone, "1", "abc+123#", "mobile", code));
		// The login can only succeed if + and # reach the server unchanged, which the finished
		// activity shows.
		assertTrue(TestHelper.login(phone, "abc+123#").isFinishing());
	}
}
