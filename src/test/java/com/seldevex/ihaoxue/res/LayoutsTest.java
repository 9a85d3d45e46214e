/*
 * Inflates each layout file under src/main/res/layout, finding its R.layout id by reflection from
 * the file name.
 */
package com.seldevex.ihaoxue.res;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.view.LayoutInflater;

import com.seldevex.exam.ihaoxue.R;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

	@Test
	public void everyLayoutInflates() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The path is relative to the working directory; if the folder is not found, listFiles
		// returns null and files.length throws.
		File[] files = new File("src/main/res/layout").listFiles();
		assertTrue(files.length > 0);
		for (File file : files) {
			String name = file.getName().replace(".xml", "");
			// getField throws NoSuchFieldException when a file name has no R.layout field.
			int id = R.layout.class.getField(name).getInt(null);
			try {
				LayoutInflater.from(context).inflate(id, null);
			} catch (RuntimeException e) {
				// Wrapping the error keeps the failing layout's name in the message.
				throw new AssertionError(name, e);
			}
		}
	}
}
