package com.talbetor.baibux.userinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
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

import java.util.List;
import java.util.Map;

public class CollectionActivity extends Activity {
	List<Map<String, Object>> listItems;
	private ListView mListView;
	private Button btnback;
	private Context mcontext;
	private TextView title;
	private String lesson_id;
	private LoadingDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_collection);
		mListView = (ListView) findViewById(R.id.mylist);
		btnback = (Button) findViewById(R.id.title_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CollectionActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("我的收藏");
		dialog = new LoadingDialog(this, R.style.CustomProgressDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		// Shows the shared User.collect list; the adapter also handles taps and uses this dialog
		// while it loads.
		MyInfoAdapter ma = new MyInfoAdapter(this, User.collect, dialog);
		mListView.setAdapter(ma);
		mListView.setOnItemClickListener(ma);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 按下的如果是BACK，同时没有重复
			if (dialog != null) {
				System.out.println("dialog 不是 null 应该消失");
				// Back closes the loading dialog, if there is one, along with the screen.
				dialog.dismiss();
			} else {
				System.out.println("dialog 是 null");
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.collection, menu);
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
