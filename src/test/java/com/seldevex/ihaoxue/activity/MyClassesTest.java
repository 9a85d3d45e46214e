/*
 * Tests the "my classes" screen UserLoginHxActivity and the JSON handling behind it. After login
 * the list shows the user's classes and a tap opens LessonActivity; without login the list is
 * empty and the button opens LoginActivity. The handler test swaps the static mhandler fields of
 * ClassesActivtiy2 and UserLoginHxActivity for recorders, to see which message code each parse
 * outcome sends. Other tests cover a server error reply, an offline start with reload, and row
 * reuse in MyClassAdapter.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.json.JsonParse;
import com.seldevex.ihaoxue.model.Classes;
import com.seldevex.ihaoxue.model.MyClass;
import com.seldevex.ihaoxue.oldadapter.MyClassAdapter;
import com.seldevex.ihaoxue.server.StubServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyClassesTest {

	@Test
	public void loggedInUserSeesOwnClassesAndOpensLessons() throws Exception {
		TestHelper.login("zhangsan", "123456");
		UserLoginHxActivity a = Robolectric.buildActivity(UserLoginHxActivity.class).setup().get();
		AppStart.settle();
		// The button shows the user name followed by 登陆成功.
		assertEquals("zhangsan登陆成功", ((Button) a.findViewById(R.id.login_button_hx)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.myclass_list_new);
		// zhangsan has two classes, and row 1 is the 申论 class.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2014国考申论精讲班", ((Classes) list.getAdapter().getItem(1)).getClasstitle());
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LessonActivity.class.getName(), next.getComponent().getClassName());
		// Row 0 is class 301, and user id 1001 travels with it.
		assertEquals(301, next.getIntExtra("classid", 0));
		assertEquals("1001", next.getStringExtra("userid"));
	}

	@Test
	public void reusedClassRowDropsTheImageOfTheClassBefore() throws Exception {
		StubServer.start();
		MyClass withImage = new MyClass();
		// Only the first class has an image URL.
		withImage.setClassImg("http://media.example/uploads/class/301.png");
		MyClass noImage = new MyClass();
		MyClassAdapter adapter = new MyClassAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(withImage, noImage));
		// The row view built for the first class is reused for the second. After pending work
		// settles, its image must be empty, so class 301's image must not land on the reused row.
		View row = adapter.getView(0, null, null);
		adapter.getView(1, row, null);
		AppStart.settle();
		assertNull(((ImageView) row.findViewById(R.id.item_image)).getDrawable());
	}

	@Test
	public void withoutLoginTheButtonOpensLogin() throws Exception {
		UserLoginHxActivity a = Robolectric.buildActivity(UserLoginHxActivity.class).setup().get();
		AppStart.settle();
		// Without login the adapter exists but holds no rows.
		assertEquals(0, ((ListView) a.findViewById(R.id.myclass_list_new)).getAdapter().getCount());
		a.findViewById(R.id.login_button_hx).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void errorAnswerForClassListGivesItsOwnMessage() throws Exception {
		final ArrayList<String> got = new ArrayList<String>();
		// Each recorder is an inner instance of an activity that is only built, not set up, and it
		// records each message as "what msg".
		ClassesActivtiy2.mhandler = Robolectric.buildActivity(ClassesActivtiy2.class).get().new mHandler() {
			@Override
			public void handleMessage(Message m) {
				got.add(m.what + " " + m.getData().getString("msg"));
			}
		};
		UserLoginHxActivity.mhandler = Robolectric.buildActivity(UserLoginHxActivity.class).get().new mHandler() {
			@Override
			public void handleMessage(Message m) {
				got.add(m.what + " " + m.getData().getString("msg"));
			}
		};
		String list = "[{\"oid\":\"1001_301\",\"classid\":301,\"classtitle\":\"2014国考行测全程班\",\"timelength\":\"60\","
				+ "\"learning\":\"0/3\",\"classpresent\":0,\"teacher\":\"李明\",\"class_content\":\"行测\"}]";
		// An error reply: returncode 1 plus a message.
		String error = "{\"returncode\":1,\"msg\":\"用户不存在\"}";
		JsonParse.jsonParse_firstList(list);
		JsonParse.jsonParse_firstList(error);
		JsonParse.jsonParse_firstList_userLoginHxActivity(list);
		JsonParse.jsonParse_firstList_userLoginHxActivity(error);
		// null stands for a request that got no reply.
		JsonParse.jsonParse_firstList(null);// 连不上服务器
		JsonParse.jsonParse_firstList_userLoginHxActivity(null);
		shadowOf(Looper.getMainLooper()).idle();
		// In call order: a list gives what 0 with no msg, an error reply gives 2 with the server's
		// msg, and null gives 3. Both parsers send the same codes.
		assertEquals(Arrays.asList("0 null", "2 用户不存在", "0 null", "2 用户不存在", "3 null", "3 null"), got);
	}

	/** 服务器不认这个用户：提示它的错误，给重新加载 */
	@Test
	public void serverErrorIsShownWithReload() throws Exception {
		TestHelper.login("zhangsan", "123456");
		// Overwrites the stored login with user id 9999, so the class request gets the "用户不存在"
		// error reply.
		new SharedTool().writeLoginState(RuntimeEnvironment.getApplication(), "9999", "zhangsan", "123456");
		UserLoginHxActivity a = Robolectric.buildActivity(UserLoginHxActivity.class).setup().get();
		AppStart.settle();
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		ViewGroup main = (ViewGroup) a.findViewById(R.id.classMainLayout_new);
		// The retry view is the last child of classMainLayout_new, with its text in its first
		// child.
		ViewGroup retry = (ViewGroup) main.getChildAt(main.getChildCount() - 1);
		assertEquals("网络不给力，点击重新加载", ((TextView) retry.getChildAt(0)).getText().toString());
	}

	/** 没有网络也没有缓存：显示重新加载，联网后点它再取课程 */
	@Test
	public void offlineWithoutCacheOffersReloadThatFetches() throws Exception {
		TestHelper.login("zhangsan", "123456");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the current network info so it can be restored before the reload.
		NetworkInfo online = cm.getActiveNetworkInfo();
		// A null active network makes the device offline for the screen's check.
		shadowOf(cm).setActiveNetworkInfo(null);
		UserLoginHxActivity a = Robolectric.buildActivity(UserLoginHxActivity.class).setup().get();
		AppStart.settle();
		ViewGroup main = (ViewGroup) a.findViewById(R.id.classMainLayout_new);
		ViewGroup retry = (ViewGroup) main.getChildAt(main.getChildCount() - 1);
		assertEquals("网络不给力，点击重新加载", ((TextView) retry.getChildAt(0)).getText().toString());
		shadowOf(cm).setActiveNetworkInfo(online);
		// Reload is triggered by a touch down at 0,0 on the retry view, after the network is back.
		retry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppStart.settle();
		// After reloading, the user's two classes are listed.
		assertEquals(2, ((ListView) a.findViewById(R.id.myclass_list_new)).getAdapter().getCount());
	}
}
