/*
 * Binds FirstNewsDetial items to news rows that show the title, the click count with a fixed
 * suffix, and a publish-time label. Rows alternate between two background colours by position and
 * are reused through a ViewHolder tag. The list can come in through a constructor, be replaced
 * through the setter, or grow page by page through setMoreList. setMoreList creates the list when
 * the context-only constructor left it null, then notifies the widget.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.FirstNewsDetial;
import com.seldevex.ihaoxue.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FirstNewsAdapter extends BaseAdapter {

	private List<FirstNewsDetial> firstNewsDetialList;
	LayoutInflater inflater;
	private Context context;
	
	public List<FirstNewsDetial> getOpenClassDetailList() {
		return firstNewsDetialList;
	}

	public void setFirstNewsDetialList(List<FirstNewsDetial> firstNewsDetialList) {
		this.firstNewsDetialList = firstNewsDetialList;
	}

	public FirstNewsAdapter(Context context, List<FirstNewsDetial> firstNewsDetialList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.firstNewsDetialList= firstNewsDetialList;
		
	}
	
	/**
	 * Appends a page to the end of the list this adapter holds; a null page is ignored and
	 * triggers no refresh. The items go into the held list itself, so a list the caller passed in
	 * grows as well.
	 */
	public void setMoreList(ArrayList<FirstNewsDetial> mList) {
		if (null != mList) {
			if (firstNewsDetialList == null) {// 只用 context 建的还没有列表
				firstNewsDetialList = new ArrayList<FirstNewsDetial>();
			}
			firstNewsDetialList.addAll(mList);
			// Without this call the list widget keeps its old count and never shows the appended
			// rows.
			notifyDataSetChanged();
		}
	}

	/**
	 * Leaves the list null, so getCount returns 0 until setMoreList or the setter supplies a list.
	 */
	public FirstNewsAdapter(Context context) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return firstNewsDetialList == null?0:firstNewsDetialList.size();
	}

	@Override
	public Object getItem(int position) {
		return firstNewsDetialList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if ((convertView == null) || (convertView.getTag() == null)) {
			convertView = this.inflater.inflate(R.layout.news_list_item,
					null);
			mViewHolder = new ViewHolder();
			mViewHolder.title = (TextView) convertView
					.findViewById(R.id.title);
			mViewHolder.teacher = (TextView) convertView
					.findViewById(R.id.teacher);
			mViewHolder.duration = (TextView) convertView
					.findViewById(R.id.click);
			mViewHolder.mLayout = (RelativeLayout) convertView
					.findViewById(R.id.re1);
			mViewHolder.play = (ImageView) convertView.findViewById(R.id.play);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Odd positions get bg_list1 and even ones bg_list2, so rows 0, 1 and 2 get list2, list1
		// and list2. The colour is set on every bind because a reused row keeps its last colour.
		if (position % 2 != 0) {
			mViewHolder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_list1));
		} else {
			mViewHolder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_list2));
		}
		mViewHolder.title.setText(firstNewsDetialList.get(position).getTitle().toString());
		// Boxed through new Long, so the multiplication by 1000 below runs in long arithmetic and
		// gives Date its milliseconds.
		Long pudDateLong = new Long(firstNewsDetialList.get(position).getPubdate());
		// toString is called on getClick, so it must not return null.
		mViewHolder.duration.setText(firstNewsDetialList.get(position).getClick().toString()+"人浏览");
		// pubdate is in seconds
    	Date dt = new Date(pudDateLong*1000);        
    	SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy年MM月dd日 HH:mm");
    	
    	// The shown label is whatever Utils.getLastPublishTime returns for this Date. It goes into
    	// the view held as teacher.
    	String datetime = Utils.getLastPublishTime(dt);
		mViewHolder.teacher.setText(datetime);	
		return convertView;
	}

	/**
	 * getView sets teacher to the publish-time text and duration to the click count. It also fills
	 * mLayout, title and play.
	 */
	private class ViewHolder {
		public RelativeLayout mLayout;
		public TextView teacher;
		public TextView title;
		public TextView duration;
		public ImageView play;
		
	}
}
