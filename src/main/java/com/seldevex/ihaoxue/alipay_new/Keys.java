/*
 * Holds the payment partner ID, seller account and key strings as compile-time constants.
 */
package com.seldevex.ihaoxue.alipay_new;

public final class Keys {

	//合作者身份ID
	public static final String DEFAULT_PARTNER = "YOUR_PARTNER_ID";
	
	//收款支付宝账号 
	public static final String DEFAULT_SELLER = "YOUR_PARTNER_ID";
	
	//商户私钥，PKCS8格式
	public static final String PRIVATE = "YOUR_PRIVATE_KEY";
 
	/**
	 * The three literals are joined into one constant at compile time.
	 */
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqCX+QNrG/q1zld37CW5GFwUbHdP1tG"
			+ "+QY5pP/JzNkem/hegY4FPXn0lYaGVKM4HQzCc/duVMZyGWBZ/9FK1JS33ayrWm2fLX6G0shSaxeLDMqDaILrweI7OUwnnJ"
			+ "DcofdhsNv+RcJapbnePltmNGKxLNZttGUG+r+CND554tJqwIDAQAB";
}
