package com.seldevex.ihaoxue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.server.StubServer;
import com.seldevex.ihaoxue.util.UserUtil;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** 测试共用：等后台请求做完，用登录页登录 */
public class TestHelper {

	/** 让主线程处理消息，直到条件成立（最多 10 秒） */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** 在登录页输入用户名密码并登录 */
	public static void login(String name, String password) throws InterruptedException {
		StubServer.start();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> UserUtil.isLoginSuccess(login));
	}
}
