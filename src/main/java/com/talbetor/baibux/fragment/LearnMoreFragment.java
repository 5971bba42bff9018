/*
 * Shows the lessons related to one lesson in a list, with LearnMoreAdapter acting as both adapter
 * and row-tap listener. The two-argument constructor supplies the context and list. The
 * no-argument form leaves them null, so onCreateView then reads the lesson id from the host's
 * intent and looks up its "lesson_with" entry in DataBean.idlesson.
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
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.adapter.LearnMoreAdapter;
import com.talbetor.baibux.bean.DataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LearnMoreFragment extends Fragment{
private Context context;
private ListView mListView;
List<Map<String,Object>> lesson_sub;
private VideoActivity videoactivity;

public LearnMoreFragment(){
}
public LearnMoreFragment(Context context,List<Map<String,Object>> lesson_sub){
	this.context = context;
	this.lesson_sub = lesson_sub;
}
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	
	if (context == null) {
		// Made by the framework when the screen is recreated: the related lessons of the lesson
		// that the screen's intent names, from DataBean as the screen takes them.
		context = getActivity();
		String lesson_id = getActivity().getIntent().getStringExtra("lesson_id");
		// Both the lesson entry and its lesson_with value are checked, and either one missing
		// gives an empty list, so the adapter never gets null.
		lesson_sub = DataBean.idlesson.get(lesson_id) == null || DataBean.idlesson.get(lesson_id).get("lesson_with") == null
				? new ArrayList<Map<String,Object>>() : (List<Map<String,Object>>) DataBean.idlesson.get(lesson_id).get("lesson_with");
	}
	View rootView = inflater.inflate(R.layout.fragment_learn, container,
			false);
	mListView = (ListView) rootView.findViewById(R.id.learn_lv);
	LearnMoreAdapter adapter = new LearnMoreAdapter(getActivity(), lesson_sub);
	// The adapter handles row taps itself, so this fragment has no click code.
	mListView.setOnItemClickListener(adapter);
	mListView.setAdapter(adapter);

	return rootView;
}

	
	
	@Override
	public void onResume(){
		super.onResume();
	}
	
}
