package com.weibo.sdk.android;

/**
 * 新浪微博 SDK Oauth2AccessToken 的替身（stand-in）：微博 SDK 无处可取。
 * 保存 token 和到期时间（毫秒），未到期且有 token 时才算有效。
 */
public class Oauth2AccessToken {

	private String token = "";
	private long expiresTime = 0;

	public Oauth2AccessToken() {
	}

	/** expiresIn：从现在起的有效秒数 */
	public Oauth2AccessToken(String token, String expiresIn) {
		setToken(token);
		if (expiresIn != null && !expiresIn.equals("") && !expiresIn.equals("0")) {
			setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
		}
	}

	public boolean isSessionValid() {
		return token != null && !token.equals("") && expiresTime != 0
				&& System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
