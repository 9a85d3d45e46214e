/*
 * Lists articles with a title, a relative publish time and alternating row colours. An edit mode
 * can show a checkbox on each row. openCheckBox and closeCheckBox only flip a flag, and rows pick
 * up the new mode when they are next bound, so callers refresh the list after toggling. In edit
 * mode a checkbox click passes its row position to the OnNewsDelect listener set through
 * setOnNewsDelect. The adapter unchecks every checkbox on each bind, so that listener must keep
 * track of which rows were picked.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.MyArticleDetial;
import com.seldevex.ihaoxue.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyArticleAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<MyArticleDetial> mList;
	/**
	 * Read by getView: true shows each checkbox with a click listener, false hides it.
	 */
	private Boolean editbBoolean = false;

	/**
	 * Edit-mode callback. getCouns receives the position of the row whose checkbox was clicked.
	 */
	public interface OnNewsDelect {
		public void getCouns(int position);
	}

	public MyArticleAdapter(Context context) {
		mContext = context;

	}

	public void setList(ArrayList<MyArticleDetial> list) {
		mList = list;
	}

	public ArrayList<MyArticleDetial> getList() {
		return mList != null ? mList : null;
	}

	public void openCheckBox() {
		editbBoolean = true;
	}

	public void closeCheckBox() {
		editbBoolean = false;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list gives a null item, but a position out of range still throws.
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View curView = null;
		if (mList != null) {
			ViewHolder holder;
			if (convertView != null && convertView.getTag() != null) {
				holder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.arctic_item, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			holder.getmBox().setChecked(false);// 复用的行不带上一篇的勾
			if (editbBoolean) {
				holder.getmBox().setVisibility(View.VISIBLE);
				// A new listener is attached on each bind, so a recycled checkbox reports the
				// position of the row it now shows.
				holder.getmBox().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mDelect != null) {
							mDelect.getCouns(position);
						}

					}
				});
			} else {
				// GONE rather than INVISIBLE, so the hidden checkbox takes no space in the row.
				holder.getmBox().setVisibility(View.GONE);
			}
			// getTitle must not return null, since toString is called on it.
			holder.getmTitle().setText(mList.get(position).getTitle().toString());
			Long pudDateLong = new Long(mList.get(position).getPubdate());
			// pubdate is scaled from seconds to the milliseconds Date expects, so 90 becomes 90000
			// ms.
			Date dt = new Date(pudDateLong * 1000);
			new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
			holder.getmTime().setText(Utils.getLastPublishTime(dt));
			// Odd positions get bg_list1 and even ones bg_list2, so position 3 is bg_list1 and
			// position 4 is bg_list2. Both branches set a colour, so a recycled row never keeps
			// the wrong one.
			if (position % 2 != 0) {
				holder.getLinearLayout()
						.setBackgroundColor(
								mContext.getResources().getColor(
										R.color.bg_list1));
			} else {
				holder.getLinearLayout().setBackgroundColor(
						mContext.getResources().getColor(R.color.bg_list2));
			}
			curView = convertView;
		}
		return curView;
	}

	// 编辑回调接口
	private OnNewsDelect mDelect;

	/**
	 * Passing null means clicks report nothing, because the click handler checks for null first.
	 */
	public void setOnNewsDelect(OnNewsDelect msDelect) {
		this.mDelect = msDelect;
	}

	class ViewHolder {
		private TextView mTitle;
		private TextView mTime;
		private RelativeLayout linearLayout;
		private CheckBox mBox;

		public RelativeLayout getLinearLayout() {
			return linearLayout;
		}

		public void setLinearLayout(RelativeLayout currentlly) {
			this.linearLayout = currentlly;

		}

		/**
		 * Looks up the four child views once per inflated row. The time text goes into the view
		 * whose id is teacher.
		 */
		public ViewHolder(View curView) {
			mTitle = (TextView) curView.findViewById(R.id.title);
			mTime = (TextView) curView.findViewById(R.id.teacher);
			linearLayout = (RelativeLayout) curView.findViewById(R.id.re1);
			mBox = (CheckBox) curView.findViewById(R.id.zixun_play);
		}

		public TextView getmTitle() {
			return mTitle;
		}

		public void setmTitle(TextView mTitle) {
			this.mTitle = mTitle;
		}

		public TextView getmTime() {
			return mTime;
		}

		public void setmTime(TextView mTime) {
			this.mTime = mTime;
		}

		public CheckBox getmBox() {
			return mBox;
		}

		public void setmBox(CheckBox mBox) {
			this.mBox = mBox;
		}

	}

}
