/*
 * Lists search results from DataBean: case results when the intent's block_type is "2", lesson
 * results otherwise, with the keyword extra as the title. An ExampleAdpter handles case taps and
 * onItemClick handles lesson taps. A paid lesson needs login state in User and the row's is_pay
 * value, and then either opens PrePayActivity or is loaded. Free lessons skip those checks and are
 * loaded at once through LessonHttpUtil behind a loading dialog that mHandler closes.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.adapter.ExampleAdpter;
import com.talbetor.baibux.adapter.SearchResultAdapter;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.widget.LoadingDialog;

import java.util.List;
import java.util.Map;

/**
 * 搜索结果 界面
 */
public class SearchResultActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * The same list object is both the adapter's data and the tap lookup, so row positions agree.
	 */
	private List<Map<String, Object>> list;
	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);
		ExitActivity.getInstance().addActivity(this);

		Button mBtnBack = (Button) findViewById(R.id.title_back);
		((TextView) findViewById(R.id.titlebar_title)).setText(getIntent().getStringExtra("keyword"));
		findViewById(R.id.titlebar_rightBtn).setVisibility(View.GONE);
		mBtnBack.setOnClickListener(this);

		ListView lv = (ListView) findViewById(R.id.searchresult_index_lv);
		if ("2".equals(getIntent().getStringExtra("block_type"))) {
			// 案例：和案例界面一样打开
			list = DataBean.SearchCaseList;
			// ExampleAdpter serves only as the click handler here; the rows are still drawn by
			// SearchResultAdapter.
			lv.setOnItemClickListener(new ExampleAdpter(this, list));
		} else {
			list = DataBean.SearchLessonList;
			lv.setOnItemClickListener(this);
		}
		lv.setAdapter(new SearchResultAdapter(this, list));
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any click finishes the screen.
		finish();
	}

	/**
	 * 课程：免费或已支付的直接加载课程视频数据；收费的未登录提示登录，未支付进入 PrePayActivity
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> lesson = list.get(position);
		// Only free_type "1" skips the login and payment checks; values are read with toString(),
		// so rows are expected to carry free_type and, for paid lessons, is_pay, lesson_id, money
		// and title.
		if (!lesson.get("free_type").toString().equals("1")) {
			// Both mid and secret must be non-null and non-empty to count as logged in; for
			// example, mid "" shows the tip and stops.
			if (User.mid == null || User.secret == null || User.mid.equals("") || User.secret.equals("")) {
				ToastUtil.showTip(this, "登录后才能查看该课程");
				return;
			}
			// is_pay "1" opens the prepay screen instead of loading; lesson_id fills both
			// lesson_id and mix_id, and block_type is fixed to "1" for lessons.
			if (lesson.get("is_pay").toString().equals("1")) {
				Intent intent = new Intent();
				intent.putExtra("lesson_id", lesson.get("lesson_id").toString());
				intent.putExtra("money", lesson.get("money").toString());
				intent.putExtra("mix_id", lesson.get("lesson_id").toString());
				intent.putExtra("block_type", "1");
				intent.putExtra("name", lesson.get("title").toString());
				intent.setClass(this, PrePayActivity.class);
				startActivity(intent);
				return;
			}
		}
		dialog = new LoadingDialog(this, R.style.CustomProgressDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		// Returns without waiting; the outcome arrives as message 1 or 2 on mHandler.
		LessonHttpUtil.getLessonWithData(this, lesson.get("lesson_id").toString(), 0, mHandler);
	}

	// 1 课程已打开  2 加载失败
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			case 2:
				dialog.dismiss();
				break;
			}
		}
	};

}
