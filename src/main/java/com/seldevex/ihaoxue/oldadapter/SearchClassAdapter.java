/*
 * Binds GetHot search results to search_class_item rows: title, lesson count, current price and
 * image, plus a struck-through original price and a discount marker when the item is discounted.
 * setImageLoader has to be called before rows are drawn, since getView passes each image URL to
 * that loader with its options. The list can be swapped with setOpenClassDetailList, and a null
 * list gives a count of 0.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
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
import com.seldevex.ihaoxue.model.GetHot;

import java.util.List;

public class SearchClassAdapter extends BaseAdapter {

	private Context mContext;
	private List<GetHot> myClassList;
	int mGalleryItemBackground;
	private ImageLoader loader;
	private DisplayImageOptions options;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public SearchClassAdapter(Context context, List<GetHot> openClassDetailList) {

		// 引用外部传递进来的集合对象
		this.myClassList = openClassDetailList;
		mContext = context;

	}
	
	/**
	 * Supplies the loader and display options used for every row image.
	 */
	public void setImageLoader(ImageLoader imageLoader,DisplayImageOptions options){
		this.options = options;
		loader = imageLoader;
	}

	public List<GetHot> getOpenClassDetailList() {
		return myClassList;
	}

	public void setOpenClassDetailList(List<GetHot> openClassDetailList) {
		this.myClassList = openClassDetailList;
	}

	@Override
	public int getCount() {
		return myClassList == null ? 0 : myClassList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as an Integer, not the GetHot, so callers that need the item
		// must index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Log.e("myClassList", myClassList.toString());
		if (myClassList != null) {
			// A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row
			// is inflated and tagged.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.search_class_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.class_title);
				viewHolder.auPrice = (TextView) convertView
						.findViewById(R.id.item_au_price);
				viewHolder.mPrice = (TextView) convertView
						.findViewById(R.id.item_price);
				viewHolder.mNum = (TextView) convertView
						.findViewById(R.id.num);
				viewHolder.mLmage = (ImageView) convertView
						.findViewById(R.id.item_image);
				viewHolder.mOutLess = (ImageView) convertView
						.findViewById(R.id.outless);
				viewHolder.mLayout = (RelativeLayout) convertView
						.findViewById(R.id.item_bg);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.title.setText(myClassList.get(position).getKcname());
			viewHolder.mNum.setText(myClassList.get(position).getKctime()+"课时");
			
			// Odd positions get bg_list1 and even ones bg_list2.
			if(position%2 != 0){
				viewHolder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_list1));
			}else{
				viewHolder.mLayout.setBackgroundColor(mContext.getResources().getColor(R.color.bg_list2));
			}
			int auprice = myClassList.get(position).getKctrueprice();
			int price = myClassList.get(position).getKcprice();
			// Discounted only when the true price is below the listed one: with kctrueprice 80 and
			// kcprice 100, the row shows "￥100" struck through, the marker and "￥80"; equal prices
			// show only "￥80".
			if(auprice < price){
				viewHolder.mPrice.setText("￥" + myClassList.get(position).getKcprice());
				// setFlags replaces the paint's flags with strike-through alone.
				viewHolder.mPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.mOutLess.setVisibility(View.VISIBLE);
			}else{// 复用的行可能带着上一门课的原价和折扣标
				viewHolder.mPrice.setText("");
				viewHolder.mOutLess.setVisibility(View.GONE);
			}
			viewHolder.auPrice.setText("￥" + myClassList.get(position).getKctrueprice());
			// Loads the image at the getKcimg URL into the row's image view through the supplied
			// loader and options.
			loader.displayImage(myClassList.get(position).getKcimg(), viewHolder.mLmage, options);
			return convertView;
		}
		return null;
	}

	/**
	 * Cached child views of one row, kept in the row's tag.
	 */
	private class ViewHolder {
		public TextView teacher;
		public TextView title;
		public TextView mPrice;
		public TextView mNum;
		public TextView auPrice;
		public RelativeLayout mLayout;
		public ImageView mLmage;
		public ImageView mOutLess;
		public ImageButton inClassBtn;
	}
}
