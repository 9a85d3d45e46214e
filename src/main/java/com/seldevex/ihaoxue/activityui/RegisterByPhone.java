/*
 * Lets a user request a registration verification code for a phone number. A tap checks the
 * connection and the number's format, then runs a pool task that asks the server whether the
 * number is taken and, if not, requests the code. The task never touches views: it posts a Message
 * whose what field picks a branch in handler, which shows a toast or, on success, passes the
 * number and code to RegisterActivity and closes this screen. The back arrow and the back or home
 * key return to LoginActivity.
 */
package com.seldevex.ihaoxue.activityui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.net.RegisterOrLogin;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterByPhone extends Activity {
	
	/**
	 * Codes for Message.what; the click listener and the worker task send them to handler, and
	 * each one selects one branch of handleMessage.
	 */
	public static final int SERVICE_IS_BUSY = 1;
	
	public static final int REGISTER_PHONE_SUCCESS = 2;
	
	public static final int REGISTER_PHONE_ERROR = 3;
	
	public static final int REGISTER_PHONE_NUMBER_ERROR = 4;
	
	public static final int Register_PHONE_NUMBER_REPEAT = 5;
	
	public static final int NETWORK_CONNECT_ERROR = 6;
	
	private EditText phoneNumber;
	
	private Button getverificationButton;
	
	private Activity activity = this;
	
	private String phoneNumberString;
	
	private ImageView backButton;
	
	/**
	 * Built during field initialisation with no Looper argument, so it is bound to the thread that
	 * creates the activity, and handleMessage runs where views and toasts may be used. msg.obj is
	 * always a String here.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String mess = (String) msg.obj;
			switch(msg.what){
				case RegisterByPhone.SERVICE_IS_BUSY:
					toastShowMessage(activity, mess);
					// The busy and error branches make the button clickable again so the user can
					// retry.
					getverificationButton.setClickable(true);
					break;
				case RegisterByPhone.REGISTER_PHONE_ERROR:
					if(mess.equals("TIME_ERROR")){
						toastShowMessage(activity, mess);
						getverificationButton.setClickable(true);
					} else {
						toastShowMessage(activity, "获取验证码错误请重试");
						getverificationButton.setClickable(true);
					}
					break;
				case RegisterByPhone.REGISTER_PHONE_SUCCESS:
					Bundle bundle=new Bundle();
					bundle.putString("phoneNumber", phoneNumberString);
					// On success mess carries result[1] from the server reply, which is passed on
					// as the verification value.
					bundle.putString("verification", mess);
					RegisterActivity.intentToActivity(activity,bundle);
					finish();
					break;
				case RegisterByPhone.REGISTER_PHONE_NUMBER_ERROR:
					toastShowMessage(activity, mess);
					break;
				case RegisterByPhone.Register_PHONE_NUMBER_REPEAT:
					toastShowMessage(RegisterByPhone.this, mess);
					break;
				case RegisterByPhone.NETWORK_CONNECT_ERROR:
					toastShowMessage(RegisterByPhone.this, mess);
					break;
			}
		}
		
	};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_by_phone);
		phoneNumber = (EditText) findViewById(R.id.phonenumber);
		getverificationButton = (Button) findViewById(R.id.registerBtn);
		
		//对验证码数据进行解析和执行
		getverificationButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Without a connection nothing is validated or sent; the notice still goes through
				// handler like every other outcome.
				if (!Utils.isNetConnected(RegisterByPhone.this)) {
					handerSendMessage(handler, "当前无网络连接",
							RegisterByPhone.NETWORK_CONNECT_ERROR);
				} else {
					if(isPhoneNumberValid(phoneNumber.getText().toString().trim())) {
						phoneNumberString = phoneNumber.getText().toString().trim();
						// The network calls block, so they run on a pool thread rather than on the
						// UI thread.
						ThreadPoolWrap.getThreadPool().executeTask(getverificationRunnable);
					} else {
						handerSendMessage(handler, "手机号格式错误", RegisterByPhone.REGISTER_PHONE_NUMBER_ERROR);
					}
				}
			}
		});
		
		backButton = (ImageView) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RegisterByPhone.this, LoginActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}
	
	/**
	 * Message.obtain reuses a pooled Message and sendMessage queues it for handler's thread, so
	 * this can be called from the worker.
	 */
	private void handerSendMessage(Handler handler, String message, int type){
		Message msg = Message.obtain();
		msg.what = type;
		msg.obj = message;
		handler.sendMessage(msg);
	}
	
	private void toastShowMessage(Activity activity, String mess){
		Toast.makeText(RegisterByPhone.this, mess, Toast.LENGTH_SHORT).show();
	}

	private Runnable getverificationRunnable = new Runnable() {
		@Override
		public void run() {
			String repeatUsersUrl = RegisterOrLogin
					.getRepeatUsersUrl(phoneNumber.getText().toString());
			String repeatUsers_result = RegisterOrLogin
					.getRepeatUsers(repeatUsersUrl);//判断手机号码是否被注册
			// Only OK leads to the code request; USER_USED reports a duplicate number, and any
			// other reply posts no message at all.
			if (repeatUsers_result.equals("OK")) {
				String request_url = RegisterOrLogin
						.get_verification_code_url(phoneNumber.getText()
								.toString().trim());
				String[] result = RegisterOrLogin
						.get_verification_code_result(request_url);
				// result[0] is a status flag: "1" is success, "0" is an error with its text in
				// result[1], and anything else is treated as busy or a network failure.
				if (result[0].equals("1")) {
					handerSendMessage(handler, result[1],
							RegisterByPhone.REGISTER_PHONE_SUCCESS);
				} else if (result[0].equals("0")) {
					handerSendMessage(handler, result[1],
							RegisterByPhone.REGISTER_PHONE_ERROR);
				} else {
					handerSendMessage(handler, "服务器繁忙或网络错误,请重试",
							RegisterByPhone.SERVICE_IS_BUSY);
				}
			}else if(repeatUsers_result.equals("USER_USED")){
				handerSendMessage(handler, "您的手机号码已被注册",
						RegisterByPhone.Register_PHONE_NUMBER_REPEAT);
			}
		}
	};
	
	public static boolean isPhoneNumberValid(String phoneNumber){
		boolean phoneNumberFlag = false;
		// Eleven digits in all: a prefix of 13x, 14x, 17x, 18x, or 15x other than 154, then eight
		// digits. Example: 13812345678 matches, while 15412345678 fails because 15[^4\D] allows
		// any digit but 4.
		String expression = "^((1[347][0-9])|(15[^4\\D])|(18[0-9]))\\d{8}$";
		CharSequence inputStr = phoneNumber;
		Pattern pattern = Pattern.compile(expression);
		Matcher matcher = pattern.matcher(inputStr);
		boolean result = matcher.matches();
		if(result){
			phoneNumberFlag = true;
		}
		return phoneNumberFlag;
	}
	
	//监听返回键（keyCode为keycode_back和keycode_home表示返回按钮和home按钮）
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back or home opens LoginActivity and finishes this screen; the event is still passed on
		// to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			Intent intent = new Intent();
			intent.setClass(RegisterByPhone.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
