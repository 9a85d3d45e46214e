/*
 * Handout file entry pairing a title with the file's address, both supplied to the constructor and
 * replaceable through setters.
 */
package com.seldevex.ihaoxue.model;

/**
 * 讲义文件
 * 
 */
public class PDFFileEntity {
	private String title;// 讲义标题
	private String fileURL;// 讲义地址

	public PDFFileEntity(String title, String fileURL) {
		this.title = title;
		this.fileURL = fileURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getFileURL() {
		return fileURL;
	}

	public void setFileURL(String fileURL) {
		this.fileURL = fileURL;
	}
}
