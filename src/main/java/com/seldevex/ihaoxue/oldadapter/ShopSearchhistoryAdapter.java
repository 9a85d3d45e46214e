/*
 * Shows each recent search category as a single text row, using the list passed to the constructor
 * as it is.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.BuyClassCategory;

import java.util.ArrayList;

/**
 * 最近搜索记录适配器
 */
public class ShopSearchhistoryAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<BuyClassCategory> mList;

	public ShopSearchhistoryAdapter(Context context, ArrayList<BuyClassCategory> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		// Reports zero rows when the list is null, so getView never indexes a null list.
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
		// Recycled rows have no holder, so the keyword view is looked up again every time a row is
		// bound.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.search_history_item, null);
		}
		TextView keyword = (TextView) convertView.findViewById(R.id.search_history_keyword);
		keyword.setText(mList.get(position).getCategoryString());
		return convertView;
	}
}
