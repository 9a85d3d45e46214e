/*
 * Displays an HTML string passed in the "neirong" intent extra as styled text inside the
 * BaseActivity content layout. It hides the right title button and makes the left one behave as
 * back. The other overrides fill in BaseActivity's hooks with empty bodies or null and false
 * results.
 */
package com.seldevex.ihaoxue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;

import java.util.ArrayList;
import java.util.Map;

public class MoreXQActivity extends BaseActivity {
	private TextView tv;
	private String neirong;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.morexq);
		Intent intent = getIntent();
		neirong = intent.getStringExtra("neirong");
		getbtn_right().setVisibility(View.GONE);
		tv = (TextView)findViewById(R.id.more_tv);
		// Html.fromHtml renders the markup in the extra as styling instead of showing the tags as
		// text.
		tv.setText(Html.fromHtml(neirong));
		getbtn_left().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the title bar's left button through the same path as the system back key.
				MoreXQActivity.this.onBackPressed();

			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	void initFindView() {

	}

	@Override
	void initListener() {

	}

	@Override
	void initHandler() {

	}

	@Override
	void initNetLoading() {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	@Override
	Map<String, ? extends Object> getMap(String url) {
		// Returns null here and in getList because this screen loads nothing by URL.
		return null;
	}

	@Override
	ArrayList<? extends Object> getList(String url) {
		return null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
