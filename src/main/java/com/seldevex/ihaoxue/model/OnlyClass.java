/*
 * Holds one course with its prices, click count, subject and class ids, text content, a teacher
 * list and a list of Shiting_Two entries. Three constructors differ only in how many of the two
 * lists they set. The ten-argument one leaves both lists null, the eleven-argument one sets
 * jiaoshi only, and the twelve-argument one sets both. The getters return the stored lists
 * themselves, and toString prints every field, including each list's elements.
 */
package com.seldevex.ihaoxue.model;

import java.util.List;

public class OnlyClass {
	private int kcid;// 课程ID
	private String kcname;// 课程名称
	private String kcimg;// 课程图片
	private int kctime;// 课程时长
	private int kcprice;// 课程原价
	private int kctrueprice;// 课程现价
	private int kcclick;// 点击量
	private int kmid;// 科目ID
	private int bcid;// 班次ID
	private String kccontent;// 课程内容
	/**
	 * The teacher list may be null, depending on the constructor used. The reference passed in is
	 * kept, not copied.
	 */
	private List<JiaoShi> jiaoshi;// 教师
	private List<Shiting_Two> shiting_two;// 试听

	/**
	 * This constructor leaves shiting_two null, so getShiting_two returns null for objects built
	 * here.
	 */
	public OnlyClass(int kcid, String kcname, String kcimg, int kctime,
			int kcprice, int kctrueprice, int kcclick, int kmid, int bcid,
			String kccontent, List<JiaoShi> jiaoshi) {
		this.kcid = kcid;
		this.kcname = kcname;
		this.kcimg = kcimg;
		this.kctime = kctime;
		this.kcprice = kcprice;
		this.kctrueprice = kctrueprice;
		this.kcclick = kcclick;
		this.kmid = kmid;
		this.bcid = bcid;
		this.kccontent = kccontent;
		this.jiaoshi = jiaoshi;
	}

	/**
	 * This is the only constructor that fills every field.
	 */
	public OnlyClass(int kcid, String kcname, String kcimg, int kctime,
			int kcprice, int kctrueprice, int kcclick, int kmid, int bcid,
			String kccontent, List<JiaoShi> jiaoshi, List<Shiting_Two> shiting_two) {
		this.kcid = kcid;
		this.kcname = kcname;
		this.kcimg = kcimg;
		this.kctime = kctime;
		this.kcprice = kcprice;
		this.kctrueprice = kctrueprice;
		this.kcclick = kcclick;
		this.kmid = kmid;
		this.bcid = bcid;
		this.kccontent = kccontent;
		this.jiaoshi = jiaoshi;
		this.shiting_two = shiting_two;
	}

	/**
	 * This constructor leaves both jiaoshi and shiting_two null. Set them later through setJiaoshi
	 * and setShiting_two.
	 */
	public OnlyClass(int kcid, String kcname, String kcimg, int kctime,
			int kcprice, int kctrueprice, int kcclick, int kmid, int bcid,
			String kccontent) {
		this.kcid = kcid;
		this.kcname = kcname;
		this.kcimg = kcimg;
		this.kctime = kctime;
		this.kcprice = kcprice;
		this.kctrueprice = kctrueprice;
		this.kcclick = kcclick;
		this.kmid = kmid;
		this.bcid = bcid;
		this.kccontent = kccontent;
	}

	/**
	 * Returns the stored list, so adding to it changes this object's teachers.
	 */
	public List<JiaoShi> getJiaoshi() {
		return jiaoshi;
	}

	public void setJiaoshi(List<JiaoShi> jiaoshi) {
		this.jiaoshi = jiaoshi;
	}

	public List<Shiting_Two> getShiting_two() {
		return shiting_two;
	}

	public void setShiting_two(List<Shiting_Two> shiting_two) {
		this.shiting_two = shiting_two;
	}

	public int getKcid() {
		return kcid;
	}

	public void setKcid(int kcid) {
		this.kcid = kcid;
	}

	public String getKcname() {
		return kcname;
	}

	public void setKcname(String kcname) {
		this.kcname = kcname;
	}

	public String getKcimg() {
		return kcimg;
	}

	public void setKcimg(String kcimg) {
		this.kcimg = kcimg;
	}

	public int getKctime() {
		return kctime;
	}

	public void setKctime(int kctime) {
		this.kctime = kctime;
	}

	public int getKcprice() {
		return kcprice;
	}

	public void setKcprice(int kcprice) {
		this.kcprice = kcprice;
	}

	public int getKctrueprice() {
		return kctrueprice;
	}

	public void setKctrueprice(int kctrueprice) {
		this.kctrueprice = kctrueprice;
	}

	public int getKcclick() {
		return kcclick;
	}

	public void setKcclick(int kcclick) {
		this.kcclick = kcclick;
	}

	public int getKmid() {
		return kmid;
	}

	public void setKmid(int kmid) {
		this.kmid = kmid;
	}

	public int getBcid() {
		return bcid;
	}

	public void setBcid(int bcid) {
		this.bcid = bcid;
	}

	public String getKccontent() {
		return kccontent;
	}

	public void setKccontent(String kccontent) {
		this.kccontent = kccontent;
	}

	/**
	 * Null lists print as null. A list that is set prints each element through its own toString,
	 * e.g. jiaoshi=[JiaoShi [jsname=..., ...]].
	 */
	@Override
	public String toString() {
		return "OnlyClass [kcid=" + kcid + ", kcname=" + kcname + ", kcimg="
				+ kcimg + ", kctime=" + kctime + ", kcprice=" + kcprice
				+ ", kctrueprice=" + kctrueprice + ", kcclick=" + kcclick
				+ ", kmid=" + kmid + ", bcid=" + bcid + ", kccontent="
				+ kccontent + ", jiaoshi=" + jiaoshi + ", shiting_two="
				+ shiting_two + "]";
	}

}
