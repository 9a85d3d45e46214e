/*
 * Lists FirstTitleItem entries by title name, choosing the row layout from each item's titleId.
 * Every call inflates a fresh view and ignores convertView, and both layouts must contain
 * drag_list_item_text.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.FirstTitleItem;

import java.util.List;

public class SearchSelectAdapter extends BaseAdapter {
	
	private List<FirstTitleItem> firstTitleItems;
	private Context context;
	
	
	public SearchSelectAdapter(Context context,List<FirstTitleItem> firstTitleItems) {
		this.context = context;
		this.firstTitleItems = firstTitleItems;
	}

	public List<FirstTitleItem> getFirstTitleItems() {
		return firstTitleItems;
	}

	public void setFirstTitleItems(List<FirstTitleItem> firstTitleItems) {
		this.firstTitleItems = firstTitleItems;
	}

	public int getCount() {
		// The list must be non-null here, as it is read without a check.
		return firstTitleItems.size();
	}

	public FirstTitleItem getItem(int index) {
		return firstTitleItems.get(index);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position,  View convertView, ViewGroup parent) {
		// titleId 1 and 2 both use the tag layout; every other id uses search_select_item.
		if (getItem(position).getTitleId() == 1) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.first_title_drag_list_item_tag, null);
		} else if (getItem(position).getTitleId() == 2) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.first_title_drag_list_item_tag, null);
		} else {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.search_select_item, null);
		}
		TextView titleView = (TextView) convertView
				.findViewById(R.id.drag_list_item_text);
		titleView.setText(getItem(position).getTitleName());
		return convertView;
	}

}
