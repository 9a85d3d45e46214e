/*
 * Recommended app entry holding a name, an icon address and a download address as plain strings,
 * all null until their setters run.
 */
package com.seldevex.ihaoxue.model;

/**
 * 推荐应用
 * 
 */
public class GetAppDetial {
	private String title;// 名称
	private String imageUrl;// 图标地址
	private String url;// 下载地址

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
