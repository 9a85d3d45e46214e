package com.seldevex.ihaoxue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.server.StubServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** 测试共用：用应用自己的登录界面登录，等后台请求做完 */
public class TestHelper {

	public static LoginActivity login(String name, String password) throws Exception {
		StubServer.start();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.username)).setText(name);
		((EditText) a.findViewById(R.id.password)).setText(password);
		a.findViewById(R.id.login_btn).performClick();
		AppStart.settle();
		return a;
	}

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
}
