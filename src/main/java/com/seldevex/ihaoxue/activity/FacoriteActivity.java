/*
 * Lists the logged-in user's favourite articles and lets them delete entries. onCreate reads the
 * user id, wires up the adapter, handler and listeners, then calls request(), which runs
 * HttpConnect's fetch task on the thread pool. Replies reach the main thread through handler.
 * GET_ARCTIC_END replaces the list, CONNECT_END after a delete shows the server message and
 * fetches again, and CONNECT_ERROR shows a toast. The edit button toggles the adapter's delete
 * checkboxes, and the adapter reports a chosen delete through its OnNewsDelect callback.
 */
package com.seldevex.ihaoxue.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.model.MyArticleDetial;
import com.seldevex.ihaoxue.model.UserActicle;
import com.seldevex.ihaoxue.oldadapter.MyArticleAdapter;
import com.seldevex.ihaoxue.util.HttpConnect;
import com.seldevex.ihaoxue.util.ThreadPoolWrap;

import java.util.ArrayList;

/**
 * 我的收藏文章
 */
public class FacoriteActivity extends Activity {
	private ListView listView;
	private Button editBtn;
	private MyArticleAdapter adapter;
	private Handler handler;
	private String userid;
	/**
	 * True while the adapter's checkboxes are shown; the edit button flips it on each tap.
	 */
	private boolean isEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favorite_activity);
		// Adds this screen to LoginActivity.activities, the shared list of activities closed when
		// the app exits.
		LoginActivity.activities.add(this);
		// Index 0 of the saved login state is the user id used for both the fetch and the delete
		// requests.
		userid = new SharedTool().readLoginState(this)[0];
		listView = (ListView) findViewById(R.id.favorite_list);
		editBtn = (Button) findViewById(R.id.favorite_edit);
		adapter = new MyArticleAdapter(this);
		listView.setAdapter(adapter);
		// initHandler must run before request(), because the fetch task is handed the handler
		// field.
		initHandler();
		initListener();
		request();
	}

	private void request() {
		ThreadPoolWrap.getThreadPool().executeTask(
				HttpConnect.getInstance().getUserArticle(handler, userid));
	}

	private void initListener() {
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 编辑状态下显示删除框
		editBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isEdit = !isEdit;
				if (isEdit) {
					adapter.openCheckBox();
					editBtn.setText("完成");
				} else {
					adapter.closeCheckBox();
					editBtn.setText("编辑");
				}
				adapter.notifyDataSetChanged();
			}
		});
		// 点一篇打开文章
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FacoriteActivity.this, FirstDetailActivity.class);
				intent.putExtra("titleName", "我的收藏");
				// The article id comes from the adapter's current list at the tapped position and
				// is passed as a string extra.
				intent.putExtra("consultid", String.valueOf(adapter.getList().get(position).getId()));
				startActivity(intent);
			}
		});
		adapter.setOnNewsDelect(new MyArticleAdapter.OnNewsDelect() {
			@Override
			public void getCouns(int position) {
				// Runs the delete on the thread pool. Its CONNECT_END reply triggers a fresh
				// fetch, so the list reflects the removal.
				String id = String.valueOf(adapter.getList().get(position).getId());
				ThreadPoolWrap.getThreadPool().executeTask(
						HttpConnect.getInstance().delUserArticle(handler, userid, id));
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@SuppressWarnings("unchecked")
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case HttpConnect.GET_ARCTIC_END:
					adapter.setList((ArrayList<MyArticleDetial>) msg.obj);
					adapter.notifyDataSetChanged();
					break;
				case HttpConnect.CONNECT_END:// 删除完成，重新加载
					UserActicle acticle = (UserActicle) msg.obj;
					Toast.makeText(FacoriteActivity.this, acticle.getMessage(), Toast.LENGTH_SHORT).show();
					request();
					break;
				case HttpConnect.CONNECT_ERROR:
					Toast.makeText(FacoriteActivity.this, R.string.notice_connect_server_error,
							Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
			}
		};
	}
}
