/*
 * Unlike the real SDK, pay never contacts Alipay or opens payment.
 */
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

/**
 * 支付宝客户端支付 SDK 的替身（stand-in）：支付宝无处可取，支付总是答“未支付”
 * （resultStatus 6001，用户中途取消）。只有测试自己调用 setPaid(true) 才答已支付（9000）。
 */
public class AliPay {

	private static boolean paid = false;

	public AliPay(Activity activity, Handler handler) {
	}

	/** 只给测试用 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
