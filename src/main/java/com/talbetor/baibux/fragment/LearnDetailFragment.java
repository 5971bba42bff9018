package com.talbetor.baibux.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.adapter.LearnDetailAdapter;

import java.util.List;
import java.util.Map;

/**
 * 课程评论 界面
 */
public class LearnDetailFragment extends Fragment {
	private Context context;
	List<Map<String, Object>> lesson_message;

	public LearnDetailFragment() {
	}

	public LearnDetailFragment(Context context, List<Map<String, Object>> lesson_message) {
		this.context = context;
		this.lesson_message = lesson_message;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_learn, container,
				false);
		ListView mListView = (ListView) rootView.findViewById(R.id.learn_lv);
		mListView.setAdapter(new LearnDetailAdapter(getActivity(), lesson_message));
		return rootView;
	}

}
