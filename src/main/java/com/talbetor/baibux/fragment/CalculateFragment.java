package com.talbetor.baibux.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 计算 界面
 */
public class CalculateFragment extends Fragment {

	public CalculateFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		throw new UnsupportedOperationException("issue 8: calculator screen");
	}

	public void showToast(String text, int duration) {
		throw new UnsupportedOperationException("issue 8: calculator toast");
	}

	public void clearJiemian() {
		throw new UnsupportedOperationException("issue 8: clear the calculator screen");
	}

}
