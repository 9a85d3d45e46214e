/*
 * Mutable holder pairing a remaining offline play count with a verification time; both start at
 * zero until set, and neither setter checks its value.
 */
package com.seldevex.ihaoxue.model;

/**
 * 离线播放验证
 * 
 */
public class ClassVerification {
	private int bofangcishu;// 剩余播放次数
	private long yanzhengshijian;// 验证时间

	public int getBofangcishu() {
		return bofangcishu;
	}

	public void setBofangcishu(int bofangcishu) {
		this.bofangcishu = bofangcishu;
	}

	public long getYanzhengshijian() {
		return yanzhengshijian;
	}

	public void setYanzhengshijian(long yanzhengshijian) {
		this.yanzhengshijian = yanzhengshijian;
	}
}
