/*
 * Edits the user's address. Tapping the address row calls UserInfoHttpUtil.getProvinceData, and
 * the submit button posts the address together with the detail text. The address line is built
 * from User's tmp fields, which onCreate fills from the saved address and AreaActivity overwrites.
 * onResume redraws that line so a new choice shows up, and User.flagEditArea decides whether the
 * saved or the newly picked values are posted.
 */
package com.talbetor.baibux.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.UserInfoHttpUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 重设地址
 * 
 */
public class UpdateAddressActivity extends FinalActivity {
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static UpdateAddressActivity instance;
	
	@ViewInject(click = "btnClick", id = R.id.titlebar_rightBtn)
	Button mBtnTitleRight;
	@ViewInject(click = "btnClick", id = R.id.address_layout)
	RelativeLayout mLayoutAddress;
	@ViewInject(id = R.id.address_info)
	TextView mTvAddress;
	@ViewInject(id = R.id.address_detail)
	EditText mEtDetail;

	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;
	@ViewInject(click = "btnClick", id = R.id.title_back)
	Button mBtnBack;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_update_address);
		mContext = this;
		instance=this;
		// Seeding the tmp fields makes the address line show the saved address before anything new
		// is picked.
		User.tmpProvince = User.province_name;
		User.tmpCity = User.city_name;
		User.tmpArea = User.area_name;
	}

	/*
	 * 返回这个界面时重新加载地址！
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Redrawing in onResume, not only in onCreate, picks up the tmp values AreaActivity wrote
		// while this screen was covered.
		initView();
	}

	private void initView() {
		mTvTitle.setText("修改地址");
		mTvAddress.setText(User.tmpProvince + User.tmpCity + User.tmpArea);
	}

	public void btnClick(View v) {
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.address_layout:
			UserInfoHttpUtil.getProvinceData(mContext);
			break;
		case R.id.title_back:
			finish();
			break;
		// 右上角菜单栏中的提交按钮
		case R.id.titlebar_rightBtn:
			// A value of 0 means no area was picked through AreaActivity, so the saved names and
			// User.area are sent; once AreaActivity sets 1, the tmp names and tmpAreaCode are sent
			// instead.
			if (User.flagEditArea == 0) {
				UserInfoHttpUtil.postAddressData(mContext, User.province_name,
						User.city_name, User.area_name, User.area, mEtDetail
								.getText().toString());
			} else {
				UserInfoHttpUtil.postAddressData(mContext, User.tmpProvince,
						User.tmpCity, User.tmpArea, User.tmpAreaCode, mEtDetail
								.getText().toString());
			}
			break;
		default:
			break;
		}

	}

}
