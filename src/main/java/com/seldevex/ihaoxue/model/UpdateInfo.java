/*
 * Server version record holding a version number stored as a double and a prompt text, both set
 * through setters.
 */
package com.seldevex.ihaoxue.model;

/**
 * 服务器上的版本信息
 * 
 */
public class UpdateInfo {
	private double verCode;// 版本号
	private String prompt;// 更新说明

	public double getVerCode() {
		return verCode;
	}

	public void setVerCode(double verCode) {
		this.verCode = verCode;
	}

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
}
