/*
 * Pairs a user id with a video id, both strings that stay null until set through setters.
 */
package com.seldevex.ihaoxue.model;

/**
 * 视频的用户ID和视频ID
 * 
 */
public class VideoUserInfo {
	private String userId;// 用户ID
	private String videoId;// 视频ID

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
