/*
 * Checks that UpdateManager shows the update dialog only when the installed versionCode is below
 * the server's.
 */
package com.seldevex.ihaoxue.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/** 本机版本号比服务器低 lower 时检查更新，返回弹出的对话框 */
	private AlertDialog check(int lower) throws Exception {
		StubServer.start();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// versionCode is set relative to the server's value, so the tests do not depend on real
		// version numbers; lower 1 leaves the app one version behind, and lower 0 makes them
		// equal.
		int server = (int) Utils.getServerVer(a).getVerCode();
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionCode = server - lower;
		new UpdateManager(a).checkUpdateVerson(true, a);
		AppStart.settle();
		// Null when the check showed no dialog, which sameVersionSaysNothing relies on.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerServerVersionOffersDownload() throws Exception {
		AlertDialog d = check(1);
		assertEquals("软件版本更新", shadowOf(d).getTitle().toString());
	}

	@Test
	public void sameVersionSaysNothing() throws Exception {
		assertNull(check(0));
	}
}
