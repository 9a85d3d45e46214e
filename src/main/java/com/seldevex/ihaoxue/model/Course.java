/*
 * Course record with no fields of its own; its constructor forwards all seven values unchanged to
 * GetHot.
 */
package com.seldevex.ihaoxue.model;

/**
 * 课程数据
 * 
 */
public class Course extends GetHot {
	public Course(int kcid, String kcname, String kcimg, int kctime,
			int kcprice, int kctrueprice, int kcclick) {
		super(kcid, kcname, kcimg, kctime, kcprice, kctrueprice, kcclick);
	}
}
