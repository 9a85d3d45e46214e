/*
 * A lesson entry inside a class that adds an order id, a learning-progress string and content text
 * to what Lesson stores. The constructor sets every field once, and setters can replace each one
 * later.
 */
package com.seldevex.ihaoxue.model;

/**
 * 班级中的课程
 * 
 */
public class Classes extends Lesson {
	private String oid;// 订单ID
	private String learning;// 学习进度
	private String class_content;// 课程内容

	public Classes(String oid, int classid, String classtitle,
			String timelength, String learning, int classpresent,
			String teacher, String class_content) {
		// Lesson receives classpresent last, after teacher, while this constructor takes it before
		// teacher. Because timelength, learning and teacher are all Strings, callers must keep
		// this constructor's exact order or fields swap silently.
		super(classid, classtitle, timelength, teacher, classpresent);
		this.oid = oid;
		this.learning = learning;
		this.class_content = class_content;
	}

	public String getOid() {
		return oid;
	}

	public void setOid(String oid) {
		this.oid = oid;
	}

	public String getLearning() {
		return learning;
	}

	public void setLearning(String learning) {
		this.learning = learning;
	}

	public String getClass_content() {
		return class_content;
	}

	public void setClass_content(String class_content) {
		this.class_content = class_content;
	}

}
