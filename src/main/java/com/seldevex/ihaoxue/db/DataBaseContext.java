/*
 * A ContextWrapper that overrides nothing, so every call is passed to the wrapped base context.
 */
package com.seldevex.ihaoxue.db;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * 打开数据库时使用的上下文
 */
public class DataBaseContext extends ContextWrapper {

	public DataBaseContext(Context base) {
		super(base);
	}
}
