/*
 * Robolectric test that WebActivity and WebHxActivity load the URL given in their extras, url and
 * urljianzhu respectively, into a WebView. The check uses the shadow's last loaded URL.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private static final String URL = "http://portal.example/class/101.html";

	@Test
	public void showsTheGivenPageUnderItsTitle() {
		WebActivity a = Robolectric.buildActivity(WebActivity.class,
				new Intent().putExtra("url", URL).putExtra("type", "class")).setup().get();
		assertEquals(URL, shadowOf((WebView) a.findViewById(R.id.web)).getLastLoadedUrl());
		// With type set to class, the title shows the course details label.
		assertEquals("课程详情", ((TextView) a.findViewById(R.id.title_name)).getText().toString());

		WebHxActivity h = Robolectric.buildActivity(WebHxActivity.class,
				new Intent().putExtra("urljianzhu", URL)).setup().get();
		// The WebView of WebHxActivity is read as the first child of the content root.
		ViewGroup content = (ViewGroup) h.findViewById(android.R.id.content);
		assertEquals(URL, shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}
}
