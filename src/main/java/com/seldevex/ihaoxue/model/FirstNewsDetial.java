/*
 * News list entry with id, summary, view count, title, author and publish time. Every value is a
 * string, the view count included, so any arithmetic on it needs parsing first. Serializable lets
 * it pass through Java serialization.
 */
package com.seldevex.ihaoxue.model;

import java.io.Serializable;

/**
 * 资讯列表项
 * 
 */
public class FirstNewsDetial implements Serializable {
	/**
	 * An explicit version id means fields added later are left null when older serialized data is
	 * read back, instead of causing a failure.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// 资讯ID
	private String description;// 摘要
	private String click;// 浏览数
	private String title;// 标题
	private String writer;// 作者
	private String pubdate;// 发布时间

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

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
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
}
