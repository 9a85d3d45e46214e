/*
 * Shows a list of articles fetched from the server and opens the tapped one in ZuiXinNextActivity.
 * Each onResume shows a progress dialog and runs the fetch on the shared thread pool. The worker
 * stores the result in kaoqingBeans and posts message 100 to mHandler. On the main thread, the
 * handler builds a new KaoqingAdapter over that list and attaches the click listener, so the list
 * is rebuilt every time the screen returns to the foreground.
 */
package com.seldevex.ihaoxue.activityConsultaion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.bean.ZiXunBean;
import com.seldevex.ihaoxue.util.TeacherNewInterfaces;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

import java.util.List;

/**
 * 考情
 *
 */
public class KaoQingActivity extends Activity{
	
	private ListView kaoqingListView;
	KaoqingAdapter kaoqingAdapter;
	/**
	 * Assigned by the pool worker in onResume and read by the handler and the click listener; each
	 * fetch replaces the whole list rather than appending to it.
	 */
	private List<ZiXunBean> kaoqingBeans;
	private ProgressDialog mProgressDialog;
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views; only what == 100 does anything.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				kaoqingAdapter = new KaoqingAdapter(KaoQingActivity.this, kaoqingBeans);
				kaoqingListView.setAdapter(kaoqingAdapter);
				
				kaoqingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The id is read by position straight from kaoqingBeans because the
						// adapter's getItem returns null; the next screen reads it back under the
						// key zixunID.
						String zhinanID = 	kaoqingBeans.get(position).getId();
						Intent intent = new Intent();
						intent.putExtra("zixunID", zhinanID);
						intent.setClass(KaoQingActivity.this, ZuiXinNextActivity.class);
						startActivity(intent);
					}
				});
				
				break;
			default:
				break;
			}
		};
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zuixin);
		
		kaoqingListView = (ListView) findViewById(R.id.zuixinzixun_list);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在读取中请稍候......");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		
		// Registers this instance in LoginActivity's static activities list.
		LoginActivity.activities.add(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mProgressDialog.show();
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			
			@Override
			public void run() {
				// The count and the category string are fixed arguments; the request string built
				// here is then handed to getZiXunBeans.
				String kaoqingUrl = TeacherNewInterfaces.getArticleList(10, "265,267", "hx-app");
				kaoqingBeans = TeacherNewInterfaces.getZiXunBeans(kaoqingUrl);
				Message message = Message.obtain();
				message.what = 100;
				mHandler.sendMessage(message);
				mProgressDialog.dismiss();
			}
		});
		
		
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		mProgressDialog.dismiss();// 界面关闭时还在加载，对话框随界面一起关掉
		super.onDestroy();
	}
	
	/**
	 * Binds each bean's title and date into a listview_zixin row; getCount uses the list size, so
	 * the list passed in must not be null.
	 */
	class KaoqingAdapter extends BaseAdapter{
		
		Context context;
		LayoutInflater inflater;
		List<ZiXunBean> ziXunBeans;

		public KaoqingAdapter(Context context, List<ZiXunBean> ziXunBeans) {
			this.context = context;
			this.ziXunBeans = ziXunBeans;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return ziXunBeans.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			BeanAdapter beanAdapter;
			// A row is inflated only when no recycled view is offered, and its two TextViews are
			// cached in a BeanAdapter tag so reused rows skip findViewById.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.listview_zixin, null);
				beanAdapter = new BeanAdapter();
				beanAdapter.title = (TextView) convertView.findViewById(R.id.zixun_title);
				beanAdapter.date = (TextView) convertView.findViewById(R.id.zixun_date);
				convertView.setTag(beanAdapter);
			}else {
				beanAdapter = (BeanAdapter) convertView.getTag();
			}
			
			beanAdapter.title.setText(ziXunBeans.get(position).getTitle());
			beanAdapter.date.setText(ziXunBeans.get(position).getDate());
			return convertView;
		}
		
	}
	
	/**
	 * Row holder kept as the view tag; filled once per inflated row.
	 */
	class BeanAdapter{
		private TextView title;
		private TextView date;
	}
	
}
