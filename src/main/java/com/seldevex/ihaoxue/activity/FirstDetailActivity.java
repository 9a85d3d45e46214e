/*
 * Shows one news article in a WebView and lets the user comment, favourite, resize text and share
 * it to QQ Zone or Sina Weibo. onCreate reads typeId, consultid and titleName from the launching
 * intent and builds the cache file name. findAllViews then creates the main-thread handler, which
 * every worker task reports to. Each onStart runs parseRunnable on the shared thread pool: it
 * reads the article from the local cache if fileName is registered in Manager.fileSp, otherwise it
 * downloads it from an encrypted URL. The parsed result is posted back to the handler, which swaps
 * the loading, retry and no-data overlays, renders the HTML and saves fresh downloads. Vertical
 * flings on the WebView slide the bottom bar out or back in, and AuthReceiver and
 * AuthDialogListener finish the QQ and Weibo sign-in flows.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Constant;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.json.NewsDetailContentParser;
import com.seldevex.ihaoxue.model.NewsDetailContent;
import com.seldevex.ihaoxue.model.UserActicle;
import com.seldevex.ihaoxue.oldwidget.MyDialog;
import com.seldevex.ihaoxue.oldwidget.SelectPicPopupWindow;
import com.seldevex.ihaoxue.util.AccessTokenKeeper;
import com.seldevex.ihaoxue.util.HttpConnect;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TitleUtil;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.UserUtil;
import com.seldevex.ihaoxue.util.Utils;
import com.tencent.tauth.TencentOpenAPI;
import com.tencent.tauth.TencentOpenAPI2;
import com.tencent.tauth.bean.OpenId;
import com.tencent.tauth.http.TDebug;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;

/**
 * The activity is its own GestureDetector listener and its own WebView touch listener, so all
 * swipe logic lives in the callbacks near the end of the class.
 */
public class FirstDetailActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {
	
	private RelativeLayout relativeLayout;
	private WebView webView ;	
	/**
	 * The value 168 is replaced in onCreate by the "typeId" extra. Bundle.getInt yields 0 when
	 * that key is absent.
	 */
	private int typeId = 168;
	private TitleUtil titleUtil;
	
	private NewsDetailContent newsDetailContent ;
	private RelativeLayout netLoading;
	private RelativeLayout noDataLoading;
	private RelativeLayout regainDate;
	/**
	 * The raw server or cache text is written by parseRunnable on a pool thread. saveNewsList
	 * later reads it from another pool thread to write the cache.
	 */
	private String returnData ;
	private Handler handler;
	private static final String TAG = "FirstDetailActivity" ; 
	/**
	 * Shared by the handler's switch with HttpConnect's CONNECT_END, SEARCH_END and
	 * COMMENT_NUM_END codes, so these five values must stay distinct from those.
	 */
	private static final int LOAD_MSG = 1;
	private static final int CONNECT_ERROR = 2;
	private static final int NO_DATA = -1;
	private static final int SHARE_SUCCESS = 3;
	private static final int SHARE_FAIL = 4;
	//cahe 
	private String fileName;
	//bar
	RelativeLayout belowbar;
	 TranslateAnimation mAnimation;
	 TranslateAnimation mShowAnimation;
	 private Button mFenxiang;
	 private Button mPinglun;
	 private Button mShouCang;
	 private Button mShezhi;
	 private FirstDetailActivity mActivity ;	
	 private android.view.GestureDetector mDetector;
	 //评论
	 private TextView mNum;
	 private String consultid;
	 private TextView titleTextView;
	 private String titleName;
	 private ImageView mColl;
     
     private Button shareButton;
     private SelectPicPopupWindow menuWindow;
     
   //qq分享
     public static final int PROGRESS = 0;
     /**
      * Time in whole seconds, captured once in onCreate. The QQ share compares it with the stored
      * "rd_time" to decide whether a saved token may be reused.
      */
     private long currentDate ; 
     private String title;
     private String summary;
     private String access_token;
     private String openId;
     
     /**腾讯分享*/
     private AuthReceiver receiver;
     
