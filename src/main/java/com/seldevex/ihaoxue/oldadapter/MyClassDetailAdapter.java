/*
 * Feeds a list view with rows built from the shared static list Manager.myClassDetailList, which
 * the adapter reads on every call instead of holding its own copy, so changes to that list show up
 * only when the list view asks the adapter again. getCount and getItem report zero and null while
 * the list is null. getView fills a recycled or newly inflated row through a ViewHolder with
 * title, teacher, duration, an alternating background and two state icons chosen from each item's
 * success value and the shared Manager.isOfflineVideoBl flag.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.common.Manager;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;

import java.util.HashMap;

public class MyClassDetailAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	private HashMap<String, VideoOffLineDetail> videoofflineHashMap;
	private Boolean isRefreshBl = true;

	public MyClassDetailAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return Manager.myClassDetailList == null ? 0 : Manager.myClassDetailList
				.size();
	}

	@Override
	public Object getItem(int position) {
		return Manager.myClassDetailList == null ? null
				: Manager.myClassDetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View result = null;
		ViewHolder holder = null;
		// With a null shared list nothing is built and null is returned; getCount reports 0 in
		// that case, so the list view normally does not ask for rows.
		if (Manager.myClassDetailList != null) {
			// A recycled view without a holder tag is inflated afresh, since the holder cast below
			// needs one.
			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(R.layout.video_offline_list_item,
						null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView
						.findViewById(R.id.title_video);
				holder.offOrOnLine = (ImageView) convertView
						.findViewById(R.id.offline_or_online);
				holder.teacher = (TextView) convertView
						.findViewById(R.id.teacher_video);
				holder.duration = (TextView) convertView
						.findViewById(R.id.duration_video);
				holder.mLayout = (RelativeLayout) convertView
						.findViewById(R.id.re1_video);
				holder.play = (ImageView) convertView
						.findViewById(R.id.play_video);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.title.setText(Manager.myClassDetailList.get(position)
					.getLessonTitle());
			holder.teacher.setText(Manager.myClassDetailList.get(position)
					.getTeacherName());
			// Duration is the raw time length followed by the unit string resource, e.g. a length
			// of 45 becomes 45 with that suffix appended.
			holder.duration.setText(Manager.myClassDetailList.get(position)
					.getTimeLength()
					+ context.getString(R.string.class_fenzhong));
			// Odd positions get bg_list1 and even ones bg_list2, e.g. row 3 is bg_list1 and row 4
			// is bg_list2; both branches set a colour, so a recycled row never keeps its old one.
			if (position % 2 != 0) {
				holder.mLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.bg_list1));
			} else {
				holder.mLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.bg_list2));
			}
			// Only the exact string "1" selects the offline_bendi icon; null or any other value
			// selects offline_zaixian.
			if (Manager.myClassDetailList.get(position).getSuccess() != null
					&& Manager.myClassDetailList.get(position).getSuccess()
							.equals("1")) {// 离线
				holder.offOrOnLine
						.setBackgroundResource(R.drawable.offline_bendi);
			} else {
				holder.offOrOnLine
						.setBackgroundResource(R.drawable.offline_zaixian);
			}
			// When Manager.isOfflineVideoBl is false every row shows the play icon; otherwise a
			// null success value picks offline_weijiaru and any non-null value, even "", picks
			// offline_jiaru.
			if (!Manager.isOfflineVideoBl) {
				holder.play.setBackgroundResource(R.drawable.play);
			} else {
				if (Manager.myClassDetailList.get(position).getSuccess() == null) {
					holder.play.setBackgroundResource(R.drawable.offline_weijiaru);
				} else {
					holder.play.setBackgroundResource(R.drawable.offline_jiaru);
				}
			}
			result = convertView;
		}
		return result;
	}

	/**
	 * Caches the row's child views in the convertView tag so findViewById runs once per inflated
	 * row.
	 */
	public class ViewHolder {
		public TextView title;
		public TextView teacher;
		public TextView duration;
		public RelativeLayout mLayout;
		public ImageView offOrOnLine;
		public ImageView play;

	}
}
