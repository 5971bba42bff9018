/*
 * Collects the data for identity verification: real name, shop name, a region picked elsewhere and
 * a street address. The region arrives through the static User.tmpProvince, tmpCity, tmpArea and
 * tmpAreaCode fields, which onResume copies into path_info. Tapping path_info starts the province
 * lookup through UserInfoHttpUtil. The verify button requires every value to be non-empty, stores
 * them in the static User fields and opens TakePhotoActivity_NoStoreImg with them as extras.
 * Touches outside the focused text field hide the soft keyboard.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.UserInfoHttpUtil;

/**
 * 身份认证
 * 
 */
public class IdentifyActivity extends Activity implements View.OnClickListener,
		TextWatcher {

	private Button mBtnBack, mBtnTitleRight;
	private TextView mTvTitle;
	private Context mContext;
	private EditText mEtName, mEtStoreName, path_info;
	private EditText mEtdetail_pathInfo;
	private Button mBtnVerify;

	/**
	 * Copies of the three text fields' contents, refreshed by afterTextChanged and again at the
	 * start of each onClick.
	 */
	private String nameStr, storenameStr, detail_pathInfo;

	public static IdentifyActivity instance;
	
	
	private ActivityManager am;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_identify);
		instance = this;
		mContext = this;
		ExitActivity.getInstance().addActivity(this);// 添加到Activit退出队列
		
		initView();
		initEvent();
	}

	
	private void initView() {
		mBtnBack = (Button) findViewById(R.id.title_back);
		mTvTitle = (TextView) findViewById(R.id.titlebar_title);
		mBtnTitleRight = (Button) findViewById(R.id.titlebar_rightBtn);
		mBtnVerify = (Button) findViewById(R.id.verifyBtn);
		mEtName = (EditText) findViewById(R.id.real_name);
		mEtStoreName = (EditText) findViewById(R.id.store_name);
		// 地址弹窗
		path_info = (EditText) findViewById(R.id.path_info);

		mBtnBack.setText("我");
		mTvTitle.setText("身份认证");
		mEtdetail_pathInfo = (EditText) findViewById(R.id.detail_pathInfo);
		mBtnTitleRight.setVisibility(View.GONE);
		
	}

	private void initEvent() {
		mBtnBack.setOnClickListener(this);
		mBtnTitleRight.setOnClickListener(this);
		mBtnVerify.setOnClickListener(this);
		
		path_info.setOnClickListener(this);
		
		mEtName.addTextChangedListener(this);
		mEtdetail_pathInfo.addTextChangedListener(this);
		mEtStoreName.addTextChangedListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing in onResume, not onCreate, picks up a region chosen on another screen when
		// the user comes back to this one.
		initPathInfo();
	}
	
	/**
	 * 显示至 path_info 中
	 */
	private void initPathInfo(){
		System.out.println("Indetify 更新地址信息");
		// All four parts must be set; if any of them is null the field is cleared. E.g. province
		// and city set but area null gives an empty path_info.
		if (User.tmpProvince != null && User.tmpCity != null
				&& User.tmpArea != null && User.tmpAreaCode != null) {
			
			System.out.println("User.tmpProvince -> " + User.tmpProvince);
			System.out.println("User.tmpCity -> " + User.tmpCity);
			System.out.println("User.tmpArea -> " + User.tmpArea);
			System.out.println("User.tmpAreaCode -> " + User.tmpAreaCode);
			
			System.out.println("更新地址信息 正确 所有项均已更新");
			// Only the three names are joined, with no separator; the area code stays in User for
			// the verify step.
			path_info.setText(User.tmpProvince + User.tmpCity+User.tmpArea);
			
		}else{
			System.out.println("其中某一项为空");
			path_info.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		// 获取共同的变量
		nameStr = mEtName.getText().toString();
		storenameStr = mEtStoreName.getText().toString();
		detail_pathInfo = mEtdetail_pathInfo.getText().toString();

		// 界面跳转Intent
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.path_info:
			UserInfoHttpUtil.getProvinceData(mContext);
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.verifyBtn:
			// 判断是否输入合规
			if (!("".equals(detail_pathInfo)|| detail_pathInfo == null) && !("".equals(User.tmpAreaCode) || User.tmpAreaCode == null) 
					&& !("".equals(nameStr) || nameStr == null) && !("".equals(storenameStr) || storenameStr == null)) {
				// A shop name of exactly "无" means no shop; the same values are stored, the same
				// photo screen opens, and "无" is sent as storename.
				if ("无".equals(storenameStr)) {
					User.real_name = nameStr;
					User.store_name = "无";
					User.province_name = User.tmpProvince;
					User.city_name = User.tmpCity;
					User.area_name = User.tmpArea;
					User.address = detail_pathInfo;
					System.out.println("tmpProvince -->" + User.tmpProvince + "tmpCity -->" + User.tmpCity + "tmpArea -->" + User.tmpArea);
					System.out.println("没有店铺， 获取头像并且提交验证");
					// 如果店铺名为无,则获取头像
					mIntent.putExtra("name", nameStr);
					mIntent.putExtra("area", User.tmpAreaCode);
					mIntent.putExtra("address", detail_pathInfo);
					mIntent.putExtra("storename","无");
					mIntent.setClass(this, TakePhotoActivity_NoStoreImg.class);
					startActivity(mIntent);
				} else if(!"无".equals(storenameStr) || storenameStr != null) {
					if(!"无".equals(storenameStr)){
						User.real_name = nameStr;
						User.store_name = storenameStr;
						User.province_name = User.tmpProvince;
						User.city_name = User.tmpCity;
						User.area_name = User.tmpArea;
						User.address = detail_pathInfo;
						System.out.println("tmpProvince -->" + User.tmpProvince + "tmpCity -->" + User.tmpCity + "tmpArea -->" + User.tmpArea);
						System.out.println("有店铺 ， 获取头像并且提交验证");
						// 如果有店铺,则获取头像并且提交验证
						mIntent.putExtra("name", nameStr);
						mIntent.putExtra("area", User.tmpAreaCode);
						mIntent.putExtra("address", detail_pathInfo);
						mIntent.putExtra("storename", storenameStr);
						mIntent.setClass(this, TakePhotoActivity_NoStoreImg.class);
						startActivity(mIntent);
					}
				} 
			} else {
				// Any empty input, or no region picked yet, ends up here; nothing is stored and no
				// screen opens.
				showNullToast();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 让输入不能为空
	 */
	private void showNullToast() {
		System.out.println("您输入的内容不能为空");
		ToastUtil.show_ContentEmpty("请您核查," + "所有输入项", this.getApplicationContext());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs for any of the three watched fields and re-reads all three, so it does not matter
		// which field changed.
		if (mEtName != null && !"".equals(mEtName.toString())) {
			nameStr = mEtName.getText().toString();
			System.out.println("已经更改了 nameStr 的值" + nameStr);
		}

		if (mEtdetail_pathInfo != null && !"".equals(mEtdetail_pathInfo.toString())) {
			detail_pathInfo = mEtdetail_pathInfo.getText().toString();
			System.out.println("已经更改了 detail_pathInfo   的值" + detail_pathInfo);
		}
		
		if (mEtStoreName != null && !"".equals(mEtStoreName.toString())) {
			storenameStr = mEtStoreName.getText().toString();
			System.out.println("已经更改了 storenameStr   的值" + storenameStr);
		}
		
		
	}
	
	private void initExit(){
		am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	}
	
	
	//点击任意文本框以外的区域，键盘自动收回
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so one tap hides the keyboard once; the event is still
        // passed to super so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
     
    /**
     * 判断是否需要隐藏键盘
     * 
     * @param v
     * @param event
     * @return
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);
            // E.g. a field at (20,100) sized 300x50 keeps the keyboard for a tap at (150,120) and
            // hides it for (150,160); taps exactly on an edge count as outside.
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其它的焦点
        return false;
    }
     
    /**
     * 隐藏键盘
     * 
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A null token skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
}
