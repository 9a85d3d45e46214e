package com.seldevex.ihaoxue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.server.StubServer;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** 测试共用：用应用自己的登录界面登录，等后台请求做完 */
public class TestHelper {

	public static LoginActivity login(String name, String password) throws Exception {
		// The stub server must be running before the login screen sends its request.
		StubServer.start();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.username)).setText(name);
		((EditText) a.findViewById(R.id.password)).setText(password);
		a.findViewById(R.id.login_btn).performClick();
		// settle waits for the login request on the pool and its reply on the main thread.
		AppStart.settle();
		return a;
	}

	/** 让主线程处理消息，直到条件成立（最多 10 秒） */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The deadline is 10 s of real time. The condition is checked after every idle, so one
		// already true returns at once.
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

	/** 占住线程池的全部线程，界面的后台加载要等放开（countDown）后才跑 */
	public static CountDownLatch holdPool() {
		final CountDownLatch hold = new CountDownLatch(1);
		// This assumes the pool has 5 threads. With more, background loads would still run during
		// the hold.
		for (int n = 0; n < 5; n++) {
			ThreadPoolWrap.getThreadPool().executeTask(() -> {
				try {
					hold.await();
				} catch (InterruptedException e) {
				}
			});
		}
		return hold;
	}

	/** 断网：请求都走一个没有人听的代理 */
	public static void offline(boolean off) {
		if (off) {
			// Port 9 on localhost has no listener, so plain HTTP requests fail fast. Clearing both
			// properties restores direct connections.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", "9");
		} else {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
	}
}
