/*
 * Drives the offline download manager list from a list of VideoOffLineDetail records, showing each
 * one's title, download progress, a status label and either a play icon or, in edit mode, a delete
 * checkbox. openCheckBox and closeCheckBox toggle edit mode, and the delete flag on each record (1
 * selected, 0 not) is the shared selection state: checkboxes write it, quanxuan and quxiaoquanxuan
 * set it on all records, and xuanzhongNum counts it. None of these methods refresh the view, so
 * callers notify the adapter after changing mode, list or selection.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.VideoOffLineDetail;
import com.seldevex.ihaoxue.util.GetFileSize;

import java.util.ArrayList;

public class OfflineManagerDetailAdapter extends BaseAdapter {

	private Context context;
	LayoutInflater inflater;
	private ArrayList<VideoOffLineDetail> offLineDetails;
	private GetFileSize getFileSize;
	private Boolean isRefreshBl = true;
	private Boolean editbBoolean = false;

	public OfflineManagerDetailAdapter(Context context,
			ArrayList<VideoOffLineDetail> videoOffLineDetails) {
		this.context = context;
		this.offLineDetails = videoOffLineDetails;
		getFileSize = new GetFileSize();
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Turns on edit mode; rows change only when getView next runs for them.
	 */
	public void openCheckBox() {
		editbBoolean = true;
	}

	public void closeCheckBox() {
		editbBoolean = false;
	}

	public void setVideoList(ArrayList<VideoOffLineDetail> offLineDetails) {
		this.offLineDetails = offLineDetails;
	}

	public ArrayList<VideoOffLineDetail> getVideoList() {
		return this.offLineDetails;
	}

	/**
	 * Marks every record for deletion by setting its flag to 1; a null list is left alone.
	 */
	public void quanxuan() {
		if (null != offLineDetails) {
			for (int i = 0; i < offLineDetails.size(); i++) {
				offLineDetails.get(i).setDelete(1);
			}
		}
	}

	/**
	 * Counts records whose delete flag is exactly 1, e.g. flags 1, 0, 1 give 2; a null list gives
	 * 0.
	 */
	public int xuanzhongNum() {
		int num = 0;
		if (null != offLineDetails) {
			for (int i = 0; i < offLineDetails.size(); i++) {
				if (offLineDetails.get(i).getDelete() == 1) {
					num = num + 1;
				}
			}
		}
		return num;
	}

	/**
	 * Clears the delete flag to 0 on every record, the reverse of quanxuan.
	 */
	public void quxiaoquanxuan() {
		if (null != offLineDetails) {
			for (int i = 0; i < offLineDetails.size(); i++) {
				offLineDetails.get(i).setDelete(0);
			}
		}
	}

	@Override
	public int getCount() {
		return offLineDetails == null ? 0 : offLineDetails.size();
	}

	@Override
	public Object getItem(int position) {
		return offLineDetails == null ? null : offLineDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View result = null;
		ViewHolder holder = null;
		if (offLineDetails != null) {

			if (convertView == null || convertView.getTag() == null) {
				convertView = inflater.inflate(
						R.layout.offline_manager_detail_item, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progress_bar);
				holder.mLayout = (RelativeLayout) convertView
						.findViewById(R.id.dowun_layout);
				holder.sizeProgress = (TextView) convertView
						.findViewById(R.id.size_progress);
				holder.play = (ImageView) convertView.findViewById(R.id.play);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.checkbox_delete);
				holder.videoStaTextView = (TextView) convertView
						.findViewById(R.id.video_state);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (position % 2 != 0) {
				holder.mLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.bg_list1));
			} else {
				holder.mLayout.setBackgroundColor(context.getResources()
						.getColor(R.color.bg_list2));
			}

			holder.title.setText(offLineDetails.get(position).getTitle());
			// Progress is shown only when start and end are both non-empty and a uid is set;
			// otherwise the bar and size text are cleared, so a recycled row shows no stale
			// values.
			if (offLineDetails.get(position).getStart() != null
					&& !offLineDetails.get(position).getStart().equals("")
					&& offLineDetails.get(position).getEnd() != null
					&& !offLineDetails.get(position).getEnd().equals("")
					&& offLineDetails.get(position).getUid() != null) {

				// Start and end are stored as decimal strings and parsed here before going to the
				// size formatter; a non-numeric value would make parseLong throw.
				long startBit = Long.parseLong(offLineDetails.get(position)
						.getStart());
				long entBit = Long
						.parseLong(offLineDetails.get(position).getEnd());
				// The bar value is the downloaded fraction in thousandths, e.g. start 250 and end
				// 1000 give 250, while the text below shows the same fraction as a whole percent,
				// 25%; both casts truncate.
				holder.progressBar.setProgress((int) (startBit * 1.0
						/ entBit * 1000));

				String startString = getFileSize.FormetFileSize3(startBit);
				String entString = getFileSize.FormetFileSize3(entBit);

				holder.sizeProgress.setText(startString + "/" + entString
						+ " (" + (int) (startBit * 1.0 / entBit * 100)
						+ "%)");
			} else {
				holder.progressBar.setProgress(0);
				holder.sizeProgress.setText("");
			}

			if (editbBoolean) {
				holder.checkBox.setVisibility(View.VISIBLE);
				// The listener is reattached before setChecked, so any callback that setChecked
				// fires writes to this row's record; a recycled row's old listener would otherwise
				// copy this row's state onto the record it showed before. The position parameter
				// is final so this callback can capture it.
				holder.checkBox
						.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(CompoundButton buttonView,
									boolean isChecked) {
								if (isChecked) {
									offLineDetails.get(position).setDelete(1);
								} else {
									offLineDetails.get(position).setDelete(0);
								}
							}
						});
				// In edit mode the play icon is hidden and the checkbox mirrors the record's
				// delete flag: 0 means unchecked, any other value checked.
				holder.play.setVisibility(View.GONE);
				if (offLineDetails.get(position).getDelete() == 0) {
					holder.checkBox.setChecked(false);
				} else {
					holder.checkBox.setChecked(true);
				}
			} else {
				holder.checkBox.setVisibility(View.GONE);
				holder.play.setVisibility(View.VISIBLE);
			}

			// Status comes from the success string: null, empty and "0" all mean downloading with
			// the pause icon, "2" waiting with pause, "3" paused with the offline_jiaru icon, and
			// any other value, such as "1", completed with the play icon.
			if (offLineDetails.get(position).getSuccess() == null) {
				holder.videoStaTextView.setText("下载中");
				holder.play.setBackgroundResource(R.drawable.pause);
			} else if (offLineDetails.get(position).getSuccess() != null
					&& offLineDetails.get(position).getSuccess().equals("")) {
				holder.videoStaTextView.setText("下载中");
				holder.play.setBackgroundResource(R.drawable.pause);
			} else if (offLineDetails.get(position).getSuccess().equals("2")) {// 等待中
				holder.videoStaTextView.setText("等待中");
				holder.play.setBackgroundResource(R.drawable.pause);
			} else if (offLineDetails.get(position).getSuccess().equals("3")) {// 已暂停
				holder.videoStaTextView.setText("已暂停");
				holder.play.setBackgroundResource(R.drawable.offline_jiaru);
			} else if (offLineDetails.get(position).getSuccess().equals("0")) {// 下载中
				holder.videoStaTextView.setText("下载中");
				holder.play.setBackgroundResource(R.drawable.pause);
			} else {// 已完成
				holder.videoStaTextView.setText("已完成");
				holder.play.setBackgroundResource(R.drawable.play);
			}
			result = convertView;
		}
		return result;
	}

	/**
	 * Holds the row's child views in the convertView tag; it is private because only getView uses
	 * it.
	 */
	private class ViewHolder {
		public CheckBox checkBox;
		public TextView title;
		public TextView videoStaTextView;
		public ProgressBar progressBar;
		public TextView sizeProgress;
		public ImageView play;
		public RelativeLayout mLayout;
	}
}
