/*
 * Shows a list of ZiXunBean objects as rows of title and date, reusing each inflated row through a
 * holder stored in the view's tag. getCount follows the list size, while getItem and getItemId
 * return null and 0 for every position.
 */
package com.seldevex.ihaoxue.ConsultaionAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.bean.ZiXunBean;

import java.util.List;

public class ZuiXinZiXunAdapter extends BaseAdapter {

	
	private Activity activity;
	private Context context;
	private LayoutInflater inflater;
	private List<ZiXunBean> ziXunBeans;
	public ZuiXinZiXunAdapter(){};
	public ZuiXinZiXunAdapter(Activity ac,Context context,List<ZiXunBean> ziXunBeans){
		this.context = context;
		this.activity = ac;
		inflater =LayoutInflater.from(context);
		this.ziXunBeans = ziXunBeans;
	}
	@Override
	public int getCount() {
		return ziXunBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Holder cached on a row, so findViewById runs only when the row is first inflated.
	 */
	class BeanAdapter
	{
		private TextView title;
		private TextView date;
		private String pic;
		private String id;
	}
	
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		
		BeanAdapter ba;
		if(convertView==null){
			convertView= inflater.inflate(R.layout.listview_zixin, null);
			ba = new BeanAdapter();
			
			
			ba.title = (TextView)convertView.findViewById(R.id.zixun_title);
			ba.date = (TextView)convertView.findViewById(R.id.zixun_date);
			
			convertView.setTag(ba);
		}else{
			// A recycled row keeps its holder, so only the text is rebound for the new position.
			ba = (BeanAdapter)convertView.getTag();
		}
		
		ba.title.setText(ziXunBeans.get(position).getTitle());
		
		
		ba.date.setText(ziXunBeans.get(position).getDate());
		
		return convertView;
	}

}
