package com.tencent.tauth.http;

/**
 * 腾讯开放平台 SDK 请求回调的替身（stand-in）：腾讯 SDK 无处可取。
 */
public interface Callback {

	void onSuccess(Object obj);

	void onFail(int ret, String msg);

	void onCancel(int flag);
}
