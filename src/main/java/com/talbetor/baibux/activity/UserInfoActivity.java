/*
 * Shows the signed-in user's profile from static fields on User and opens an edit screen for each
 * editable row. Fields marked ViewInject are bound by the FinalActivity base class, which routes
 * their clicks to layoutClick by name. The fields are filled in onResume, so values changed on an
 * edit screen show up on return.
 */
package com.talbetor.baibux.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.userinfo.activity.UpdateAddressActivity;
import com.talbetor.baibux.userinfo.activity.UpdateMobileActivity;
import com.talbetor.baibux.userinfo.activity.UpdateNicknameActivity;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 个人信息界面
 * 
 */
public class UserInfoActivity extends FinalActivity {

	private Context mContext;

	@ViewInject(click = "layoutClick", id = R.id.nickname_layout)
	RelativeLayout mLayoutNickname;

	@ViewInject(click = "layoutClick", id = R.id.mobile_layout)
	RelativeLayout mLayoutMobile;

	// 用户地址布局
	@ViewInject(click = "layoutClick", id = R.id.address_layout)
	RelativeLayout mLayoutAddress;

	@ViewInject(click = "layoutClick", id = R.id.title_back)
	Button mBtnBack;

	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;

	/** 昵称 */
	@ViewInject(id = R.id.nickname)
	TextView mTvNickname;

	/** 手机号 */
	@ViewInject(id = R.id.mobile)
	TextView mTvMobile;

	/** 地址 */
	@ViewInject(id = R.id.address)
	TextView mTvAddress;
	private FinalBitmap fb;
	private RelativeLayout storename_layout;
	private TextView storename_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_info);
		ExitActivity.getInstance().addActivity(this);
		mContext = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Running on every resume rather than once in onCreate refreshes the text after an edit
		// screen closes.
		initView();
	}

	private void initView() {
		mTvTitle.setText("个人资料");

		// 设置用户昵称
		mTvNickname.setText(User.nick_name);

		// 设置手机号
		mTvMobile.setText(User.mobile);

		// The address is shown only when all four parts are non-null, and they are joined without
		// separators. If any part is missing the field is blank.
		if (User.province_name != null && User.city_name != null && User.area_name != null
				&& User.address != null) {
			mTvAddress.setText(User.province_name + User.city_name + User.area_name + User.address);
		} else {
			mTvAddress.setText("");
		}

		fb = FinalBitmap.create(mContext);
		
		
		storename_layout = (RelativeLayout)this.findViewById(R.id.storename_layout);
		//检查是否有相关的商店信息
		if( User.store_name != null && !User.store_name.isEmpty() ){
			//设置商店名称
			storename_textview = (TextView)this.findViewById(R.id.storename_textview);
			storename_textview.setText(User.store_name);
		}else{
			// INVISIBLE hides the store row but keeps its space in the layout; this happens when
			// store_name is null or empty.
			storename_layout.setVisibility(View.INVISIBLE);
		}
		
		
	}

	/** 用户各种编辑请求处理方法 */
	public void layoutClick(View v) {
		Intent intent = new Intent();
		// The nickname, mobile and address rows each start their own edit screen, and back closes
		// this one.
		switch (v.getId()) {
		case R.id.nickname_layout:
			intent.setClass(this, UpdateNicknameActivity.class);
			startActivity(intent);
			break;

		case R.id.mobile_layout:
			intent.setClass(this, UpdateMobileActivity.class);
			startActivity(intent);
			break;

		case R.id.address_layout:
			intent.setClass(this, UpdateAddressActivity.class);
			startActivity(intent);
			break;

		case R.id.title_back:
			finish();
			break;
		}
	}
}