   //微博分享
     public static Oauth2AccessToken accessToken;
     private static final String CONSUMER_KEY = "YOUR_WEIBO_APP_KEY";// 替换为开发者的appkey
     private static final String REDIRECT_URL = "http://portal.example";
     SsoHandler mSsoHandler;
     private Weibo mWeibo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.first_detail_activity);
		// Seconds rather than milliseconds, the same unit AuthReceiver stores in "rd_time".
		currentDate = System.currentTimeMillis() / 1000;
		
		relativeLayout = (RelativeLayout) findViewById(R.id.webLayout);
		
		webView = (WebView) findViewById(R.id.webview);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		titleTextView = (TextView) findViewById(R.id.title_name);
		mDetector = new GestureDetector(this);
		titleUtil = new TitleUtil();
		mActivity = this;
		// Must be assigned before setChangeSize on the next call, which dereferences webSettings.
		// That call also relies on mActivity being set just above.
		webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDefaultTextEncodingName("utf-8");
		
		// Applies the text size index the user last chose, 0 to 4, saved in Manager.SelectItem.
		setChangeSize(Manager.SelectItem);
		
		Bundle extras = getIntent().getExtras();

		typeId = extras.getInt("typeId");
		consultid = extras.getString("consultid");
		// The cache key joins "nd", consultid, typeId and ".0" with no separators. For example,
		// consultid "123" and typeId 5 give CACHE_PATH + "nd1235.0".
		fileName = Constant.CACHE_PATH  + "nd" + consultid + typeId+".0";
		Log.e("string",fileName);
		titleName = extras.getString("titleName");
		titleTextView.setText(titleName);
		
		findAllViews();
		// The QQ auth receiver registered here is unregistered in onDestroy.
		registerIntentReceivers();

		Button backBtn = (Button) findViewById(R.id.back);
		
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FirstDetailActivity.this.onBackPressed();
			}
		});
		SocializeConfig config = new SocializeConfig(); 
		config.setShareMail(false);
		config.setShareSms(false);
		
		
		belowbar = (RelativeLayout) findViewById(R.id.root);
		
		// Every touch on the WebView goes to onTouch, which feeds mDetector, so onFling can hide
		// or show the bottom bar.
		webView.setOnTouchListener(this);
		webView.setLongClickable(true);
		// Builds the two slide animations before any fling can use them.
		show();
		
		// Adds this screen to LoginActivity's static activity list.
		LoginActivity.activities.add(this);

	}

      @Override
       protected void onStart() {
    	  // Runs on every onStart, so the article is reloaded each time the screen returns to the
    	  // foreground. The favourite state is only queried for a logged-in user, while the
    	  // comment count is always fetched.
    	  ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
    	  if (UserUtil.isLoginSuccess(this)) {
    		  ThreadPoolWrap.getThreadPool().executeTask(HttpConnect.getInstance().searchUserArticle(handler, UserUtil.uSER_ID, consultid));
    	  }
    	  ThreadPoolWrap.getThreadPool().executeTask(HttpConnect.getInstance().getCommentNum(handler,consultid));
    	  super.onStart();
      }
	
      /**
       * Must run before onStart, because it creates the handler that the tasks started in onStart
       * post to. It also shows the loading overlay at once.
       */
      private void findAllViews() {
    	  //bar
    	  mPinglun = (Button) findViewById(R.id.pinglun);
    	  mShouCang = (Button) findViewById(R.id.btn_shoucang);
    	  mFenxiang = (Button) findViewById(R.id.btn_fenxiang);
    	  mShezhi = (Button) findViewById(R.id.btn_shezhis);
    	  mNum = (TextView) findViewById(R.id.tex_pinglun);
    	  mColl = (ImageView) findViewById(R.id.coll);
    	  mPinglun.setOnClickListener(listener);
    	  mShouCang.setOnClickListener(listener);
    	  mFenxiang.setOnClickListener(listener);
    	  mShezhi.setOnClickListener(listener);
    	  
			netLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.net_loading, null);
			noDataLoading = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.class_nodata_loading, null);
			relativeLayout.addView(netLoading,Utils.getRelativeLayoutParams());
			regainDate = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.regain_data, null);
			// Tapping the retry overlay swaps it for the loading overlay and runs parseRunnable
			// again. It returns false, so the touch is not consumed.
			regainDate.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					relativeLayout.removeViewInLayout(regainDate);
					relativeLayout.addView(netLoading,Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
					return false;
				}
			});
			
			// The share popup dispatches to itemsOnClick. shareButton stays invisible and
			// unclickable until LOAD_MSG enables clicks.
			menuWindow = new SelectPicPopupWindow(this, itemsOnClick);
			shareButton = (Button) findViewById(R.id.share_btn);
			shareButton.setVisibility(View.INVISIBLE);
			shareButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				} 
			});
			shareButton.setClickable(false);
			
			// Created on the main thread, so handleMessage runs on the UI thread. Every worker
			// result reaches the views only through this switch.
			handler = new Handler(){
				
				@Override
				public void handleMessage(Message msg) {
					
					super.handleMessage(msg);
					switch (msg.what) {
					// parseRunnable assigns newsDetailContent before it sends LOAD_MSG, so the
					// field is set here. This branch hides the spinner, renders the article and
					// caches a fresh download.
					case LOAD_MSG:
						shareButton.setClickable(true);
						title = newsDetailContent.getTitle();
						netLoading.setVisibility(View.GONE);
						setContent();
						saveNewsList();
						break;

					case CONNECT_ERROR:
						// Removes both overlays before re-adding regainDate. Adding a view that
						// already has a parent throws IllegalStateException, so a second failure
						// would otherwise crash.
						relativeLayout.removeViewInLayout(netLoading);
						relativeLayout.removeViewInLayout(regainDate);
						relativeLayout.addView(regainDate,Utils.getRelativeLayoutParams());
						break;
						
					case NO_DATA:
						// Same remove-then-add guard as CONNECT_ERROR, so repeated NO_DATA
						// messages leave a single overlay.
						relativeLayout.removeViewInLayout(noDataLoading);
						relativeLayout.addView(noDataLoading,Utils.getRelativeLayoutParams());
						break;
						
					case SHARE_SUCCESS:
						Toast.makeText(FirstDetailActivity.this, "分享成功",Toast.LENGTH_LONG).show();
						break;
						
					case SHARE_FAIL:
						Toast.makeText(FirstDetailActivity.this, "重复分享",Toast.LENGTH_LONG).show();
						break;
						
					// 收藏结果
					case HttpConnect.CONNECT_END:
						UserActicle userActicle = (UserActicle) msg.obj;
						String result = userActicle.getMessage();
						String code = userActicle.getCode();
						if (code.equals("0")) {
							mColl.setBackgroundResource(R.drawable.shoucang);
						}else if (code.equals("1")) {
							mColl.setBackgroundResource(R.drawable.shoucang_click);
						}
						Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
						break;
					// 是否已收藏
					case HttpConnect.SEARCH_END:
						String codes = msg.obj.toString();
						if (codes.equals("0")) {
							mColl.setBackgroundResource(R.drawable.shoucang);
						}else if (codes.equals("1")) {
							mColl.setBackgroundResource(R.drawable.shoucang_click);
						}
						break;
                   // 评论数
                   case HttpConnect.COMMENT_NUM_END:
                	  String msgStr = (String) msg.obj;
                	  if (msgStr.equals("0")) {
                		  mNum.setVisibility(View.INVISIBLE);
                	  	} else {mNum.setVisibility(View.VISIBLE); mNum.setText(
                	  			msg.obj.toString());
                		  	}
                		break;
    
					default:
						break;
					}
					
				}
			};
      }
  	private void setContent() {
  		// Wraps title, publish date and body into one HTML page, loaded with a fixed base URL so
  		// that relative links and images in the body resolve against it.
  		html = Utils.getHtmlString(newsDetailContent.getTitle(), newsDetailContent.getPubdate(),newsDetailContent.getBody());
  		webView.getSettings().setJavaScriptEnabled(true);//可用JavaScript
  		
  		webView.loadDataWithBaseURL("http://exam.example/", html, "text/html","utf-8", null);//UTF-8编码格式
  	}
  	
  	
    
    /** 获得加密后的Url*/
    private String getEncryptUrl() {
        String url = getString(R.string.url_firstDetailceshi);
        // For example, typeid 5 and consultid "123" give "typeid=5&consultid=123". This is
        // URL-encoded to "typeid%3D5%26consultid%3D123", then encrypted with TripleDES and
        // appended to the base URL from resources. If encoding fails, the base URL is returned
        // without a suffix.
        String suffix = "typeid="+ typeId + "&consultid="+consultid;
        try {
            suffix = TripleDES.keyEncrypt(URLEncoder.encode(suffix, "utf8"));
            url = url + suffix;
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }
        Log.e(TAG, url);
        return url;
    }
    /**
     * Runs on a pool thread and ends with exactly one handler message. It sends NO_DATA when the
     * parser returns null and LOAD_MSG on success. MalformedURLException, IOException and
     * HttpDownloadException are turned into CONNECT_ERROR.
     */
    private Runnable parseRunnable = new Runnable() {
		
		@Override
		public void run() {

			try {
				
				 if( !Manager.fileSp.contains(fileName)) {
			            HttpDownload downloader =  new HttpDownload(getEncryptUrl());
			           
			            returnData = downloader.getContent();
			        } else {
			           returnData = (String)titleUtil.newsDetialSaverRead(typeId, consultid);
			        }
				
				NewsDetailContentParser parser = new NewsDetailContentParser();
				newsDetailContent = parser.parse(returnData);
				if (newsDetailContent == null) {
					handler.sendEmptyMessage(NO_DATA);
				} else {
					handler.sendEmptyMessage(LOAD_MSG);
				}
				
			} catch (MalformedURLException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (IOException e) {
				handler.sendEmptyMessage(CONNECT_ERROR);
			} catch (HttpDownloadException e) {
				Log.e(TAG, e.getMessage());
				handler.sendEmptyMessage(CONNECT_ERROR);
			}
		}
	};
	
	/**
	 * 保存从服务器下载的数据
	 */
	public void saveNewsList() {
		   // Writes only data that was just downloaded; content that was read from the cache is
		   // not written back. The write runs on a pool thread, so the UI thread never waits on
		   // file I/O.
		   if (!Manager.fileSp.contains(fileName)) {
			   Runnable runnable = new Runnable() {
				
				@Override
				public void run() {
						titleUtil.newsDetialSaverWrite(returnData , typeId, consultid);
				}
			};
			ThreadPoolWrap.getThreadPool().executeTask(runnable);
	        }
		}
	      /**弹窗*/
	      private android.view.View.OnClickListener itemsOnClick = new android.view.View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				menuWindow.dismiss();
				switch (v.getId()) {
				case R.id.btn_take_photo:
					
					// 86400*88 is 7,603,200 seconds, or 88 days. A saved token and openId are
					// reused only if they were stored within that window. A missing "rd_time"
					// defaults to 0, so the gap is huge and the fields keep whatever AuthReceiver
					// last set.
					if (currentDate - Manager.shareSp.getLong("rd_time", 0) < 86400*88) {
						access_token = Manager.shareSp.getString("access_token", " ");
						openId = Manager.shareSp.getString("openId", " ");
					}
					// Falls back to fixed text when the article has not loaded yet.
					if (newsDetailContent != null) {
						title = newsDetailContent.getTitle();
						summary = newsDetailContent.getDescription();
					} else {
						title = "示例资讯";
						summary = "示例资讯";
					}
					
					Bundle params = new Bundle();
					params.putString("title", title);//分享的标题
					params.putString("url", "http://portal.example/news/plus/view.php?aid=" + consultid);//这条分享消息被好友点击后的跳转URL
					params.putString("comment", "//分享示例网校：" + title);//分享的评论
					params.putString("summary", summary);//摘要,说明
					params.putString("type", "4");
					
					// Posts the article link to QQ Zone with the current token and openId. The
					// callbacks wrap their work in runOnUiThread because toasts and dialogs must
					// be touched on the main thread.
					TencentOpenAPI2.sendStore(getApplicationContext(), access_token, "YOUR_QQ_APP_ID", openId, "_self", params, new com.tencent.tauth.http.Callback() {
						
						@Override
						public void onSuccess(Object obj) {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									FirstDetailActivity.this.removeDialog(PROGRESS);
									Toast toast = Toast.makeText(mActivity, "成功分享到QQ空间！", Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							});
						}
						
						@Override
						public void onFail(final int ret, final String msg) {
							mActivity.runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									Toast toast = Toast.makeText(mActivity, "分享失败，错误信息:" + ret+ ", "+ msg, Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
								}
							});
						}
						
						@Override
						public void onCancel(int arg0) {
							
						}
					}, null);
					break;
					case R.id.btn_pick_photo:
						//weibo分享
						if(accessToken.isSessionValid()){
							if (newsDetailContent != null) {
								title = newsDetailContent.getTitle();
								summary = newsDetailContent.getDescription();
							} else {
								title = "示例资讯";
								summary = "示例资讯";
							}
							StatusesAPI statusesAPI = new StatusesAPI(accessToken);
							statusesAPI.update("//分享示例网校："+ title + "http://portal.example/news/plus/view.php?aid="+consultid, "", "",new Requsetlistener());
							} else {
								mWeibo =  Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);
								AccessTokenKeeper.clear(FirstDetailActivity.this);
								// Kept in a field so onActivityResult can hand the SSO result back
								// to it.
								mSsoHandler = new SsoHandler(FirstDetailActivity.this, mWeibo);
								mSsoHandler.authorize(new AuthDialogListener());
								
							}
							
						break;
				default:
					break;
				}
			}
		};
    	     
    	    
    	  private void goToLogin(Intent intent) {
    			// Sets Manager.loginState to 2 before opening LoginActivity. The caller supplies
    			// an empty Intent and this method fills in the target and the NEW_TASK flag.
    			Manager.loginState = 2;
    			intent.setClass(this, LoginActivity.class);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    			startActivity(intent);
    		}
    	 
    	  @Override
    	    protected Dialog onCreateDialog(int id) {
    	    	// Only PROGRESS produces a dialog; any other id returns null.
    	    	Dialog dialog = null;
    			switch(id) {
    			case PROGRESS:
    				dialog = new ProgressDialog(this);
    				((ProgressDialog)dialog).setMessage("请求中,请稍等...");
    			};
    			return dialog;
    	    }
    	    
    	    /**底部栏滑动效果*/
    	    private void show() {
    			// mAnimation moves the bar from its place down by its own height, and
    			// mShowAnimation moves it from one height below back into place. Both animations
    			// last 500 ms.
    			mAnimation = new TranslateAnimation(
    					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
    					1.0f);
    			mShowAnimation = new TranslateAnimation(
    					Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
    					0.0f);   
    			mAnimation.setDuration(500);
    			mShowAnimation.setDuration(500);
    			
    			
    		}
   
    	    /**
    	     * Click handler for the bottom bar. Commenting and favouriting require login and
    	     * otherwise redirect to LoginActivity with a toast.
    	     */
    	    private View.OnClickListener listener = new View.OnClickListener() {
    	    	
    	    	@Override
    	    	public void onClick(View v) {
    	    		switch (v.getId()) {
    	    		case R.id.pinglun:
    	    			if (UserUtil.isLoginSuccess(mActivity)) {
    	    				Intent intent = new Intent(mActivity, CommentActivity.class);
    	    				intent.putExtra("id", consultid);
    	    				startActivity(intent);
    	    			} else {
    	    				Intent intents = new Intent();
    	    				goToLogin(intents);
    	    				Toast.makeText(mActivity, "请登录", Toast.LENGTH_SHORT).show();
    	    			}
    	    			
    	    			break;
    	    		case R.id.btn_shoucang:
    	    			if (UserUtil.isLoginSuccess(mActivity)) {
    	    				
    	    				// Each tap sends addUserArticle, whose result arrives as CONNECT_END
    	    				// and updates the icon from the returned code.
    	    				Runnable task = HttpConnect.getInstance().addUserArticle(handler, UserUtil.uSER_ID, consultid);
    	    				ThreadPoolWrap.getThreadPool().executeTask(task);
    	    			}else {
							Toast.makeText(mActivity, "请登录", Toast.LENGTH_SHORT).show();
							Intent intents = new Intent();
							goToLogin(intents);
						}
    	    			break;
    	    		case R.id.btn_fenxiang:
    	    			UMServiceFactory.shareTo(mActivity, "分享", null);
    	    			break;
    	    		case R.id.btn_shezhis:
    	    			
    	    			// Opens the size picker with the current index preselected. The chosen
    	    			// index goes through setChangeSize, which applies it and persists it.
    	    			MyDialog.newsChangeTextSize(mActivity, new MyDialog.OnChangeSizeListener() {
							@Override
							public void onChangeSize(int wihch) {
								setChangeSize(wihch);
							}
						}, Manager.SelectItem).show();
    	    			break;
    	    			
    	    			
    	    		default:
    	    			break;
    	    		}
    	    		
    	    	}
    	    };
        
    	    
    	    private void registerIntentReceivers() {
    	    	receiver = new AuthReceiver();
    	        IntentFilter filter = new IntentFilter();
    	        filter.addAction("com.tencent.auth.BROWSER");
    	        // Broadcasts are delivered only from senders holding the named permission.
    	        registerReceiver(receiver, filter, "com.seldevex.exam.ihaoxue.permission.QQ_AUTH", null);// 只收本应用发来的授权结果
    	    }
    	    
    	    private void unregisterIntentReceivers() {
    	        unregisterReceiver(receiver);
    	    }
    	    
    	    @Override
    	    protected void onPause() {
    	        super.onPause();
    	    }
    	    
    	    @Override
    	    protected void onResume() {
    	    	 // Reloads the persisted Weibo token each time the screen resumes, so the share
    	    	 // branch sees the latest sign-in.
    	    	 accessToken = AccessTokenKeeper.readAccessToken(this);
    	         super.onResume();
    	    };
    	    @Override
    	    protected void onDestroy() {
    	    	super.onDestroy();
    	    	// The null check keeps onDestroy from unregistering a receiver that was never
    	    	// created.
    	    	if (receiver != null) {
    	            unregisterIntentReceivers();
    	         }
    	    }
    	    
    	    
    	    @Override
    	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	    	super.onActivityResult(requestCode, resultCode, data);
    	    	// mSsoHandler exists only after a Weibo sign-in has started; other activity
    	    	// results are ignored.
    	    	if(mSsoHandler != null){
    	        mSsoHandler.authorizeCallBack(requestCode, resultCode, data);//sina
    	    	}
    		}
    	    
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A swipe up of more than 20 px, for example from y=300 to y=250 (50 px), that is faster
		// than 10 px/s hides the bar. The same swipe downward shows it again. isShow keeps a
		// repeated swipe from replaying the animation.
		if (e1.getY() - e2.getY() > verticalMinDistance) {
			if ((Math.abs(velocityY) > minVelocity)) {
				if (isShow) {
					isShow = false;
					belowbar.startAnimation(mAnimation);
					belowbar.setVisibility(View.GONE);

				}
			}

		} else if (e2.getY() - e1.getY() > verticalMinDistance) {
			if ((Math.abs(velocityY) > minVelocity)) {
				if (!isShow) {
					isShow = true;
					belowbar.startAnimation(mShowAnimation);
					belowbar.setVisibility(View.VISIBLE);
				}
			}
		}

		// Returning false leaves the gesture unconsumed, so the WebView still scrolls.
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * Detected when some touch behavior for webView
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// All the gesture callbacks here return false, so the detector's result is normally false.
		// Android then passes the event on to the WebView's own touch handling.
		return mDetector.onTouchEvent(event);
	}

	private String html;


	WebSettings webSettings;
	
	/**
	 * Fling thresholds: distance in pixels, velocity in pixels per second. isShow starts true
	 * because the bar is visible when the layout opens.
	 */
	private int verticalMinDistance = 20;
	private int minVelocity = 10;
	private boolean isShow = true ; 

	
	
	/**
	 * Maps 0 to 4 onto SMALLEST through LARGEST; for example, 3 selects LARGER. Any other value
	 * leaves the WebView size unchanged but is still saved through UserUtil and into
	 * Manager.SelectItem.
	 */
	public void setChangeSize(int witch) {
		switch (witch) {
		case 0:
			webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
			break;
		case 1:
			webSettings.setTextSize(WebSettings.TextSize.SMALLER);
			break;
		case 2:
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			break;
		case 3:
			webSettings.setTextSize(WebSettings.TextSize.LARGER);
			break;
		
		case 4:
			webSettings.setTextSize(WebSettings.TextSize.LARGEST);
			break;

		default:
			break;
		}
		//用户配置设置
		UserUtil.setTextNum(mActivity, witch);	
		Manager.SelectItem = witch;
	}

	
	//接收QQ授权结果
    public class AuthReceiver extends BroadcastReceiver {
        
    	private static final String TAG = "AuthReceiver";

		@Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            String raw = extras.getString("raw");
            String access_token = extras.getString("access_token");
            String expires_in = extras.getString("expires_in");
            String error = extras.getString("error");
            String error_description = extras.getString("error_description");
            
            Log.i(TAG, String.format("expires_in:%s", expires_in));

            if (access_token != null) {
            	FirstDetailActivity.this.access_token = access_token;
            	long currentDate = System.currentTimeMillis() / 1000;
            	Manager.shareSpEditor.putString("access_token", FirstDetailActivity.this.access_token);
            	Manager.shareSpEditor.putLong("rd_time", currentDate);
            	Manager.shareSpEditor.commit();
            	
            	if(!FirstDetailActivity.this.isFinishing()){
            		// The progress dialog is shown only while the activity is not finishing. Both
            		// openid callbacks dismiss it afterwards.
            		showDialog(PROGRESS);
	            }
            	//需要通过openid forward一个请求来得到openid
            	TencentOpenAPI.openid(FirstDetailActivity.this.access_token, new com.tencent.tauth.http.Callback(){
					@Override
					public void onCancel(int flag) {}
						
					@Override
					public void onSuccess(final Object obj) {
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									FirstDetailActivity.this.dismissDialog(PROGRESS);
									FirstDetailActivity.this.openId = ((OpenId)obj).getOpenId();
									Manager.shareSpEditor.putString("openId", FirstDetailActivity.this.openId);
									Manager.shareSpEditor.commit();
									Manager.bindingBlEditor.putBoolean("qq", true);
									Manager.bindingBlEditor.commit();
								}
							});
						}
						
						@Override
						public void onFail(int ret, final String msg) {
							FirstDetailActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									FirstDetailActivity.this.dismissDialog(PROGRESS);
									TDebug.msg(msg, getApplicationContext());
								}
							});
						}
					
				});
            }
            
        }
    }
    
	/**
	 * Posts to the handler so the result toast is shown on the UI thread. An API error and an I/O
	 * failure both send SHARE_FAIL.
	 */
	class Requsetlistener implements RequestListener{

		@Override
		public void onComplete(String response) {
			handler.sendEmptyMessage(SHARE_SUCCESS);
		}

		@Override
		public void onError(WeiboException e) {
			handler.sendEmptyMessage(SHARE_FAIL);
		}

		@Override
		public void onIOException(IOException e) {
			Log.e("onIOException","onIOException");
			handler.sendEmptyMessage(SHARE_FAIL);
		}
		
	}
	
	 //新浪微博授权回调
    class AuthDialogListener implements WeiboAuthListener {
		
		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			accessToken = new Oauth2AccessToken(token, expires_in);
			if (accessToken.isSessionValid()) {
				try { 
		            // This lookup only checks whether the WeiboAPI class is present and logs when
		            // it is missing; the result is not used.
		            Class<?> weiboAPI = Class.forName("com.weibo.sdk.android.api.WeiboAPI");		            
		        } catch (ClassNotFoundException e) {
		            Log.i("FirstDetailActivity","com.weibo.sdk.android.api.WeiboAPI not found");
		        }	
				AccessTokenKeeper.keepAccessToken(FirstDetailActivity.this, accessToken);
				StatusesAPI statusesAPI = new StatusesAPI(accessToken);
				statusesAPI.update(title + "http://portal.example/news/plus/view.php?aid="+consultid, "", "", new Requsetlistener());
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			// Sign-in errors and exceptions become long toasts. A cancelled sign-in does nothing.
			Toast.makeText(getApplicationContext(),
					"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();

		}

		@Override
		public void onCancel() {
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(),
					"Auth exception : " + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
		
	}
	
}
