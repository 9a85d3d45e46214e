package com.seldevex.ihaoxue.model;

/**
 * 登录用户的个人信息
 * 
 */
public class UserInfo {
	public static String userName;// 姓名
	public static String userMobile;// 电话
	public static String UserAddRess;// 地址
	public static String ZipCode;// 邮编
	public static String userIdString;// 用户ID
	public static String leveName;// 会员等级
	public static String userPoint;// 积分
}
