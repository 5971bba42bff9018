/*
 * Shows a lesson's comment list through LearnDetailAdapter. The two-argument constructor supplies
 * the list directly. When the framework recreates the fragment through the empty constructor,
 * onCreateView instead looks up the hosting activity's "lesson_id" extra in DataBean.idlesson. It
 * uses that entry's "lesson_message" value, or an empty list when the lesson is not cached.
 */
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
import com.talbetor.baibux.bean.DataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 课程评论 界面
 */
public class LearnDetailFragment extends Fragment {
	private Context context;
	/**
	 * Whatever the constructor or the idlesson lookup yields is passed to the adapter unchanged.
	 */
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
		// A null context marks the empty constructor, which is the one the framework uses when it
		// recreates the fragment.
		if (context == null) {
			// Made by the framework when the screen is recreated: the comments of the lesson that
			// the screen's intent names, from DataBean as the screen takes them.
			context = getActivity();
			String lesson_id = getActivity().getIntent().getStringExtra("lesson_id");
			lesson_message = DataBean.idlesson.get(lesson_id) == null ? new ArrayList<Map<String, Object>>()
					: (List<Map<String, Object>>) DataBean.idlesson.get(lesson_id).get("lesson_message");
		}
		View rootView = inflater.inflate(R.layout.fragment_learn, container,
				false);
		ListView mListView = (ListView) rootView.findViewById(R.id.learn_lv);
		mListView.setAdapter(new LearnDetailAdapter(getActivity(), lesson_message));
		return rootView;
	}

}
