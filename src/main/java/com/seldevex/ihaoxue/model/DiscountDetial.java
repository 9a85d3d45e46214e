/*
 * Discount details for an order: a discount flag kept as text, an explanation, and the discount
 * amount and total as ints. There is no constructor, so the ints start at 0 and the strings at
 * null until set.
 */
package com.seldevex.ihaoxue.model;

/**
 * 订单优惠
 * 
 */
public class DiscountDetial {
	private String mIfdiscount;// 是否优惠
	private String mDetails;// 优惠说明
	private int mDiscount;// 优惠金额
	private int mTotal;// 总价

	public String getmIfdiscount() {
		return mIfdiscount;
	}

	public void setmIfdiscount(String mIfdiscount) {
		this.mIfdiscount = mIfdiscount;
	}

	public String getmDetails() {
		return mDetails;
	}

	public void setmDetails(String mDetails) {
		this.mDetails = mDetails;
	}

	public int getmDiscount() {
		return mDiscount;
	}

	public void setmDiscount(int mDiscount) {
		this.mDiscount = mDiscount;
	}

	public int getmTotal() {
		return mTotal;
	}

	public void setmTotal(int mTotal) {
		this.mTotal = mTotal;
	}
}
