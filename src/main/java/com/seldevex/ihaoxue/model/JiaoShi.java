/*
 * Holds a teacher's four text fields. They are set either all at once or, through the one-argument
 * constructor, with only the image.
 */
package com.seldevex.ihaoxue.model;

/**
 * 课程的教师
 * 
 */
public class JiaoShi {
	private String jsname;// 教师名称
	private String jsimg;// 教师照片
	private String jsjianjie;// 简介
	private String jsjieshao;// 介绍

	public JiaoShi(String jsname, String jsimg, String jsjianjie, String jsjieshao) {
		this.jsname = jsname;
		this.jsimg = jsimg;
		this.jsjianjie = jsjianjie;
		this.jsjieshao = jsjieshao;
	}

	/**
	 * This constructor leaves jsname, jsjianjie and jsjieshao null, so code that reads them from
	 * such an instance must handle null.
	 */
	public JiaoShi(String jsimg) {
		this.jsimg = jsimg;
	}

	public String getJsname() {
		return jsname;
	}

	public void setJsname(String jsname) {
		this.jsname = jsname;
	}

	public String getJsimg() {
		return jsimg;
	}

	public void setJsimg(String jsimg) {
		this.jsimg = jsimg;
	}

	public String getJsjianjie() {
		return jsjianjie;
	}

	public void setJsjianjie(String jsjianjie) {
		this.jsjianjie = jsjianjie;
	}

	public String getJsjieshao() {
		return jsjieshao;
	}

	public void setJsjieshao(String jsjieshao) {
		this.jsjieshao = jsjieshao;
	}

	/**
	 * Null fields print as null. For example, the image-only constructor gives JiaoShi
	 * [jsname=null, jsimg=a.jpg, jsjianjie=null, jsjieshao=null].
	 */
	@Override
	public String toString() {
		return "JiaoShi [jsname=" + jsname + ", jsimg=" + jsimg + ", jsjianjie="
				+ jsjianjie + ", jsjieshao=" + jsjieshao + "]";
	}

}
