/*
 * Lists each Exam_LeiBie as a row showing its tname, reusing rows through a ViewHolder tag like
 * the other adapters in this package. While binding, it also logs the item's tname and tid
 * together with the kname of its first Exam_Fen, when one exists.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.Exam_Fen;
import com.seldevex.ihaoxue.model.Exam_LeiBie;

import java.util.List;

public class ExamLeiBieAdapter extends BaseAdapter {
	
	private Context context;
	private List<Exam_LeiBie> data;
	
	
	public ExamLeiBieAdapter(Context context, List<Exam_LeiBie> data) {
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
			if(convertView==null||convertView.getTag()==null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.examleibie, null);
				
				mHolder = new ViewHolder();
				mHolder.tname = (TextView)convertView.findViewById(R.id.examleibie_tv);
				
				convertView.setTag(mHolder);
				
			}
			else
			{
				mHolder = (ViewHolder)convertView.getTag();
			}		
			Exam_LeiBie Mydata = data.get(position);
			// 类别下可以没有科目
			Exam_Fen Mydata2 = Mydata.getData().isEmpty() ? null : Mydata.getData().get(0);

			// Logged at error level under a fixed tag. The three values are joined with no
			// separator, so tname "A", tid 3 and kname "B" log as "A3B".
			Log.e("data_exam_lei123", Mydata.getTname()+Mydata.getTid()+(Mydata2 == null ? "" : Mydata2.getKname()));
			
					
			// Only tname reaches the screen; the first Exam_Fen is read only for the log.
			mHolder.tname.setText(Mydata.getTname());
			view = convertView;
		}		
		return view;
	}	
	
	
	class ViewHolder
	{
		public TextView tname;

		public TextView getTname() {
			return tname;
		}

		public void setTname(TextView tname) {
			this.tname = tname;
		}


	}

}
