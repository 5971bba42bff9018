/*
 * Lists the provinces in DataBean.ProvinceList as the first step of address picking. A tap records
 * the province name in DataBean.tempAddress and passes the row's "province" code to
 * UserInfoHttpUtil.getCityData. The screen stays open under the later steps, and AreaActivity
 * closes it through the static instance once an area is picked.
 */
package com.talbetor.baibux.userinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.util.UserInfoHttpUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 选择省份
 * 
 */
public class ProvinceActivity extends FinalActivity implements AdapterView.OnItemClickListener {
	/**
	 * Set in onCreate to the latest province screen so AreaActivity can finish it.
	 */
	public static ProvinceActivity instance;
	
	@ViewInject(id = R.id.province_lv)
	ListView mLvProvince;
	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;
	@ViewInject(id = R.id.title_back, click = "btnClick")
	Button mBtnBack;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_province);
		mContext = this;
		instance=this;
		initView();
	}

	private void initView() {
		mTvTitle.setText("");
		// Each row map must hold "province_name" for display and "province" for the request made
		// in onItemClick.
		SimpleAdapter simpleAdapter = new SimpleAdapter(mContext,
				DataBean.ProvinceList, R.layout.item_address, new String[] {
						"province_name" }, new int[] { R.id.name });
		mLvProvince.setAdapter(simpleAdapter);
		System.out.println(DataBean.ProvinceList);
		mLvProvince.setOnItemClickListener(this);
	}

	public void btnClick(View v) {
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The name is saved now because AreaActivity copies it from this map into User.tmpProvince
		// at the end of the chain.
		DataBean.tempAddress.put("province_name", DataBean.ProvinceList.get(position)
				.get("province_name").toString());

		UserInfoHttpUtil.getCityData(mContext, DataBean.ProvinceList.get(position)
				.get("province").toString());
	}

}
