/*
 * Shows order records from a list the caller supplies through setContentList, one row per Orders
 * entry with payment time, price, order number and a fixed details label. The adapter keeps the
 * caller's list reference itself, so later changes to it appear when the list view next redraws,
 * and getCount and getItem treat a null list as empty. Rows are reused through a ViewHolder stored
 * as the view tag, which looks up the four text views once when a row is inflated.
 */
package com.seldevex.ihaoxue.oldadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldevex.exam.ihaoxue.R;
import com.seldevex.ihaoxue.model.Orders;

import java.util.ArrayList;

public class MyOrderAdapter  extends BaseAdapter {

    private Context mContext;

    private ArrayList<Orders> mList;


    LayoutInflater inflater;



    /**
     * Replaces the list reference without notifying; a caller calls notifyDataSetChanged for the
     * list view to refresh.
     */
    public void setContentList(ArrayList<Orders> mUnPayList ){
        mList = mUnPayList;
    }
    public ArrayList<Orders> getList(){
        // Gives back the same reference passed to setContentList, or null before any list has been
        // set.
        return mList== null?null:mList;
    }
    public MyOrderAdapter(Context context){
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mList == null?0:mList.size();
    }

    @Override
    public Object getItem(int position) {
        if(mList != null){
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder = null;
        // A missing view, or one without a holder tag, gets a freshly inflated layout, since the
        // cast below needs a ViewHolder tag.
        if(convertView == null || convertView.getTag()==null){
            convertView = inflater.inflate(R.layout.order_buy_item ,null);
            mViewHolder = new ViewHolder(convertView);
            convertView.setTag(mViewHolder);
        }else{
            mViewHolder = (ViewHolder)convertView.getTag();
        }
        // mList is read without a null check here; getCount returns 0 for a null list, so rows are
        // requested only once a list is set. Time and order number get fixed label prefixes, while
        // the price string is shown as is.
        mViewHolder.getmOrderData().setText("付款时间:"+mList.get(position).getOrdertime());
        mViewHolder.getmOrdermoney().setText(mList.get(position).getPrice());
        mViewHolder.getmOrderNumber().setText("订单号:"+mList.get(position).getOrderno());
        mViewHolder.getmOrderContent().setText("订单详情");

        return convertView;
    }

    /**
     * Its setters let the cached text views be swapped, though getView only reads them through the
     * getters.
     */
    class ViewHolder{
        private TextView mOrderNumber;
        private TextView mOrderContent;
        private TextView mOrdermoney;
        private TextView mOrderData;

        public ViewHolder(View view){
            mOrderNumber = (TextView)view.findViewById(R.id.order_number);
            mOrderContent = (TextView)view.findViewById(R.id.order_content);
            mOrdermoney = (TextView)view.findViewById(R.id.price);
            mOrderData = (TextView)view.findViewById(R.id.order_data);
        }

        public TextView getmOrderNumber() {
            return mOrderNumber;
        }

        public void setmOrderNumber(TextView mOrderNumber) {
            this.mOrderNumber = mOrderNumber;
        }

        public TextView getmOrderContent() {
            return mOrderContent;
        }

        public void setmOrderContent(TextView mOrderContent) {
            this.mOrderContent = mOrderContent;
        }

        public TextView getmOrdermoney() {
            return mOrdermoney;
        }

        public void setmOrdermoney(TextView mOrdermoney) {
            this.mOrdermoney = mOrdermoney;
        }

        public TextView getmOrderData() {
            return mOrderData;
        }

        public void setmOrderData(TextView mOrderData) {
            this.mOrderData = mOrderData;
        }
    }
}
