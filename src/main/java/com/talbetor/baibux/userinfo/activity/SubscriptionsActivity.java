/*
 * Shows User.subscriptions, a list of Member objects, through MemberAdapter under the title
 * "我的推荐"; the back button finishes the screen. The data comes only from the static User field, and
 * no row click handling is set up.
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
import com.talbetor.baibux.adapter.MemberAdapter;
import com.talbetor.baibux.bean.Member;
import com.talbetor.baibux.bean.User;

import java.util.ArrayList;

/**
 * 我的关注
 * 
 * 
 */
public class SubscriptionsActivity extends Activity {

	ArrayList<Member> listItems;
	private ListView mListView;
	private Button btnback;
	private Context mcontext;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subscriptions);
		mListView = (ListView) findViewById(R.id.mylist);
		listItems = new ArrayList<Member>();
		btnback = (Button) findViewById(R.id.title_back);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubscriptionsActivity.this.finish();
			}
		});
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("我的推荐");
		// User.subscriptions has to be filled before this screen opens, since nothing here fetches
		// it.
		MemberAdapter mAdapter = new MemberAdapter(this,
				User.subscriptions);
		mListView.setAdapter(mAdapter);

	}

}
