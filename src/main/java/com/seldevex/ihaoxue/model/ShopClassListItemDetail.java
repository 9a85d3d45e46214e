/*
 * A course line used in a cart or order: id, title, lesson hours, price, source, address, type and
 * a selected flag. It is Serializable with a fixed version id.
 */
package com.seldevex.ihaoxue.model;

import java.io.Serializable;

/**
 * 购物车、订单中的课程
 * 
 */
public class ShopClassListItemDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * idString, lengthString and priceString hold ints, not text, and each starts at 0 until set.
	 */
	private int idString;// 课程ID
	private String titleString;// 课程名称
	private int lengthString;// 课时
	private int priceString;// 价格
	private String BK;// 来源
	private String url;// 地址
	private String type;// 类型
	/**
	 * Starts false on each new instance, and as a plain boolean it is serialized together with the
	 * other fields.
	 */
	private boolean flag;// 是否选中

	public int getIdString() {
		return idString;
	}

	public void setIdString(int idString) {
		this.idString = idString;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public int getLengthString() {
		return lengthString;
	}

	public void setLengthString(int lengthString) {
		this.lengthString = lengthString;
	}

	public int getPriceString() {
		return priceString;
	}

	public void setPriceString(int priceString) {
		this.priceString = priceString;
	}

	public String getBK() {
		return BK;
	}

	public void setBK(String BK) {
		this.BK = BK;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
