/*
 * Record of one member the user recommended; mid is stored but has no getter, so only name, mobile
 * and registration time are exposed.
 */
package com.talbetor.baibux.bean;

/**
 * 我推荐的会员。
 */
public class Member {

	private String mid;
	private String real_name;
	private String mobile;
	private String reg_time;

	public Member(String mid, String real_name, String mobile, String reg_time) {
		this.mid = mid;
		this.real_name = real_name;
		this.mobile = mobile;
		this.reg_time = reg_time;
	}

	public String getReal_name() {
		return real_name;
	}

	public String getMobile() {
		return mobile;
	}

	public String getReg_time() {
		return reg_time;
	}

}
