/*
 * Shows the latest-articles list: 20 entries for the category string "512,268,242", fetched on the
 * thread pool each time the activity resumes. The worker assigns ziXunBeanssBeans and posts
 * message 100. On the main thread, the handler wraps that list in a new ZuiXinAdapter and adds a
 * click listener. A tap sends the row's id as "zixunID" to ZuiXinNextActivity.
 */
package com.seldevex.ihaoxue.activityConsultaion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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

import java.util.ArrayList;
import java.util.List;

public class ZuiXinActivity extends Activity {
	private ListView zhiNanListView;
	private List<ZiXunBean> ziXunBeanssBeans;
	ZuiXinAdapter zhiNanAdapter;
	private ProgressDialog mProgressDialog;

	/**
	 * Built during construction on the main thread, so list and adapter updates in handleMessage
	 * happen on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 100:
					// A fresh adapter is created per message, pointing at the list the worker most
					// recently assigned.
					zhiNanAdapter = new ZuiXinAdapter(ZuiXinActivity.this, ziXunBeanssBeans);
					zhiNanListView.setAdapter(zhiNanAdapter);

					zhiNanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) {

							// The id is read from the activity's list by the clicked position, the
							// same order the adapter uses for rows.
							String zixunID=ziXunBeanssBeans.get(position).getId();
							Intent intent=new Intent();
							intent.putExtra("zixunID",zixunID);
							intent.setClass(ZuiXinActivity.this, ZuiXinNextActivity.class);
							startActivity(intent);

							Log.e("ZhiNanActivity", "ZhiNanActivity" + ziXunBeanssBeans.get(position).getId());

						}
					});
					break;

				default:
					break;
			}
		}
	};



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zuixin);

		zhiNanListView=(ListView)findViewById(R.id.zuixinzixun_list);

		// This empty list stands in until the background fetch assigns a new one.
		ziXunBeanssBeans=new ArrayList<ZiXunBean>();

		mProgressDialog = new ProgressDialog(ZuiXinActivity.this);
		mProgressDialog.setMessage("正在读取中请稍候......");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);

		// The activity registers itself in LoginActivity's static activity list.
		LoginActivity.activities.add(ZuiXinActivity.this);
	}

	@Override
	protected void onResume() {

		// The dialog shows on every resume, so returning from an article shows it again and
		// refetches.
		mProgressDialog.show();

		// The fetch is only scheduled here, and super.onResume() runs afterwards.
		ThreadPoolWrap.getThreadPool().executeTask(new Runnable() {
			@Override
			public void run() {

				String url = TeacherNewInterfaces.getArticleList(20, "512,268,242", "hx-app");
				// The field is assigned before message 100 is sent, so the handler reads the
				// fetched list.
				ziXunBeanssBeans = TeacherNewInterfaces.getZiXunBeans(url);

				Message message = Message.obtain();
				message.what = 100;

				mHandler.sendMessage(message);
				mProgressDialog.dismiss();
			}
		});
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Adapter over the fetched articles. getItem and getItemId carry no data, and clicks look
	 * items up in the activity's list.
	 */
	class ZuiXinAdapter extends BaseAdapter{

		Context context;
		LayoutInflater inflater;
		List<ZiXunBean> ziXunBeans;

		public ZuiXinAdapter(Context context, List<ZiXunBean> ziXunBeans) {
			super();
			this.context = context;
			this.ziXunBeans = ziXunBeans;
			inflater= LayoutInflater.from(context);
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

			BeanAdapter beanAdapter = null;
			// View-holder pattern: a row is inflated once and its TextViews are stored in the tag,
			// then reused when Android recycles the row.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listview_zixin, null);
				beanAdapter = new BeanAdapter();
				beanAdapter.title = (TextView) convertView.findViewById(R.id.zixun_title);
				beanAdapter.date = (TextView) convertView.findViewById(R.id.zixun_date);
				convertView.setTag(beanAdapter);
			} else {
				beanAdapter = (BeanAdapter) convertView.getTag();
			}
			beanAdapter.title.setText(ziXunBeans.get(position).getTitle());
			beanAdapter.date.setText(ziXunBeans.get(position).getDate());

			return convertView;
		}

	}
	/**
	 * Per-row cache of the title and date TextViews.
	 */
	class BeanAdapter {
		private TextView title,date;
	}



}
