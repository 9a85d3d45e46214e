/*
 * Binds a list of offline video download details to list rows, one inflated
 * adapter_video_off_banci layout per item. getView reuses a recycled row when it carries a
 * ViewHolderBanCi tag, so the three TextViews are looked up only when a row is first inflated, and
 * then fills them from the item at that position. A null list counts as empty.
 */
package com.seldevex.ihaoxue.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.db.MainDbHelper;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;

import java.util.List;

//-----------------------视频下载详情列表适配器---------------------------
public class BanCiAdapter extends BaseAdapter{
	
	private List<VideoOffLineDetail> list = null;
	private Context context = null;
	private MainDbHelper helper = null;
	private SharedPreferences preferences=null;
	
	/**
	 * The list is kept by reference, so later changes to it show once the adapter is notified of
	 * changed data.
	 */
	public BanCiAdapter(Context context,List<VideoOffLineDetail> list,SharedPreferences preferences){
		this.context=context;
		this.list=list;
		this.preferences=preferences;
		helper = MainDbHelper.getInstance(context);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}
	
	/**
	 * Returns the adapter's own list, or null when none was given.
	 */
	public List<VideoOffLineDetail> getListVideoOffLineDetails(){
		return list==null?null:list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolderBanCi holder = null;

		if (list != null) {

			// A recycled row whose tag is null is inflated afresh rather than cast to a holder.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.adapter_video_off_banci,
						null);
				holder = new ViewHolderBanCi();
				holder.setTitle((TextView) convertView.findViewById(R.id.adapter_banci_title));
				holder.setUid((TextView) convertView.findViewById(R.id.adapter_banci_uid));
				holder.setClassId( (TextView) convertView.findViewById(R.id.adapter_banci_classid));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderBanCi) convertView.getTag();
			}

			// The fields cross over: the title view shows getLession, the uid view shows getTitle,
			// and the classId view shows getClassId.
			VideoOffLineDetail vld = list.get(position);
			holder.getTitle().setText(vld.getLession());
			holder.getUid().setText(vld.getTitle());
			holder.getClassId().setText(vld.getClassId());

			return convertView;

		} else {
			// Reached only with a null list, when getCount reports zero rows.
			return null;
		}

	}
	
	/**
	 * Row cache kept as the row view's tag; getView sets and reads only its three TextViews.
	 */
	class ViewHolderBanCi {
		private String vid = null;//视频id
		private TextView uid = null;
		private String userid = null;
		private TextView title = null;
		private String lession = null;//第几课
		private String success = null;//下载成功
		private String start = null;//开始下载
		private String end = null;
		private TextView classId = null;
		private int delete = 0;

		public TextView getUid() {
			return uid;
		}

		public void setUid(TextView uid) {
			this.uid = uid;
		}

		public TextView getTitle() {
			return title;
		}

		public void setTitle(TextView title) {
			this.title = title;
		}

		public TextView getClassId() {
			return classId;
		}

		public void setClassId(TextView classId) {
			this.classId = classId;
		}

		public String getVid() {
			return vid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}

		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public String getLession() {
			return lession;
		}

		public void setLession(String lession) {
			this.lession = lession;
		}

		public String getSuccess() {
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public String getStart() {
			return start;
		}

		public void setStart(String start) {
			this.start = start;
		}

		public String getEnd() {
			return end;
		}

		public void setEnd(String end) {
			this.end = end;
		}

		public int getDelete() {
			return delete;
		}

		public void setDelete(int delete) {
			this.delete = delete;
		}
	}

}
