/*
 * A single comment holding its text, id, time and author name as strings. CommentAdapter shows the
 * author, time and text of each entry and does not read the id.
 */
package com.seldevex.ihaoxue.model;

/**
 * 评论
 * 
 */
public class GetCommentDetial {
	private String comment_content;// 评论内容
	private String comment_id;// 评论ID
	/**
	 * The time is kept as text and displayed as given, without parsing.
	 */
	private String time;// 时间
	private String userName;// 用户名

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
