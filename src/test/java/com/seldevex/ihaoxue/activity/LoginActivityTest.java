package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.TestHelper;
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
}
