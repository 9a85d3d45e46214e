/*
 * Shows each Exam as one row holding only its name. The row layout is inflated once and its single
 * TextView is cached in a ViewHolder tag for reuse. With a null list the count is zero and getView
 * returns null.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.Exam;

import java.util.List;

public class ExamAdapter extends BaseAdapter {
	
	private Context context;
	private List<Exam> data;
	
	
	public ExamAdapter(Context context, List<Exam> data) {
		super();
		this.context = context;
		this.data = data;
	}
	@Override
	public int getCount() {
		return data == null?0:data.size();
	}

	@Override
	public Object getItem(int position) {

		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(data != null)
		{
			ViewHolder mHolder;
			// Only a view that carries a tag is reused, because the tag must be the ViewHolder
			// that is cast below.
			if(convertView==null||convertView.getTag()==null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.examadapter, null);
				
				mHolder = new ViewHolder();
				mHolder.exam_name = (TextView)convertView.findViewById(R.id.examadapter_text);
				convertView.setTag(mHolder);
			}
			else
			{
				mHolder = (ViewHolder)convertView.getTag();
			}		
			Exam Mydata = data.get(position);			
					
			// Every bind overwrites the text, so a reused row never keeps the name of the item it
			// showed before.
			mHolder.exam_name.setText(Mydata.getExam_name());
			view = convertView;
		}		
		return view;
	}	
	/**
	 * Caches the name TextView so that reused rows skip the findViewById lookup.
	 */
	class ViewHolder
	{
		public TextView exam_name;

		public TextView getExam_name() {
			return exam_name;
		}

		public void setExam_name(TextView exam_name) {
			this.exam_name = exam_name;
		}
				
	}

}
