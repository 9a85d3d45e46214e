package com.seldevex.ihaoxue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.seldevex.ihaoxue.server.StubServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动应用并打印界面上看得到的文字：
 * mvn -B -q test -Dtest=AppStart [-Dactivity=包名/类名]
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = { RealTabHost.class, RealTabHost.Spec.class, RealTabHost.Tabs.class })
public class AppStart {

	// The RealTabHost shadows make TabActivity start tab content activities for real.
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		StubServer.start();
		Context c = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "");
		Intent intent = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
		if (!name.isEmpty()) {// 同 am start -n，只启动清单里有的Activity
			// Only the part after '/' is used as the class name. getActivityInfo throws for an
			// activity not in the manifest, failing the test.
			intent = new Intent().setClassName(c, name.substring(name.indexOf('/') + 1));
			c.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		}
		Activity a = Robolectric.buildActivity((Class<? extends Activity>)
				Class.forName(intent.getComponent().getClassName()), intent).setup().get();
		settle();
		if (a instanceof TabActivity) {
			TabHost tabs = (TabHost) a.findViewById(android.R.id.tabhost);
			for (int i = 0; i < tabs.getTabWidget().getTabCount(); i++) {
				// Tab ids are "0", "1", and so on. A tab never selected has no started activity,
				// so it prints an empty name.
				Activity t = ((TabActivity) a).getLocalActivityManager().getActivity(String.valueOf(i));
				System.out.println("[tab " + i + (i == tabs.getCurrentTab() ? " *" : "") + "] "
						+ (t == null ? "" : t.getClass().getSimpleName()));
			}
		}
		print(a.getWindow().getDecorView(), "");
		// Only the most recent dialog is checked and printed.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			System.out.println("[dialog]");
			print(d.getWindow().getDecorView(), "  ");
		}
	}

	/** 打印看得到的文字 */
	static void print(View v, String indent) {
		// A hidden view is skipped together with all its children.
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	/** 让主线程消息和后台线程池的请求都跑完 */
	public static void settle() throws InterruptedException {
		// This ends after 3 quiet rounds in a row, or after 300 rounds (about 6 s of sleep). Pool
		// threads are recognized by their "pool-" name. A RUNNABLE one, including one blocked in
		// I/O, resets the count.
		for (int quiet = 0, i = 0; quiet < 3 && i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			quiet++;
			for (Thread t : Thread.getAllStackTraces().keySet()) {
				if (t.getName().startsWith("pool-") && t.getState() == Thread.State.RUNNABLE) {
					quiet = 0;
				}
			}
			Thread.sleep(20);
		}
	}
}
