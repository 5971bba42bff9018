/*
 * Screen for changing the account's mobile number, where the user types a number and a
 * verification code, can ask for a code for that number, and submits both. FinalActivity injects
 * the views and sends clicks on the back, send-code and title-bar right buttons to btnClick.
 * btnClick reads both fields and acts on the view id. It calls LoginHttpUtil for the code request
 * or UserInfoHttpUtil for the update, or shows an empty-content toast.
 */
package com.talbetor.baibux.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.util.LoginHttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.UserInfoHttpUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class UpdateMobileActivity extends FinalActivity {
	public static UpdateMobileActivity instance = null;
	private Context mContext;

	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;
	@ViewInject(id = R.id.mobile)
	EditText mEtMobile;
	@ViewInject(id = R.id.Et_verify_code)
	EditText mEtVerifyCode;

	@ViewInject(id = R.id.send_verify_msg, click = "btnClick")
	Button mBtnVerify;
	@ViewInject(id = R.id.title_back, click = "btnClick")
	Button mBtnBack;
	@ViewInject(id = R.id.titlebar_rightBtn, click = "btnClick")
	Button mBtnTitleRight;

	private String mobile;
	private String verifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_mobile);
		mContext = this;
		// Static handle to the latest created screen. It is never cleared, so it
		// outlives finish().
		instance = this;
		initView();
	}

	private void initView() {
		mTvTitle.setText("修改手机号");
	}

	public void btnClick(View v) {
		Intent intent = new Intent();
		// Both fields are read on every click, back included, and kept in fields.
		// getText().toString() gives "" rather than null for an empty box, so the equals("")
		// checks below never meet null.
		mobile = mEtMobile.getText().toString();
		verifyCode = mEtVerifyCode.getText().toString();
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;

		case R.id.titlebar_rightBtn:
			// Only an exactly empty string is rejected, so a number made of spaces is passed on to
			// the request.
			if (mobile.equals("") || verifyCode.equals("")) {
				ToastUtil.show_ContentEmpty("手机号或验证码", mContext);
			} else {
				UserInfoHttpUtil.postMobileData(mContext, mobile, verifyCode);
			}
			break;
		case R.id.send_verify_msg:
			if (mobile.equals("")) {
				ToastUtil.show_ContentEmpty("手机号", mContext);
			} else {
				LoginHttpUtil.postVerifyCode(mContext, mobile);
			}
			break;
			
		}

	}
}
