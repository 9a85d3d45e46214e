/*
 * Two checks on FirstDetailActivity, each opened with the extras a headline image tap sends:
 * typeId 2000, a blank titleName and the article id under "consultid". The first waits for article
 * 2's comment count and then favourites the article. The second uses id 99, for which there is no
 * article, and walks the activity through stop and restart to see that the empty notice is shown
 * again.
 */
package com.seldevex.ihaoxue.activity;

import static com.seldevex.ihaoxue.TestHelper.login;
import static com.seldevex.ihaoxue.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstDetailActivityTest {

	@Test
	public void favouriteIsAddedAndCommentCountShown() throws Exception {
		login("lisi", "abc123");
		// 头条图片点开时的 Intent
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstDetailActivity.class);
		intent.putExtra("typeId", 2000);
		intent.putExtra("titleName", " ");
		intent.putExtra("consultid", "2");
		FirstDetailActivity activity = Robolectric.buildActivity(FirstDetailActivity.class, intent).setup().get();
		final TextView num = (TextView) activity.findViewById(R.id.tex_pinglun);
		// Article 2 is expected to have exactly one comment.
		waitFor(() -> "1".equals(num.getText().toString()));
		activity.findViewById(R.id.btn_shoucang).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void missingArticleShowsNoDataAgainAfterComingBack() throws Exception {
		StubServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirstDetailActivity.class)
				.putExtra("typeId", 2000).putExtra("titleName", " ").putExtra("consultid", "99");
		ActivityController<FirstDetailActivity> c = Robolectric.buildActivity(FirstDetailActivity.class, intent).setup();
		AppStart.settle();
		// Runs a full pause, stop, restart, start, resume cycle, as when coming back from another
		// screen; the no-data view must still be there afterwards.
		c.pause().stop().restart().start().resume();
		AppStart.settle();
		ViewGroup web = (ViewGroup) c.get().findViewById(R.id.webLayout);
		// The notice is expected to be the last child of webLayout, with its text in that child's
		// first child.
		ViewGroup none = (ViewGroup) web.getChildAt(web.getChildCount() - 1);
		assertEquals("暂无课程", ((TextView) none.getChildAt(0)).getText().toString());
	}
}
