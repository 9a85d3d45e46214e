/*
 * Shows GetHot items with the same search-result row layout and binding as the course list: name,
 * lesson count, true price and a cover image loaded through Universal Image Loader. The list
 * arrives through setOpenClassDetailList, and the loader and options through setOptions, both
 * after construction. Rows are reused through a ViewHolder tag. Each bind also logs the item's
 * image URL at error level, even when it is null.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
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

import java.util.ArrayList;

public class GetHotAdapter extends BaseAdapter {	

    int mGalleryItemBackground;  
    private Context mContext;
    private DisplayImageOptions options;
    private ImageLoader mLoader;
    private ArrayList<GetHot> myClassList;
	/**
	 * Must be called before a row with a non-null image URL is bound, because getView calls
	 * displayImage on mLoader.
	 */
	public void setOptions(DisplayImageOptions options, ImageLoader mLoader) {
		this.options = options;
		this.mLoader = mLoader;
	}
    
	public ArrayList<GetHot> getOpenClassDetailList() {
		return myClassList;
	}

	/**
	 * This setter does not call notifyDataSetChanged, so the new list shows only when the widget
	 * next asks for rows.
	 */
	public void setOpenClassDetailList(ArrayList<GetHot> myClassList) {
		this.myClassList = myClassList;
	}


	public GetHotAdapter(Context c) {
		super();
		mContext = c;
	
    }

	public int getCount()   
	{
	     // A null list counts as empty, so no row is requested until a list has been set.
	     return myClassList == null?0:myClassList.size();
	}  
	
	public Object getItem(int i)   
	{
	     return i;
	}  
	
	public long getItemId(int i)   
	{
	     return i;
	     }
	
	public View getView(int position, View convertView, ViewGroup parent)   
	{
		View contentView = null;
		if(myClassList != null )
		{
			ViewHolder mViewHolder;
			// A new row goes into contentView and a reused one is copied there in the else branch,
			// so contentView is returned in both cases.
			if ((convertView == null) || (convertView.getTag() == null)) {
				contentView = LayoutInflater.from(mContext).inflate(R.layout.search_class_item, null);
				mViewHolder = new ViewHolder();
				mViewHolder.kcname = (TextView) contentView
						.findViewById(R.id.class_title);
				mViewHolder.kctrueprice = (TextView) contentView
						.findViewById(R.id.item_au_price);
				mViewHolder.kcprice = (TextView) contentView.findViewById(R.id.item_price);
				mViewHolder.kctime = (TextView) contentView
						.findViewById(R.id.num);
				mViewHolder.kcimg = (ImageView) contentView.findViewById(R.id.item_image);
				mViewHolder.mOutLess = (ImageView) contentView.findViewById(R.id.outless);
				mViewHolder.mLayout = (RelativeLayout) contentView.findViewById(R.id.item_bg);
				contentView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
				contentView = convertView;

			}
		
			mViewHolder.kcname.setText(myClassList.get(position).getKcname());

	       // The lesson count gets a fixed suffix, so 8 shows as "8课时".
	       mViewHolder.kctime.setText(myClassList.get(position).getKctime()+"课时");
			int auprice= myClassList.get(position).getKctrueprice();
			int kcprice=myClassList.get(position).getKcprice();
			// Only the kctrueprice value is shown, after a full-width yen sign, so 99 shows as
			// "￥99".
			mViewHolder.kctrueprice.setText("￥"+auprice);
			// Logs the URL before the null check, so a null URL logs as "kcimg = null".
			Log.e("kcimg", "kcimg = "+myClassList.get(position).getKcimg());
			// When the URL is null no load starts, and the image view is left unchanged.
			if(null!= myClassList.get(position).getKcimg()){
			mLoader.displayImage(myClassList.get(position).getKcimg(),
					mViewHolder.kcimg, options);
			}
		}
		return contentView;
	}
	

	
	/**
	 * getView fills kcname, kctrueprice, kcprice, kctime, kcimg, mOutLess and mLayout; teacher and
	 * inClassBtn stay null.
	 */
	private class ViewHolder {
		public RelativeLayout mLayout;
		public TextView teacher;
	
		public TextView kcname;
	
		public TextView kctrueprice;
		public TextView kctime;
		public TextView kcprice;
		public ImageButton inClassBtn;
		public ImageView kcimg;
		public ImageView mOutLess;
		
	}


}
