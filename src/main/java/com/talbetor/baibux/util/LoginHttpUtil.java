package com.talbetor.baibux.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 登录注册相关请求
 */
public class LoginHttpUtil {
	public static String UrlGetVerifyCode = HttpUtil.UrlPrefix + "/Member/verify_code";

	/**
	 * 获取验证码
	 * */
	public static void postVerifyCode(final Context context, String mobile) {
		String URL = UrlGetVerifyCode;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		params.put("mobile", mobile);
		fh.post(URL, params, new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonVerify = JSON.parseObject(t);
					System.out.println("jsonObject->" + jsonVerify.toString());
					String msg = jsonVerify.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

}
