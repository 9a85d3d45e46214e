/*
 * Headline news item with a picture: id, summary, picture address, title, author and publish time,
 * all kept as strings and filled through setters. It implements Serializable, so instances can be
 * written and read with Java serialization.
 */
package com.seldevex.ihaoxue.model;

import java.io.Serializable;

/**
 * 头条图片新闻
 * 
 */
public class FirstHeadlineDetial implements Serializable {
	/**
	 * An explicit version id means that adding or removing fields does not by itself stop older
	 * serialized instances from loading; fields missing from old data come back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;// 资讯ID
	private String description;// 摘要
	private String litpic;// 图片地址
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

	public String getLitpic() {
		return litpic;
	}

	public void setLitpic(String litpic) {
		this.litpic = litpic;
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
