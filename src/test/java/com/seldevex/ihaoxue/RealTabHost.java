package com.seldevex.ihaoxue;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** 标签页走 TabHost 真正的代码，内容Activity像 Android 一样在选中时启动 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/**
	 * No methods are overridden here, so the framework's own TabSpec code runs.
	 */
	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(LocalActivityManager.class)
	public static class Tabs {
		private final Map<String, Activity> started = new HashMap<String, Activity>();
		private Activity current;

		@Implementation
		@SuppressWarnings("unchecked")
		protected Window startActivity(String id, Intent intent) throws Exception {
			// A known id returns the activity already started, so each tab's activity is created
			// at most once and keeps its state.
			current = started.get(id);
			if (current == null) {
				// The activity is driven through create to resume, matching what selecting a tab
				// does.
				current = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
						intent.getComponent().getClassName()), intent).create().start().postCreate(null).resume().get();
				started.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}

		@Implementation
		protected Activity getActivity(String id) {
			return started.get(id);
		}
	}
}
