/*
 * Shows the user-center screen: six icon buttons plus the signed-in user's name, points and level
 * icon. One shared click listener routes shop cart, orders, favourites and downloads through
 * isLogin, which sends a signed-out user to LoginActivity instead; settings opens directly and the
 * voucher button only shows a toast. init fills the header from SharedTool's saved login state and
 * UserInfo's static fields and runs on create, on restart, and on resume when signed in.
 * GDSimpleAdapter renders mList entries as image-and-title items, and the item listener opens an
 * entry's URL with ACTION_VIEW.
 */
package com.seldevex.ihaoxue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.common.SharedTool;
import com.seldevex.ihaoxue.model.GetAppDetial;
import com.seldevex.ihaoxue.model.UserInfo;
import com.seldevex.ihaoxue.util.AsyncImageLoader;
import com.seldevex.ihaoxue.util.UserUtil;

import java.util.ArrayList;

/**
 * 用户中心
 */
public class UserCenterActivity extends Activity {

	/**
	 * Holds this activity, set in onCreate before init reads the saved login state with it.
	 */
	private Context mContext = null;
	/**用户中心主要按钮**/
	private ImageView mMarket, mOrder, mColl, mVoucher, mDown, mSetting;
	/** 用户名称 **/
	private TextView userName, userPoint;
	/** 用户头像 **/
	private ImageView userIcon;
	private String TAG= "UserCenterActivity";
	/**
	 * Source for both the adapter's rows and the item listener's URLs.
	 */
	private ArrayList<GetAppDetial> mList;
	private GDSimpleAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_activity);
		mContext = this;
		findAllView();
		initListener();
		init();
		
	}


	private void findAllView() {
		mMarket = (ImageView) findViewById(R.id.user_market);
		mOrder = (ImageView) findViewById(R.id.user_order);
		mColl = (ImageView) findViewById(R.id.user_coll);
		mVoucher = (ImageView) findViewById(R.id.user_voucher);
		mDown = (ImageView) findViewById(R.id.user_download);
		mSetting = (ImageView) findViewById(R.id.user_settring);
		userIcon = (ImageView) findViewById(R.id.user_icon);
		userName = (TextView) findViewById(R.id.user_name);
		userPoint = (TextView) findViewById(R.id.user_point);
	}


	private void initListener() {
		 mMarket.setOnClickListener(onClickListener);  
		 mOrder.setOnClickListener(onClickListener); 
		 mColl.setOnClickListener(onClickListener);
		 mVoucher.setOnClickListener(onClickListener); 
		 mDown.setOnClickListener(onClickListener); 
		 mSetting.setOnClickListener(onClickListener); 
	}
	
	/**
	 * A single Intent is shared by every click; each branch calls setClass before starting it, so
	 * the target is replaced per click.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		Intent intent= new Intent();
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_market: // 商城
				isLogin(intent, ShopCartActivity.class);
				break;
			case R.id.user_order: // 订单
				isLogin(intent, MyOrderActivty.class);
				break;
			case R.id.user_voucher: // 代金卡
				// No login check here; the button only reports that there are no vouchers.
				Toast.makeText(UserCenterActivity.this, "暂时无代金劵！", Toast.LENGTH_LONG).show();
				break;
			case R.id.user_coll: // 我的收藏
				isLogin(intent, LocalVideosActivity.class);
				break;
			case R.id.user_download: // 我的下载
				isLogin(intent, OfflineManagerActivity.class);
				break;
			case R.id.user_settring: // 设置
				intent.setClass(UserCenterActivity.this, SettingsActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	
	
	/**
	 * 进行登录验证
	 * @param intent
	 * @param targetClass
	 */
	private void isLogin(Intent intent, Class<?> targetClass) {
		if (!UserUtil.isLoginSuccess(UserCenterActivity.this)) {
			// Sets Manager.loginState to 2 before opening LoginActivity, so it is set whenever a
			// signed-out user is redirected.
			Manager.loginState = 2; //设置登录标记
			intent.setClass(UserCenterActivity.this, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			intent.setClass(UserCenterActivity.this, targetClass);
			startActivity(intent);
		}
	}
	
	private void init() {
		
		SharedTool tool = new SharedTool();
		// Index 1 of the saved login state is read as the user name whether or not the user is
		// signed in.
		String username = tool.readLoginState(mContext)[1];
		if (UserUtil.isLoginSuccess(this.getApplicationContext())) {
			// The header icon is chosen from UserInfo.leveName, the user's level name.
			userIcon.setBackgroundResource(UserUtil.findHyIcon(UserInfo.leveName));
			userName.setText(username);
			userPoint.setText(UserInfo.userPoint + "积分");
		} else {
			// Signed-out users see an empty name and points and a transparent icon background.
			userName.setText("");
			userPoint.setText("");
			userIcon.setBackgroundColor(this.getResources().getColor(R.color.transparent));
		}
	} 

	

	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes only when signed in, so a signed-out header set by onCreate stays cleared.
		if (UserUtil.isLoginSuccess(UserCenterActivity.this)) {
			init();
		}
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
	@Override
	protected void onRestart() {
		// The header is refreshed before the superclass restart call.
		init();
		super.onRestart();
		}

	
	private AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Nothing opens unless an adapter exists; the tapped position indexes mList directly.
			if (mAdapter != null) {
				String url = mList.get(position).getUrl();
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}

		}
	};

	private class GDSimpleAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private StringBuffer sBuffer;

		public GDSimpleAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);

		}

		@Override
		public int getCount() {

			// Returns 0 when mList is null or empty, otherwise its size.
			return mList != null && mList != null && mList.size() != 0 ? mList
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the GetAppDetial entry, or null when the list is
			// null or empty.
			return mList != null && mList != null && mList.size() != 0 ? position: null;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// A new row is inflated only when none is recycled; the holder kept in the row's tag
			// saves repeating the findViewById lookups.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.gridview_item, null);
				holder = new ViewHolder();

				holder.image = (ImageView) convertView
						.findViewById(R.id.griditem_image);
				holder.name = (TextView) convertView
						.findViewById(R.id.griditem_name);
				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.griditem_layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.name.setText(mList.get(position).getTitle());

			String url = mList.get(position).getImageUrl();

			// The callback needs a final reference to reach this row's image view.
			final ViewHolder finalHolder = holder;
			Bitmap cacheImage = AsyncImageLoader.loadDrawable(url,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Bitmap bitmap, String imageUrl) {
							finalHolder.image.setImageBitmap(bitmap);
						}
					});

			// A non-null return from loadDrawable is shown at once; otherwise the image is set
			// only when the callback runs.
			if (cacheImage != null) {
				holder.image.setImageBitmap(cacheImage);
			}

			return convertView;
		}

		class ViewHolder {

			RelativeLayout layout;
			ImageView image;
			TextView name;
		}

	}

}
