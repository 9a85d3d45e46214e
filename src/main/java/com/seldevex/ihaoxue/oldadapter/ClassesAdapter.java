/*
 * Feeds a list widget with one row per Classes item, showing its class title, time length and
 * learning text in three TextViews. Each row layout is inflated once and its three lookups are
 * cached in a ViewHolder stored as the view's tag, so a reused row skips findViewById. A null list
 * gives a count of zero, and getView then returns null.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.Classes;

import java.util.List;

public class ClassesAdapter extends BaseAdapter {
	
	private Context context;
	private List<Classes> data;
	
	
	public ClassesAdapter(Context context, List<Classes> data) {
		super();
		this.context = context;
		this.data = data;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the list widget asks for no rows at all.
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
			// A reused view with no tag was not built here, so it is replaced by a fresh inflation
			// rather than cast to ViewHolder.
			if(convertView==null||convertView.getTag()==null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.classeslist_list, null);
				
				mHolder = new ViewHolder();
				mHolder.classtitle = (TextView)convertView.findViewById(R.id.classeslist_list_classtitle);
				mHolder.timelength = (TextView)convertView.findViewById(R.id.classeslist_list_timelength);
				mHolder.learning = (TextView)convertView.findViewById(R.id.classeslist_list_learning);
				convertView.setTag(mHolder);
			}
			else
			{
				mHolder = (ViewHolder)convertView.getTag();
			}		
			// The position must lie in 0..getCount()-1. The list is read again on each call, so
			// changes to it show on the next redraw.
			Classes Mydata = data.get(position);			
					
			mHolder.classtitle.setText(Mydata.getClasstitle());
			mHolder.timelength.setText(Mydata.getTimelength());
			mHolder.learning.setText(Mydata.getLearning());
			view = convertView;
		}		
		return view;
	}	
	/**
	 * Holds the three TextViews found once per inflated row. getView writes its fields directly
	 * rather than through the setters.
	 */
	class ViewHolder
	{
		public TextView classtitle;
		public TextView timelength;
		public TextView learning;

		public TextView getClasstitle() {
			return classtitle;
		}

		public void setClasstitle(TextView classtitle) {
			this.classtitle = classtitle;
		}


		public TextView getTimelength() {
			return timelength;
		}

		public void setTimelength(TextView timelength) {
			this.timelength = timelength;
		}

		public TextView getLearning() {
			return learning;
		}

		public void setLearning(TextView learning) {
			this.learning = learning;
		}
		
				
	}

}
