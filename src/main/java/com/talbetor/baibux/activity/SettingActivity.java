package com.talbetor.baibux.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 设置 界面
 */
public class SettingActivity extends Activity {
	public static String version_no;// 版本号
	public static String version_id;
	public static SettingActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		throw new UnsupportedOperationException("issue 4: settings screen");
	}

}
