package com.talbetor.baibux.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 百步学堂 界面（课程分类）
 */
public class BaibuschoolFragment extends Fragment {
	private Handler mHandler;

	public BaibuschoolFragment() {
	}

	public BaibuschoolFragment(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		throw new UnsupportedOperationException("issue 5: lesson school screen");
	}

}
