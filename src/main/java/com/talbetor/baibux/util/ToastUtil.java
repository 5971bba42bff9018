package com.talbetor.baibux.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息
 */
public class ToastUtil {

	/**
	 * 显示一条提示（一般是服务器返回的 msg）
	 */
	public static void showTip(Context context, String tip) {
		Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 网络连接失败
	 */
	public static void showNetConnect(Context context) {
		Toast.makeText(context, "网络连接失败，请检查网络", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 输入项为空，what 为输入项的名称
	 */
	public static void show_ContentEmpty(String what, Context context) {
		Toast.makeText(context, what + "不能为空", Toast.LENGTH_SHORT).show();
	}

}
