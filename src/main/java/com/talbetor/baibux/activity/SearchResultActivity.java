package com.talbetor.baibux.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 搜索结果 界面
 */
public class SearchResultActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		throw new UnsupportedOperationException("issue 5: search results screen");
	}

}
