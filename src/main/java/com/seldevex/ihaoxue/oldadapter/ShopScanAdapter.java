/*
 * Uses SmallClassAdapter's grid behaviour unchanged for the courses under a subject.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;

/**
 * 科目下课程的宫格适配器，与班次的相同
 */
public class ShopScanAdapter extends SmallClassAdapter {

	public ShopScanAdapter(Context context) {
		super(context);
	}
}
