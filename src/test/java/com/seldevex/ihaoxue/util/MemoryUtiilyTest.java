/*
 * Checks that MemoryUtiily lists the phone's external storage only once Robolectric reports space
 * for it, and that its path is then kept as video path "0".
 */
package com.seldevex.ihaoxue.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MemoryUtiilyTest {

	@Test
	public void phoneStorageIsListedOnceItHasRoomAndItsPathIsKept() {
		Context c = RuntimeEnvironment.getApplication();
		String phone = Environment.getExternalStorageDirectory().getAbsolutePath();
		assertEquals(0, MemoryUtiily.getExSdcardPath(c).size());// 还没有容量的存储不列出
		// Registers 1000 total blocks with 500 free and 500 available, so the storage now has
		// room.
		ShadowStatFs.registerStats(phone, 1000, 500, 500);
		assertEquals(phone, MemoryUtiily.getExSdcardPath(c).get(0).getPath());
		assertEquals(phone, Preference.getMoreVideoPath(c, "0"));
	}
}
