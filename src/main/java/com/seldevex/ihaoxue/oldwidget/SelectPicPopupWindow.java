/*
 * A full-width popup with two share buttons and a cancel button. The two share buttons report to
 * the caller's listener, while cancel only closes the popup.
 */
package com.seldevex.ihaoxue.oldwidget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.seldevex.exam.ihaoxue.R;

/**
 * 分享方式的弹出框（QQ空间、新浪微博）
 */
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		View mMenuView = context.getLayoutInflater().inflate(R.layout.share_pop, null);
		Button btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		Button btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		// Both share buttons use the same listener, so it has to check the clicked view's id to
		// tell them apart.
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable so the popup receives key input such as back; the transparent background lets
		// it close on that key.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}
}
