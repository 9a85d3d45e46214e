package com.weibo.sdk.android.net;

import java.io.IOException;

import com.weibo.sdk.android.WeiboException;

/**
 * 新浪微博 SDK 请求回调的替身（stand-in）：微博 SDK 无处可取。
 */
public interface RequestListener {

	void onComplete(String response);

	void onError(WeiboException e);

	void onIOException(IOException e);
}
