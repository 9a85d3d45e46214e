/*
 * Lets the user pick an exam category in two steps inside a ViewFlipper: a fixed list of top
 * categories, then subcategories downloaded for the chosen one. Picking a subcategory saves its
 * tid, kid and kname through SharedTool and opens MainTabActivity. On launches after the first
 * one, unless the intent flag is "shop", the screen goes straight to MainTabActivity. The download
 * runs on the pool through parseRunnable, which reads index, fills data_exam_lei and posts a code
 * to mhandler. The handler then swaps the loading, retry and no-content overlays inside
 * exam_list_two_re.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.json.OpenKeMuDetailParse;
import com.seldevex.ihaoxue.model.Exam;
import com.seldevex.ihaoxue.model.Exam_Fen;
import com.seldevex.ihaoxue.model.Exam_LeiBie;
import com.seldevex.ihaoxue.oldadapter.ExamAdapter;
import com.seldevex.ihaoxue.oldadapter.ExamLeiBieAdapter;
import com.seldevex.ihaoxue.util.HttpDownload;
import com.seldevex.ihaoxue.util.HttpDownloadException;
import com.seldevex.ihaoxue.util.ServerShopHttp;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;
import com.seldevex.ihaoxue.util.Utils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择考试类别
 */
public class ExamActivity extends Activity{
	private ViewFlipper viewflipper;		//整个类别列表和详细列表的视图
	private ListView listview_one;			//第一类listview
	private ListView listview_two;
	private Button back;					//第二个界面返回到第一个界面
	private TextView tname;
	
	/**
	 * Fixed top-level categories built in init.
	 */
	private List<Exam> data;
	/**
	 * Replaced as a whole by parseRunnable on a worker thread, and read by the handler after
	 * EXAM_LEIBIE_OK.
	 */
	private List<Exam_LeiBie> data_exam_lei;
	private List<Exam_Fen> data_exam_fen;
	
	private ExamAdapter adapter_data;
	private ExamLeiBieAdapter adapter_examleibie;
	public mHandler mhandler;
	
	private RelativeLayout netLoading;			//加载界面
	private RelativeLayout noDataLoading;		//无网络或加载失败
	private RelativeLayout exam_list_two_re;
	private RelativeLayout regainDate;         //网络信号不好重新加载
	private RelativeLayout no_substance;		//此资料没有试题
	
	/**
	 * Message codes for the handler: OK shows the subcategory list, ERR and RUNNER show the retry
	 * overlay, and ENTRY shows the no-content overlay.
	 */
	public final static int EXAM_LEIBIE_OK = 123;
	public final static int EXAM_LEIBIE_ERR = 124;
	public final static int EXAM_LEIBIE_ENTRY = 125;
	public final static int EXAM_LEIBIE_RUNNER = 126;
	
