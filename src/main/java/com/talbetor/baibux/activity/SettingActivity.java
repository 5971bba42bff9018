/*
 * Settings screen: shows the version text held in the static version_no, and routes taps to go
 * back, open personal info, open the account security check, or open the logout confirmation. It
 * registers with ExitActivity and publishes itself in the static instance field.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talbetor.baibux.ConfirmExitActivity;
import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;

/**
 * 设置 界面
 */
public class SettingActivity extends Activity implements View.OnClickListener {
	/**
	 * Read once in initView, so a change after the screen opens does not update the shown text.
	 */
	public static String version_no;// 版本号
	public static String version_id;
	public static SettingActivity instance;

	private Button mBtnBack;
	private TextView mTvTitle;
	private TextView mTvVersion;// 版本信息

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		ExitActivity.getInstance().addActivity(this);// 添加到Activit退出队列
		// Overwritten on each onCreate, so it refers to the most recently created settings screen.
		instance = this;
		// initView must run before initEvent, which sets listeners on the views found here.
		initView();
		initEvent();
	}

	private void initView() {
		mBtnBack = (Button) findViewById(R.id.title_back);
		mTvTitle = (TextView) findViewById(R.id.titlebar_title);
		mTvVersion = (TextView) findViewById(R.id.tv_setting_version_info);
		mBtnBack.setText("我");
		mTvTitle.setText("设置");
		mTvVersion.setText(version_no);
	}

	private void initEvent() {
		mBtnBack.setOnClickListener(this);
		findViewById(R.id.setting_personal_info).setOnClickListener(this);
		findViewById(R.id.setting_security).setOnClickListener(this);
		findViewById(R.id.setting_ex).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built per click and used only by the navigation cases.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.setting_personal_info:// 个人资料
			intent.setClass(this, UserInfoActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_security:// 帐号安全：先验证登录密码
			// Account security opens CheckActivity first rather than the security page itself.
			intent.setClass(this, CheckActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_ex:// 退出登录
			intent.setClass(this, ConfirmExitActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
