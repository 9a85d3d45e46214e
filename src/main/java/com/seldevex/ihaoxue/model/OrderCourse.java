/*
 * A course inside an order, reduced to an int id and a name, both given to the constructor and
 * replaceable by setters.
 */
package com.seldevex.ihaoxue.model;

/**
 * 订单中的课程
 * 
 */
public class OrderCourse {
	private int courseid;// 课程ID
	private String coursename;// 课程名称

	public OrderCourse(int courseid, String coursename) {
		this.courseid = courseid;
		this.coursename = coursename;
	}

	public int getCourseid() {
		return courseid;
	}

	public void setCourseid(int courseid) {
		this.courseid = courseid;
	}

	public String getCoursename() {
		return coursename;
	}

	public void setCoursename(String coursename) {
		this.coursename = coursename;
	}
}
