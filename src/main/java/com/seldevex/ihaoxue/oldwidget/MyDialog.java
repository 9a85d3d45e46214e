/*
 * Builds a single-choice dialog with five text sizes, from smallest to largest, and reports the
 * index the user picks.
 */
package com.seldevex.ihaoxue.oldwidget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 资讯字体大小选择对话框
 */
public class MyDialog {

	private static final String[] SIZES = { "最小", "较小", "正常", "较大", "最大" };

	public interface OnChangeSizeListener {
		public void onChangeSize(int which);
	}

	/**
	 * selectItem is the index checked at first, 0 to 4; the dialog is returned without being
	 * shown.
	 */
	public static Dialog newsChangeTextSize(Activity context, final OnChangeSizeListener listener, int selectItem) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("字体大小");
		builder.setSingleChoiceItems(SIZES, selectItem, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The listener gets the index into SIZES, for example 2 for the normal size, and
				// the dialog closes right after.
				listener.onChangeSize(which);
				dialog.dismiss();
			}
		});
		return builder.create();
	}
}
