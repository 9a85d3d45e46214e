package android.test;

import android.content.Context;

import junit.framework.TestCase;

/**
 * Android instrumentation 测试基类的替身（stand-in）：没有可运行的发布包。
 * 一个 JUnit TestCase，只有被调用的成员：运行器用 setContext 交给它应用的 Context，测试用 getContext 取。
 */
public class AndroidTestCase extends TestCase {
	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}
}
