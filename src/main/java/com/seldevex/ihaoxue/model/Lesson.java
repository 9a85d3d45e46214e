/*
 * Holds one lesson's id, title, length, teacher and an int flag. It is built either in full
 * through the five-argument constructor or empty and then filled by setters.
 */
package com.seldevex.ihaoxue.model;

/**
 * 课时信息
 * 
 */
public class Lesson {
	private int classid;// 课时id
	private String classtitle;// 课时名称
	/**
	 * The length is kept as a String, unlike the int lengths in GetHot and OnlyClass, so no
	 * arithmetic is done on it here.
	 */
	private String timelength;// 时长
	private String teacher;// 讲师
	private int classpresent;// 课时免费标志位

	public Lesson(int classid, String classtitle, String timelength,
			String teacher, int classpresent) {
		this.classid = classid;
		this.classtitle = classtitle;
		this.timelength = timelength;
		this.teacher = teacher;
		this.classpresent = classpresent;
	}

	/**
	 * The empty constructor leaves classid and classpresent at 0 and the three strings null until
	 * the setters run.
	 */
	public Lesson() {
	}

	public int getClassid() {
		return classid;
	}

	public void setClassid(int classid) {
		this.classid = classid;
	}

	public String getClasstitle() {
		return classtitle;
	}

	public void setClasstitle(String classtitle) {
		this.classtitle = classtitle;
	}

	public String getTimelength() {
		return timelength;
	}

	public void setTimelength(String timelength) {
		this.timelength = timelength;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public int getClasspresent() {
		return classpresent;
	}

	public void setClasspresent(int classpresent) {
		this.classpresent = classpresent;
	}

	@Override
	public String toString() {
		return "Lesson [classid=" + classid + ", classtitle=" + classtitle
				+ ", timelength=" + timelength + ", teacher=" + teacher
				+ ", classpresent=" + classpresent + "]";
	}

}
