/*
 * Search screen for courses or cases. The keyword comes either from the text field or from a
 * tapped hot-search word in the grid. search() shows a loading dialog, passes the keyword and
 * block_type to HttpUtil, and returns without waiting. HttpUtil later posts message 1 or 2 to
 * mHandler, which only dismisses the dialog; what happens with the results is left to HttpUtil.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.widget.LoadingDialog;

/**
 * 搜索 界面
 */
public class SearchActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private Button mBtnBack;
	private Button mBtnSearch;
	private EditText mEtKeyword;
	private GridView mGridView;// 热门搜索词
	/**
	 * Any value other than "2", including a missing extra, gets the course hint; the raw value is
	 * passed unchanged to HttpUtil on every search.
	 */
	private String block_type;// "1" 课程  "2" 案例
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		ExitActivity.getInstance().addActivity(this);
		// Must be read before the hint is chosen, since the hint depends on it.
		block_type = getIntent().getStringExtra("block_type");

		mBtnBack = (Button) findViewById(R.id.title_back);
		mBtnSearch = (Button) findViewById(R.id.titlebar_rightBtn);
		mEtKeyword = (EditText) findViewById(R.id.content);
		mGridView = (GridView) findViewById(R.id.search_grid);
		mEtKeyword.setHint("2".equals(block_type) ? "搜索案例" : "搜索课程");
		// Each grid cell shows the "name" key of one map in DataBean.CourseSearchList; onItemClick
		// reads the same key by position, so the grid and the list stay in the same order.
		mGridView.setAdapter(new SimpleAdapter(this, DataBean.CourseSearchList, R.layout.item_simple,
				new String[] { "name" }, new int[] { R.id.name }));

		mBtnBack.setOnClickListener(this);
		mBtnSearch.setOnClickListener(this);
		mGridView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.titlebar_rightBtn:
			search(mEtKeyword.getText().toString());
			break;
		}
	}

	// 点击热门搜索词
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes DataBean.CourseSearchList directly, which is the list the grid adapter
		// shows.
		search(DataBean.CourseSearchList.get(position).get("name").toString());
	}

	/**
	 * 搜索；有结果时 HttpUtil 打开搜索结果界面，没有时提示
	 */
	private void search(String keyword) {
		// A new dialog is made for each search and stored in the field, so mHandler dismisses the
		// most recent one.
		dialog = new LoadingDialog(this, R.style.CustomProgressDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		HttpUtil.getKeywordSearchData(this, keyword, block_type, mHandler);
	}

	// 1 搜索完成  2 搜索失败
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Both outcomes only close the dialog; any other what value is ignored.
			switch (msg.what) {
			case 1:
			case 2:
				dialog.dismiss();
				break;
			}
		}
	};

}
