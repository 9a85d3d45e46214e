package com.umeng.socialize.bean;

/**
 * 友盟社会化分享 SDK 配置的替身（stand-in）：友盟 SDK 无处可取，替身的分享不列平台，设置不起作用。
 */
public class SocializeConfig {

	public void setShareMail(boolean shareMail) {
	}

	public void setShareSms(boolean shareSms) {
	}
}
