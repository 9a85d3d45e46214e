/*
 * List adapter for local courseware entries. It counts and returns items from the given list, but
 * every row is the same inflated layout with no item data bound to it.
 */
package com.seldevex.ihaoxue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.bean.VideoOffLineDetailHx;

import java.util.List;

//-----------------------本地课件列表适配器---------------------------
public class KeJianAdapter extends BaseAdapter {

	private List<VideoOffLineDetailHx> list = null;
	private Context context = null;

	public KeJianAdapter(Context context, List<VideoOffLineDetailHx> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is returned as it is; a new one is inflated only when none is passed
			// in.
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_video_off_banci, null);
		}
		return convertView;
	}
}
