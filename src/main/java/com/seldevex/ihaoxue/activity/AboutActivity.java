/*
 * Shows the about screen. It fills in the app name from resources and the version text from
 * Utils.getVersionName, and closes when the back image is tapped.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.util.Utils;

/**
 * 关于我们
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
		TextView nameTv = (TextView) findViewById(R.id.about_app_name);
		TextView versionTv = (TextView) findViewById(R.id.about_version);
		nameTv.setText(R.string.app_name);
		// The label is "版本 " followed by whatever Utils.getVersionName returns for this context.
		versionTv.setText("版本 " + Utils.getVersionName(this));
		ImageView backBtn = (ImageView) findViewById(R.id.back);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
