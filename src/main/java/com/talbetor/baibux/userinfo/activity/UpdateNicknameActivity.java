/*
 * Screen for changing the nickname, which shows the current one from the static User.nick_name.
 * Its title-bar right button sends the edited text through UserInfoHttpUtil, or shows an
 * empty-content toast when the box is empty. FinalActivity injects the views and sends both button
 * clicks to btnClick, which acts on the view id.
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
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.UserInfoHttpUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class UpdateNicknameActivity extends FinalActivity {
	/**
	 * Static handle to the latest created screen. It is never cleared.
	 */
	public static UpdateNicknameActivity instance = null;
	private Context mContext;

	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;
	@ViewInject(id = R.id.nickname)
	EditText mEtNickname;

	@ViewInject(id = R.id.title_back, click = "btnClick")
	Button mBtnBack;
	@ViewInject(id = R.id.titlebar_rightBtn, click = "btnClick")
	Button mBtnTitleRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nickname);
		mContext = this;
		instance = this;
		initView();
	}

	private void initView() {
		mTvTitle.setText("修改昵称");

		// Prefilled so the user edits the current value. User.nick_name is read only at creation,
		// so later changes to it do not show here.
		mEtNickname.setText(User.nick_name);
	}

	public void btnClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.titlebar_rightBtn:
			String nickname = mEtNickname.getText().toString();
			// Only an exactly empty string is blocked, so input made only of whitespace is
			// submitted.
			if (nickname.equals("")) {
				ToastUtil.show_ContentEmpty("昵称", mContext);
			} else {
				UserInfoHttpUtil.postNickNameData(mContext, nickname);
			}

		}

	}
}
