/*
 * A popup that shows the call layout and passes clicks on its call view to the given listener.
 */
package com.seldevex.ihaoxue.oldwidget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldevex.exam.ihaoxue.R;

/**
 * 拨打客服电话的弹出框
 */
public class PopWindows extends PopupWindow {

	/**
	 * Sets the content, size and touch behaviour of this popup, so it has to run before the popup
	 * is shown.
	 */
	public void PopWindowss(Activity context, View.OnClickListener itemsOnClick) {
		View mMenuView = context.getLayoutInflater().inflate(R.layout.pop_call, null);
		mMenuView.findViewById(R.id.call).setOnClickListener(itemsOnClick);
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击外边窗口消失
		setFocusable(true);
		setOutsideTouchable(true);
		// PopupWindow needs a background drawable, transparent here, before outside touches and
		// the back key will close it.
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
