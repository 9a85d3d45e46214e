/*
 * Checks that an exam choice written through one SharedTool is read back by a fresh instance as
 * the same three values in order, so the choice outlives the object that wrote it.
 */
package com.seldevex.ihaoxue.common;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class SharedToolTest {

	@Test
	public void examChoiceIsKeptAcrossReads() {
		Context context = RuntimeEnvironment.getApplication();
		new SharedTool().writerExam(context, 3, 12, "会计基础");
		assertArrayEquals(new Object[] { 3, 12, "会计基础" },
				new SharedTool().readExam(context));
	}
}
