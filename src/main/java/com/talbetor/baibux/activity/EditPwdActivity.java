/*
 * Changes the login password. afinal's FinalActivity fills the annotated views during
 * setContentView and binds both title-bar buttons to btnClick by name. The right button checks
 * that both fields are non-empty and equal. It then passes the stored User.pwd and the new text to
 * UserInfoHttpUtil.postPwdData; back finishes the screen.
 */
package com.talbetor.baibux.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.UserInfoHttpUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 修改登录密码
 * 
 */
public class EditPwdActivity extends FinalActivity{

	@ViewInject( id=R.id.Et_pwd)
	EditText mEtPwd;
	@ViewInject( id=R.id.Et_ensure_pwd)
	EditText mEtEnsurePwd;
	/**
	 * The click attribute names the handler as a string, so renaming btnClick without changing
	 * these strings breaks both buttons.
	 */
	@ViewInject(click="btnClick", id = R.id.titlebar_rightBtn)
	Button mBtnTitleRight;
	@ViewInject(click="btnClick", id = R.id.title_back)
	Button mBtnBack;
	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;
	private Context mContext;
	public static EditPwdActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_pwd);
		ExitActivity.getInstance().addActivity(this);// 添加到Activit退出队列
		mContext = this;
		instance = this;
		// initView touches the injected views, so it must run after setContentView, where afinal
		// assigns them.
		initView();
		initEvent();
	}

	private void initView() {
		// 初始化当前topTitlebar
		mTvTitle.setText("修改登录密码");
		mBtnBack.setText("返回");
	}

	private void initEvent() {

	}

	public void btnClick(View v) {
		// 跳转用Intent【mIntent】
		Intent mIntent = new Intent();
		switch (v.getId()) {
		// Title返回
		case R.id.title_back:
			finish();// 关闭当前
			break;
		// 修改密码
		case R.id.titlebar_rightBtn:
			// The empty checks come first because two empty fields would pass the equality test;
			// e.g. "" and "" shows the empty-content tip instead of posting.
			if (!(mEtPwd.getText().toString().equals("")) && !(mEtEnsurePwd
					.getText().toString().equals(""))) {
				if (mEtPwd.getText().toString()
						.equals(mEtEnsurePwd.getText().toString())) {
					// 调用修改密码方法
					UserInfoHttpUtil.postPwdData(mContext, User.pwd, mEtPwd.getText().toString());
				} else {
					ToastUtil.showTip(mContext, "密码不一致");
				}
			} else {
				ToastUtil.show_ContentEmpty("密码或确认密码", mContext);
			}
			break;
		default:
			break;
		}

	}
}
