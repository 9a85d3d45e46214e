/*
 * Adapter that fills a list with comments, one row per GetCommentDetial showing author, time and
 * text. setmList replaces the data without refreshing, while addList appends a further page and
 * refreshes. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.GetCommentDetial;

import java.util.ArrayList;

/**
 * 评论列表适配器
 */
public class CommentAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<GetCommentDetial> mList;

	public CommentAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Stores the reference without copying it; call notifyDataSetChanged afterwards so the list
	 * redraws.
	 */
	public void setmList(ArrayList<GetCommentDetial> list) {
		mList = list;
	}

	// 加载更多的评论接在后面
	public void addList(ArrayList<GetCommentDetial> list) {
		// Creates the list on first use so that appending works before any setmList call; the
		// argument itself must be non-null.
		if (mList == null) {
			mList = new ArrayList<GetCommentDetial>();
		}
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Reuses a recycled row only when it carries a holder; otherwise it inflates a new row and
		// looks up its three TextViews once.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, null);
			holder = new ViewHolder();
			holder.mName = (TextView) convertView.findViewById(R.id.comment_user);
			holder.mTime = (TextView) convertView.findViewById(R.id.comment_time);
			holder.mContent = (TextView) convertView.findViewById(R.id.comment_content);
			convertView.setTag(holder);
		}
		GetCommentDetial detial = mList.get(position);
		holder.mName.setText(detial.getUserName());
		holder.mTime.setText(detial.getTime());
		holder.mContent.setText(detial.getComment_content());
		return convertView;
	}

	private class ViewHolder {
		public TextView mName;
		public TextView mTime;
		public TextView mContent;
	}
}
