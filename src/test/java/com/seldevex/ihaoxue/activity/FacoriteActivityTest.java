/*
 * Follows the favourites flow end to end. An article is favourited for user 1003 by running the
 * request directly, the favourites screen is reached by clicking vip_grade in UserLoginHxActivity,
 * and the intent that click starts is fed to FacoriteActivity. The test then checks the row title,
 * that a tap opens FirstDetailActivity with the article id under "consultid", and that ticking a
 * row in edit mode removes the favourite.
 */
package com.seldevex.ihaoxue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.AppStart;
import com.seldevex.ihaoxue.TestHelper;
import com.seldevex.ihaoxue.util.HttpConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FacoriteActivityTest {

	/** 从我的课程进入我的收藏，列出收藏的文章，编辑时点选一篇即删除 */
	@Test
	public void listsFavouritesAndDeletesOne() throws Exception {
		TestHelper.login("wangwu", "wangwu88");
		// run() executes on the test thread, so the favourite exists before any screen loads.
		HttpConnect.getInstance().addUserArticle(new Handler(Looper.getMainLooper()), "1003", "1").run();
		UserLoginHxActivity u = Robolectric.buildActivity(UserLoginHxActivity.class, new Intent()).setup().get();
		AppStart.settle();
		u.findViewById(R.id.vip_grade).performClick();
		// Reuses the intent the click started, so FacoriteActivity gets whatever extras the real
		// navigation sets.
		Intent intent = shadowOf(u).getNextStartedActivity();
		FacoriteActivity f = Robolectric.buildActivity(FacoriteActivity.class, intent).setup().get();
		AppStart.settle();
		ListView list = (ListView) f.findViewById(R.id.favorite_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2014年国考报名人数创新高", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title)).getText().toString());
		shadowOf(list).performItemClick(0);
		Intent open = shadowOf(f).getNextStartedActivity();
		assertEquals(FirstDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("1", open.getStringExtra("consultid"));

		f.findViewById(R.id.favorite_edit).performClick();
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.zixun_play).performClick();
		// 打了勾的行复用时不带着勾
		assertFalse(((CheckBox) list.getAdapter().getView(0, row, list).findViewById(R.id.zixun_play)).isChecked());
		AppStart.settle();
		assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
		// Once the removal has been handled, the list is empty.
		assertEquals(0, list.getAdapter().getCount());
	}
}
