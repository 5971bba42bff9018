/*
 * Shows a screen titled for changing the mobile number. Its views are bound by FinalActivity's
 * ViewInject annotations, and both title-bar buttons are routed to btnClick. The back button
 * closes the screen, and the right button reads the entered number's text.
 */
package com.talbetor.baibux;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class UpdateMobileActivity extends FinalActivity {
	
	private Context mContext;
	@ViewInject(id=R.id.titlebar_title)TextView mTvTitle;
	@ViewInject(id=R.id.mobile)EditText mEtMobile;
	@ViewInject(id=R.id.title_back,click="btnClick")Button mBtnBack;
	@ViewInject(id=R.id.titlebar_rightLayout,click="btnClick")Button mBtnTitleRight;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_mobile);
		ExitActivity.getInstance().addActivity(this);
		mContext =UpdateMobileActivity.this;
		initView();
	}
	private void initView() {
		mBtnBack.setText("返回");
		mTvTitle.setText("修改手机号");
	}

	/**
	 * Dispatches on the clicked view's id; ids other than the two bound buttons do nothing.
	 */
	public void btnClick(View v){
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.titlebar_rightLayout:
				mEtMobile.getText().toString();
				break;
			case R.id.title_back:
				finish();
				break;
		}
	}
}
