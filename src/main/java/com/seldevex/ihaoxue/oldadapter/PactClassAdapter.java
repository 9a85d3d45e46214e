/*
 * Binds PactClassDetail rows to pactclass_list_item views with alternating backgrounds and a study
 * button on each row. The activity replaces the list through setPactClassDetailList and then calls
 * notifyDataSetChanged. A study click records learn history under the parent superClassId and
 * opens ClassDetailActivity2 with that row's class id and title.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.activity.ClassDetailActivity2;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.PactClassDetail;

import java.util.List;

public class PactClassAdapter extends BaseAdapter {
	
	/**
	 * May be null; getCount then reports 0 rows.
	 */
	private List<PactClassDetail> pactClassDetailList;
	private Context context;
	private MainDbHelper helper;
	/**
	 * Id of the parent class, not of any row; this is what learn history records on every study
	 * click.
	 */
	private int superClassId;
	LayoutInflater inflater;
	
	public List<PactClassDetail> getPactClassDetailList() {
		return pactClassDetailList;
	}

	public void setPactClassDetailList(List<PactClassDetail> pactClassDetailList) {
		this.pactClassDetailList = pactClassDetailList;
	}
	
	public PactClassAdapter(Context context, List<PactClassDetail> pactClassDetailList,int superClassId) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.pactClassDetailList = pactClassDetailList;
		helper = MainDbHelper.getInstance(context);
		this.superClassId=superClassId;
	}

	@Override
	public int getCount() {
		return pactClassDetailList != null ? pactClassDetailList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return pactClassDetailList != null ? pactClassDetailList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change as pages are appended.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (pactClassDetailList != null) {
			// A recycled view is reused only if it carries a ViewHolder tag; otherwise a new row
			// is inflated and tagged.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.pactclass_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.teacher = (TextView) convertView.findViewById(R.id.teacher);
				viewHolder.duration = (TextView) convertView.findViewById(R.id.duration);
				viewHolder.mLayout=(RelativeLayout) convertView.findViewById(R.id.item1);
				viewHolder.study=(ImageView)convertView.findViewById(R.id.study);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final PactClassDetail pactClassDetail = pactClassDetailList.get(position);
			viewHolder.title.setText(pactClassDetail.getClassTitle());
			viewHolder.teacher.setText(pactClassDetail.getTeacher());
			// Shows the lesson count followed by a unit suffix.
			viewHolder.duration.setText(pactClassDetail.getTimeLength()+"课时");
			// Odd positions get bg_list1 and even ones bg_list2, e.g. position 3 uses bg_list1.
			if(position%2 != 0){
				viewHolder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_list1));
			}else{
				viewHolder.mLayout.setBackgroundColor(context.getResources().getColor(R.color.bg_list2));
			}
			// The listener is set again on each bind, so a recycled row opens the class now at its
			// position, captured in the final pactClassDetail.
			viewHolder.study.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					helper.addOrUpdateLearnHistory(superClassId);
					Intent intent = new Intent(context, ClassDetailActivity2.class);
					Bundle bundle = new Bundle();
					bundle.putInt("classId", pactClassDetail.getClassId());
					bundle.putString("title", pactClassDetail.getClassTitle());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			return convertView;
		}
		// Reached only with a null list, and getCount is 0 then, so the list asks for no rows.
		return null;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	private class ViewHolder {
		public TextView duration;
		public TextView teacher;
		public TextView title;
		public RelativeLayout mLayout;
		public ImageView study;
	}

	
}
