package com.seldevex.ihaoxue;

import static org.junit.Assert.assertEquals;

import android.test.AndroidTestCase;

import com.hx.exam.test.TestHttpConnectService;
import com.seldevex.ihaoxue.server.StubServer;

import java.util.Enumeration;

import junit.framework.TestFailure;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 代替设备上的 instrumentation 运行 TestHttpConnectService：每个测试方法拿到应用的 Context，
 * 对着替换后台跑，打印各自的结果：
 * mvn -B -q test -Dtest=InstrumentationTest
 */
@RunWith(RobolectricTestRunner.class)
public class InstrumentationTest {

	@Test
	public void testHttpConnectService() throws Exception {
		StubServer.start();
		int failed = 0;
		Enumeration<junit.framework.Test> tests = new TestSuite(TestHttpConnectService.class).tests();
		while (tests.hasMoreElements()) {
			// Each test needs setContext before run, since no instrumentation supplies one.
			AndroidTestCase t = (AndroidTestCase) tests.nextElement();
			t.setContext(RuntimeEnvironment.getApplication());
			TestResult r = t.run();
			// Only the first problem is printed, and errors take precedence over failures.
			Enumeration<TestFailure> f = r.errorCount() > 0 ? r.errors() : r.failures();
			System.out.println(t.getName() + ": " + (r.wasSuccessful() ? "ok" : f.nextElement().thrownException()));
			failed += r.errorCount() + r.failureCount();
		}
		// The assertion comes after the loop so every test's result is printed first.
		assertEquals(0, failed);
	}
}
