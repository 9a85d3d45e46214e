/*
 * A ProgressBar subclass that only passes on both constructors, including the one with attributes
 * used when inflating from XML, to show download progress.
 */
package com.seldevex.ihaoxue.service;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条
 */
public class MyProgressBar extends ProgressBar {

	public MyProgressBar(Context context) {
		super(context);
	}

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
