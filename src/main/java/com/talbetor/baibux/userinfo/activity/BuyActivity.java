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

import java.util.List;
import java.util.Map;

/**
 * 我的购买
 */
public class BuyActivity extends Activity {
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
		setContentView(R.layout.activity_buy);
		mListView = (ListView) findViewById(R.id.mylist);
		btnback = (Button) findViewById(R.id.title_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BuyActivity.this.finish();
			}
		});
		// The dialog can be dismissed with back but not by a touch outside it, so a tap beside it
		// cannot end the load by accident.
		dialog = new LoadingDialog(this, R.style.CustomProgressDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("购买记录");
		// The rows come from the shared User.buy list, and the adapter also handles the taps,
		// using the dialog passed in here.
		MyInfoAdapter mi = new MyInfoAdapter(this, User.buy, dialog);
		mListView.setAdapter(mi);
		mListView.setOnItemClickListener(mi);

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
