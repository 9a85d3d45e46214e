/*
 * Lists FirstTitleItem entries, choosing a row layout from each item's title id and writing its
 * title name into the row's text view. Items with title id 1 or 2 get the tag layout, and all
 * others get the plain layout. The list can be swapped through the setter. getCount reads the list
 * directly, so it must be non-null before the widget asks for rows.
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

public class FirstDragAdapter extends BaseAdapter {

	private List<FirstTitleItem> firstTitleItems;
	private Context context;


	public FirstDragAdapter(Context context, List<FirstTitleItem> firstTitleItems) {
		super();
		this.context = context;
		this.firstTitleItems = firstTitleItems;
	}
	
	

	/**
	 * @return the firstTitleItems
	 */
	public List<FirstTitleItem> getFirstTitleItems() {
		return firstTitleItems;
	}



	/**
	 * @param firstTitleItems the firstTitleItems to set
	 */
	public void setFirstTitleItems(List<FirstTitleItem> firstTitleItems) {
		this.firstTitleItems = firstTitleItems;
	}



	@Override
	public int getCount() {
		return firstTitleItems.size();
	}

	@Override
	public FirstTitleItem getItem(int position) {
		return firstTitleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so it follows the item's place in the list rather than
		// the item itself.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		TextView textView;
		// convertView is never reused: a fresh row is inflated on every call. This keeps each row
		// matched to its layout kind, so a plain row is never shown for an item with title id 2.
		if(getItem(position).getTitleId() == 1){
			view = LayoutInflater.from(context).inflate(R.layout.first_title_drag_list_item_tag, null);
		}
		else if(getItem(position).getTitleId() == 2){
			view = LayoutInflater.from(context).inflate(R.layout.first_title_drag_list_item_tag, null);
		}
		else{
			view = LayoutInflater.from(context).inflate(R.layout.first_title_drag_list_item, null);
		}
		// Both layouts must contain drag_list_item_text, because this lookup runs on whichever
		// layout was chosen.
		textView = (TextView)view.findViewById(R.id.drag_list_item_text);
		textView.setText(getItem(position).getTitleName());
		return view;
	}

}
