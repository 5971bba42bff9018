/*
 * Shows User.recommendations in a list through MessageAdapter under the title "我的留言", and the back
 * button closes the screen. No item click listener is set, so the rows are display only.
 */
package com.talbetor.baibux.userinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.adapter.MessageAdapter;
import com.talbetor.baibux.bean.User;

import java.util.List;
import java.util.Map;

/**
 * wode tuijian
 */
public class RecommendationActivity extends Activity {
	List<Map<String, Object>> listItems;
	private ListView mListView;
	private Button btnback;
	private Context mcontext;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recommendation);
		mListView = (ListView) findViewById(R.id.mylist);
		btnback = (Button) findViewById(R.id.title_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RecommendationActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("我的留言");
		// This screen does not load the data; it shows whatever the static User.recommendations
		// field holds when onCreate runs.
		MessageAdapter ma = new MessageAdapter(this, User.recommendations);
		mListView.setAdapter(ma);

	}

}
