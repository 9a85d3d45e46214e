/*
 * Shows the signed-in user's offline videos from the local database as a list with two tabs,
 * unfinished and finished downloads, and lets the user pause, resume, retry, play or bulk-delete
 * them. A row tap acts according to the row's success code. Download control goes to the offline
 * video service through intents. Playing a finished file first checks a stored verification
 * record; when that record has run out, the course is validated over the network on a pool thread,
 * and the result comes back through the handler. An edit mode shows checkboxes and a delete bar,
 * and a broadcast receiver registered in onResume and removed in onPause reloads the list when the
 * service reports progress.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.json.OfflineVideoValidateParser;
import com.seldevex.ihaoxue.model.ClassVerification;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.oldadapter.OfflineManagerDetailAdapter;
import com.seldevex.ihaoxue.service.PlayActivity;
import com.seldevex.ihaoxue.service.SdCard;
import com.seldevex.ihaoxue.util.GetFileSize;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.MemoryUtiily;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.TripleDES;
import com.seldevex.ihaoxue.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class OfflineManagerActivity extends Activity {
	private Context mContext=null;
	private ListView listViewDengdai;//待定，暂停
	private View headListView;
	private Handler handler;
	private TextView shengyu_kecheng;
	/**
	 * videoOffLineDetails is the list the adapter currently shows and is replaced, not edited, on
	 * each reload; deleteOffLineList keeps the adapter's list from the moment a delete was
	 * confirmed, so the background delete can read the same selection flags.
	 */
	private ArrayList<VideoOffLineDetail> videoOffLineDetails,deleteOffLineList;
	private OfflineManagerDetailAdapter adapterDdZt;
	/**
	 * Message codes for the handler: these two come from the validation runnable, and
	 * DELETE_SUCCESS comes from the background delete.
	 */
	private static final int CONNECT_SUCCESS = 0;
	private static final int CONNECT_FAIL = 1;
	private Button backBtn,tishiButton,deleteAllButton,wanchengButton,weiwanButton;
	private RelativeLayout relativeLayoutList,relativeLayoutDelete,relativeLayoutKongjian,relativeLayoutCheckAll;
	private TextView xiazaiTV;
	private Toast toast;
	private GetFileSize getFileSize;
	private TextView titleTextView;//标题
	private String returnData;
	private MainDbHelper helper;
	private String tag="OfflineManagerActivity";
	/**
	 * Result of the last validation parse; the handler treats "0" as valid, "1" as expired, and
	 * null or anything else, including this starting value, as a network failure.
	 */
	private String expired="2";
	/**
	 * Set from the tapped row just before validation, so the runnable, getEncryptUrl and the
	 * handler all work on the same video and user.
	 */
	private String userIdYanZheng,classIdYanZheng,vidYanZheng;
	private ClassVerification classVerification;
	private CheckBox checkBoxAllBox;//全选
	private String userid;
	private String dialogTitleString="确定删除所选课程吗？";
	private ProgressDialog pd = null;
	private String strVidRunable =null;
	private Boolean editStateBoolean=false;//是否为编辑状态
	private Boolean quanxuanBoolean=false;//是否点击全选
	private RelativeLayout.LayoutParams params;
	/**
	 * Selects the tab for every reload path: false loads getVideoOffLineList, true loads
	 * getVideoOffLineWanChengList.
	 */
	private Boolean wanchengshuaxinBoolean=false;
	/**
	 * Bottom margins of the list in dp, turned into pixels once in onCreate: heightA for normal
	 * mode, the taller heightB while the delete bar is shown.
	 */
	private int heightA=27;
	private int heightB=43;
	private DisplayMetrics dm;// 获取当前分辨率

	private static final int DELETE_SUCCESS = 2;
	/**
	 * One click handler shared by the back, edit, tab, delete and select-all views, chosen by view
	 * id.
	 */
	private View.OnClickListener listener=new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// The builder is made on every click but is used only by the delete confirmation.
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(mContext);
			switch (v.getId()) {
			case R.id.back_btn:
				// Back first leaves edit mode by restoring the normal margin and hiding the
				// checkboxes and the delete bar; only outside edit mode does it close the screen.
				if(editStateBoolean){
					//有checkbox的listview状态
					params.setMargins(0, 0, 0, heightA);
					relativeLayoutList.setLayoutParams(params);
					editStateBoolean=false;
					adapterDdZt.closeCheckBox();
					adapterDdZt.notifyDataSetChanged();
					titleTextView.setText("下载管理");
					tishiButton.setVisibility(View.VISIBLE);
					relativeLayoutKongjian.setVisibility(View.VISIBLE);
					relativeLayoutDelete.setVisibility(View.GONE);
				}else{
					OfflineManagerActivity.this.onBackPressed();
				}
				break;
			case R.id.tishi_btn:
				if(videoOffLineDetails!=null){
					// Entering edit mode reloads the list so the checkboxes start from current
					// database rows, and it resets select-all so an earlier selection is not
					// carried over; heightB leaves room for the delete bar.
					if(!editStateBoolean){
						//没有checkbox的listview状态
						editStateBoolean=true;
						refreshOfflineListData();
						adapterDdZt.setVideoList(videoOffLineDetails);
						adapterDdZt.openCheckBox();
						adapterDdZt.notifyDataSetChanged();
						params.setMargins(0, 0, 0, heightB);
						titleTextView.setText("删除课件");
						quanxuanBoolean=false;
						checkBoxAllBox.setChecked(false);
						tishiButton.setVisibility(View.GONE);
						relativeLayoutList.setLayoutParams(params);
						relativeLayoutDelete.setVisibility(View.VISIBLE);
						relativeLayoutKongjian.setVisibility(View.GONE);
					}else{
						//有checkbox的listview状态
						params.setMargins(0, 0, 0, heightA);
						relativeLayoutList.setLayoutParams(params);
						editStateBoolean=false;
						adapterDdZt.closeCheckBox();
						adapterDdZt.notifyDataSetChanged();
						titleTextView.setText("下载管理");
						tishiButton.setVisibility(View.VISIBLE);
						relativeLayoutKongjian.setVisibility(View.VISIBLE);
						relativeLayoutDelete.setVisibility(View.GONE);
					}
				}
				break;
			case R.id.weiwan_list_btn:
				// The chosen tab is made unclickable and the other one clickable, so tapping the
				// current tab again does nothing.
				weiwanButton.setSelected(true);
				weiwanButton.setClickable(false);
				weiwanButton.setTextColor(OfflineManagerActivity.this.getResources().getColor(R.color.white));
				wanchengButton.setTextColor(OfflineManagerActivity.this.getResources().getColor(R.color.login_c));
				wanchengButton.setSelected(false);
				wanchengButton.setClickable(true);
				wanchengshuaxinBoolean=false;
				// Switching tabs always leaves edit mode before reloading, so the new list never
				// opens with checkboxes shown.
				if(editStateBoolean){
					//有checkbox的listview状态
					params.setMargins(0, 0, 0, heightA);
					relativeLayoutList.setLayoutParams(params);
					editStateBoolean=false;
					adapterDdZt.closeCheckBox();
					adapterDdZt.notifyDataSetChanged();
					titleTextView.setText("下载管理");
					tishiButton.setVisibility(View.VISIBLE);
					relativeLayoutKongjian.setVisibility(View.VISIBLE);
					relativeLayoutDelete.setVisibility(View.GONE);
				}
				refreshOfflineListData();
				adapterDdZt.setVideoList(videoOffLineDetails);
				adapterDdZt.notifyDataSetChanged();
				break;
			case R.id.wancheng_list_btn:
				weiwanButton.setSelected(false);
				weiwanButton.setClickable(true);
				weiwanButton.setTextColor(OfflineManagerActivity.this.getResources().getColor(R.color.login_c));
				wanchengButton.setTextColor(OfflineManagerActivity.this.getResources().getColor(R.color.white));
				wanchengButton.setSelected(true);
				wanchengButton.setClickable(false);
				wanchengshuaxinBoolean=true;
				if(editStateBoolean){
					//有checkbox的listview状态
					params.setMargins(0, 0, 0, heightA);
					relativeLayoutList.setLayoutParams(params);
					editStateBoolean=false;
					adapterDdZt.closeCheckBox();
					adapterDdZt.notifyDataSetChanged();
					titleTextView.setText("下载管理");
					tishiButton.setVisibility(View.VISIBLE);
					relativeLayoutKongjian.setVisibility(View.VISIBLE);
					relativeLayoutDelete.setVisibility(View.GONE);
				}
				refreshOfflineListData();
				adapterDdZt.setVideoList(videoOffLineDetails);
				adapterDdZt.notifyDataSetChanged();
				break;
			case R.id.delete_all_btn:
				// xuanzhongNum counts the ticked rows; with none ticked, a toast is shown instead
				// of the dialog.
				if(adapterDdZt.xuanzhongNum()>0){
					Dialog alertDialog1 = alertBuilder.setTitle(dialogTitleString).setPositiveButton(R.string.ok, 
							new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// Order matters here. The database rows of ticked items are removed on
							// the main thread and the list is reloaded from the database at once,
							// so removed rows vanish right away. The pool thread then stops
							// running downloads and deletes the files.
							deleteOffLineList=adapterDdZt.getVideoList();
							if(deleteOffLineList!=null){
								helper.exitAppUpdateSuccess();
								for(int i=0;i<deleteOffLineList.size();i++){
									if(deleteOffLineList.get(i).getDelete()==1){
										helper.deleteVideoByVid(deleteOffLineList.get(i).getVid());
									}
								}
								ThreadPoolWrap.getThreadPool().executeTask(runnableDeleteAll);
								refreshDengdaiData();
								adapterDdZt.setVideoList(videoOffLineDetails);
							}
							// Whatever the outcome, the screen returns to normal mode.
							params.setMargins(0, 0, 0, heightA);
							relativeLayoutList.setLayoutParams(params);
							editStateBoolean=false;
							titleTextView.setText("下载管理");
							tishiButton.setVisibility(View.VISIBLE);
							adapterDdZt.closeCheckBox();
							adapterDdZt.notifyDataSetChanged();
							relativeLayoutKongjian.setVisibility(View.VISIBLE);
							relativeLayoutDelete.setVisibility(View.GONE);
						}
					}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).create();
					alertDialog1.show();
				}else{
					// Once it exists, the cached toast is reused through setText, so repeated
					// messages replace each other instead of queuing.
					if(toast==null){
						makeToast("请选择课程删除");
					}else{
						toast.setText("请选择课程删除");
						toast.show();
					}
				}
				break;
			case R.id.check_all_rl:
				// quanxuanBoolean tracks select-all; setChecked also fires the checkbox listener
				// when the state changes, which applies quanxuan or quxiaoquanxuan again, so a row
				// tap and a direct checkbox tap end in the same state.
				if(!quanxuanBoolean){
					quanxuanBoolean=true;
					checkBoxAllBox.setChecked(true);
					adapterDdZt.quanxuan();
					adapterDdZt.notifyDataSetChanged();
				}else{
					quanxuanBoolean=false;
					checkBoxAllBox.setChecked(false);
					adapterDdZt.quxiaoquanxuan();
					adapterDdZt.notifyDataSetChanged();
				}
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_manager_activity);
		mContext = OfflineManagerActivity.this;
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Converts dp to pixels, with truncation: at density 1.5, 27 becomes 40 and 43 becomes 64.
		heightA=(int)(heightA*dm.density);
		heightB=(int)(heightB*dm.density);
		getFileSize=new GetFileSize();
		helper=MainDbHelper.getInstance(mContext);
		// findAllView must run first, because it wires the views and creates the handler that the
		// background runnables post to.
		findAllView();
		SharedTool sharedTool = new SharedTool();
		// Index 0 of the stored login info is the user id used for every database query on this
		// screen.
		String[] loginInfo = sharedTool.readLoginState(mContext);
		userid = loginInfo[0];
		videoOffLineDetails=helper.getVideoOffLineList(userid);
		adapterDdZt=new OfflineManagerDetailAdapter(mContext, videoOffLineDetails);
		listViewDengdai.setAdapter(adapterDdZt);
		setItemOnClickListener();
	}
	private void findAllView() {
		relativeLayoutList=(RelativeLayout) findViewById(R.id.offline_list_rl);
		relativeLayoutDelete=(RelativeLayout) findViewById(R.id.delete_button_rl);
		relativeLayoutKongjian=(RelativeLayout) findViewById(R.id.kongjian_rl);
		relativeLayoutCheckAll=(RelativeLayout) findViewById(R.id.check_all_rl);
		relativeLayoutCheckAll.setOnClickListener(listener);
		listViewDengdai=(ListView) findViewById(R.id.dengdai_zanting_list);
		listViewDengdai.setDividerHeight(0);
		
		tishiButton=(Button) findViewById(R.id.tishi_btn);
		tishiButton.setOnClickListener(listener);
		backBtn=(Button) findViewById(R.id.back_btn);
		backBtn.setOnClickListener(listener);
		deleteAllButton=(Button) findViewById(R.id.delete_all_btn);
		deleteAllButton.setOnClickListener(listener);
		checkBoxAllBox=(CheckBox) findViewById(R.id.checkbox_all);
		checkBoxAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					quanxuanBoolean=true;
					adapterDdZt.quanxuan();
					adapterDdZt.notifyDataSetChanged();
				}else{
					quanxuanBoolean=false;
					adapterDdZt.quxiaoquanxuan();
					adapterDdZt.notifyDataSetChanged();
				}
			}
		});
		// params is the list's own layout params object; each mode switch changes its bottom
		// margin and sets it back on the list.
		params=(RelativeLayout.LayoutParams) relativeLayoutList.getLayoutParams();
		//剩余存储空间
		shengyu_kecheng=(TextView) findViewById(R.id.shengyuneicun_kecheng);
		shengyu_kecheng.setText(MemoryUtiily.sdCardSizeText());
		//标题
		titleTextView=(TextView) findViewById(R.id.title_name);
		//是否完成
		weiwanButton=(Button) findViewById(R.id.weiwan_list_btn);
		wanchengButton=(Button) findViewById(R.id.wancheng_list_btn);
		wanchengButton.setOnClickListener(listener);
		weiwanButton.setOnClickListener(listener);
		weiwanButton.setSelected(true);
		weiwanButton.setClickable(false);
		weiwanButton.setTextColor(OfflineManagerActivity.this.getResources().getColor(R.color.white));
		wanchengButton.setTextColor(OfflineManagerActivity.this.getResources().getColor(R.color.login_c));
		// The handler is created on the main thread, so results posted from pool threads are
		// handled where views may be touched.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case CONNECT_SUCCESS:
					// The spinner shown before validation is dismissed first in every outcome.
					pd.dismiss();
					if(expired==null){
						pd.dismiss();
						if(toast==null){
							makeToast("验证失败,请检查网络");
						}else{
							toast.setText("验证失败,请检查网络");
							toast.show();
						}
					}else if(expired.equals("0")){
						Log.e("expired 0","expired ="+expired);
						pd.dismiss();
						// On a valid result the verification record is inserted or refreshed
						// before playback, so later taps can play without going online while the
						// record allows it.
						if(helper.getClassVerification(vidYanZheng, userIdYanZheng)==null){
							//数据库为空，新加数据
							helper.insterClassVerification(vidYanZheng, userIdYanZheng, "");
						}else{
							//更新
							helper.updateClassVerification(vidYanZheng, userIdYanZheng);
						}
						Intent intent = new Intent(OfflineManagerActivity.this, PlayActivity.class);
						intent.putExtra("filepath", getLocalUrl(vidYanZheng));
						intent.putExtra("vid", vidYanZheng);
						startActivity(intent);
					}else if(expired.equals("1")){
						Log.e("expired 1","expired ="+expired);
						pd.dismiss();
						if(toast==null){
							makeToast("课程已过期");
						}else{
							toast.setText("课程已过期");
							toast.show();
						}
					}else {
						pd.dismiss();
						if(toast==null){
							makeToast("验证失败,请检查网络");
						}else{
							toast.setText("验证失败,请检查网络");
							toast.show();
						}
					}
					
					break;
				case CONNECT_FAIL:
					pd.dismiss();
					if(toast==null){
						makeToast("验证失败,请检查网络");
					}else{
						toast.setText("验证失败,请检查网络");
						toast.show();
					}
					break;
				// After the background delete, the free-space label is recomputed because files
				// were removed.
				case DELETE_SUCCESS:
					Log.e(tag, "runable end shuaxinkongjian");
					shengyu_kecheng.setText(MemoryUtiily.sdCardSizeText());
					break;
				}
			}
		};
	}
	/**
	 * Reloads the list for the current tab without merging live download progress.
	 */
	private void refreshDengdaiData() {
		if(!wanchengshuaxinBoolean){
			videoOffLineDetails=helper.getVideoOffLineList(userid);
		}else{
			videoOffLineDetails=helper.getVideoOffLineWanChengList(userid);
		}
	}
	/**
	 * Reloads the current tab from the database, then overlays start and end values from
	 * Manager.offLineManagerDetails for up to two vids, matched by vid, so rows of active
	 * downloads show live values instead of the stored ones.
	 */
	private void refreshOfflineListData() {
		if(!wanchengshuaxinBoolean){
			videoOffLineDetails=helper.getVideoOffLineList(userid);
		}else{
			videoOffLineDetails=helper.getVideoOffLineWanChengList(userid);
		}
		// Slot 0 is read first, and slot 1 only when slot 0 has a vid, so the shared list is
		// expected to hold at least two entries whenever it is non-null.
		if(Manager.offLineManagerDetails!=null&&videoOffLineDetails!=null){
			if(Manager.offLineManagerDetails.get(0).getVid()!=null){
				for(int i=0;i<videoOffLineDetails.size();i++){
					if(videoOffLineDetails.get(i).getVid().equals(Manager.offLineManagerDetails.get(0).getVid())){
						videoOffLineDetails.get(i).setStart(Manager.offLineManagerDetails.get(0).getStart());
						videoOffLineDetails.get(i).setEnd(Manager.offLineManagerDetails.get(0).getEnd());
					}
				}
				if(Manager.offLineManagerDetails.get(1).getVid()!=null){
					for(int i=0;i<videoOffLineDetails.size();i++){
						if(videoOffLineDetails.get(i).getVid().equals(Manager.offLineManagerDetails.get(1).getVid())){
							videoOffLineDetails.get(i).setStart(Manager.offLineManagerDetails.get(1).getStart());
							videoOffLineDetails.get(i).setEnd(Manager.offLineManagerDetails.get(1).getEnd());
						}
					}
				}
			}
		}
			
	}
	private void setItemOnClickListener() {
		listViewDengdai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// One intent is kept and reused for the service calls from every tap, so extras put on
			// it by earlier taps stay on it.
			final Intent intent = new Intent();
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Every action needs mounted external storage, since the video files live there.
				if(Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
					// success is the row's download state as a numeric string; a value outside 0
					// to 3 falls through the switch and does nothing.
					int success=Integer.parseInt(videoOffLineDetails.get(position).getSuccess());
					Log.e("success", "success ="+success);
					switch(success){
					case 0://下载中
						intent.setAction("com.ht.exam.service.OffLineVideoServiceTeacher");
						intent.setPackage(getPackageName());
						intent.putExtra("controlState", 3);
						intent.putExtra("vid", videoOffLineDetails.get(position).getVid());
						startService(intent);//暂停
						break;
					case 1://下载完毕
						// A finished row whose file is missing is set back to state 3, the paused
						// state, so a later tap can restart its download.
						File filePro=new File(getLocalUrl(videoOffLineDetails.get(position).getVid()));
						if(!filePro.exists()){
							if(toast==null){
								makeToast("课件更新，正在重新下载");
							}else{
								toast.setText("课件更新，正在重新下载");
								toast.show();
							}
							helper.updateOfflineVideoState(videoOffLineDetails.get(position).getVid(), userid, "3");
							refreshDengdaiData();
							adapterDdZt.setVideoList(videoOffLineDetails);
							adapterDdZt.notifyDataSetChanged();
						}else{
							long timeNow=System.currentTimeMillis();
							userIdYanZheng=videoOffLineDetails.get(position).getUserid();
							classIdYanZheng=videoOffLineDetails.get(position).getClassId();
							vidYanZheng=videoOffLineDetails.get(position).getVid();
							classVerification=helper.getClassVerification(vidYanZheng, userIdYanZheng);
							if(classVerification!=null){
								// 还有播放次数且距上次验证不超过30天时直接播放
								if((classVerification.getBofangcishu()>=1)&&(timeNow-classVerification.getYanzhengshijian()<=2592000000L)){
									int cishu=classVerification.getBofangcishu()-1;
									helper.updateClassVerificationOfbofang(vidYanZheng, userIdYanZheng,cishu);
									Intent intent = new Intent(OfflineManagerActivity.this, PlayActivity.class);
									intent.putExtra("filepath", getLocalUrl(vidYanZheng));
									intent.putExtra("vid", vidYanZheng);
									startActivity(intent);
								}else{
									// Otherwise a spinner that cannot be cancelled blocks the
									// screen until the handler receives the validation result.
									pd = new ProgressDialog(mContext);
									pd.setMessage("加载中...");
									pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									pd.setCancelable(false);
									pd.show();
									ThreadPoolWrap.getThreadPool().executeTask(runnable);
								}
							}else{
								pd = new ProgressDialog(mContext);
								pd.setMessage("加载中...");
								pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								pd.setCancelable(false);
								pd.show();
								ThreadPoolWrap.getThreadPool().executeTask(runnable);
							}
						}
						break;
					case 2://下载出错
						// A failed download is reset to state 3, so the user can tap again to
						// resume it.
						helper.updateOfflineVideoState(videoOffLineDetails.get(position).getVid(), userid, "3");
						refreshDengdaiData();
						adapterDdZt.setVideoList(videoOffLineDetails);
						adapterDdZt.notifyDataSetChanged();
						break;
					case 3://已暂停
						if(Utils.isNetConnected(OfflineManagerActivity.this)) {
							// When the setting allows downloads only on Wi-Fi and Wi-Fi is off,
							// resuming is refused with a hint.
							if (!Utils.isWifiConnect(OfflineManagerActivity.this) && Utils.getOnlyWifi(OfflineManagerActivity.this)) {
								if(toast==null){
									makeToast("当前没有wifi网络,使用3G观看或下载请更改设置");
								}else{
									toast.setText("当前没有wifi网络,使用3G观看或下载请更改设置");
									toast.show();
								}
							} else {
								// controlState 4 asks the service to start; the extras pass the
								// row's identity, titles and start value.
								intent.setAction("com.ht.exam.service.OffLineVideoServiceTeacher");
								intent.setPackage(getPackageName());
								intent.putExtra("controlState", 4);
								intent.putExtra("uid", videoOffLineDetails.get(position).getUid());
								intent.putExtra("title", videoOffLineDetails.get(position).getTitle());
								intent.putExtra("lession", videoOffLineDetails.get(position).getLession());
								intent.putExtra("userid", videoOffLineDetails.get(position).getUserid());
								intent.putExtra("start", videoOffLineDetails.get(position).getStart());
								intent.putExtra("vid", videoOffLineDetails.get(position).getVid());
								startService(intent);//开始
							}
						} else {
							if(toast==null){
								makeToast(getString(R.string.notice_network_error_rp));
							}else{
								toast.setText(R.string.notice_network_error_rp);
								toast.show();
							}
						}
						break;
					}
				}else{
					if(toast==null){
						makeToast("请检查存储卡");
					}else{
						toast.setText("请检查存储卡");
						toast.show();
					}
				}
			}
		});
	}
	/**
	 * Validation task run on the pool. With no network it reports failure at once. Otherwise it
	 * fetches the encrypted URL, stores the parsed result in expired and posts CONNECT_SUCCESS,
	 * leaving the meaning of the result to the handler. Each of the three caught exceptions posts
	 * CONNECT_FAIL.
	 */
	private Runnable runnable = new Runnable() {
		HttpDownload hDownload;
		@Override
		public void run() {
			
			if(!Utils.isNetConnected(OfflineManagerActivity.this)) {
				OfflineManagerActivity.this.handler.sendEmptyMessage(CONNECT_FAIL);
			} else {
					try {
						hDownload = new HttpDownload(getEncryptUrl());
						returnData=hDownload.getContent();
						OfflineVideoValidateParser offLineJsonParser = new OfflineVideoValidateParser();
						expired=offLineJsonParser.parse(returnData);
						OfflineManagerActivity.this.handler.sendEmptyMessage(CONNECT_SUCCESS);
					} catch (MalformedURLException e) {
						e.printStackTrace();
						OfflineManagerActivity.this.handler.sendEmptyMessage(CONNECT_FAIL);
					} catch (IOException e) {
						e.printStackTrace();
						OfflineManagerActivity.this.handler.sendEmptyMessage(CONNECT_FAIL);
					} catch (HttpDownloadException e) {
						e.printStackTrace();
						OfflineManagerActivity.this.handler.sendEmptyMessage(CONNECT_FAIL);
					}
			}
		}
	};
	/**
	 * Background half of the bulk delete. For each ticked row, it first sends controlState 2 to
	 * the service if the row is still downloading (success "0"), then deletes the file named by
	 * the vid. It posts DELETE_SUCCESS at the end.
	 */
	private Runnable runnableDeleteAll = new Runnable() {
		@Override
		public void run() {
			Intent intent1;
			for(int i=0;i<deleteOffLineList.size();i++){
				if(deleteOffLineList.get(i).getDelete()==1){
					if(deleteOffLineList.get(i).getSuccess().equals("0")){
						intent1 = new Intent();
						intent1.setAction("com.ht.exam.service.OffLineVideoServiceTeacher");
						intent1.setPackage(getPackageName());
						intent1.putExtra("controlState", 2);
						intent1.putExtra("vid", deleteOffLineList.get(i).getVid());
						startService(intent1);//停止
					}
					File fileDel1=new File(getLocalUrl(deleteOffLineList.get(i).getVid()));
					fileDel1.delete();
				}
			}
			OfflineManagerActivity.this.handler.sendEmptyMessage(DELETE_SUCCESS);
		}
	};
	private Runnable runnableDeleteDownLoadNow = new Runnable() {
		
		@Override
		public void run() {
		}
	};
	/**
	 * Reloads on service broadcasts, but never in edit mode, so ticked rows are not replaced
	 * during a selection; the progress and insert broadcasts apply only on the unfinished tab,
	 * while the success broadcast applies on either tab.
	 */
	private BroadcastReceiver videoOffLineRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if((!editStateBoolean)){
				if(!wanchengshuaxinBoolean){
					if(action.equals("com.ht.service.offlinerefresh")) {//下载速度更新
						refreshOfflineListData();
						adapterDdZt.setVideoList(videoOffLineDetails);
						adapterDdZt.notifyDataSetChanged();
					}
					if(action.equals("com.ht.service.offlinerefreshInsterDD")) {
						refreshOfflineListData();
						adapterDdZt.setVideoList(videoOffLineDetails);
						adapterDdZt.notifyDataSetChanged();
					}

				}
				if(action.equals("com.ht.service.offlinesuccess")) {
					//下载成功
					refreshOfflineListData();
					adapterDdZt.setVideoList(videoOffLineDetails);
					adapterDdZt.notifyDataSetChanged();
				}
			}
		}
	};
	/**
	 * Builds the validation URL. The query userid=U&classid=C is URL-encoded, so userid 12 and
	 * classid 7 give userid%3D12%26classid%3D7. That text is encrypted by TripleDES.keyEncrypt and
	 * appended to the base URL resource. If encoding fails, only the base URL is returned.
	 */
	private String getEncryptUrl() {
		String url= getString(R.string.url_offline_video_validate);
		String psw = "userid=" + userIdYanZheng + "&" + "classid=" + classIdYanZheng;
		try {
			url += TripleDES.keyEncrypt(URLEncoder.encode(psw, "utf8"));
		} catch (UnsupportedEncodingException e) {
			Log.e(tag, e.getMessage());
		}
		return url;
	}
	/**
	 * Creates the shared toast; callers use this only while toast is null and call setText on it
	 * afterwards.
	 */
	private void makeToast(String toastMsg) {
		toast = Toast.makeText(OfflineManagerActivity.this, toastMsg, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	/**
	 * Called from onResume and paired with unregisterReceiver in onPause, so the receiver is
	 * registered once per visible period.
	 */
	private void initBrodcastReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ht.service.offlinerefresh");
		filter.addAction("com.ht.service.offlinerefreshInsterDD");
		filter.addAction("com.ht.service.offlinesuccess");
		registerReceiver(videoOffLineRefreshReceiver, filter);
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if(editStateBoolean){
				//有checkbox的listview状态
				params.setMargins(0, 0, 0, heightA);
				relativeLayoutList.setLayoutParams(params);
				editStateBoolean=false;
				adapterDdZt.closeCheckBox();
				adapterDdZt.notifyDataSetChanged();
				titleTextView.setText("下载管理");
				tishiButton.setVisibility(View.VISIBLE);
				relativeLayoutKongjian.setVisibility(View.VISIBLE);
				relativeLayoutDelete.setVisibility(View.GONE);
				return false;
			}else{
				onBackPressed();
			}
			return false;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Log.e(tag, "onPause");
		unregisterReceiver(videoOffLineRefreshReceiver);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, so changes made while away, such as finished
		// downloads, show before broadcasts resume.
		refreshOfflineListData();
		adapterDdZt.setVideoList(videoOffLineDetails);
		adapterDdZt.notifyDataSetChanged();
		initBrodcastReceiver();
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.e(tag, "onStart");
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.e(tag, "onStop");
	}
	/**
	 * Each video file sits directly under the test video folder and is named by its vid, so vid
	 * abc gives the folder path followed by /abc.
	 */
	private String getLocalUrl(String vid) {
		return SdCard.getTestVideoPath() + "/" + vid;
	}
	/**
	 * Removes the database row first, then the file for the same vid.
	 */
	@SuppressWarnings("unused")
	private void deleteFileByVid(String vid) {
		helper.deleteVideoByVid(vid);
		File fileDel=new File(getLocalUrl(vid));
		fileDel.delete();
	}
}
