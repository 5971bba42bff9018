/*
 * Lists the chapters of one lesson and, on a tap, loads the chosen chapter in the background
 * behind a loading dialog. onItemClick stops the video screen's spinner, shows the dialog and
 * starts a LoadingThread. That thread calls LessonHttpUtil.getLessonWithData with the lesson id,
 * tapped position and mHandler. When mHandler receives message 1, it finishes the current
 * VideoActivity, dismisses the dialog and finishes the host activity. The no-argument constructor
 * passes nulls, so onCreateView then reads the lesson from the host's intent.
 */
package com.talbetor.baibux.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.adapter.LearnCategoryAdapter;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LearnCategoryFragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private Context context;
	private int index;
	private ListView mListView;
	private String lessonid;
	/**
	 * Static and replaced on every tap; the handler dismisses whichever dialog was created last.
	 */
	private static LoadingDialog dialog;
	private VideoActivity videoactivity;
	private Handler mHandler;
	List<Map<String,Object>> lesson_sub;
	
	
	public LearnCategoryFragment(){
		this(null, null, null, 0);
	}
	
	public LearnCategoryFragment(Context context,List<Map<String,Object>> lesson_sub, String lessonid,int index){
		this.context = context;
		this.lesson_sub = lesson_sub;
		this.lessonid = lessonid;
		this.index = index;
		// Built in the constructor, so it is tied to the thread that created the fragment; only
		// what == 1 is acted on, and other messages are ignored.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				Log.d(">>>>>Mhandler", "开始handleMessage");
				switch(msg.what){
				case 1:
					if(VideoActivity.instance!=null){
						VideoActivity.instance.finish();
					}
					
					Intent intent = new Intent();
					System.out.println("将要跳转到新的videoActivity里");
					if(dialog.isShowing()){
						dialog.dismiss();
					}
					getActivity().finish();
					Log.d(">>>>>Mhandler", "LoadActivity关闭");
					break;
				}
			}
		};
	}
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (context == null) {
			// Made by the framework when the screen is recreated: the lesson is the one that the
			// screen's intent names, with its chapters from DataBean as the screen takes them.
			context = getActivity();
			lessonid = getActivity().getIntent().getStringExtra("lesson_id");
			index = getActivity().getIntent().getIntExtra("index", 0);
			// A lesson id missing from DataBean.idlesson yields an empty chapter list, and a
			// missing index extra yields 0.
			lesson_sub = DataBean.idlesson.get(lessonid) == null ? new ArrayList<Map<String,Object>>()
					: (List<Map<String,Object>>) DataBean.idlesson.get(lessonid).get("lesson_sub");
		}
		View rootView = inflater.inflate(R.layout.fragment_learn, container,
				false);
		mListView = (ListView) rootView.findViewById(R.id.learn_lv);
		LearnCategoryAdapter lca = new LearnCategoryAdapter(getActivity(),
				lesson_sub,index);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(lca);
		return rootView;
	}

	@Override
	public void onResume(){
		super.onResume();
	}
		
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stopping the video screen's spinner leaves the dialog as the only progress shown.
		if(VideoActivity.loadProgressWheel != null && VideoActivity.loadProgressWheel.isSpinning()){
			VideoActivity.loadProgressWheel.stopSpinning();
		}
		dialog  = new LoadingDialog(context,R.style.CustomProgressDialog);
	    // The back key can cancel the dialog, but touches outside it cannot.
	    dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.show();	
		new LoadingThread(context,position).start();
	}
	
	/**
	 * Runs the lesson request off the UI thread, passing mHandler along for the reply.
	 */
	private class LoadingThread extends Thread{
		private Context activity;
		private int position;
		
		public LoadingThread(Context act,int position){
			Log.d(">>>>>LoadingThread", "构造方法");
			activity = act;
			this.position = position;  
		}
		
		@Override
		public void run(){
			Log.d(">>>>>LoadingThread", "传递message");
			// Uses the fragment's context and lessonid, not the thread's own activity field.
			LessonHttpUtil.getLessonWithData(context,lessonid,position,mHandler);
		}
	}
}
