/*
 * Robolectric tests that walk through the course shop: browsing tabs, choosing an exam, searching,
 * the course detail page, a teacher page, cart totals and a database upgrade. The tests build
 * activities, click their views, and call AppStart.settle after any step that loads data. List
 * rows are then read through the adapters. Navigation is checked by taking the next started Intent
 * from the shadow of the clicked activity, and often by starting the target activity with that
 * same Intent. Several pieces of state carry data from one screen to the next within a test: the
 * exam stored by SharedTool.writerExam, the login made by TestHelper.login, and the rows written
 * through MainDbHelper.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.common.Config;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.Exam_Fen;
import com.seldevex.ihaoxue.model.Exam_LeiBie;
import com.seldevex.ihaoxue.model.GetHot;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;
import com.seldevex.ihaoxue.oldadapter.ExamLeiBieAdapter;
import com.seldevex.ihaoxue.oldadapter.SearchClassAdapter;
import com.seldevex.ihaoxue.oldadapter.ShopCartListAdapter;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.server.StubServer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

	/**
	 * Starts StubServer before every test, ahead of any activity being built, so that each screen
	 * opened below has it running when it makes its first request.
	 */
	@Before
	public void server() {
		StubServer.start();
	}

	/**
	 * Builds the activity with the given Intent and runs it through Robolectric's setup, which
	 * covers create, start and resume. It then calls AppStart.settle so that content loaded after
	 * creation is in place before any assertion reads it.
	 */
	private static <T extends Activity> T start(Class<T> c, Intent i) throws Exception {
		T a = Robolectric.buildActivity(c, i).setup().get();
		AppStart.settle();
		return a;
	}

	/** 列表第 pos 项里 id 控件的文字 */
	private static String text(View list, int pos, int id) {
		AdapterView<?> l = (AdapterView<?>) list;
		return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
	}

	/**
	 * Returns the next Intent the activity started and removes it from the shadow's queue, or
	 * returns null when nothing was started. Two calls in a row therefore never return the same
	 * Intent.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void browseShopPagesAndMore() throws Exception {
		// This first ShopActivity is never started and serves only as a Context for writing the
		// chosen exam. The exam has to be stored before the real activity starts, because the
		// title and hot list checked below read it.
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).get();
		new SharedTool().writerExam(shop, 1, 11, "建设工程经济");
		shop = start(ShopActivity.class, new Intent());
		assertEquals("建设工程经济", ((TextView) shop.findViewById(R.id.title_name)).getText().toString());
		View hot = shop.findViewById(R.id.hot_more_list);
		// The first hot course for exam 11 is the intensive course that later tests open as id
		// 101.
		assertEquals("建设工程经济精讲", text(hot, 0, R.id.class_title));

		// Clicks the tab behind text2, then settles so whatever that click started has finished
		// before smallclass_list is read.
		shop.findViewById(R.id.text2).performClick();
		AppStart.settle();
		ListView banci = (ListView) shop.findViewById(R.id.smallclass_list);
		assertEquals("精讲班", text(banci, 0, R.id.yanyu));
		// The click is made on the row's inner view re1 of a freshly built row rather than through
		// the list's item click. The Intent it starts is then used to open GetMoreActivity.
		banci.getAdapter().getView(0, null, banci).findViewById(R.id.re1).performClick();
		GetMoreActivity more = start(GetMoreActivity.class, next(shop));
		assertEquals("建设工程经济精讲", text(more.findViewById(R.id.more_list), 0, R.id.class_title));

		// The text4 tab fills shop_scan_list. Its first row must show the stored exam name.
		shop.findViewById(R.id.text4).performClick();
		AppStart.settle();
		assertEquals("建设工程经济", text(shop.findViewById(R.id.shop_scan_list), 0, R.id.yanyu));
		shop.findViewById(R.id.search_class_btn).performClick();
		// The search button opens ShopSearchActivity, which is checked by the class name of the
		// started Intent.
		assertEquals(ShopSearchActivity.class.getName(), next(shop).getComponent().getClassName());
	}

	@Test
	public void examChoiceIsKeptAndShopReloads() throws Exception {
		// This is kept as a controller rather than a plain activity because the same ShopActivity
		// instance is later paused, stopped and resumed to check that it reloads with the newly
		// chosen exam.
		ActivityController<ShopActivity> c = Robolectric.buildActivity(ShopActivity.class).setup();
		AppStart.settle();
		c.get().findViewById(R.id.location).performClick();
		// The Intent is kept so that it can be answered later with receiveResult, which pairs the
		// result with this request.
		Intent pick = next(c.get());
		ExamActivity exam = start(ExamActivity.class, pick);
		shadowOf((ListView) exam.findViewById(R.id.exam_list_one)).performItemClick(1);// 医学
		AppStart.settle();
		ListView two = (ListView) exam.findViewById(R.id.exam_list_two);
		// After the top-level pick, the second list holds exactly one category.
		assertEquals(1, two.getAdapter().getCount());
		assertEquals("执业医师", text(two, 0, R.id.examleibie_tv));
		// A category with an empty subject list is rendered through its own ExamLeiBieAdapter to
		// check that such a row still shows its name. The live list is not changed by this.
		List<Exam_LeiBie> noSubject = Collections.singletonList(new Exam_LeiBie(8, "执业药师", new ArrayList<Exam_Fen>()));
		View row = new ExamLeiBieAdapter(exam, noSubject).getView(0, null, two);
		assertEquals("执业药师", ((TextView) row.findViewById(R.id.examleibie_tv)).getText().toString());
		// Picking the only second-level entry stores the exam as the triple (2, 21, name) through
		// SharedTool and starts MainTabActivity.
		shadowOf(two).performItemClick(0);
		Object[] e = new SharedTool().readExam(exam);
		assertEquals(2, e[0]);
		assertEquals(21, e[1]);
		assertEquals("临床医学", e[2]);
		assertEquals(MainTabActivity.class.getName(), next(exam).getComponent().getClassName());

		// Running the lifecycle from pause back to resume and then settling checks that the shop
		// reads the stored exam again when it returns, and does not read it only on create.
		c.pause().stop().restart().start().resume();
		AppStart.settle();
		assertEquals("临床医学", ((TextView) c.get().findViewById(R.id.title_name)).getText().toString());
		assertEquals("临床医学综合精讲", text(c.get().findViewById(R.id.hot_more_list), 0, R.id.class_title));
		// A result carrying an area extra for the pick request must replace the title. Idling the
		// main looper runs any work posted from onActivityResult before the check.
		shadowOf(c.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("area", "北京"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("北京", ((TextView) c.get().findViewById(R.id.title_name)).getText().toString());

		c.get().findViewById(R.id.location).performClick();
		ExamActivity again = start(ExamActivity.class, next(c.get()));
		// Opening the chooser from the shop while an exam is already stored must show the lists
		// again and start nothing.
		assertNull("from the shop the choice shows again", next(again));
		// 选了一类，没等加载完就返回选另一类：上一次的加载圈不留下
		ListView one = (ListView) again.findViewById(R.id.exam_list_one);
		// This runs three steps in order: tap the first category, leave with exam_two_back, then
		// tap the second category. After settling, exactly one child of exam_list_two_re may be
		// visible.
		shadowOf(one).performItemClick(0);
		again.findViewById(R.id.exam_two_back).performClick();
		shadowOf(one).performItemClick(1);
		AppStart.settle();
		ViewGroup box = (ViewGroup) again.findViewById(R.id.exam_list_two_re);
		// Counts the children of the box whose visibility is VISIBLE.
		assertEquals(1, IntStream.range(0, box.getChildCount()).filter(i -> box.getChildAt(i).getVisibility() == View.VISIBLE).count());
	}

	@Test
	public void searchByKeywordAndByProvince() throws Exception {
		ShopSearchActivity s = start(ShopSearchActivity.class, new Intent());
		EditText box = (EditText) s.findViewById(R.id.search_edittext);
		shadowOf(s).setCurrentFocus(box);
		ListView result = (ListView) s.findViewById(R.id.searchclass_list);
		// Searching with an empty box leaves the result list with no rows.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.settle();
		assertEquals(0, result.getCount());
		box.setText("建设工程经济");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.settle();
		assertEquals("建设工程经济冲刺", text(result, 0, R.id.class_title));
		shadowOf(result).performItemClick(0);
		// Tapping the first hit passes that course's id, 102, as the int extra id.
		assertEquals(102, next(s).getIntExtra("id", 0));
		box.setText("无此课程");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppStart.settle();
		ViewGroup layer = (ViewGroup) s.findViewById(R.id.searchclassLayout);
		// The no-result message view is the last child of searchclassLayout. Its first child holds
		// the text, and the message view itself must be visible.
		View none = layer.getChildAt(layer.getChildCount() - 1);
		assertEquals("没有找到相关课程", ((TextView) ((ViewGroup) none).getChildAt(0)).getText().toString());
		assertEquals(View.VISIBLE, none.getVisibility());
		// A new search screen must list the earlier keyword at history position 1.
		s = start(ShopSearchActivity.class, new Intent());
		ListView history = (ListView) s.findViewById(R.id.searchhistory_list);
		assertEquals("建设工程经济", text(history, 1, R.id.search_history_keyword));
		// A complete down and up touch on the search box must leave the history list with exactly
		// one footer view.
		s.findViewById(R.id.search_edittext).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		s.findViewById(R.id.search_edittext).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(1, history.getFooterViewsCount());

		// SearchClassesActivity takes the exam as the three string extras canshu1 to canshu3, here
		// the same 1, 11 and name that the other tests store.
		SearchClassesActivity sc = start(SearchClassesActivity.class, new Intent()
				.putExtra("canshu1", "1").putExtra("canshu2", "11").putExtra("canshu3", "建设工程经济"));
		result = (ListView) sc.findViewById(R.id.searchclass_list);
		assertEquals("建设工程经济精讲", text(result, 0, R.id.class_title));
		shadowOf(result).performItemClick(0);
		assertEquals(101, next(sc).getIntExtra("id", 0));
		// 有折扣的行复用给没有折扣的课程
		SearchClassAdapter found = (SearchClassAdapter) result.getAdapter();
		// The second course's true price is set equal to its list price, so it has no discount.
		GetHot noDiscount = found.getOpenClassDetailList().get(1);
		noDiscount.setKctrueprice(noDiscount.getKcprice());
		// The second row is built by reusing the view of the first, discounted row. Its price text
		// must come out empty and outless must be gone, so a reused row keeps nothing from the
		// earlier course.
		View recycled = found.getView(1, found.getView(0, null, result), result);
		assertEquals("", ((TextView) recycled.findViewById(R.id.item_price)).getText().toString());
		assertEquals(View.GONE, recycled.findViewById(R.id.outless).getVisibility());
	}

	/**
	 * Opens BuyClassDetial for a course id, using the given BK extra and the isClasses value
	 * nomal. The url extra is ServerShopHttp.getOnlyBanCi(11, 1), the same exam numbers 11 and 1
	 * used throughout.
	 */
	private static BuyClassDetial detail(int id, String bk) throws Exception {
		return start(BuyClassDetial.class, new Intent().putExtra("id", id).putExtra("isClasses", "nomal")
				.putExtra("BK", bk).putExtra("url", new ServerShopHttp().getOnlyBanCi(11, 1)));
	}

	@Test
	public void detailShowsCourseAndAddsToCart() throws Exception {
		// The exam is stored first, because the detail page's related courses list depends on it.
		new SharedTool().writerExam(RuntimeEnvironment.getApplication(), 1, 11, "建设工程经济");
		BuyClassDetial d = detail(101, "bc");
		// Adding to the cart through the popup's to_market button while logged out starts
		// LoginActivity instead.
		d.findViewById(R.id.market).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.to_market).performClick();
		assertEquals(LoginActivity.class.getName(), next(d).getComponent().getClassName());
		// The login happens after that first attempt, so the later add to cart on this same
		// activity runs as a logged-in user.
		TestHelper.login("zhangsan", "123456");
		assertEquals("建设工程经济精讲", ((TextView) d.findViewById(R.id.class_title)).getText().toString());
		// The actual price is 280 and the original price is 380. The original price is drawn with
		// the strike-through paint flag.
		assertEquals("￥280", ((TextView) d.findViewById(R.id.class_actual_price)).getText().toString());
		TextView old = (TextView) d.findViewById(R.id.class_price);
		assertEquals("原价:￥380", old.getText().toString());
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertEquals("李明", text(d.findViewById(R.id.teacher_gv), 0, R.id.ft_name));

		// more_info opens MoreXQActivity with the course description, and about_class opens
		// GetMoreActivity with exactly one related course.
		d.findViewById(R.id.more_info).performClick();
		MoreXQActivity xq = start(MoreXQActivity.class, next(d));
		assertEquals("资金时间价值、财务分析与成本管理逐章精讲。", ((TextView) xq.findViewById(R.id.more_tv)).getText().toString());
		d.findViewById(R.id.about_class).performClick();
		GetMoreActivity more = start(GetMoreActivity.class, next(d));
		ListView related = (ListView) more.findViewById(R.id.more_list);
		assertEquals(1, related.getAdapter().getCount());
		assertEquals("建设工程经济精讲", text(related, 0, R.id.class_title));

		// The favourite button toggles. The first click saves and the second cancels, each
		// confirmed by a toast read after idling the main looper.
		d.findViewById(R.id.coll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.coll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收藏取消", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.market).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.to_market).performClick();
		assertEquals("加入购物车成功！", ShadowToast.getTextOfLatestToast());
		// Buying now starts SubmitOrderActivity with the course as a list under com.ht.exam.ser.
		// Its first item carries the price 280.
		d.findViewById(R.id.buy_now).performClick();
		Intent buy = next(d);
		assertEquals(SubmitOrderActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals(280, ((ArrayList<ShopClassListItemDetail>) buy.getSerializableExtra("com.ht.exam.ser")).get(0).getPriceString());
		// A new cart screen shows the row saved by the add-to-cart step above.
		ShopCartActivity cart = start(ShopCartActivity.class, new Intent());
		assertEquals("建设工程经济精讲", text(cart.findViewById(R.id.classcart_list), 0, R.id.cart_item_title));
	}

	@Test
	public void teacherShowsInfoAndLessons() throws Exception {
		// The teacher id is passed as the string 501, not as an int.
		TeacherInfo t = start(TeacherInfo.class, new Intent().putExtra("id", "501").putExtra("name", "李明"));
		assertEquals("李明", ((TextView) t.findViewById(R.id.teacher_name)).getText().toString());
		assertEquals("教学风格：思路清晰，重方法", ((TextView) t.findViewById(R.id.teacher_style)).getText().toString());
		// The teacher's lessons must produce exactly one child view under class_ls.
		assertEquals(1, ((ViewGroup) t.findViewById(R.id.class_ls)).getChildCount());
	}

	@Test
	public void cartRemovesAndTotals() throws Exception {
		// The login comes first because the cart rows are keyed by the user id that it stores.
		TestHelper.login("zhangsan", "123456");
		String userid = new SharedTool().readLoginState(RuntimeEnvironment.getApplication())[0];
		MainDbHelper db = MainDbHelper.getInstance(RuntimeEnvironment.getApplication());
		// Two rows are written straight into shop_cart_new_two with true prices 280 and 180, so
		// the total reads 280 + 180 = 460.
		db.insterShopCart("shop_cart_new_two", 101, "建设工程经济精讲", 30, 280, "hot", "u", "nomal", userid);
		db.insterShopCart("shop_cart_new_two", 102, "建设工程经济冲刺", 20, 180, "hot", "u", "nomal", userid);
		ShopCartActivity cart = start(ShopCartActivity.class, new Intent());
		TextView sum = (TextView) cart.findViewById(R.id.money_sum);
		assertEquals("总计：￥460", sum.getText().toString());

		// change is clicked first. The first row is then marked by setting its flag on the
		// adapter's list item, which stands for checking it.
		cart.findViewById(R.id.change).performClick();
		ListView list = (ListView) cart.findViewById(R.id.classcart_list);
		((ShopCartListAdapter) list.getAdapter()).getClassList().get(0).setFlag(true);
		// Deleting removes the flagged 280 course. After idling, one row remains and the total
		// becomes 180.
		cart.findViewById(R.id.delete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("总计：￥180", sum.getText().toString());
		cart.findViewById(R.id.to_market).performClick();
		// Checkout sends only the remaining course in the com.ht.exam.ser list.
		assertEquals(1, ((ArrayList<?>) next(cart).getSerializableExtra("com.ht.exam.ser")).size());
	}

	@Test
	public void emptyCartAndUnknownCourse() throws Exception {
		ShopCartActivity cart = start(ShopCartActivity.class, new Intent());
		// With no rows the total still shows, with the value 0.
		assertEquals("总计：￥0", ((TextView) cart.findViewById(R.id.money_sum)).getText().toString());
		// Course 999 makes the detail page show its retry message in the first child of the last
		// child of netloading.
		BuyClassDetial d = detail(999, "hot");
		ViewGroup box = (ViewGroup) d.findViewById(R.id.netloading);
		View last = ((ViewGroup) box.getChildAt(box.getChildCount() - 1)).getChildAt(0);
		assertEquals("网络不给力，点击重新加载", ((TextView) last).getText().toString());
		// With no course loaded, neither more_info nor about_class starts anything.
		d.findViewById(R.id.more_info).performClick();
		d.findViewById(R.id.about_class).performClick();
		assertNull(next(d));
		// A down touch on the regain view followed by settling must leave regain as the last child
		// of netloading again.
		d.getRegain().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		AppStart.settle();
		assertEquals(d.getRegain(), box.getChildAt(box.getChildCount() - 1));

		new SharedTool().writerExam(RuntimeEnvironment.getApplication(), 1, 11, "建设工程经济");
		// Course 103 belongs to a different exam, so the related list opened from about_class ends
		// with the no-data message in jiangzuo_layout.
		BuyClassDetial other = detail(103, "search");// 别的考试的课程，没有相似课程
		other.findViewById(R.id.about_class).performClick();
		box = (ViewGroup) start(GetMoreActivity.class, next(other)).findViewById(R.id.jiangzuo_layout);
		last = ((ViewGroup) box.getChildAt(box.getChildCount() - 1)).getChildAt(0);
		assertEquals("暂无数据", ((TextView) last).getText().toString());
	}

	@Test
	public void upgradeFromTwelveMovesCartAndFavorites() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// 版本 12 的库：离线表为空，旧购物车和收藏表各一条
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(c.getDatabasePath(Config.dbName), null);
		old.execSQL("CREATE TABLE offline_class(vid VERCHAR,userid VERCHAR,uid VERCHAR,lession VERCHAR,title VERCHAR,success VERCHAR,start VERCHAR,end VERCHAR,classid VERCHAR,expired VERCHAR)");
		old.execSQL("CREATE TABLE shop_cart(_id INTEGER PRIMARY KEY,title VERCHAR,length INTEGER,true_price INTEGER)");
		old.execSQL("CREATE TABLE favorite_class(_id INTEGER PRIMARY KEY,title VERCHAR,length INTEGER,true_price INTEGER)");
		old.execSQL("INSERT INTO shop_cart VALUES(101,'建设工程经济精讲',30,280)");
		old.execSQL("INSERT INTO favorite_class VALUES(102,'建设工程经济冲刺',20,180)");
		old.setVersion(12);
		old.close();
		// Reflection with setAccessible reaches the constructor that takes a version, so a helper
		// for the same file can be made at version 13. getReadableDatabase then performs the
		// upgrade from 12.
		Constructor<MainDbHelper> k = MainDbHelper.class.getDeclaredConstructor(Context.class, String.class, SQLiteDatabase.CursorFactory.class, int.class);
		k.setAccessible(true);
		MainDbHelper helper = k.newInstance(c, Config.dbName, null, 13);
		SQLiteDatabase db = helper.getReadableDatabase();
		assertEquals(13, db.getVersion());
		// After the upgrade, cart row 101 and favourite row 102 are found by their ids in
		// shop_cart_new_two and favorite_class_new_two.
		assertEquals("建设工程经济精讲", DatabaseUtils.stringForQuery(db, "SELECT title FROM shop_cart_new_two WHERE _id=101", null));
		assertEquals("建设工程经济冲刺", DatabaseUtils.stringForQuery(db, "SELECT title FROM favorite_class_new_two WHERE _id=102", null));
		helper.close();
	}
}
