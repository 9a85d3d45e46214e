/*
 * Renders Lesson entries into lessonadapter rows showing the title, teacher and duration. The list
 * is given once in the constructor. A null list means zero rows and getView returns null. Recycled
 * rows carry their ViewHolder as the view tag, so binding only sets texts.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.Lesson;

import java.util.List;

public class Lessonadapter2 extends BaseAdapter {
	private List<Lesson> data;
	private Context context;

	public Lessonadapter2(Context context, List<Lesson> data) {
		this.context = context;
		this.data = data;

	}

	@Override
	public int getCount() {

		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {

		// No null check here: a null list or an out-of-range position throws, unlike getCount.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {

		// All rows share id 0, so the id does not identify a row.
		return 0;
	}

	public List<Lesson> getList() {
		// Both branches give back the held reference, so the caller receives the live list, or
		// null if none was given.
		return data != null ? data : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View curView = null;
		if (data != null) {
			ViewHolder viewholder;
			// A view with no tag is not reused; a new row is inflated and tagged.
			if (convertView != null && convertView.getTag() != null) {
				viewholder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.lessonadapter, null);

				viewholder = new ViewHolder();

				viewholder
						.setTitle((TextView) convertView
								.findViewById(R.id.lessonadaptert_title));
				viewholder
						.setZhujiang((TextView) convertView
								.findViewById(R.id.lessonadapter_zhujiang));
				viewholder
						.setShichang((TextView) convertView
								.findViewById(R.id.lessonadapter_time));

				convertView.setTag(viewholder);

			}

			// All three fields are overwritten on every bind, so a recycled row never shows stale
			// lesson text.
			final Lesson Mydata = data.get(position);

			viewholder.getTitle().setText(Mydata.getClasstitle()); 

			viewholder.getZhujiang().setText(Mydata.getTeacher());
			viewholder.getShichang().setText(Mydata.getTimelength()); 
			
			curView = convertView;
		} 
	
		return curView;
	}

	/**
	 * Keeps the row's TextViews found at inflation so later binds only call setText.
	 */
	class ViewHolder {

		public TextView title;
		public TextView zhujiang;
		public TextView shichang;

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

		public TextView getZhujiang() {
			return zhujiang;
		}

		public void setZhujiang(TextView zhujiang) {
			this.zhujiang = zhujiang;
		}

		public TextView getShichang() {
			return shichang;
		}

		public void setShichang(TextView shichang) {
			this.shichang = shichang;
		}

	}
}
