/*
 * Carries one lesson's playback details plus the uid, vid and success strings. With no explicit
 * constructor, every field starts at 0 or null and is filled only by its setter.
 */
package com.seldevex.ihaoxue.model;

/**
 * 课程详情
 * 
 */
public class MyClassDetail {
	private int classId;// 课程id
	private String lessonTitle;// 课程标题
	/**
	 * The length is an int here, while OpenClassDetail and Lesson hold their lengths as strings,
	 * so values moved between these types need conversion.
	 */
	private int timeLength; // 课程时长
	private String teacherName;// 讲师名字
	private String fileURL;// 视频地址
	private int lessonId;// 课时Id
	private String uid;// 用户ID
	private String vid;// Vid
	/**
	 * Success is kept as a String, so any check on it is a string comparison rather than a boolean
	 * test.
	 */
	private String success;// 成功

	public int getClassId() {
		return classId;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public String getLessonTitle() {
		return lessonTitle;
	}

	public void setLessonTitle(String lessonTitle) {
		this.lessonTitle = lessonTitle;
	}

	public int getTimeLength() {
		return timeLength;
	}

	public void setTimeLength(int timeLength) {
		this.timeLength = timeLength;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}

	public int getLessonId() {
		return lessonId;
	}

	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

}
