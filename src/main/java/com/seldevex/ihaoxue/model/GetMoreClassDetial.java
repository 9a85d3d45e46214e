/*
 * Course entry for a more-courses list: current and original price, image, id, click count, lesson
 * hours and title. Every value is a String, prices and counts included, so comparing or summing
 * prices requires parsing and fails on non-numeric text.
 */
package com.seldevex.ihaoxue.model;

/**
 * 更多课程
 * 
 */
public class GetMoreClassDetial {
	/**
	 * Because both prices are strings, "10" sorts before "9" in string order, so sort numerically
	 * after parsing.
	 */
	private String actualprice;// 现价
	private String imageurl;// 图片
	private String netclassid;// 课程ID
	private String num;// 点击量
	private String price;// 原价
	private String time;// 课时
	private String title;// 标题

	public String getActualprice() {
		return actualprice;
	}

	public void setActualprice(String actualprice) {
		this.actualprice = actualprice;
	}

	public String getImageurl() {
		return imageurl;
	}

	public void setImageurl(String imageurl) {
		this.imageurl = imageurl;
	}

	public String getNetclassid() {
		return netclassid;
	}

	public void setNetclassid(String netclassid) {
		this.netclassid = netclassid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
