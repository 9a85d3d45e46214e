/*
 * A course within an agreement class, holding id, title, teacher, lesson hours and user id, all
 * filled through setters. Unlike MyClass, lesson hours here are an int, so passing the value
 * between the two types needs a conversion.
 */
package com.seldevex.ihaoxue.model;

/**
 * 协议班的课程
 * 
 */
public class PactClassDetail {
	private int classId;// 课程ID
	private String classTitle;// 课程标题
	private String teacher;// 讲师
	private int timeLength;// 课时
	private int userId;// 用户ID

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getClassTitle() {
		return classTitle;
	}

	public void setClassTitle(String classTitle) {
		this.classTitle = classTitle;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public int getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
