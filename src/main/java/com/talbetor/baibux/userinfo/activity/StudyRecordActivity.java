package com.talbetor.baibux.userinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.adapter.MyInfoAdapter;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学习记录
 */
public class StudyRecordActivity extends Activity {
	List<Map<String, Object>> listItems;
	private ListView mListView;
	private Button btnback;
	private Context mcontext;
	private TextView title;
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_study_record);
		mcontext = this;
		mListView = (ListView) findViewById(R.id.mylist);
		btnback = (Button) findViewById(R.id.title_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StudyRecordActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("学习记录");
		// This list is filled by nothing and passed to nothing; the adapter reads User.study
		// instead.
		listItems = new ArrayList<Map<String, Object>>();
		// The dialog can be dismissed with back but not by a touch outside it; the adapter shows
		// it during tap handling.
		dialog = new LoadingDialog(this, R.style.CustomProgressDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		MyInfoAdapter ma = new MyInfoAdapter(this, User.study, dialog);
		mListView.setAdapter(ma);
		mListView.setOnItemClickListener(ma);
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.study_record, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here. The action bar will
		// automatically handle clicks on the Home/Up button, so long
		// as you specify a parent activity in AndroidManifest.xml.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
