/*
 * Grid adapter showing teachers, one cell per FTeacherDetial.FTeacherItem with title, name and
 * photo. Data arrives through setList, and the image loader with its display options arrives
 * through setOptions. Cells are recycled through a ViewHolder kept in each view's tag.
 */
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
import com.seldevex.ihaoxue.model.FTeacherDetial;

import java.util.List;

/**
 * 名师风采宫格适配器
 */
public class FTeacherAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FTeacherDetial.FTeacherItem> mList;
	private DisplayImageOptions options;
	private ImageLoader mLoader;

	public FTeacherAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the reference only and triggers no redraw, so call notifyDataSetChanged after
	 * replacing the list.
	 */
	public void setList(List<FTeacherDetial.FTeacherItem> list) {
		mList = list;
	}

	public void setOptions(DisplayImageOptions options, ImageLoader loader) {
		this.options = options;
		this.mLoader = loader;
	}

	@Override
	public int getCount() {
		// With no list set the grid has zero cells, so getView never runs and the unset loader is
		// never reached.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView != null && convertView.getTag() != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.fteacher_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mTitle = (TextView) convertView.findViewById(R.id.ft_title);
			viewHolder.mName = (TextView) convertView.findViewById(R.id.ft_name);
			viewHolder.mImage = (ImageView) convertView.findViewById(R.id.ft_image);
			convertView.setTag(viewHolder);
		}
		FTeacherDetial.FTeacherItem item = mList.get(position);
		viewHolder.mName.setText(item.getName());
		viewHolder.mTitle.setText(item.getTitle());
		// Universal Image Loader fetches the photo and sets it into this ImageView. mLoader is
		// null until setOptions runs, so that call must come before any cell is drawn.
		mLoader.displayImage(item.getImage(), viewHolder.mImage, options);
		return convertView;
	}

	private class ViewHolder {
		public TextView mTitle;
		public TextView mName;
		public ImageView mImage;
	}
}
