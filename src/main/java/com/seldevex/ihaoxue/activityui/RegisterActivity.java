/*
 * Runs the second step of phone registration, after the launching intent has supplied the phone
 * number and the expected verification code. On creation it uploads device details to a cloud
 * AVObject and wires three buttons. Register checks the typed code locally, then the password
 * rules, then hands the request to a thread-pool runnable. Resend fetches a fresh code on the
 * pool. Both background paths report back only by posting Message codes to the main-thread
 * handler, which shows toasts or dialogs and restores the buttons. A successful resend starts a
 * 60-second countdown whose end sets verification_time_out, and from then on register only reports
 * a timeout.
 */
package com.seldevex.ihaoxue.activityui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.avos.avoscloud.AVObject;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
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

public class RegisterActivity extends Activity{
	private ImageView backBtn = null;//返回按钮
	private Context mContext;
	private Button registerBtn;//注册按钮
	private Button again_btnSubmit;//再次发送验证码按钮
	private Handler handler;
	private EditText setpassword_EditText;
	private EditText confirmpassword_EditText;
	private EditText verificationcode_EditText;
	private String verification;  //验证码
	private String userid;
	private String phoneNumber; //手机号码
	private  int returnCode ;
	private SharedPreferences userLoginStatus;
	private SharedTool sharedTool;
	/**
	 * Message.what codes that the handler created in onCreate dispatches on; the background
	 * runnables post these codes together with a text in msg.obj.
	 */
	private final int REGISTER_SUCCESS = 1;//注册成功
	private final int RETURN_DATA_ISNULL = 2;//返回数据为空
	private final int CONNECT_ERROR = 3;//网络连接错误
	private final static int VERIFICATION_CODE_ERROR= 11; //验证码错误
	private final static int VERIFICATION_TIME_OUT = 13;//验证码超时
	private final static int SERVICR_ERROR_V = 14;//服务器繁忙或网络不畅,请稍后重试
	private final static int SERVICR_ERROR = 15;//网络错误请,请检查网络连接后重试
	private final static int MOBILE_USED = 16;//手机已注册
	private final static int MOBILE_ERROR = 17;//手机格式错误
	private Toast toast = null;//提示消息弹出框
	private String tag = "RegisterActivity";
	private ProgressDialog pd = null;
	/**
	 * Set true by the countdown's finish and by resetTimer, and cleared by startTimer; the
	 * countdown only starts after a resend succeeds, so before that the first code never times
	 * out.
	 */
	private boolean verification_time_out = false;
	private final static int AGAIN_GET_VERIFICATION_SUCCESS = 18;//重新获取验证码成功
	/**
	 * Keeps the latest countdown so resetTimer can cancel it.
	 */
	private VerifyCounterTimer timer;  //定时器
	/**
	 * Queued on the thread pool by the resend button. result_array[0] of "1" carries the new code
	 * in [1], "0" means the server refused, and anything else counts as a network or server error;
	 * each outcome is posted to handler rather than shown here, since this runs off the main
	 * thread.
	 */
	private Runnable againGetVerificationRunnable = new Runnable() {
		
		@Override
		public void run() {
			
			String url = RegisterOrLogin.get_verification_code_url(phoneNumber);
			String[] result_array = RegisterOrLogin.get_verification_code_result(url);
			Log.e("againGetVerificationRunnable", "返回验证码");
			
			if(result_array[0].equals("1")){
				Log.e("againGetVerificationRunnable", "返回验证码成功");
				handlerSendMessage(handler, result_array[1],
						AGAIN_GET_VERIFICATION_SUCCESS);
			}else if(result_array[0].equals("0")){
				Log.e("againGetVerificationRunnable", "返回验证码失败");
				handlerSendMessage(handler, "获取验证码错误",
						VERIFICATION_CODE_ERROR);
			}else{
				Log.e("againGetVerificationRunnable", "网络错误");
				handlerSendMessage(handler, "服务器繁忙或网络不畅,请稍后重试", SERVICR_ERROR_V);
			}
		}
	};
	
	

	
	/**
	 * Steps run in order: the intent extras are read, the device info is sent, the views are found
	 * before listeners use them, and the handler is built before any click can fire, because
	 * clicks are only dispatched after onCreate returns.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity_hx);
		mContext = RegisterActivity.this;
		sharedTool= new SharedTool();
		
		// 获取intent数据
		phoneNumber = getIntent().getExtras().getString("phoneNumber"); // 用户输入的手机号码
		verification = getIntent().getExtras().getString("verification"); // 验证码
		
		LoginActivity.activities.add(this); //将当前activity添加到登录activity中的activity集合里面
		//上传手机信息
		AVObject uploadDeviceInfo_Register_before = new AVObject(
				"android_register_before");
		phoneVersion=Build.VERSION.RELEASE; 
		phoneModel = Build.MODEL; 
		phoneManufacturers = Build.MANUFACTURER;
		phoneSdk=Build.VERSION.SDK; 
		phoneIMEI = getTelephoneManage(this);
		device_brand = Build.BRAND;
		device_board = Build.BOARD;
		device_manuid = Build.FINGERPRINT;
		versionName = Utils.getVersionName(this); //获取app版本号
		Map<String, Object> map = new HashMap<String, Object>(); 
		map.put("device_model", this.phoneModel); 
		map.put("device_manufacturer",this.phoneManufacturers);
		map.put("os_version", this.phoneVersion);
		map.put("device_name",this.phoneIMEI);
		map.put("device_brand", this.device_brand);
		map.put("device_board", this.device_board);
		map.put("device_manuid",this.device_manuid);
		map.put("versionName",this.versionName);
		
		uploadDeviceInfo_Register_before.put("registerBefore", map); 		
		uploadDeviceInfo_Register_before.saveInBackground();
		
		initFindView();
		initOnClickListener();
		// The dialog cannot be cancelled by the user, so only handler cases may close it; every
		// register result code posted after pd.show (success, mobile used, mobile error, server
		// error, and the mismatch sent as VERIFICATION_TIME_OUT) calls dismiss.
		pd=new ProgressDialog(this);
		pd.setTitle("注册");
		pd.setMessage("注册中...");
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Created on the main thread, so handleMessage runs there and may touch views; msg.obj
		// holds the text passed to handlerSendMessage.
		handler = new Handler() {
			@SuppressLint("NewApi")
			public void handleMessage(android.os.Message msg) {
				
				switch (msg.what) {
				// The dialog cannot be cancelled, so its only button, which starts the login
				// action and finishes this screen, is the way out.
				case REGISTER_SUCCESS:
					pd.dismiss();
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							RegisterActivity.this,R.style.dialog);
					AlertDialog builder = dialog
							.setCancelable(false)
							.setTitle("提示")
							.setMessage("你已注册成功,用户名为" + phoneNumber)						
							.setPositiveButton("去登陆", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent();
											intent.setAction("com.haoxuejianzhu.action.loginActivity");
											startActivity(intent);	
											finish();
																					
										}
									}).create();
					
					builder.show();
				
					break;

				// Reuses the single toast field when it exists, and chooses the network or server
				// message from the connectivity at the time the message is handled.
				case CONNECT_ERROR: //网络连接错误
					pd.dismiss();
					if (toast == null) {
						if (!Utils.isNetConnected(RegisterActivity.this)) {
							makeToast(getString(R.string.notice_network_error));
						} else {
							makeToast(getString(R.string.notice_connect_server_error));
						}
					} else if (!Utils.isNetConnected(RegisterActivity.this)) {
						toast.setText(R.string.notice_network_error);
						toast.show();
					} else {
						toast.setText(R.string.notice_connect_server_error);
						toast.show();
					}
					registerBtn.setClickable(true);
					break;
				
				// Posted before pd.show, from both the register and the resend paths, so it leaves
				// the progress dialog alone and clears the code field for a new entry.
				case VERIFICATION_CODE_ERROR://验证码错误，重新输入
					String mess = (String) msg.obj;
					Toast.makeText(RegisterActivity.this, mess, Toast.LENGTH_LONG).show();
					verificationcode_EditText.setText("");
					break;
					
				// Replaces the expected code, so a code from an earlier message no longer matches,
				// and restarts the 60-second countdown.
				case AGAIN_GET_VERIFICATION_SUCCESS: //重新获取验证码成功
					Log.e("ssssss", "重新获取验证码成功。。。。》》》》");
					startTimer();
					verification=(String)msg.obj;
					verification_time_out = false;
					break;
					
				// Serves as the general register error as well: the timeout, a bad password length
				// and a password mismatch all arrive here, and it dismisses the dialog shown
				// before the mismatch check.
				case VERIFICATION_TIME_OUT: //验证码超时
					pd.dismiss();
					String message = (String) msg.obj;
					Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
					registerBtn.setClickable(true);
					break;
					
				// Comes only from the resend runnable, which never shows the progress dialog, so
				// there is nothing to dismiss.
				case SERVICR_ERROR_V: //服务器繁忙或网络不畅,请稍后重试
					String message1 = (String) msg.obj;
					Toast.makeText(RegisterActivity.this, message1, Toast.LENGTH_LONG).show();
					registerBtn.setClickable(true);
					break;
				case SERVICR_ERROR: //网络错误请,请检查网络连接后重试
					pd.dismiss();
					String message2 = (String) msg.obj;
					Toast.makeText(RegisterActivity.this, message2, Toast.LENGTH_LONG).show();
					registerBtn.setClickable(true);
					break;
					
				// Offers two ways forward: the positive button starts the login action, the
				// negative one starts the phone registration action again; both finish this
				// screen.
				case MOBILE_USED: //手机已注册				
					pd.dismiss();
					AlertDialog.Builder dialog3 = new AlertDialog.Builder(
							RegisterActivity.this,R.style.dialog);
					AlertDialog builder3 = 
						dialog3.setMessage("您的手机号已经注册,不能重复注册请登陆")
							.setPositiveButton("登录", new DialogInterface.OnClickListener() {//进入登录页面
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent();
									intent.setAction("com.ihaoxue.action.loginActivity");
									startActivity(intent);
									finish();
								}
							}).setNegativeButton("注册", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {//注册
									Intent intent = new Intent();
									intent.setAction("com.ht.action.haoxuejianzhuregisteractivity");
									startActivity(intent);
									finish();
								}
							}).setCancelable(false).setTitle("温馨提示").create();
					
			
					builder3.show();
					break;
					
				case MOBILE_ERROR: //手机格式错误
					pd.dismiss();
					Toast.makeText(RegisterActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
					registerBtn.setClickable(true);
					break;
					

				}
			}

			
		};
		
		// This local Timer hides the timer field; after 200 ms it toggles the soft keyboard from
		// the Timer's own thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {

				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, 200);

	}

	/**
	 * 查找控件
	 */
	private void initFindView() {
		// Must run before initOnClickListener, whose listeners dereference these fields.
		verificationcode_EditText=(EditText)findViewById(R.id.verificationcode);
		setpassword_EditText=(EditText)findViewById(R.id.setpassword);
		confirmpassword_EditText=(EditText)findViewById(R.id.confirmpassword);
		registerBtn = (Button)findViewById(R.id.registerBtn);
		backBtn = (ImageView)findViewById(R.id.back);
		again_btnSubmit = (Button)findViewById(R.id.resend);
		
	}

