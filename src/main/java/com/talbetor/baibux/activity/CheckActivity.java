/*
 * Checks the typed password before letting the user change the login password. onCreate inflates
 * the layout, registers the activity for app-wide exit, looks up the two buttons and the field,
 * then wires both buttons to onClick. The confirm button compares the input with the value read
 * under the "PASSWORD" key. On a match it opens EditPwdActivity and closes itself; otherwise it
 * shows a tip and stays open.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.StartActivity;
import com.talbetor.baibux.util.ToastUtil;

/**
 * 密码验证
 * 
 */
public class CheckActivity extends Activity implements View.OnClickListener{
	private Context mContext;
	private TextView mBtnEnsure,mBtnCancel;
	private EditText mEtPwd;
	
	private String pwd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		mContext = this;
		ExitActivity.getInstance().addActivity(this);// 添加到Activit退出队列
		// 初始化控件
		initView();
		initEvent();
	}

	private void initView() {
		mBtnEnsure = (TextView) findViewById(R.id.ensureBtn);
		mBtnCancel = (TextView) findViewById(R.id.cancelBtn);
		mEtPwd = (EditText) findViewById(R.id.pwdEt);
	}

	private void initEvent() {
		mBtnEnsure.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 界面跳转Intent
		Intent mIntent = new Intent();
		pwd = mEtPwd.getText().toString();
		switch (v.getId()) {
		case R.id.ensureBtn:
			String pwdsp = StartActivity.sp.getString("PASSWORD", "");  //密码保存在本地
			if(pwd.equals(pwdsp)){
				mIntent.setClass(this, EditPwdActivity.class);
				startActivity(mIntent);
				// Finishing right after startActivity takes this check off the back stack, so Back
				// from the edit screen does not return here.
				finish();
			}else{
				ToastUtil.showTip(mContext, "密码错误");
			}
			
			break;
		case R.id.cancelBtn:
			finish();
			break;
		default:
			break;
		}
	}

}
