/*
 * Shows the push message history screen: a title bar above a ListView whose rows come from
 * PushHistoryMessageAdapter. The back button finishes the activity, and the right title button is
 * hidden.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.adapter.PushHistoryMessageAdapter;

//推送历史消息
public class PushHistoryMessage extends Activity implements
	View.OnClickListener{
private Button mBtnBack;//返回
private Button mBtnTitleRight;
private TextView mTvTitle;//标题
@Override
protected void onCreate(Bundle savedInstanceState) {
	// Window features have to be requested before any content is set, so this comes ahead of
	// setContentView.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_push_history_message);//视图界面
	ExitActivity.getInstance().addActivity(this);//登记到退出管理
	initView();
	initEvent();
}
private void initView() {
	mBtnBack = (Button) findViewById(R.id.title_back);
	mTvTitle = (TextView) findViewById(R.id.titlebar_title);
	mBtnTitleRight = (Button) findViewById(R.id.titlebar_rightBtn);
	mBtnBack.setText("返回");
	// The right button is hidden, and its click case does nothing.
	mBtnTitleRight.setVisibility(View.GONE);
	mTvTitle.setText("消息");
	
	//用PushHistoryMessageAdapter填充ListView
		ListView lv = (ListView) findViewById(R.id.historyMessage);
		// The adapter receives this activity as its context and alone decides what the list shows.
		PushHistoryMessageAdapter adapter = new PushHistoryMessageAdapter(this);
		lv.setAdapter(adapter);
}
private void initEvent(){
	mBtnBack.setOnClickListener(this);
	// Registers clicks for both title buttons; only the back button's case in onClick has an
	// effect.
	mBtnTitleRight.setOnClickListener(this);;
}

@Override
public void onClick(View v) {
	switch(v.getId()){
	case R.id.title_back:
		finish();
		break;
	case R.id.titlebar_rightBtn:
		break;
	}
}


}