	private void initOnClickListener() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			/**
			 * 关闭当前页面
			 */
			public void onClick(View v) {
				finish();
			}
		});
		
		/**
		 * 点击注册按钮，进行注册
		 */
registerBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Checks run in order: timeout, code, both passwords non-empty, length 6-20, then
				// a match. Example: right code, password "abc12" (5 chars) makes validatePassword
				// show its own toast and return false, then the length message is posted as well.
				if(!verification_time_out){  //验证码没超时
					boolean verification_code_flag = true;  //验证码是否正确
					// isSameString returns false when the expected code extra is null, so a
					// missing code always reads as wrong.
					verification_code_flag = isSameString(verificationcode_EditText.getText().toString().trim(), verification); //比较输入的验证码与获取的验证码
					if(verification_code_flag){  //验证码正确
					boolean passwordflag=true;//设置密码是否为空
					boolean passwordflag1=true;//确认密码是否为空
					boolean passwordflag2=true;//密码格式是否正确
					boolean passwordflag3=true;//两次密码是否一致
					passwordflag=isEmptyOrNull(setpassword_EditText.getText().toString().trim());//密码是否为空
					passwordflag1=isEmptyOrNull(confirmpassword_EditText.getText().toString().trim());//确认密码是否为空
					if(passwordflag || passwordflag1)//密码或确认密码为空的操作
					{
						Toast.makeText(RegisterActivity.this, "密码和确认密码都不能为空",Toast.LENGTH_SHORT).show();
					}else{
						passwordflag2=validatePassword(setpassword_EditText.getText().toString().trim());//密码格式
						passwordflag2=validatePassword(setpassword_EditText.getText().toString().trim());//密码格式
						if(passwordflag2==false)
						{
							handlerSendMessage(handler, "请设置密码 为6-20个字符",VERIFICATION_TIME_OUT);
					
						}else{
							
							// Shown before the match check; a mismatch closes it again through the
							// VERIFICATION_TIME_OUT case.
							pd.show();	
							passwordflag3 = isSameString(setpassword_EditText.getText().toString().trim(), confirmpassword_EditText.getText().toString().trim()) ;
							if(passwordflag3){
									
									// Passes the confirmation text, which equals the password once
									// the match check has passed.
									ThreadPoolWrap.getThreadPool().executeTask(new MyRunable(phoneNumber, confirmpassword_EditText.getText().toString().trim()));		//注册
									}else{
										handlerSendMessage(handler, "两次密码不一样,请重新输入",VERIFICATION_TIME_OUT);
									}
							}	
						}
					
					}else{
						handlerSendMessage(handler, "验证码错误，请重新 输入", VERIFICATION_CODE_ERROR);						
					}
				}else{
					handlerSendMessage(handler, "验证码超时,请重新获取验证码", VERIFICATION_TIME_OUT);
				}
					
					
					
				}
			
		});

