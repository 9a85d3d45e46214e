/*
 * Pairs a subject id and name with its list of Course objects. The list reference is stored and
 * returned as given, so changes made through either side are shared.
 */
package com.seldevex.ihaoxue.model;

import java.util.List;

/**
 * 科目ID、科目名称、课程数据
 * 
 */
public class KeMu_Only {
	private int kmid;// 科目ID
	private String kmname;// 科目名称
	private List<Course> data;// 数据

	public KeMu_Only(int kmid, String kmname, List<Course> data) {
		this.kmid = kmid;
		this.kmname = kmname;
		this.data = data;
	}

	public int getKmid() {
		return kmid;
	}

	public void setKmid(int kmid) {
		this.kmid = kmid;
	}

	public String getKmname() {
		return kmname;
	}

	public void setKmname(String kmname) {
		this.kmname = kmname;
	}

	public List<Course> getData() {
		return data;
	}

	public void setData(List<Course> data) {
		this.data = data;
	}

	/**
	 * The data list is printed through the List's own toString, which calls each Course's
	 * toString.
	 */
	@Override
	public String toString() {
		return "KeMu_Only [kmid=" + kmid + ", kmname=" + kmname + ", data="
				+ data + "]";
	}

}
