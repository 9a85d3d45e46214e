/*
 * Shows a static rules page inside the BaseActivity shell: the voucher rules when the intent's
 * type extra is voucher, otherwise the member notes. The right button is hidden and the left
 * button goes back.
 */
package com.seldevex.ihaoxue.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.seldevex.exam.ihaoxue.R;

import java.util.ArrayList;
import java.util.Map;

public class BrodCastActivity extends BaseActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getbtn_right().setVisibility(View.INVISIBLE);
		initListener();
		// The launching intent must carry a type extra; without it getStringExtra returns null and
		// equals throws.
		if(getIntent().getStringExtra("type").equals("voucher")){
			setContentLayout(R.layout.voucher_info);
			setTitle("代金券使用规则");
		}else{
			setContentLayout(R.layout.user_info_text);
			setTitle("会员说明");
		}
	}

	@Override
	public void onClick(View arg0) {
		// Only the left button is registered, so every click here means back.
		onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	@Override
	void initFindView() {
		
	}

	@Override
	void initListener() {
		getbtn_left().setOnClickListener(this);
	}

	@Override
	void initHandler() {
		
	}

	@Override
	void initNetLoading() {
		
	}

	@Override
	ArrayList<? extends Object> getList(String str) {
		return null;
	}

	@Override
	Map<String, ? extends Object> getMap(String str) {
		return null;
	}

}
