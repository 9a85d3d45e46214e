package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.model.Classes;
import com.seldevex.ihaoxue.model.MyClass;
import com.seldevex.ihaoxue.oldadapter.MyClassAdapter;
import com.seldevex.ihaoxue.server.StubServer;

import java.util.Arrays;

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
	public void reusedClassRowDropsTheImageOfTheClassBefore() throws Exception {
		StubServer.start();
		MyClass withImage = new MyClass();
		withImage.setClassImg("http://media.example/uploads/class/301.png");
		MyClass noImage = new MyClass();
		MyClassAdapter adapter = new MyClassAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(withImage, noImage));
		View row = adapter.getView(0, null, null);
		adapter.getView(1, row, null);
		AppStart.settle();
		assertNull(((ImageView) row.findViewById(R.id.item_image)).getDrawable());
	}

	@Test
	public void withoutLoginTheButtonOpensLogin() throws Exception {
		UserLoginHxActivity a = Robolectric.buildActivity(UserLoginHxActivity.class).setup().get();
		AppStart.settle();
		assertEquals(0, ((ListView) a.findViewById(R.id.myclass_list_new)).getAdapter().getCount());
		a.findViewById(R.id.login_button_hx).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
