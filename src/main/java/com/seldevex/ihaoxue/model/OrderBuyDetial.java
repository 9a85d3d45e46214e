/*
 * Holds an order number and three amount strings for one purchase. It implements Serializable, so
 * instances can be written and read with Java serialization.
 */
package com.seldevex.ihaoxue.model;

import java.io.Serializable;

public class OrderBuyDetial implements Serializable {
	/**
	 * This explicit version id is checked on deserialization. Changing it makes instances
	 * serialized under the old value fail to load.
	 */
	private static final long serialVersionUID = -8373324234921L;
	private String mOrderNumber;// 订单号
	private String mMoneySum;// 支付
	private String mTotalPoint;// 积分
	private String mMoneyTotal;// 总共

	public String getmOrderNumber() {
		return mOrderNumber;
	}

	public void setmOrderNumber(String mOrderNumber) {
		this.mOrderNumber = mOrderNumber;
	}

	public String getmMoneySum() {
		return mMoneySum;
	}

	public void setmMoneySum(String mMoneySum) {
		this.mMoneySum = mMoneySum;
	}

	public String getmTotalPoint() {
		return mTotalPoint;
	}

	public void setmTotalPoint(String mTotalPoint) {
		this.mTotalPoint = mTotalPoint;
	}

	public String getmMoneyTotal() {
		return mMoneyTotal;
	}

	public void setmMoneyTotal(String mMoneyTotal) {
		this.mMoneyTotal = mMoneyTotal;
	}

}
