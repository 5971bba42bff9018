/*
 * Shows a title-bar screen headed for changing the payment password and registers itself for
 * app-wide exit. Only the back button is wired, and it finishes the activity.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;

public class EditPayPwdActivity extends Activity implements View.OnClickListener {

	private Button mBtnBack;
	private TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, as it does here, or the platform
		// throws.
		setContentView(R.layout.activity_edit_pay_pwd);
		ExitActivity.getInstance().addActivity(this);// 添加到Activit退出队列

		initView();
		initEvent();
	}

	private void initView() {
		// 初始化当前topTitlebar
		mTvTitle = (TextView) findViewById(R.id.titlebar_title);
		mTvTitle.setText("修改支付密码");
		
		mBtnBack = (Button) findViewById(R.id.title_back);
		mBtnBack.setText("帐号安全");
	}

	private void initEvent() {
		mBtnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 跳转用Intent【mIntent】
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}

	}

}
