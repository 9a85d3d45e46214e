/*
 * Declares hooks an activity implements to find views, bind listeners, set up a handler and parse
 * a JSON string into a map or list.
 */
package com.seldevex.ihaoxue.activity;

import java.util.ArrayList;
import java.util.Map;

/**子类必须重写的方法
 * */
public interface AbsActivity {
	//查找View组件
	public void initFindView();
	//绑定监听器
	public void initListener();
	//handler
	public void initHandler();
	
	public Map<String, ? extends Object> getMap(String jsonStr);
	 
	public ArrayList<? extends Object> getList(String jsonStr);
	
}
