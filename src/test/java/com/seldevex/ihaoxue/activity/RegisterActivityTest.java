/*
 * Runs the same registration flow against two pairs of activities, the ones in this package and
 * the ones in activityui, through register. RegisterByPhone takes the phone number and starts
 * RegisterActivity, whose intent carries the expected code under "verification". RegisterActivity
 * checks the code and passwords, registers, stores the login state, and its dialog leads either to
 * login or back to the phone screen. phoneNumberPrefixes checks both versions' static validators,
 * and mobileRefusedByServerUi covers a number the server rejects.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	@Test
	public void registerByPhoneWithCode() throws Exception {
		register(RegisterByPhone.class, RegisterActivity.class);
	}

	@Test
	public void registerByPhoneWithCodeUi() throws Exception {
		register(com.seldevex.ihaoxue.activityui.RegisterByPhone.class,
				com.seldevex.ihaoxue.activityui.RegisterActivity.class);
	}

	/** 17x、14x、181-184 开头的号码可以注册，第三位是逗号的不行 */
	@Test
	public void phoneNumberPrefixes() {
		for (String n : new String[] { "17012345678", "14712345678", "18212345678" }) {
			assertTrue(RegisterByPhone.isPhoneNumberValid(n));
			assertTrue(com.seldevex.ihaoxue.activityui.RegisterByPhone.isPhoneNumberValid(n));
		}
		// A comma as the third character must be refused, so the prefix check cannot accept any
		// character in that position.
		assertFalse(RegisterByPhone.isPhoneNumberValid("18,12345678"));
		assertFalse(com.seldevex.ihaoxue.activityui.RegisterByPhone.isPhoneNumberValid("18,12345678"));
	}

	/** 服务器说手机号格式不对：等待框关掉并提示 */
	@Test
	public void mobileRefusedByServerUi() throws Exception {
		StubServer.start();
		// "1390000" is too short. The intent skips the phone screen and supplies a matching code,
		// so only the server's mobile check fails.
		Intent in = new Intent().putExtra("phoneNumber", "1390000").putExtra("verification", "123456");
		Activity r = Robolectric.buildActivity(com.seldevex.ihaoxue.activityui.RegisterActivity.class, in).setup().get();
		((EditText) r.findViewById(R.id.verificationcode)).setText("123456");
		((EditText) r.findViewById(R.id.setpassword)).setText("654321");
		((EditText) r.findViewById(R.id.confirmpassword)).setText("654321");
		click(r, R.id.registerBtn);
		assertEquals("手机号码格式错误,手机格式错误请换用其他手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** 手机号取验证码，空字段被拒，注册成功后去登录；同一号码不能再注册 */
	private void register(Class<? extends Activity> byPhone, Class<? extends Activity> register) throws Exception {
		StubServer.start();
		// Uses a fresh 139 number per run, built from the last eight digits of nanoTime, so the
		// "already registered" branch is reached only deliberately at the end.
		String phone = String.format("139%08d", System.nanoTime() % 100000000);
		Activity a = Robolectric.buildActivity(byPhone, new Intent()).setup().get();
		// The empty phone field is refused first.
		click(a, R.id.registerBtn);
		assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.phonenumber)).setText(phone);
		click(a, R.id.registerBtn);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(register.getName(), next.getComponent().getClassName());

		Activity r = Robolectric.buildActivity(register, next).setup().get();
		click(r, R.id.registerBtn);
		// With no code typed, the code check fails before the passwords are looked at.
		assertEquals("验证码错误，请重新 输入", ShadowToast.getTextOfLatestToast());
		((EditText) r.findViewById(R.id.verificationcode)).setText(next.getStringExtra("verification"));
		click(r, R.id.registerBtn);
		assertEquals("密码和确认密码都不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) r.findViewById(R.id.setpassword)).setText("654321");
		((EditText) r.findViewById(R.id.confirmpassword)).setText("654321");
		click(r, R.id.registerBtn);
		// Registration stores the phone as element 1 of the saved login state.
		assertEquals(phone, new SharedTool().readLoginState(r)[1]);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppStart.settle();
		Intent login = shadowOf(r).getNextStartedActivity();
		// The started intent is resolved through the package manager and must land on
		// LoginActivity.
		assertEquals(LoginActivity.class.getName(), r.getPackageManager().resolveActivity(login, 0).activityInfo.name);

		// 已注册的号码再提交：对话框里的“注册”回到填手机号的界面
		r = Robolectric.buildActivity(register, next).setup().get();
		((EditText) r.findViewById(R.id.verificationcode)).setText(next.getStringExtra("verification"));
		((EditText) r.findViewById(R.id.setpassword)).setText("654321");
		((EditText) r.findViewById(R.id.confirmpassword)).setText("654321");
		click(r, R.id.registerBtn);
		// For an already registered number, the negative button must lead back to the phone screen
		// of the same version.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppStart.settle();
		Intent again = shadowOf(r).getNextStartedActivity();
		assertEquals(byPhone.getName(), r.getPackageManager().resolveActivity(again, 0).activityInfo.name);

		a = Robolectric.buildActivity(byPhone, new Intent()).setup().get();
		((EditText) a.findViewById(R.id.phonenumber)).setText(phone);
		click(a, R.id.registerBtn);
		// The phone screen itself now refuses the registered number.
		assertEquals("您的手机号码已被注册", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Clicks and then settles, so the assertion that follows sees the handled response.
	 */
	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		AppStart.settle();
	}
}
