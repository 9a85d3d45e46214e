/*
 * Full content of a news article: summary, title, author, publish time and body, all strings
 * filled through setters.
 */
package com.seldevex.ihaoxue.model;

/**
 * 资讯详细内容
 * 
 */
public class NewsDetailContent {
	private String description;// 摘要
	private String title;// 标题
	private String writer;// 作者
	private String pubdate;// 发布时间
	/**
	 * The body is held verbatim as one string; nothing here limits its size or alters any markup
	 * it contains.
	 */
	private String body;// 正文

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

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
