/*
 * Lets the user submit a new login name. The right title-bar control reads the text in
 * R.id.loginname and posts it with UserInfoHttpUtil.postLoginNameData, and back finishes the
 * screen.
 */
package com.talbetor.baibux.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.util.UserInfoHttpUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * @description 修改用戶名
 * 
 */
public class UpdateLoginNameActivity extends FinalActivity {
	@ViewInject(click = "btnClick", id = R.id.titlebar_rightLayout)
	Button mBtnTitleRight;
	@ViewInject(id = R.id.loginname)
	TextView mTvLoginName;
	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;
	@ViewInject(click = "btnClick", id = R.id.title_back)
	Button mBtnBack;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_login_name);
		mContext = this;
		initView();
	}

	private void initView() {
		mBtnBack.setText("修改用户名");
		mTvTitle.setText("");
	}

	public void btnClick(View v) {
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.titlebar_rightLayout:
			// The text is sent exactly as typed; this screen does not check for empty input first.
			String loginName = mTvLoginName.getText().toString();
			UserInfoHttpUtil.postLoginNameData(mContext, loginName);
			break;
		default:
			break;
		}

	}
}
