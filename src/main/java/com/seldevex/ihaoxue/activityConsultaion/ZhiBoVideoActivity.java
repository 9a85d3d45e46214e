/*
 * Lists live-course videos and opens ZhiBoVideoPlayer with the tapped video's vid and uid.
 * onCreate shows a progress dialog and starts a thread that fetches the video list. For each
 * entry, the thread then fetches its content, parses a uid and vid out of the content's video URL
 * and stores them on the bean. When parsing is done the thread posts message 100, and the
 * main-thread handler wraps the list in a ZhiBoVideoAdapter, gives it the image loader and display
 * options, and attaches the click listener. The fetch runs once per creation, not on each resume.
 */
package com.seldevex.ihaoxue.activityConsultaion;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.LoginActivity;
import com.seldevex.ihaoxue.bean.ZhiBoVideoBean;
import com.seldevex.ihaoxue.util.ImageAsys;
import com.seldevex.ihaoxue.util.TeacherNewInterfaces;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 课程直播
 *
 */
public class ZhiBoVideoActivity extends Activity{
	
	private ListView zhiBoListView;
	ZhiBoVideoAdapter zhiBoVideoAdapter;
	/**
	 * Starts as an empty list in onCreate and is replaced by the worker's result before message
	 * 100 is posted, so the handler sees the parsed list.
	 */
	private List<ZhiBoVideoBean> zhiBoVideoBeans;
	private ProgressDialog mProgressDialog;
	
	/**
	 * ImageLoader singleton that the adapter uses to load row pictures with the options built at
	 * the end of onCreate.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	private Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				zhiBoVideoAdapter = new ZhiBoVideoAdapter(ZhiBoVideoActivity.this, zhiBoVideoBeans);
				// Must come before setAdapter, because getView calls mLoader directly for any bean
				// with a picture and mLoader is only assigned here.
				zhiBoVideoAdapter.setOptions(options, imageLoader);
				zhiBoListView.setAdapter(zhiBoVideoAdapter);
				
				zhiBoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						Log.e("ZhiBoVideoActivity", "ZhiBoVideoActivity"+zhiBoVideoBeans.get(position).getId());
						Intent intent = new Intent();
						intent.setClass(ZhiBoVideoActivity.this, ZhiBoVideoPlayer.class);
						// The player gets the vid and uid parsed in onCreate's worker; the bean's
						// own id is only logged.
						intent.putExtra("vid", zhiBoVideoBeans.get(position).getVid());
						intent.putExtra("uid", zhiBoVideoBeans.get(position).getUid());
						Log.e("ZhiBoVideoActivity", "ZhiBoVideoActivity"+zhiBoVideoBeans.get(position).getPic());
						startActivity(intent);
					}
				});
				
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Takes a View so it can serve as a layout onClick handler; the view itself is not used.
	 */
	public void backShang(View view) {
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhibo);
		
