/*
 * Form for the user's name, phone, address and postcode. When the user is logged in, it is filled
 * from the static UserInfo fields. Submitting copies the four values back into UserInfo and
 * returns them to the caller in an Intent under SubmitOrderActivity.PEOPLE_MANAGER, then finishes.
 * Each field swaps to a red background while it has focus.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.UserInfo;
import com.seldevex.ihaoxue.util.UserUtil;

public class WritePersonalInformationActivity extends Activity {
	private TextView mTitle;
	private Button backBtn, sendBackBtn;
	private EditText  content, mUserName, mPhone, mAddress, mPostcode;
    private String userContent;
	private SharedPreferences userLoginStatus;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.personal_information_activity);
		 // Registers this screen in the shared activity list kept by LoginActivity.
		 LoginActivity.activities.add(this);//加入Activity栈
		 userLoginStatus = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		 initFindView();
		 initListener();
		 initEditFace();
		 init();
	}
	private void init(){
		// The fields are filled only after UserUtil reports a successful login; otherwise they
		// stay as the layout defines them.
		if (UserUtil.isLoginSuccess(getApplicationContext())) {
			mUserName.setText(UserInfo.userName.toString());
			mPhone.setText(UserInfo.userMobile.toString());
			mAddress.setText(UserInfo.UserAddRess.toString());
			mPostcode.setText(UserInfo.ZipCode.toString());
		}
	}
	private void initFindView(){
		mTitle = (TextView) findViewById(R.id.title_name);
		backBtn = (Button) findViewById(R.id.back);
		sendBackBtn = (Button) findViewById(R.id.btnSubmit);
		content = (EditText) findViewById(R.id.txtContent);
		mUserName = (EditText) findViewById(R.id.username);
		mPhone = (EditText) findViewById(R.id.phone);
		mAddress = (EditText) findViewById(R.id.address);
		mPostcode = (EditText) findViewById(R.id.postcode);
		mTitle.setText("个人信息");
	}
	private void initListener(){
		backBtn.setOnClickListener(listener);
		sendBackBtn.setOnClickListener(listener);
	}
	private void initEditFace(){
		// Each of the four fields gets the same listener: login_info_bg_red while focused and
		// login_info_bg when focus leaves.
		mUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {					
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mUserName.setBackgroundResource(R.drawable.login_info_bg_red);
				}else{
					mUserName.setBackgroundResource(R.drawable.login_info_bg);
				}
			}
		});
		mPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {					
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mPhone.setBackgroundResource(R.drawable.login_info_bg_red);
				}else{					
					mPhone.setBackgroundResource(R.drawable.login_info_bg);
				}
			}
		});
		mAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {					
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mAddress.setBackgroundResource(R.drawable.login_info_bg_red);
				}else{					
					mAddress.setBackgroundResource(R.drawable.login_info_bg);
				}
			}
		});
		mPostcode.setOnFocusChangeListener(new View.OnFocusChangeListener() {					
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mPostcode.setBackgroundResource(R.drawable.login_info_bg_red);
				}else{					
					mPostcode.setBackgroundResource(R.drawable.login_info_bg);
				}
			}
		});
	}
	/**
	 * Handles only the back and submit buttons wired in initListener; other ids are ignored.
	 */
	private android.view.View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.btnSubmit:
				onResultForOrder();
				break;
			default:
				break;
			}			
		}
	};
	private void onResultForOrder(){
		String username = mUserName.getText().toString();
		String phone = mPhone.getText().toString();
		String address = mAddress.getText().toString();
		String postcode = mPostcode.getText().toString();
		// UserInfo is updated before the check below, so the shared static fields change even when
		// the result branch is not taken.
		UserInfo.userName = username;
		UserInfo.userMobile = phone;
		UserInfo.UserAddRess = address;
		UserInfo.ZipCode = postcode;
		if (username != null && phone != null && address != null && postcode != null) {
			Intent intent = new Intent();
			intent.putExtra("username", username);
			intent.putExtra("phone", phone);
			intent.putExtra("address", address);
			intent.putExtra("postcode", postcode);
			// The caller reads the extras "username", "phone", "address" and "postcode" under this
			// result code; finish() then returns control to it.
			setResult(SubmitOrderActivity.PEOPLE_MANAGER, intent);
			finish();
		} else {
			Log.e("WritePersona", "empty the order!!");
		}
	}
}
