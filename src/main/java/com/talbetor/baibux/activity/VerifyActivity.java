package com.talbetor.baibux.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 提交审核界面
 * 
 */
public class VerifyActivity extends FinalActivity {

	@ViewInject(click = "btnClick", id = R.id.title_back)
	Button mBtnBack;

	@ViewInject(click = "btnClick", id = R.id.complete)
	Button mBtnComplete;

	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_verify);
		ExitActivity.getInstance().addActivity(this);
		mTvTitle.setText("提交审核");
	}

	public void btnClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.complete:
			// Closes the current main screen, if one was created in this process, before starting a
			// new one.
			if (MainActivity.instance != null) {
				MainActivity.instance.finish();
			}
			// MainActivity reads the int "tag" extra as the tab to show; 4 is the mine tab.
			intent.putExtra("tag", 4);	
			intent.setClass(VerifyActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.title_back:
			finish();
			break;
		}
	}
}
