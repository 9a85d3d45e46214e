/*
 * Exercises TopNews and NewsTips, and the FirstDetailActivity they open, against StubServer. Each
 * test builds a plain Activity and puts the shared MyListView into a RelativeLayout carrying the
 * ids the tab class expects. It then polls with waitFor until background loads reach the adapters.
 * setUp, page and scrollToEnd all work on the list field, so a test that replaces list must do so
 * before calling page again.
 */
package com.seldevex.ihaoxue.topnews;

import static com.seldevex.ihaoxue.TestHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.FirstDetailActivity;
import com.seldevex.ihaoxue.model.FirstHeadlineDetial;
import com.seldevex.ihaoxue.model.FirstNewsDetial;
import com.seldevex.ihaoxue.oldwidget.MyListView;
import com.seldevex.ihaoxue.server.StubServer;
import com.seldevex.ihaoxue.util.TitleUtil;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private Activity host;
	private MyListView list;

	/** 资讯标签所在的界面：一个 RelativeLayout 里放一个 MyListView */
	@Before
	public void setUp() {
		StubServer.start();
		host = Robolectric.buildActivity(Activity.class).setup().get();
		list = new MyListView(host);
	}

	/**
	 * layout_reg with mylist serves TopNews, and new_layout with outher_listview serves NewsTips.
	 * addView throws if list already has a parent, so each MyListView can go through page only
	 * once.
	 */
	private RelativeLayout page(int layoutId, int listId) {
		RelativeLayout view = new RelativeLayout(host);
		view.setId(layoutId);
		list.setId(listId);
		view.addView(list);
		host.setContentView(view);
		return view;
	}

	@Test
	public void headlinesShowAndOpenTheirArticle() throws Exception {
		RelativeLayout view = page(R.id.layout_reg, R.id.mylist);
		new TopNews(host, view).setRequest();
		final Gallery gallery = (Gallery) view.findViewById(R.id.first_headline_gallery);
		// Waits until the gallery has an adapter and the list has more than two rows, so both the
		// headlines and the list have loaded.
		waitFor(() -> gallery.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals("2014年国考报名人数创新高",
				((TextView) view.findViewById(R.id.first_headline_gallery_text)).getText().toString());
		// Gallery position 1 is expected to open the headline whose consultid is "2".
		gallery.performItemClick(null, 1, 1);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(FirstDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("2", intent.getStringExtra("consultid"));
		// 画廊把上次返回的图片传回来复用
		View first = gallery.getAdapter().getView(0, null, gallery);
		assertSame(first, gallery.getAdapter().getView(1, first, gallery));
	}

	@Test
	public void twoCachedHeadlinesShowWithoutNetwork() throws Exception {
		ArrayList<FirstHeadlineDetial> two = new ArrayList<FirstHeadlineDetial>();
		for (String id : new String[] { "2", "3" }) {
			FirstHeadlineDetial d = new FirstHeadlineDetial();
			d.setId(id);
			d.setTitle("头条" + id);
			d.setLitpic("/uploads/news/" + id + ".png");
			two.add(d);
		}
		// Two headlines, ids 2 and 3, are written through TitleUtil with 2000. Clearing the active
		// network afterwards means the gallery can only be filled from what was written, so
		// exactly two items are expected.
		new TitleUtil().newsSaverWrite(two, 2000);
		shadowOf((ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		RelativeLayout view = page(R.id.layout_reg, R.id.mylist);
		new TopNews(host, view).setRequest();
		final Gallery gallery = (Gallery) view.findViewById(R.id.first_headline_gallery);
		waitFor(() -> gallery.getAdapter() != null);
		assertEquals(2, gallery.getAdapter().getCount());
		assertEquals("头条2", ((TextView) view.findViewById(R.id.first_headline_gallery_text)).getText().toString());
	}

	/** 滚到列表底停下 */
	private void scrollToEnd() {
		// Selecting the last row and running the main looper for 100 ms lets the list reach its
		// end before the idle state is reported.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void shortLastPageIsAppended() throws Exception {
		// Column 1826 is expected to fill more than 20 rows on its first page. After scrolling to
		// the end, the footer is expected to go once the short last page, ending with the
		// twenty-first item, is appended.
		new NewsTips(page(R.id.new_layout, R.id.outher_listview), host, 1826).setRequest(1826);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 20);
		scrollToEnd();
		waitFor(() -> list.getFooterViewsCount() == 0);
		Adapter a = list.getAdapter();
		assertEquals("行测每日一练（二十一）", ((FirstNewsDetial) a.getItem(a.getCount() - 1)).getTitle());
	}

	@Test
	public void nextPageBeforeTheFirstDoesNotFail() throws Exception {
		// setRequest is not called, so no first page was asked for when the end is reached; the
		// footer must still go without an error.
		new NewsTips(page(R.id.new_layout, R.id.outher_listview), host, 1826);
		scrollToEnd();// 第一页还没到就滚到了底
		waitFor(() -> list.getFooterViewsCount() == 0);
	}

	@Test
	public void newsListItemOpensTheArticle() throws Exception {
		new NewsTips(page(R.id.new_layout, R.id.outher_listview), host, 1000).setRequest(1000);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// Position 2 is expected to open article "6"; the intent is kept and used further down.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(host).getNextStartedActivity();
		// 再次打开同一栏目：取文件缓存
		list = new MyListView(host);
		new NewsTips(page(R.id.new_layout, R.id.outher_listview), host, 1000).setRequest(1000);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		assertEquals("6", intent.getStringExtra("consultid"));
		// The detail activity is built from the intent captured by the earlier click, and its
		// WebView is expected to receive the article body through loadDataWithBaseURL.
		final FirstDetailActivity detail = Robolectric.buildActivity(FirstDetailActivity.class, intent).setup().get();
		final ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.webview));
		waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
		assertEquals(true, web.getLastLoadDataWithBaseURL().data.contains("上海市公务员考试大纲解读"));
		// 字号：选最大
		detail.findViewById(R.id.btn_shezhis).performClick();
		// Position 4 is the fifth entry of the dialog's list, and it is expected to map to
		// TextSize.LARGEST.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 4, 4);
		assertEquals(WebSettings.TextSize.LARGEST, ((WebView) detail.findViewById(R.id.webview)).getSettings().getTextSize());
	}
}
