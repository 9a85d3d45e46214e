/*
 * Holds a live video's teacher, title and video address as plain strings, each with a getter and
 * setter and no validation.
 */
package com.seldevex.ihaoxue.bean;

/**
 * 直播详情
 * 
 */
public class LiveVideoContentBean {
	private String teacher;// 讲师
	private String title;// 标题
	private String videoUrl;// 视频地址

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
