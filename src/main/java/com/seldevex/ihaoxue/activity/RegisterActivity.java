/*
 * Runs the second step of phone-number registration. onCreate reads the phone number and expected
 * SMS code from the launching intent's extras, saves the device details in an AVObject, binds the
 * buttons and starts a 60-second countdown. The register button checks the typed code against the
 * stored one, validates both passwords and runs MyRunable on the shared thread pool; the resend
 * button runs againGetVerificationRunnable there. Background tasks send their results to the UI as
 * messages to the Handler built in onCreate, whose what codes each pick a dialog or toast. When
 * the countdown ends, verification_time_out becomes true and blocks registration until a resend
 * succeeds and restarts it.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.avos.avoscloud.AVObject;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.net.RegisterOrLogin;
import com.seldevex.ihaoxue.oldwidget.MyApplication;
import com.seldevex.ihaoxue.util.AdvancedCountdownTimer;
import com.seldevex.ihaoxue.util.StringUtil;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 */
public class RegisterActivity extends Activity  {
	/** 短信验证超时 */
	private boolean verification_time_out;
	private ImageView backBtn = null;
	private Button registerBtn;
	private EditText strPhoneNum = null;
	private Button again_btnSubmit;
	private EditText setpassword_EditText;
	private EditText confirmpassword_EditText;
	private String strPhoneNumber;
	/**
	 * Handler what codes. They share one switch with the static codes below, so every value must
	 * stay distinct.
	 */
	private final int REGISTER_SUCCESS = 1;
	private final int RETURN_DATA_ISNULL = 2;
	private final int CONNECT_ERROR = 3;
	/**
	 * Replaced on every startTimer call; resetTimer cancels whichever countdown is stored here.
	 */
	private VerifyCounterTimer timer;
	private String tag="RegisterActivity";
	private ProgressDialog pd;
	private Context mContext;
	private String phonenumber_id;
	/**
	 * Built in onCreate on the main thread, so its handleMessage runs on the UI thread and all
	 * view changes for background results happen there.
	 */
	private Handler handler;
	/** 输入的短信验证码*/
	private EditText verificationcode_EditText;
	private static final int VERIFICATION_CODE_ERROR = 11;
	 private static final int AGAIN_GET_VERIFICATION_SUCCESS = 18;
	/** 获取手机获取到的验证码*/
	private String verification;
	private SharedTool sharedTool;
	/**
	 * Taken from the extras. It is both the account name sent to the server and the number that
	 * new codes are requested for.
	 */
	private String phoneNumber;
	/**
	 * This field and the device fields below are filled once in onCreate and reused by MyRunable,
	 * so the success record carries the same values as the pre-registration record.
	 */
	private String phoneModel;
	private String phoneManufacturers;
	private String phoneVersion;
	private String phoneSdk;
	private String versionName;
	private String phoneIMEI;
	private String device_brand;
	private String device_board;
	private String device_manuid;
	/** 验证码超时 */
	private static final int VERIFICATION_TIME_OUT=13;
	private static final int SERVICR_ERROR_V=14;
	private static final int SERVICR_ERROR=15;
	/** 手机号已经被使用*/
	 private static final int MOBILE_USED = 16;
	 /**手机号格式错误*/
	 private static final int MOBILE_ERROR = 17;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity_hx);
		mContext=this;
		sharedTool=new SharedTool();
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so this activity must be started
		// with a bundle holding phoneNumber and verification.
		phoneNumber=extras.getString("phoneNumber");
		verification=extras.getString("verification");
		LoginActivity.activities.add(this);
		  // 保存注册前手机的设备信息
		AVObject avObject = new AVObject("android_register_before");
//		用户手机的版本
		 phoneVersion = android.os.Build.VERSION.RELEASE;
//		 手机的型号
		 phoneModel = android.os.Build.MODEL;
		//手机制造商
		 phoneManufacturers = android.os.Build.MANUFACTURER;
		// 	SDK版本 
		 phoneSdk = Build.VERSION.SDK;
