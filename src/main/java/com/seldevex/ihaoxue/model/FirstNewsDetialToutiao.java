/*
 * Top-news entry with id, content text, title, author, time and category id, all strings set
 * through setters. Unlike the other news records it does not implement Serializable, so Java
 * serialization of it throws NotSerializableException.
 */
package com.seldevex.ihaoxue.model;

/**
 * 头条新闻
 * 
 */
public class FirstNewsDetialToutiao {
	private String id;// 新闻ID
	private String description;// 新闻内容
	private String title;// 新闻标题
	private String writer;// 作者
	private String pubdate;// 时间
	/**
	 * The category id is a string, so comparing it with numeric ids needs parsing or string
	 * equality.
	 */
	private String typeid;// 新闻类别

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}
}
