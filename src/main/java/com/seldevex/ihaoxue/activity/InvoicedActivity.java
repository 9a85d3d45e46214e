/*
 * Lets the user type a line of text and hands it back to the starting activity. Submit returns the
 * text under the "text" extra with result code 20 and finishes. The back button leaves through
 * onBackPressed without setting a result.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldevex.exam.ihaoxue.R;

public class InvoicedActivity extends Activity {
	private Button backBtn;
	private Button sendBackBtn;
	private EditText mInvoiced;
	private SharedPreferences userLoginStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invoiced_activity);
		// Registers this activity in LoginActivity's shared activities list.
		LoginActivity.activities.add(this);
		userLoginStatus = getSharedPreferences("userInfo", MODE_PRIVATE);
		findViews();

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		sendBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String string = mInvoiced.getText().toString();
				// An empty field still passes this check, so the caller may receive an empty
				// string.
				if(string != null){
					Intent intent = new Intent();
					intent.putExtra("text", string);
					// The caller's onActivityResult must check for result code 20 before reading
					// the text.
					setResult(20, intent);
					finish();
				}
			}
		});

		LoginActivity.activities.add(this);
	}

	private void findViews() {
		backBtn = (Button) findViewById(R.id.back);
		sendBackBtn = (Button) findViewById(R.id.btnSubmit);
		mInvoiced = (EditText) findViewById(R.id.username);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
