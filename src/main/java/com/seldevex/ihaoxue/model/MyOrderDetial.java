/*
 * Detail of one of the user's orders: id, order number, time placed, total, amount paid and
 * status, all as strings, plus the list of ShopClassListItemDetail courses it contains. Because
 * the money values are strings, working out the difference between total and paid needs parsing
 * before subtraction.
 */
package com.seldevex.ihaoxue.model;

import java.util.ArrayList;

/**
 * 我的订单详细
 * 
 */
public class MyOrderDetial {
	private String mOrderId;// 订单ID
	private String mOrderNum;// 订单号
	private String mAddTime;// 下单时间
	private String mMoneyTotal;// 总共
	private String mMoneySum;// 支付
	private String mOrderStatuc;// 订单状态
	/**
	 * Stays null until setClassDetial runs, so readers should expect null rather than an empty
	 * list.
	 */
	private ArrayList<ShopClassListItemDetail> classDetial;// 订单中的课程

	public String getmOrderId() {
		return mOrderId;
	}

	public void setmOrderId(String mOrderId) {
		this.mOrderId = mOrderId;
	}

	public String getmOrderNum() {
		return mOrderNum;
	}

	public void setmOrderNum(String mOrderNum) {
		this.mOrderNum = mOrderNum;
	}

	public String getmAddTime() {
		return mAddTime;
	}

	public void setmAddTime(String mAddTime) {
		this.mAddTime = mAddTime;
	}

	public String getmMoneyTotal() {
		return mMoneyTotal;
	}

	public void setmMoneyTotal(String mMoneyTotal) {
		this.mMoneyTotal = mMoneyTotal;
	}

	public String getmMoneySum() {
		return mMoneySum;
	}

	public void setmMoneySum(String mMoneySum) {
		this.mMoneySum = mMoneySum;
	}

	public String getmOrderStatuc() {
		return mOrderStatuc;
	}

	public void setmOrderStatuc(String mOrderStatuc) {
		this.mOrderStatuc = mOrderStatuc;
	}

	public ArrayList<ShopClassListItemDetail> getClassDetial() {
		return classDetial;
	}

	public void setClassDetial(ArrayList<ShopClassListItemDetail> classDetial) {
		this.classDetial = classDetial;
	}
}
