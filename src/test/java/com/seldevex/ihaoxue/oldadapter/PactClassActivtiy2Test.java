package com.seldevex.ihaoxue.oldadapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.activity.ClassDetailActivity2;
import com.seldevex.ihaoxue.model.PactClassDetail;
import com.seldevex.ihaoxue.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PactClassActivtiy2Test {

	@Test
	public void pactClassesOfAClassOpenTheirLessons() throws Exception {
		StubServer.start();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), PactClassActivtiy2.class).putExtra("classId", 301);
		PactClassActivtiy2 a = Robolectric.buildActivity(PactClassActivtiy2.class, i).setup().get();
		AppStart.settle();
		ListView list = (ListView) a.findViewById(R.id.detail_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2014国考申论精讲班", ((PactClassDetail) list.getAdapter().getItem(0)).getClassTitle());
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(ClassDetailActivity2.class.getName(), detail.getComponent().getClassName());
		assertEquals(303, detail.getIntExtra("classId", 0));
	}
}