		zhiBoVideoBeans = new ArrayList<ZhiBoVideoBean>();
		zhiBoListView = (ListView) findViewById(R.id.zuixinzixun_list);
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在读取中请稍候......");
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(true);
		// Shown at once and dismissed by the worker only after every entry's content has been
		// fetched and parsed.
		mProgressDialog.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Fixed arguments select the video list; each listed entry then needs one more
				// request for its content, so the loop makes one network call per video.
				String videoUrl = TeacherNewInterfaces.getVideoList(5, 9);
				Log.e("ZhiBoVideoActivity", "ZhiBoVideoActivity"+videoUrl);
				zhiBoVideoBeans = TeacherNewInterfaces.getListZhiBoBeans(videoUrl);
				for (ZhiBoVideoBean zhiBoVideoBean : zhiBoVideoBeans) {
					String videoContent = TeacherNewInterfaces.getVideoContent(zhiBoVideoBean.getId(), "9");
					// the video url carries "uid_vid&..." after its first '='
					String stringUIDVID = TeacherNewInterfaces.getZhiBoContentBean(videoContent).getVideoUrl().split("=")[1].toString();
					Log.e("ZhiBoVideoActivity", "ZhiBoVideoActivity"+stringUIDVID);
					
					// Worked example: for p?a=u1_v2&b=c, splitting on = gives u1_v2&b, the part
					// before _ is uid u1, and the part of v2&b before & is vid v2. A URL lacking =
					// or _ makes the array index throw, ending the thread before message 100 is
					// sent.
					String [] str = stringUIDVID.split("_");
					String uid = str[0].toString();
					Log.e("ZhiBoVideoActivity", "ZhiBoVideoActivity"+uid);
					String [] str2 = str[1].toString().split("&");
					String vid = str2[0].toString();
					Log.e("ZhiBoVideoActivity", "ZhiBoVideoActivity"+vid);
					zhiBoVideoBean.setVid(vid);
					zhiBoVideoBean.setUid(uid);
					
				}
				mProgressDialog.dismiss();
				// Guards the log line so an empty result does not index position 0.
				if (!zhiBoVideoBeans.isEmpty()) {
					Log.e("ZhiBoVideoActivity", "ZhiBoVideoActivity"+zhiBoVideoBeans.get(0).getTeacher());
				}
				Message message = Message.obtain();
				message.what = 100;
				mHandler.sendMessage(message);
			}
		}).start();
		
		// Assigned after the thread starts but before message 100 can be handled, because mHandler
		// runs on the main thread, which stays busy in onCreate until it returns.
		options = ImageAsys.getInstance().init(R.drawable.smallclass_def);
		LoginActivity.activities.add(this);
	}
	
	/** 缩放 */
	public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		// Scales each axis on its own to exactly w by h, so the aspect ratio is not kept; a
		// 200x100 bitmap with w = h = 100 gets factors 0.5 and 1.0.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbmp;
	}
	
	/**
	 * Downloads and decodes an image synchronously, so it needs a background thread. It returns
	 * null on a malformed URL, on an IOException, or when the stream cannot be decoded.
	 */
	public static Bitmap getusericon(String url) {
		Bitmap bitmap =null;
		URL myFileUrl = null;

		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		// A malformed URL leaves myFileUrl null, so the method returns before opening any
		// connection.
		if (myFileUrl == null) {
			return bitmap;
		}

		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	
	/**
	 * Binds each bean's title, teacher name and picture into a listview_zhibo row; the teacher is
	 * shown in the zixun_date view.
	 */
	class ZhiBoVideoAdapter extends BaseAdapter{
		
		Context context;
		LayoutInflater inflater;
		List<ZhiBoVideoBean> ziXunBeans;

		ImageLoader mLoader;
		DisplayImageOptions options;
		
		public ZhiBoVideoAdapter(Context context, List<ZhiBoVideoBean> ziXunBeans) {
			this.context = context;
			this.ziXunBeans = ziXunBeans;
			inflater = LayoutInflater.from(context);
		}
		
		public void setOptions(DisplayImageOptions options, ImageLoader loader) {
			this.options = options;
			this.mLoader = loader;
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
			// Inflates only when no recycled row is given, caching the two TextViews and the
			// ImageView in a BeanAdapter tag.
			if(convertView == null){
				convertView = inflater.inflate(R.layout.listview_zhibo, null);
				beanAdapter = new BeanAdapter();
				beanAdapter.title = (TextView) convertView.findViewById(R.id.zixun_title);
				beanAdapter.date = (TextView) convertView.findViewById(R.id.zixun_date);
				beanAdapter.imageView = (ImageView) convertView.findViewById(R.id.zhibo_item_image);
				convertView.setTag(beanAdapter);
			}else {
				beanAdapter = (BeanAdapter) convertView.getTag();
			}
			
			beanAdapter.title.setText(ziXunBeans.get(position).getTitle());
			beanAdapter.date.setText(ziXunBeans.get(position).getTeacher());
			
			
			
			// Beans with no picture URL get the default drawable as the ImageView background, the
			// same drawable passed to ImageAsys in onCreate.
			if(ziXunBeans.get(position).getPic() !=null){
				mLoader.displayImage( ziXunBeans.get(position).getPic(), beanAdapter.imageView, options);
			}else {
				beanAdapter.imageView.setBackgroundResource(R.drawable.smallclass_def);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Holder for one listview_zhibo row, stored as its view tag.
	 */
	class BeanAdapter{
		private ImageView imageView;
		private TextView title;
		private TextView date;
	}
	
}
