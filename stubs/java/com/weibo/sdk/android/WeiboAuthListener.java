package com.weibo.sdk.android;

import android.os.Bundle;

/**
 * 新浪微博 SDK 授权回调的替身（stand-in）：微博 SDK 无处可取。
 */
public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
