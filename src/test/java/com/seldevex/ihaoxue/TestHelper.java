package com.seldevex.ihaoxue;

import android.widget.EditText;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.server.StubServer;

import org.robolectric.Robolectric;

/** 测试共用：用应用自己的登录界面登录 */
public class TestHelper {

	public static LoginActivity login(String name, String password) throws Exception {
		StubServer.start();
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.username)).setText(name);
		((EditText) a.findViewById(R.id.password)).setText(password);
		a.findViewById(R.id.login_btn).performClick();
		AppStart.settle();
		return a;
	}
}
