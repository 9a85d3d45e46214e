package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.Course;

import java.util.List;

/**
 * 班次下课程的宫格适配器
 */
public class SmallClassAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Course> mList;
	private DisplayImageOptions options;
	private ImageLoader mLoader;

	/**
	 * setOptions must be called before the first getView, because getView uses mLoader and options
	 * without a null check.
	 */
	public SmallClassAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setList(List<Course> list) {
		mList = list;
	}

	public List<Course> getList() {
		return mList;
	}

	public void setOptions(DisplayImageOptions options, ImageLoader loader) {
		this.options = options;
		this.mLoader = loader;
	}

	@Override
	public int getCount() {
		// With no list the count is 0, so getView is only reached once setList has been called.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A recycled view without a ViewHolder tag is inflated again rather than cast.
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			// With a null parent, the root layout params from the item XML are not applied.
			convertView = inflater.inflate(R.layout.course_grid_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) convertView.findViewById(R.id.course_grid_name);
			viewHolder.price = (TextView) convertView.findViewById(R.id.course_grid_price);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.course_grid_image);
			convertView.setTag(viewHolder);
		}
		Course course = mList.get(position);
		viewHolder.name.setText(course.getKcname());
		// The price is shown as returned, prefixed with a yen sign, without formatting.
		viewHolder.price.setText("￥" + course.getKctrueprice());
		// 没有图片地址时 displayImage 也会清掉复用格子里上一门课的图片
		mLoader.displayImage(course.getKcimg(), viewHolder.image, options);
		return convertView;
	}

	private class ViewHolder {
		public TextView name;
		public TextView price;
		public ImageView image;
	}
}
