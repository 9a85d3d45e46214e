/*
 * Binds a list of cart course items to rows that show the title, the lesson count and the price,
 * with a check box on each row that appears only in edit mode. The caller hands in the list with
 * setClassList and turns edit mode on or off with openCheckBox or closeCheckBox. Both take effect
 * only when rows are next bound, for example after notifyDataSetChanged. Checking a box writes
 * straight into that item's flag, so getClassList returns the same list with the user's selection
 * in it.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.ShopClassListItemDetail;

import java.util.ArrayList;

/**
 * 购物车列表适配器，编辑状态下显示选择框
 */
public class ShopCartListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ShopClassListItemDetail> mList;
	/**
	 * Edit mode flag; while false, every row's check box is hidden with GONE.
	 */
	private boolean editBoolean = false;

	public ShopCartListAdapter(Context context) {
		mContext = context;
	}

	public void setClassList(ArrayList<ShopClassListItemDetail> list) {
		mList = list;
	}

	public ArrayList<ShopClassListItemDetail> getClassList() {
		return mList;
	}

	public void openCheckBox() {
		editBoolean = true;
	}

	public void closeCheckBox() {
		editBoolean = false;
	}

	@Override
	public int getCount() {
		// With no list set the adapter reports zero rows, so getView is never asked to index a
		// null list.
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
		// Reuses a recycled row only if it carries a holder; otherwise inflates a new row and
		// caches its child views in the tag.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_list_item, null);
			holder = new ViewHolder();
			holder.mBox = (CheckBox) convertView.findViewById(R.id.cart_item_check);
			holder.mTitle = (TextView) convertView.findViewById(R.id.cart_item_title);
			holder.mLength = (TextView) convertView.findViewById(R.id.cart_item_length);
			holder.mPrice = (TextView) convertView.findViewById(R.id.cart_item_price);
			convertView.setTag(holder);
		}
		final ShopClassListItemDetail item = mList.get(position);
		holder.mTitle.setText(item.getTitleString());
		holder.mLength.setText(item.getLengthString() + "课时");
		holder.mPrice.setText("￥" + item.getPriceString());
		// The old listener is removed before setChecked because on a recycled row it still refers
		// to the previous item, and setChecked would copy this item's state into that one.
		holder.mBox.setOnCheckedChangeListener(null);
		holder.mBox.setChecked(item.isFlag());
		holder.mBox.setVisibility(editBoolean ? View.VISIBLE : View.GONE);
		holder.mBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The item is captured at bind time, so a tap updates the item this row currently
				// shows.
				item.setFlag(isChecked);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		public CheckBox mBox;
		public TextView mTitle;
		public TextView mLength;
		public TextView mPrice;
	}
}
