/*
 * Holds one recommendation as an int iamge, an image URL, a parma string and a flag string, each
 * set only through its setter.
 */
package com.seldevex.ihaoxue.model;

/**
 * 获取推荐详情
 * 
 */
public class RecommendDetial {
	private int iamge;
	private String imageUrl;
	private String parma;
	/**
	 * The flag is kept as a String, not a boolean.
	 */
	private String flag;

	public int getIamge() {
		return iamge;
	}

	public void setIamge(int iamge) {
		this.iamge = iamge;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getParma() {
		return parma;
	}

	public void setParma(String parma) {
		this.parma = parma;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

}
