/*
 * Drives CommentActivity under Robolectric, opened the way an article page opens it, with the
 * article id under the "id" extra. Tests read the comment list through first and page it through
 * more. The list carries a header view, as more's cast to HeaderViewListAdapter shows, so adapter
 * position 0 is the header and the first comment sits at position 1. Tests that post log in first,
 * because posting without a session starts LoginActivity.
 */
package com.seldevex.ihaoxue.activity;

import static com.seldevex.ihaoxue.TestHelper.login;
import static com.seldevex.ihaoxue.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.model.GetCommentDetial;
import com.seldevex.ihaoxue.oldwidget.MyListView;
import com.seldevex.ihaoxue.util.HttpConnect;
import com.seldevex.ihaoxue.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

	/** 文章详情页点“评论”时带上的 Intent */
	private CommentActivity open(String consultid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
		intent.putExtra("id", consultid);
		return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	/**
	 * Returns the text of the first comment, or null when there is no adapter yet or the adapter
	 * holds fewer than two entries (only the header); a null simply leaves waitFor's condition
	 * false while loading.
	 */
	private static String first(MyListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter == null || adapter.getCount() < 2 ? null
				: ((GetCommentDetial) adapter.getItem(1)).getComment_content();
	}

	@Test
	public void commentsAreListedAndAPostedOneComesFirst() throws Exception {
		login("lisi", "abc123");
		CommentActivity activity = open("1");
		final MyListView list = (MyListView) activity.findViewById(R.id.outher_listview);
		// Article 1 is expected to show "加油备考" as its newest comment.
		waitFor(() -> "加油备考".equals(first(list)));
		((EditText) activity.findViewById(R.id.editText1)).setText("报名人数真多");
		activity.findViewById(R.id.imageButton1).performClick();
		// After posting, the new comment must move to the top, ahead of the one already there.
		waitFor(() -> "报名人数真多".equals(first(list)));
	}

	@Test
	public void anEmptyCommentIsRefused() throws Exception {
		login("lisi", "abc123");
		CommentActivity activity = open("3");
		// No text is entered, so the click should only raise the empty-content toast.
		activity.findViewById(R.id.imageButton1).performClick();
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postingNeedsLogin() {
		// There is no login here, so pressing send with text must start LoginActivity.
		CommentActivity activity = open("3");
		((EditText) activity.findViewById(R.id.editText1)).setText("好");
		activity.findViewById(R.id.imageButton1).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** 滚到列表底部，等下一页 */
	private static int more(MyListView list) throws Exception {
		// Jumps to the last row and then reports an idle scroll state by hand, so the list's
		// load-more check runs. It returns the count of the wrapped adapter, which excludes the
		// header row.
		list.setSelection(list.getCount() - 1);
		AppStart.settle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppStart.settle();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void afterRefreshTheNextPageIsTheSecond() throws Exception {
		login("lisi", "abc123");
		// Called before the static UserUtil.uSER_ID and USER_STRING are read in the loop below.
		UserUtil.isLoginSuccess(RuntimeEnvironment.getApplication());
		// Posts 25 comments to article 7 by running each request's Runnable on the test thread, so
		// they all exist before the screen opens.
		for (int i = 1; i <= 25; i++) {
			HttpConnect.getInstance().sendComment(new Handler(Looper.getMainLooper()), UserUtil.uSER_ID, "7", "第" + i + "条", UserUtil.USER_STRING).run();
		}
		CommentActivity activity = open("7");
		MyListView list = (MyListView) activity.findViewById(R.id.outher_listview);
		AppStart.settle();
		// After one load-more, the pages loaded so far must cover all 25 posts.
		assertEquals(25, more(list));
		activity.onRefresh();
		AppStart.settle();
		// After onRefresh, one load-more must again give 25. If refresh left the page position
		// where it was, this request would ask for a later page and the count would differ.
		assertEquals(25, more(list));
	}
}
