package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.model.Classes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyClassesTest {

	@Test
	public void loggedInUserSeesOwnClassesAndOpensLessons() throws Exception {
		TestHelper.login("zhangsan", "123456");
		UserLoginHxActivity a = Robolectric.buildActivity(UserLoginHxActivity.class).setup().get();
		AppStart.settle();
		assertEquals("zhangsan登陆成功", ((Button) a.findViewById(R.id.login_button_hx)).getText().toString());
		ListView list = (ListView) a.findViewById(R.id.myclass_list_new);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2014国考申论精讲班", ((Classes) list.getAdapter().getItem(1)).getClasstitle());
		shadowOf(list).performItemClick(0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LessonActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(301, next.getIntExtra("classid", 0));
		assertEquals("1001", next.getStringExtra("userid"));
	}

	@Test
	public void withoutLoginTheButtonOpensLogin() throws Exception {
		UserLoginHxActivity a = Robolectric.buildActivity(UserLoginHxActivity.class).setup().get();
		AppStart.settle();
		assertEquals(0, ((ListView) a.findViewById(R.id.myclass_list_new)).getAdapter().getCount());
		a.findViewById(R.id.login_button_hx).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** 没有网络也没有缓存：显示重新加载，联网后点它再取课程 */
	@Test
	public void offlineWithoutCacheOffersReloadThatFetches() throws Exception {
		TestHelper.login("zhangsan", "123456");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		UserLoginHxActivity a = Robolectric.buildActivity(UserLoginHxActivity.class).setup().get();
		AppStart.settle();
		ViewGroup main = (ViewGroup) a.findViewById(R.id.classMainLayout_new);
		ViewGroup retry = (ViewGroup) main.getChildAt(main.getChildCount() - 1);
		assertEquals("网络不给力，点击重新加载", ((TextView) retry.getChildAt(0)).getText().toString());
		shadowOf(cm).setActiveNetworkInfo(online);
		retry.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppStart.settle();
		assertEquals(2, ((ListView) a.findViewById(R.id.myclass_list_new)).getAdapter().getCount());
	}
}
