/*
 * Posts a mobile number to the verify-code endpoint, whose address is built from
 * HttpUtil.UrlPrefix, passing the request to zwqHttpUtil.postAndShowMsg.
 */
package com.talbetor.baibux.util;

import android.content.Context;

import net.tsz.afinal.http.AjaxParams;

/**
 * 登录注册相关请求
 */
public class LoginHttpUtil {
	public static String UrlGetVerifyCode = HttpUtil.UrlPrefix + "/Member/verify_code";

	/**
	 * 获取验证码
	 * */
	public static void postVerifyCode(Context context, String mobile) {
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		zwqHttpUtil.postAndShowMsg(context, UrlGetVerifyCode, params);
	}

}
