/*
 * Holds one voucher as two int amounts and two strings, filled through setters. With no explicit
 * constructor, every field starts at 0 or null.
 */
package com.seldevex.ihaoxue.model;

/**
 * 获取优惠券
 * 
 */
public class GetVoucher {
	protected int par;/* 优惠券面额 */
	protected int price;/* 使用门槛 */
	protected String voucherid;/* 激活码 */
	/**
	 * The end time is kept as text, and no date parsing happens here.
	 */
	protected String endtime;/* 截至时间 */

	public int getPar() {
		return par;
	}

	public void setPar(int par) {
		this.par = par;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getVoucherid() {
		return voucherid;
	}

	public void setVoucherid(String voucherid) {
		this.voucherid = voucherid;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

}
