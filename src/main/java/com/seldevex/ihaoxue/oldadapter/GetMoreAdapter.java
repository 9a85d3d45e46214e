/*
 * Binds rows of a course-search list from the data list held by the first BanCi_Only in the given
 * list, and never reads any later element. Call setOpenClassDetailList before the list is shown:
 * until then getCount reports 0 and getView returns null. Call setOptions before any row with an
 * image is bound, because getView passes the stored ImageLoader and DisplayImageOptions to
 * displayImage. getView reuses a row through a ViewHolder kept as the view's tag, fills the title,
 * lesson count and price, and then starts the image load.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.BanCi_Only;

import java.util.ArrayList;

public class GetMoreAdapter extends BaseAdapter {


	 
	/**
	 * Only element 0 is read. Both getCount and getView go through its getData() list, so a
	 * non-null list must hold at least one element or get(0) throws.
	 */
	private ArrayList<BanCi_Only> myClassList;
	int mGalleryItemBackground;
	private Context mContext;
	private DisplayImageOptions options;
	 private ImageLoader mLoader;
		public GetMoreAdapter(Context context) {
			mContext = context;
			
		}
		
		public void setOptions(DisplayImageOptions options,ImageLoader loader) {
			this.options = options;
			this.mLoader=loader;
			
		}
	
	public ArrayList<BanCi_Only> getOpenClassDetailList() {
		return myClassList;
	}

	public void setOpenClassDetailList(ArrayList< BanCi_Only> mList) {
		this.myClassList = mList;
	}

	@Override
	public int getCount() {
		// The row count is the size of the first element's data list. A null list gives 0 rows.
		return myClassList != null ? myClassList.get(0).getData().size() : 0;
	}

	
	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed as an Integer, not the data entry.
		return position;
	}

	
	@Override
	public long getItemId(int position) {
		return position;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View curView = null;
		if (myClassList != null) {
			ViewHolder holder = null;
			// A convertView without a holder tag is treated like a missing view, and a fresh
			// search_class_item row is inflated.
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.search_class_item, null);
				holder = new ViewHolder();
				holder.kcname = (TextView) convertView.findViewById(R.id.class_title);
				holder.kctrueprice = (TextView) convertView.findViewById(R.id.item_au_price);
				holder.kcprice = (TextView) convertView.findViewById(R.id.item_price);
				holder.kctime = (TextView) convertView.findViewById(R.id.num);
				
				holder.kcimg = (ImageView) convertView.findViewById(R.id.item_image);	
				holder.mOutLess = (ImageView) convertView.findViewById(R.id.outless);
				holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.item_bg);
				convertView.setTag(holder);
			}
			
			
			holder.kcname.setText(myClassList.get(0).getData().get(position).getKcname()); 
			// The lesson count gets 课时 appended, so a kctime of 12 shows as 12课时.
			holder.kctime.setText(myClassList.get(0).getData().get(position).getKctime()+"课时"); 
			
			int kcprice= myClassList.get(0).getData().get(position).getKctrueprice();
			myClassList.get(0).getData().get(position).getKcprice();
			// Only the kctrueprice value is shown, prefixed with ￥, so 199 shows as ￥199.
			holder.kctrueprice.setText("￥"+kcprice);
			
			
			// When the image address is null no load starts, and a reused row keeps the image it
			// showed before.
			if (myClassList.get(0).getData().get(position).getKcimg() != null) {
						mLoader.displayImage(myClassList.get(0).getData().get(position).getKcimg(), holder.kcimg, options);
			}
			
			curView = convertView;
		}
			return curView;
	}
	
	
	
	/**
	 * Caches the child views found once at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	private class ViewHolder {
		public TextView teacher;
		public TextView kcname;
		public TextView kctrueprice,kcprice;
		public ImageButton inClassBtn;
		public TextView kctime;
		public ImageView kcimg;
		public ImageView mOutLess;
		public RelativeLayout mLayout;
	}

}