// Connectivity is checked on the main thread first; without it the error is posted right away and
// no task is queued.
again_btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Log.e("againGetVerificationRunnable", "点击了再次发送");
				if(Utils.isNetConnected(RegisterActivity.this)){
					
					ThreadPoolWrap.getThreadPool().executeTask(againGetVerificationRunnable);
					Log.e("againGetVerificationRunnable", "点击了再次发送  执行了线程");
				}else{
					 handlerSendMessage(handler, "网络错误请,请检查网络连接后重试", SERVICR_ERROR);
					 Log.e("againGetVerificationRunnable", "点击了再次发送 失败");
				} 
					
					
				
			}
			
		});		
		
	}
	
	/**
	 * Returns true only for 1-based lengths 6 to 20 inclusive. Otherwise it shows a toast through
	 * the shared toast field, creating it when null. Example: a 21-character password shows
	 * R.string.enterpassword and returns false.
	 */
	public boolean validatePassword(String password) {
		
		boolean mWhetherToEnableLoginButton = false;
		
		if (StringUtil.isEmptyOrNull(password)) {
			if (toast == null) {
				toast = Toast.makeText(this,
						R.string.notice_input_empty_password,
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
			mWhetherToEnableLoginButton = true;
		}
		return mWhetherToEnableLoginButton;
	}
	
	/**
	 *  注册请求,需要放在子线程中去执行
	 */
	class MyRunable implements Runnable{
		private String username;
		private String password1;
		public MyRunable(String username,String password){
			super();
			this.username=username;
			this.password1=password;

		}
		@Override
		public void run() {
			if(Utils.isNetConnected(RegisterActivity.this)){ //判断网络是否可用
			// Reads the "leancloud" value from the application data, with "mobile" as the other
			// argument, and sends it with the request.
			String fromuser = MyApplication.getInstance().getApplicationData(RegisterActivity.this, "leancloud", "mobile");  //获取渠道号
			// The typed code is read from the EditText when run executes and goes to the server,
			// which checks it a second time.
			String request_url = RegisterOrLogin.get_RegisterNewUser_url(username, "1", password1,fromuser, verificationcode_EditText.getText().toString().trim());  //获取注册url，带上输入的验证码由服务器核对
			// [0] "1" means success, with [1] the user id and [2] the value stored by SharedTool;
			// "0" means refusal, with the reason in [1]; any other value is treated as a server or
			// network error.
			String[] result_array = RegisterOrLogin.get_RegisterNewUser_result(request_url);
			if(result_array[0].equals("1")){
				 String  userid = result_array[1];
				 //用户注册成功后上传手机信息
					AVObject uploadDeviceInfo_Register_Success = new AVObject(
							"android_register_success");
					
					Map<String, Object> map = new HashMap<String, Object>(); 
					map.put("device_model", phoneModel); 
					map.put("device_manufacturer",phoneManufacturers);
					map.put("os_version", phoneVersion);
					map.put("device_name",phoneIMEI);
					map.put("device_brand", device_brand);
					map.put("device_board", device_board);
					map.put("device_manuid", device_manuid);
					map.put("versionName",versionName);
					map.put("userid", userid);
					
					// Adds the manifest's "leancloud" meta-data to the upload; if the package
					// lookup fails, the trace is printed and the map is saved without that entry.
					ApplicationInfo appInfo;
					try {
						appInfo = getPackageManager()
								.getApplicationInfo(getPackageName(),
										PackageManager.GET_META_DATA);
					String	 meta_data = appInfo.metaData.getString("leancloud");
						
						map.put("leancloud", meta_data);
					} catch (PackageManager.NameNotFoundException e1) {
						e1.printStackTrace();
					}
								
					uploadDeviceInfo_Register_Success.put("registerSuccess", map); 		
					uploadDeviceInfo_Register_Success.saveInBackground();
				
	    // The login state is written before success is posted, so it is already stored when the
	    // dialog offers to log in.
	    sharedTool.writeLoginState(RegisterActivity.this, result_array[1], result_array[2], password1);
			
				handlerSendMessage(handler, "注册成功", REGISTER_SUCCESS);
			}else if(result_array[0].equals("0")){  //失败
				// Maps the server's reason strings to handler codes; any other reason becomes a
				// generic server error.
				if(result_array[1].equals("MOBILE_USED")){
					
					handlerSendMessage(handler, "手机号已被使用,", MOBILE_USED);
				}else if(result_array[1].equals("MOBILE_ERROR")){
					handlerSendMessage(handler, "手机号码格式错误,手机格式错误请换用其他手机号", MOBILE_ERROR);
				}else{
					handlerSendMessage(handler, "服务器繁忙,请稍后重试", SERVICR_ERROR);
				}
				
			}else{
				handlerSendMessage(handler, "服务器繁忙或网络错误,请稍后重试", SERVICR_ERROR);
			}
			}else{
				handlerSendMessage(handler, "网络错误请,请检查网络连接后重试", SERVICR_ERROR);
			} 
		}
	}
	
	

	/**
	 * 发送message
	 * @param handler 被传输的handler
	 * @param mess
	 * @param typle
	 */
	private void handlerSendMessage(Handler handler,String mess,int typle) {
		// Message.obtain takes a pooled Message; sendMessage queues it for the handler's thread,
		// so this is safe to call from pool threads.
		Message ms = Message.obtain();
		ms.what = typle;
		ms.obj = mess;
		handler.sendMessage(ms);
		
	}
	
	/**
	 * 字符串是否为空或null
	 * @param data
	 * @return
	 */
	private boolean isEmptyOrNull(String data){
		// Callers pass trimmed text, so input made only of spaces counts as empty.
		boolean i=false;
		if(data.equals("")||data==null){
			i=true;
		}
		return i;
	} 
	
	
	/**
     * 按键监听
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back or Home opens RegisterByPhone and finishes this screen, and still returns whatever
		// super does for the key.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {

			Intent intent = new Intent();
			intent.setClass(this, RegisterByPhone.class);
			startActivity(intent);
			finish();
		
		}
		return super.onKeyDown(keyCode, event);
	}
    
    
	/**
	 * 比较两个的字符串是否相同
	 * 
	 * @param s1
	 * @param s2
	 * @return 字符串不为空且 相同则返回true，否则 返回 false
	 */
	private boolean isSameString(String s1, String s2) {

		// A null on either side gives false, so a missing value never counts as a match.
		return s1 != null && s2 != null && s1.equals(s2);
	}
    
    
	// 定义一个计时器，用来 控制“发送验证码” 60后 才变可点击的状态
	class VerifyCounterTimer extends AdvancedCountdownTimer {
	
		public VerifyCounterTimer() {
			super(60000, 1000, new Date().getTime() + 60000, false);
		}

		@Override
		public void onFinish() {
			// resetTimer restores the label and sets the timeout flag, so register rejects the old
			// code from here on.
			resetTimer();
			again_btnSubmit.setClickable(true);
			Log.e("weibinresult", "时间到了。。。。。。》》》》》》");
			verification_time_out = true;
		}

		@Override
		public void onTick(long millisUntilFinished, int percent) {
			
			// Example: 45000 ms left shows "重新发送(45s)"; each tick keeps the button unclickable.
			if (again_btnSubmit != null) {
				again_btnSubmit.setText("重新发送(" + millisUntilFinished
						/ 1000 + "s)");
				again_btnSubmit.setClickable(false);
			}
		}
	};
	
	
	
	/**
	 * 开始计时
	 */
	private void startTimer() {
		// Clears the timeout and builds a fresh timer each call, so the expected code just
		// received becomes usable for 60 s.
		verification_time_out = false;
		again_btnSubmit.setText("重新发送(60s)");  //再次获取验证码
		again_btnSubmit.setClickable(false);
		timer = new VerifyCounterTimer();
		timer.start();
	}
	
	
	
	/**
	 * 重置计时按钮，相当于关闭计时
	 */
	private void resetTimer() {
		
		// Restores the resend label from resources and enables the button; the running timer is
		// cancelled below if one exists.
		if (again_btnSubmit != null) {
			again_btnSubmit.setText(getResources()
					.getString(R.string.netschool_register_resend));
			again_btnSubmit.setClickable(true);
			verification_time_out = true;
		}
		
		if (timer != null) {
			timer.cancel();
		}
	}
	
	
	 /**
     * 显示Toast
     * 
     * @param toastMsg
     */
    private void makeToast(String toastMsg) {
        // Replaces the shared toast, so later CONNECT_ERROR messages update this instance instead
        // of making a new one.
        toast = Toast.makeText(this, toastMsg, Toast.LENGTH_SHORT);
        toast.show();
    }

    protected void onPause() {
        super.onPause();
    }
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * The bundle should carry "phoneNumber" and "verification", because onCreate reads both from
     * the extras.
     */
    public static void intentToActivity(Activity ac,
            Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(ac, RegisterActivity.class);
        ac.startActivity(intent);
    }
    /**
     * Filled in onCreate and read again by MyRunable for the registration-success upload.
     */
    private String phoneManufacturers;
	private String phoneModel;
	private String phoneVersion;
	private String phoneSdk;
	private String phoneIMEI; // 手机唯一识别码(imel)
	private String device_brand;
	private String device_board;
	private String device_manuid;
	private String versionName;

	/**
	 * 获取手机唯一识别码
	 * @param context
	 * @return
	 */
	public String getTelephoneManage(Context context) {
		// Returns TelephonyManager.getDeviceId(), which is sent as "device_name" in both device
		// uploads.
		String deviceId = null;
		// 获取IMEI或者是MEID
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		deviceId = tm.getDeviceId();
		return deviceId;

	}
	
	
	/**
	 * 检查字符串是否可用,true为可用,false为不可用
	 * 
	 * @param detector
	 *            需要检测的字符串
	 * @return
	 */
	public static  boolean isAvailable(String detector) {
		// Rejects null, "" and "0". Example: "0" gives false, "12" gives true.
		boolean effect;
		if (detector == null || detector.equals("") || detector.equals("0")) {
			effect = false;
		} else {
			effect = true;
		}
		return effect;
	}
	
}
