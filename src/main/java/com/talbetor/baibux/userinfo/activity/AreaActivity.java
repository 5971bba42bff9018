/*
 * Shows the areas held in DataBean.AreaList as the last step of a province, city and area chain. A
 * tap adds the row's code and name to the shared DataBean.tempAddress map. It then copies the
 * chosen province, city and area names and the area code into User's static tmp fields and sets
 * User.flagEditArea to 1. Finally it closes the city and province screens through their static
 * instance fields, and then itself.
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
import com.talbetor.baibux.bean.User;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 设置择地区
 * 
 */
public class AreaActivity extends FinalActivity implements AdapterView.OnItemClickListener {
	@ViewInject(id = R.id.area_lv)
	ListView mLvArea;
	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;
	@ViewInject(id = R.id.title_back, click = "btnClick")
	Button mBtnBack;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_area);
		mContext = this;
		initView();
	}

	private void initView() {
		mTvTitle.setText("");
		// Each map in AreaList is shown by its "area_name" value in the R.id.name view of
		// item_address; onItemClick later also reads its "area" key.
		SimpleAdapter simpleAdapter = new SimpleAdapter(mContext,
				DataBean.AreaList, R.layout.item_address,
				new String[] { "area_name" }, new int[] { R.id.name });
		mLvArea.setAdapter(simpleAdapter);
		System.out.println("asdfasfd"+DataBean.AreaList);
		mLvArea.setOnItemClickListener(this);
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
		DataBean.tempAddress.put("area", DataBean.AreaList.get(position).get("area").toString());
		DataBean.tempAddress.put("area_name", DataBean.AreaList.get(position).get("area_name").toString());
		// A value of 1 makes UpdateAddressActivity post the tmp values instead of the saved User
		// address.
		User.flagEditArea = 1;
		// The province and city names read here are the ones ProvinceActivity and CityActivity
		// stored earlier in this same map.
		User.tmpProvince = DataBean.tempAddress.get("province_name").toString();
		User.tmpCity = DataBean.tempAddress.get("city_name").toString();
		User.tmpArea = DataBean.tempAddress.get("area_name").toString();
		User.tmpAreaCode = DataBean.tempAddress.get("area").toString();
		// Closing both earlier screens returns the user to the screen that started the chain; each
		// instance field is set in that screen's onCreate.
		CityActivity.instance.finish();
		ProvinceActivity.instance.finish();
		finish();
		}
}