	/**
	 * Category code sent to the server. The first-list click sets it before parseRunnable is run.
	 */
	private int index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exam_activity);
		LoginActivity.activities.add(this);
		Log.e("ExamActivity", "ExamActivity");

		SharedTool sharedtool = new SharedTool();
		int sum = sharedtool.readSUM(this);
		// 实现自动登陆判断登陆次数确定是否显示此欢迎页面
		if (sum > 0 && !"shop".equals(getIntent().getStringExtra("flag"))) {
			Manager.loginState = 4;
			Intent intent = new Intent(this, MainTabActivity.class);
			startActivity(intent);
		} else {
			// The pre-increment stores sum + 1.
			sharedtool.weiterExamSUM(this, ++sum);
			init();

		}
	}

	// 控件、数据初始化
	private void init()
	{
		mhandler = new mHandler();
		viewflipper = (ViewFlipper) findViewById(R.id.viewflipper);
		listview_one = (ListView) findViewById(R.id.exam_list_one);
		listview_two = (ListView) findViewById(R.id.exam_list_two);
		back = (Button)findViewById(R.id.exam_two_back);
		tname = (TextView)findViewById(R.id.exam_two_tv);
		// Inflated here so that findAllViews has a view to remove on its first call.
		netLoading = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.net_loading, null);
		
		data_exam_lei = new ArrayList<Exam_LeiBie>();
		data_exam_fen = new ArrayList<Exam_Fen>();
		
		data = new ArrayList<Exam>();
		
		String[] name={"建筑","医学","财会","司法","教师资格","教师招聘","语言"};
    	// These codes run parallel to name and are not consecutive; for example, position 4 (教师资格)
    	// maps to code 7.
    	int[] index={1,2,3,5,7,8,9};
    	for (int i = 0; i < index.length; i++)
    	{
			data.add(new Exam(name[i],index[i]));
		}
		adapter_data = new ExamAdapter(this, data);
		listview_one.setAdapter(adapter_data);
		
		clickListONe();
		backone();
	}
	
	// 第一个列表监听
	private void clickListONe()
	{
		listview_one.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                    com.umeng.socom.Log.e("arg2", position + "");
					tname.setText(data.get(position).getExam_name());
					viewflipper.setInAnimation(ExamActivity.this,R.anim.midarea_in_from_right);
					viewflipper.setOutAnimation(ExamActivity.this,R.anim.midarea_out_to_left);
					// The flipper moves to the second page first, so that findAllViews adds the
					// loading overlay there.
					viewflipper.showNext();
					findAllViews();
					// index must be set before the task is submitted, because parseRunnable reads
					// it on the worker thread.
					index = data.get(position).getIndex();
					Log.e("examactivity index", index+"");
					ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
					
			}
		});
	}
	
	//二页面
	private void clickListTwo()
	{
		listview_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 判断所选的是否为空
				if(data_exam_lei.get(position).getData().isEmpty())
				{
					Toast.makeText(ExamActivity.this, "所选文件为空！", Toast.LENGTH_LONG).show();
				}
				else
				{				
				int tid = data_exam_lei.get(position).getTid();
				// Only the first entry of the subcategory's data supplies kid and kname.
				int kid = data_exam_lei.get(position).getData().get(0).getKid();
				String kname = data_exam_lei.get(position).getData().get(0).getKname();
				Log.e("tid kid", new StringBuilder(String.valueOf(tid)).append(",")
							.append(kid).append(",").append(kname).append("arg2")
							.append(position).toString());
				SharedTool sharedtool = new SharedTool();
				sharedtool.writerExam(ExamActivity.this, tid, kid, kname);
				Manager.loginState = 4;
				Intent intent = new Intent(ExamActivity.this,MainTabActivity.class);
				startActivity(intent);

				}
				
			}
		});
	}
	
	private void backone(){
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewflipper.setInAnimation(AnimationUtils.loadAnimation(ExamActivity.this, R.anim.midarea_in_to_left));
				viewflipper.setOutAnimation(AnimationUtils.loadAnimation(ExamActivity.this, R.anim.midarea_out_from_right));
				// Returns to the first page; the second page's overlays stay until findAllViews
				// runs again.
				viewflipper.setDisplayedChild(0);
			}
		});
	}
	/**
	 *	两个panel的初始化 
	 * */
	private void findAllViews(){
		exam_list_two_re = (RelativeLayout)findViewById(R.id.exam_list_two_re);
		// 移去上次加载留下的界面
		exam_list_two_re.removeViewInLayout(netLoading);
		exam_list_two_re.removeViewInLayout(regainDate);
		exam_list_two_re.removeViewInLayout(no_substance);
		netLoading = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.net_loading, null);
		noDataLoading = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.class_nodata_loading, null);
		exam_list_two_re.addView(netLoading, Utils.getRelativeLayoutParams());
		regainDate = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.regain_data, null);
		no_substance = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.no_substance, null);
		
		regainDate.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Tapping the retry overlay shows the loading overlay again and reruns the
				// download. It returns false, so the touch is not consumed.
				exam_list_two_re.removeViewInLayout(regainDate);
				exam_list_two_re.removeViewInLayout(netLoading);
				exam_list_two_re.addView(netLoading, Utils.getRelativeLayoutParams());
				ThreadPoolWrap.getThreadPool().executeTask(parseRunnable);
				
				return false;
			}
		});
   }
	
	
   @SuppressLint("HandlerLeak")
	public class mHandler extends Handler{
    	@Override
    	public void handleMessage(android.os.Message msg) {
    		super.handleMessage(msg);
    		
    		switch (msg.what) {
			case EXAM_LEIBIE_OK:
				netLoading.setVisibility(View.GONE);
				// Guards against the parser returning null instead of a list.
				if(data_exam_lei==null)
				{					
					Toast.makeText(ExamActivity.this, "所选文件为空！", Toast.LENGTH_LONG).show();
				}
				else
				{				
					adapter_examleibie = new ExamLeiBieAdapter(ExamActivity.this, data_exam_lei);
					netLoading.setVisibility(View.GONE);						
					listview_two.setAdapter(adapter_examleibie);
					// The item listener is attached again after each successful load.
					clickListTwo();
				}					
				break;
			case EXAM_LEIBIE_ERR:
				exam_list_two_re.removeViewInLayout(netLoading);
				exam_list_two_re.removeViewInLayout(regainDate);
				exam_list_two_re.addView(regainDate, Utils.getRelativeLayoutParams());
				break;
				
			case EXAM_LEIBIE_ENTRY:
				exam_list_two_re.removeViewInLayout(netLoading);
				exam_list_two_re.removeViewInLayout(no_substance);
				exam_list_two_re.addView(no_substance, Utils.getRelativeLayoutParams());	
				break;
			case EXAM_LEIBIE_RUNNER:
				exam_list_two_re.removeViewInLayout(netLoading);
				exam_list_two_re.removeViewInLayout(regainDate);
				exam_list_two_re.addView(regainDate, Utils.getRelativeLayoutParams());	
				break;

			default:
				break;
			}
    	}
    };
	
	private Runnable parseRunnable = new Runnable() {//解析参数
		
		@Override
		public void run() {
			ServerShopHttp serverShop = new ServerShopHttp();
			// The URL comes from ServerShopHttp for the current index; any download or parse
			// exception is reported as EXAM_LEIBIE_ERR.
			String url = serverShop.getMyLessonJson(index);//获取所选的类别，并返回此类别所有json
			try {
				
				HttpDownload download = new HttpDownload(url);
				OpenKeMuDetailParse openKeMuDetailParse = new OpenKeMuDetailParse();
				data_exam_lei = openKeMuDetailParse.getKeMu_fen(download.getContent());
				mhandler.sendEmptyMessage(EXAM_LEIBIE_OK);
			} catch (MalformedURLException e) {
				mhandler.sendEmptyMessage(EXAM_LEIBIE_ERR);
			} catch (IOException e) {
				mhandler.sendEmptyMessage(EXAM_LEIBIE_ERR);
			} catch (HttpDownloadException e) {
				mhandler.sendEmptyMessage(EXAM_LEIBIE_ERR);	
			}
		}
	};


	
}