//		 手机串码
		  phoneIMEI = getTelephoneManage(this);			
		  device_brand=android.os.Build.BRAND;
		  device_board=android.os.Build.BOARD;
		  device_manuid=android.os.Build.FINGERPRINT;
		  versionName=Utils.getVersionName(this);
		// The same eight keys are written again by MyRunable on success, plus userid and a
		// meta-data value, so the two records can be matched field by field.
		Map<String, String> map=new HashMap<String, String>();
		map.put("device_model", phoneModel);
		map.put("device_manufacturer", phoneManufacturers);
		map.put("os_version", phoneVersion);
		map.put("device_name", phoneIMEI);
		map.put("device_brand", device_brand);
		map.put("device_board", device_board);
		map.put("device_manuid", device_manuid);
		map.put("versionName", versionName);
		avObject.put("registerBefore", map);
		// Saved asynchronously with no callback; registration goes on whether or not the save
		// succeeds.
		avObject.saveInBackground();
		
		
		// Views must be bound before listeners are attached, and startTimer below writes to
		// again_btnSubmit, so these calls must run first.
		initFindView();
		initOnClickListener();
		
		pd = new ProgressDialog(this);
		pd.setTitle("注册");
		pd.setMessage("注册中.....");
		// Not cancellable. It is shown when a registration request starts and is dismissed by the
		// handler cases that end a request.
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		//倒计时
		startTimer();
		handler = new Handler() {

			@SuppressLint("NewApi")
			@SuppressWarnings("deprecation")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				//注册成功 
				case REGISTER_SUCCESS:
					pd.dismiss();
					AlertDialog.Builder builder=new AlertDialog.Builder(RegisterActivity.this,R.style.dialog);
					builder.setCancelable(false).setTitle("提示").setMessage("你已注册成功,用户名为"+phoneNumber)
					.setPositiveButton("去登陆", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialogInterface, int which) {
							Intent intent=new Intent();
							intent.setAction("com.ihaoxue.action.loginActivity");
							startActivity(intent);
							finish();
						}
					});
					AlertDialog alertDialog=builder.create();
					alertDialog.show();			
					break;
				 // Reached when a resend request fails. The progress dialog is not shown for
				 // resends, so this case leaves it alone.
				 case SERVICR_ERROR_V:
						String strva=(String) msg.obj;
						Toast.makeText(RegisterActivity.this, strva, Toast.LENGTH_LONG).show();
						registerBtn.setClickable(true);
						break;
						 case SERVICR_ERROR:
								pd.dismiss();
								String str=(String) msg.obj;
								Toast.makeText(RegisterActivity.this, str, Toast.LENGTH_LONG).show();
								registerBtn.setClickable(true);
								break;
							// Offers either login or a fresh registration, each opened by intent
							// action; both buttons finish this activity.
							case MOBILE_USED:
								pd.dismiss();
								 AlertDialog.Builder dialog=new AlertDialog.Builder(RegisterActivity.this,R.style.dialog);
								 dialog.setMessage("您的手机号已经注册,不能重复注册请登陆")
								.setPositiveButton("登录",new DialogInterface.OnClickListener() {
							          public void onClick(DialogInterface dialog, int id) {
							        	  Intent intent=new Intent();
							        	  intent.setAction("com.ihaoxue.action.loginActivity");
							        	  startActivity(intent);
							        	  finish();
							          }
							      })
								  .setNegativeButton("注册",new DialogInterface.OnClickListener() {
							          public void onClick(DialogInterface dialog, int id) {
							        	  Intent intent=new Intent();
							        	  intent.setAction("com.ht.action.haoxueyixueregisteractivity");
							        	  startActivity(intent);
							        	  finish();
							          }
							      }).setCancelable(false).setTitle("温馨提示");      
							      AlertDialog alertDialog1=dialog.create();
							      alertDialog1.show();
								break;
							case MOBILE_ERROR:
								pd.dismiss();
								Toast.makeText(RegisterActivity.this, (String) msg.obj,Toast.LENGTH_LONG).show();
								registerBtn.setClickable(true);
								break;
							case CONNECT_ERROR:
								pd.dismiss();

								// The shared toast is reused when it exists, so a repeated error
								// replaces the text on screen instead of stacking. The text
								// depends on whether a network connection exists when the message
								// is handled.
								if (toast == null) {
									if (!Utils.isNetConnected(RegisterActivity.this)) {
										makeToast(getString(R.string.notice_network_error));
									} else {
										makeToast(getString(R.string.notice_connect_server_error));
									}
								} else {
									if (!Utils.isNetConnected(RegisterActivity.this)) {
										toast.setText(R.string.notice_network_error);
										toast.show();
									} else {
										toast.setText(R.string.notice_connect_server_error);
										toast.show();
									}
								}

								registerBtn.setClickable(true);
								break;
								 // The register button also posts its password-length message with
								 // this code, which is why the text comes from msg.obj rather than
								 // being fixed.
								 case VERIFICATION_TIME_OUT:
										pd.dismiss();
										String str1=(String) msg.obj;
										Toast.makeText(RegisterActivity.this, str1, Toast.LENGTH_LONG).show();
										registerBtn.setClickable(true);
										break;
								 // Clears the typed code so the user must enter it again. A resend
								 // that returns status "0" also arrives here.
								 case VERIFICATION_CODE_ERROR:
										String strv=(String) msg.obj;
										Toast.makeText(RegisterActivity.this, strv, Toast.LENGTH_LONG).show();
										verificationcode_EditText.setText("");
										break;
								 // Restarts the countdown and replaces the expected code with the
								 // one the server returned in result[1], so a code typed from the
								 // earlier SMS no longer matches.
								 case AGAIN_GET_VERIFICATION_SUCCESS:
										startTimer();
										verification=(String) msg.obj;
										verification_time_out=false;
										break;

				default:
					break;
				}
			}
		};
		//弹出软键盘
		Timer mtimer=new Timer();
		// Runs on the Timer's background thread 200 ms after onCreate, to open the keyboard once
		// the layout is up.
		mtimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// toggleSoftInput flips the current keyboard state, so it shows the keyboard only
				// if the keyboard is hidden at that moment.
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 200);
	}

	private void initFindView() {
		verificationcode_EditText=(EditText) findViewById(R.id.verificationcode);
		setpassword_EditText = (EditText) findViewById(R.id.setpassword);
		confirmpassword_EditText = (EditText) findViewById(R.id.confirmpassword);
		registerBtn = (Button) findViewById(R.id.registerBtn);
		backBtn = (ImageView) findViewById(R.id.back);
		again_btnSubmit=(Button) findViewById(R.id.resend);

	}

	private void initOnClickListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in order: timeout, code match, non-empty passwords, length, then
				// equality. The request starts only when all of them pass. When the two passwords
				// differ, nothing is shown.
				if(!verification_time_out){
					//验证 短信验证码是否正确
					if (isSameString(verificationcode_EditText.getText().toString().trim(), verification)) {
						//验证密码和确认密码是否为空
						if(isEmptyOrNull(setpassword_EditText.getText().toString().trim())||isEmptyOrNull(confirmpassword_EditText.getText().toString().trim())){
							Toast.makeText(RegisterActivity.this, "密码和确认密码都不能为空", Toast.LENGTH_SHORT).show();
							// 验证登录密码长度是否为6 到 20
						} else if (!validatePassword(setpassword_EditText.getText().toString().trim())||!validatePassword(setpassword_EditText.getText().toString().trim())) {
							// validatePassword has already shown its own toast; this posts a
							// second message through the VERIFICATION_TIME_OUT case just to show
							// this text.
							handlerSendMessage(handler, "请设置密码 为6-20个字符", VERIFICATION_TIME_OUT);
						
						}else {
							// 两次密码一致的时候发起网络注册请求线程
							if (isSameString(setpassword_EditText.getText().toString().trim(), confirmpassword_EditText.getText().toString().trim())) {
								pd.show();
							// The confirm field is sent. The check above has just made it equal to
							// the password field.
							ThreadPoolWrap.getThreadPool().executeTask(new MyRunable(phoneNumber, confirmpassword_EditText.getText().toString().trim()));}
						}
						
					}else{
						handlerSendMessage(handler, "验证码错误，请重新 输入", VERIFICATION_CODE_ERROR);
					}
				} else {
					handlerSendMessage(handler, "验证码超时,请重新获取验证码", VERIFICATION_TIME_OUT);
				}
	
			}

		});
		again_btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The network is checked here before the task is queued.
				if (!Utils.isNetConnected(RegisterActivity.this)) {
					handlerSendMessage(handler, "网络错误请,请检查网络连接后重试", SERVICR_ERROR);
				} else{
					ThreadPoolWrap.getThreadPool()
							.executeTask(againGetVerificationRunnable);
				}
			}
		});

	}

	/**
	 * 验证密码是否合法
	 */
	public boolean validatePassword(String password) {
		// Returns true only for a non-empty password of 6 to 20 chars. For example, length 5 or 21
		// gives false after the enterpassword toast. The shared toast is created on first use and
		// then retargeted, so repeated failures update a single toast.
		boolean bool = false;
		if (StringUtil.isEmptyOrNull(password)) {
			if (toast == null) {
				toast = Toast.makeText(this, R.string.notice_input_empty_password,
						Toast.LENGTH_SHORT);
			}
			toast.setText(R.string.notice_input_empty_password);
			toast.show();
		} else if (password.length() > 20 || password.length() < 6) {
			if (toast == null) {
				toast = Toast.makeText(this, R.string.enterpassword,
						Toast.LENGTH_SHORT);
			}
			toast.setText(R.string.enterpassword);
			toast.show();
		} else {
			bool = true;
		}
		return bool;
	}

	/**
	 * 向 handler 发送带文本的消息
	 */
	private void handlerSendMessage(Handler handler, String mess, int type) {
		// Message.obtain takes a message from the pool. The handler casts msg.obj back to String
		// on the main thread.
		Message message = Message.obtain();
		message.what = type;
		message.obj = mess;
		handler.sendMessage(message);
	}

	private boolean isEmptyOrNull(String data) {
		// Callers pass trimmed EditText text, so input of only spaces counts as empty.
		if (data.equals("") || data == null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and home both start RegisterByPhone and finish this activity. The event still goes
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME) {
			Intent intent = new Intent();
			intent.setClass(this,RegisterByPhone.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 判断字符串是否相同
	 * 
	 * @param data1
	 * @param data2
	 * @return
	 */
	private boolean isSameString(String data1, String data2) {
		// Null on either side gives false, so if the expected code is missing from the extras, no
		// input ever matches.
		if (data1 == null || data2 == null)
			return false;
		if (data1.equals(data2))
			return true;
		return false;
	}

	private void startTimer() {
		// Clears the timeout flag and locks the resend button before the first tick, so the label
		// reads 60s at once.
		verification_time_out = false;
		again_btnSubmit
				.setText("重新发送(60s)");
		again_btnSubmit.setClickable(false);
		timer = new VerifyCounterTimer();
		timer.start();

	}

	/**
	 * Called from the countdown's onFinish. It restores the resend label, re-enables the button
	 * and marks the code as expired, then cancels the stored timer.
	 */
	private void resetTimer() {
		if (again_btnSubmit != null) {
			  again_btnSubmit.setText(this.getResources().getString(R.string.netschool_register_resend));
			  again_btnSubmit.setClickable(true);
			verification_time_out = true;
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Shared by validatePassword, makeToast and the CONNECT_ERROR case, so a new message replaces
	 * the one on screen.
	 */
	private Toast toast = null;

	private void makeToast(String toastMsg) {
		toast = Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT);
		toast.show();
	}

	private void sendMsg(int what) {
		// Sends no obj, so it fits only cases that never read msg.obj, such as REGISTER_SUCCESS,
		// MOBILE_USED or CONNECT_ERROR.
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	private Runnable againGetVerificationRunnable = new Runnable() {

		public void run() {

			// Runs on the thread pool. result[0] is the status: "1" means success with the new
			// code in result[1], "0" means a refusal, and any other value means a server or
			// network failure.
			String url = RegisterOrLogin.get_verification_code_url(phoneNumber);
			String[] result = RegisterOrLogin.get_verification_code_result(url);
			if (result[0].equals("1")) {
				handlerSendMessage(handler, result[1], AGAIN_GET_VERIFICATION_SUCCESS);
			} else if (result[0].equals("0")) {
				handlerSendMessage(handler, "获取验证码错误", VERIFICATION_CODE_ERROR);
			} else {
				handlerSendMessage(handler,"服务器繁忙或网络不畅,请稍后重试", SERVICR_ERROR_V);
			}
		}
	};


	/**
	 * 重新获取验证码倒计时
	 * 
	 */
	class VerifyCounterTimer extends AdvancedCountdownTimer {

		public VerifyCounterTimer() {
			// 设置 1分钟 计时，1秒回调
			super(60 * 1000, 1000, new Date().getTime() + 60 * 1000, false);
		}

		@Override
		public void onFinish() {
			// resetTimer already re-enables the button and sets the flag; these lines set the same
			// state again.
			resetTimer();
			again_btnSubmit.setClickable(true);
			verification_time_out = true;

		}

		@Override
		public void onTick(long futureLeftTotalTimeToExpire,
				int realDelayPeriod) {
			// Integer division truncates, so 59,500 ms left shows as 59s and the last second shows
			// as 0s.
			long duration = futureLeftTotalTimeToExpire / 1000;
			if (again_btnSubmit != null) {
				  again_btnSubmit.setText("重新发送" + "(" + duration + "s)");
				  // Kept locked on every tick, so the button stays disabled until onFinish.
				  again_btnSubmit.setClickable(false);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}



	/**
	 * Callers should pass a bundle with phoneNumber and verification, since onCreate reads both
	 * from the extras.
	 */
	public static void intentToActivity(Activity ac, Bundle parametersBundle) {
		Intent intent = new Intent();
		if (parametersBundle != null) {
			intent.putExtras(parametersBundle);
		}
		intent.setClass(ac, RegisterActivity.class);
		ac.startActivity(intent);

	}
	public String getTelephoneManage(Context context) {  
		TelephonyManager telephonyManager = (TelephonyManager) context  
		                .getSystemService(Context.TELEPHONY_SERVICE);  
		// The returned id is stored as device_name in both AVObject records; getDeviceId can
		// return null, and then the maps hold null.
		return telephonyManager.getDeviceId();
		}  
	/**
	 * 判断是否可用 该字段不为null，不为空白字符串，不等于“0”
	 * 
	 * @param value
	 * @return
	 */
	public static boolean isAvailable(String value) {
		// For example, null, "" and "0" give false, while "00" gives true.
		if (null != value && !"".equals(value) && !"0".equals(value)) {
			return true;
		}
		return false;
	}
	/**
	 * Sends the registration request off the main thread. The number and password are captured at
	 * click time, but the SMS code is read from the EditText when the task runs.
	 */
	class MyRunable implements Runnable {
		private String username;
		private String password1;

		public MyRunable(String username, String password) {
			this.username = username;
			this.password1 = password;
		}

		@Override
		public void run() {
			// 检测网络链接
			if (!Utils.isNetConnected(RegisterActivity.this)) {
				handlerSendMessage(handler, "网络错误请,请检查网络连接后重试",SERVICR_ERROR);
				return;
			}
			// Reads an application-level value by that name and key and passes it as the fourth
			// argument of the registration URL.
			String user_from_phone=MyApplication.getInstance().getApplicationData(RegisterActivity.this, "leancloud", "mobile");
			String  request_url =RegisterOrLogin.get_RegisterNewUser_url(
					username, "1", password1,user_from_phone, verificationcode_EditText.getText().toString().trim());
			// 请求网络
			String[] result = RegisterOrLogin.get_RegisterNewUser_result(request_url);

			// On "1", result[1] is the new user id and result[1] and result[2] go to
			// writeLoginState. On "0", result[1] holds an error code.
			if (result[0].equals("1")) {
				// 注册成功
				String userid = result[1];
				// 保存注册成功的手机设备信息
				AVObject avObject = new AVObject("android_register_success");
				Map<String, String> map = new HashMap<String, String>();
				map.put("device_model", phoneModel);
				map.put("device_manufacturer", phoneManufacturers);
				map.put("os_version", phoneVersion);
				map.put("device_name", phoneIMEI);
				map.put("device_brand", device_brand);
				map.put("device_board", device_board);
				map.put("device_manuid", device_manuid);
				map.put("versionName", versionName);
				map.put("userid", userid);	
				try {
					// Adds the manifest meta-data value under the same key name. Only a missing
					// package is caught, and in that case the record is saved without this entry.
					ApplicationInfo appInfo = RegisterActivity.this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);  
					 String meta_data = appInfo.metaData.getString("leancloud"); 
					 map.put("leancloud", meta_data);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}	
				avObject.put("registerSuccess", map);
				avObject.saveInBackground();
				
				// Local login state is written on this background thread before the success dialog
				// is posted.
				sharedTool.writeLoginState(RegisterActivity.this,
						result[1], result[2], password1); // 将登陆的用户状态信息保存到本地
				handlerSendMessage(handler,"注册成功", REGISTER_SUCCESS);
			} else if (result[0].equals("0")) {
				// 手机号已经被使用
				if (result[1].equals("MOBILE_USED")) {
					handlerSendMessage(handler,"手机号已被使用,", MOBILE_USED);
				}else
				if (result[1].equals("MOBILE_ERROR")) {// 手机号格式错误
					handlerSendMessage(handler, "手机号码格式错误,手机格式错误请换用其他手机号", MOBILE_ERROR);
				}else{
					// Any error code other than the two above is reported as a clock difference.
					handlerSendMessage(handler,"您的手机时间与当前时间有差异,请设置一下您的手机时间", SERVICR_ERROR);
				}
			} else{
				handlerSendMessage(handler,"服务器繁忙或网络错误,请稍后重试", SERVICR_ERROR);
			}
		}
	}

	
	
}
