/*
 * Lists the cities in DataBean.CityList, the middle step between ProvinceActivity and
 * AreaActivity. A tap stores the city name in DataBean.tempAddress and passes the row's "city"
 * code to UserInfoHttpUtil.getAreaData. This screen stays open underneath, and AreaActivity
 * finishes it through the static instance once an area is chosen.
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
 * 设置择地区
 * 
 */
public class CityActivity extends FinalActivity implements AdapterView.OnItemClickListener {
	/**
	 * Set in onCreate, so it points at the most recently created city screen; AreaActivity calls
	 * finish on it.
	 */
	public static CityActivity instance;

	@ViewInject(id = R.id.city_lv)
	ListView mLvCity;
	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;
	@ViewInject(id = R.id.title_back, click = "btnClick")
	Button mBtnBack;

	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_city);
		mContext = this;
		instance = this;
		initView();
	}

	private void initView() {
		mTvTitle.setText("");
		SimpleAdapter simpleAdapter = new SimpleAdapter(mContext,
				DataBean.CityList, R.layout.item_address,
				new String[] { "city_name" }, new int[] { R.id.name });
		mLvCity.setAdapter(simpleAdapter);
		System.out.println(DataBean.CityList);
		mLvCity.setOnItemClickListener(this);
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
		// Only the name is kept here; the code goes to the request below, and AreaActivity later
		// adds "area" and "area_name" to the same map.
		DataBean.tempAddress.put("city_name",
				DataBean.CityList.get(position).get("city_name").toString());

		UserInfoHttpUtil.getAreaData(mContext,
				DataBean.CityList.get(position).get("city").toString());
	}

}
