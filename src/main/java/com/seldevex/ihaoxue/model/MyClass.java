/*
 * A course the user owns, combining course data (id, title, teacher, lesson hours, image), the
 * learning progress and the owning user's id and name. Only present, classId and userId are ints.
 * All values come through setters, so the ints start at 0 and the strings at null.
 */
package com.seldevex.ihaoxue.model;

/**
 * 我的课程
 * 
 */
public class MyClass {
	/**
	 * The free marker is kept as an int, and this class gives no meaning to any particular value.
	 */
	private int present;// 免费标志位
	private int classId;// 课程ID
	private String classTitle;// 课程标题
	private String learning;// 学习进度
	private String teacher;// 讲师
	/**
	 * Lesson hours are text here, whereas PactClassDetail stores them as an int.
	 */
	private String timeLength;// 课时
	private int userId;// 用户ID
	private String userName;// 用户名
	private String classImg;// 课程图片

	public int getPresent() {
		return present;
	}

	public void setPresent(int present) {
		this.present = present;
	}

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

	public String getLearning() {
		return learning;
	}

	public void setLearning(String learning) {
		this.learning = learning;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(String timeLength) {
		this.timeLength = timeLength;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getClassImg() {
		return classImg;
	}

	public void setClassImg(String classImg) {
		this.classImg = classImg;
	}
}
