/*
 * Builds the home tab: a title bar with a message button carrying a push-count badge, a search
 * button, and a list bound to an IndexAdapter built from three DataBean lesson lists. The list and
 * adapter are static, so UpdateSelectLesson can refresh them without an instance. onCreateView
 * creates the first adapter, setUserVisibleHint replaces it whenever the tab becomes visible with
 * a view, and onResume rebinds whichever adapter the list holds. mainActivity comes only from the
 * one-argument constructor.
 */
package com.talbetor.baibux.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.adapter.IndexAdapter;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.widget.MyGridView;

/**
 *@文件名：HomeFragment.java
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

	/**
	 * Static, and each onCreateView overwrites them, so they hold the most recently created view's
	 * adapter and list.
	 */
	private static IndexAdapter ia;
	private static ListView mListView;
	private Context mContext;
	private String TAG = "HomeFragment->";
	
	private Button mBtnBack;
	private TextView mTvTitle;
	private TextView mTvPushSize;
	private RelativeLayout mBtnTitleRight;
	private MyGridView mGridView;
	private ImageView iv;
	private MainActivity mainActivity;
	
	/**
	 * The no-argument constructor leaves mainActivity null, and that null reaches every
	 * IndexAdapter built here.
	 */
	public HomeFragment(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	public HomeFragment(){}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		// The adapter may be the one setUserVisibleHint swapped in; notifying it makes the rows
		// redraw from the current lists.
		ia = (IndexAdapter) mListView.getAdapter();
		mListView.setAdapter(ia);
		mListView.setOnItemClickListener(ia);
		ia.notifyDataSetChanged();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
		// The visibility hint can arrive before onCreateView, when mListView is still null or
		// holds the list of an earlier instance because the field is static; onCreateView then
		// binds the adapter itself.
		if(isVisibleToUser && getView() != null){
			
			ia = new IndexAdapter(mContext, DataBean.IndexLessonTypeList,
					DataBean.IndexLessonNewList, DataBean.IndexLessonFreeList,mainActivity);
			mListView.setAdapter(ia);
			mListView.setOnItemClickListener(ia);
		}
	}
	
	@SuppressWarnings("deprecation")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_index, container,
				false);
		
		mBtnBack = (Button) rootView.findViewById(R.id.title_back);
		
		mTvTitle = (TextView) rootView.findViewById(R.id.titlebar_title);
		mBtnTitleRight = (RelativeLayout) rootView.findViewById(R.id.titlebar_rightBtn);
		iv = (ImageView) rootView.findViewById(R.id.imageView1);
		mTvPushSize = (TextView) rootView.findViewById(R.id.tv_push_size);
		
		mBtnBack.setText("消息");
		if( DataBean.push_flag ){
			// 有推送消息需要显示
			mTvPushSize.setText( (DataBean.push_size + 1) + "");
		}else{
			mTvPushSize.setVisibility(TextView.GONE);
		}
		mBtnBack.setOnClickListener(this);
		iv.setVisibility(ImageView.GONE);
		mTvTitle.setText("摆布学院");
		
		mListView = (ListView) rootView.findViewById(R.id.index_lv);
		
		ia = new IndexAdapter(mContext, DataBean.IndexLessonTypeList,
				DataBean.IndexLessonNewList, DataBean.IndexLessonFreeList,mainActivity);
		mListView.setAdapter(ia);
		mListView.setOnItemClickListener(ia);
		
		mBtnTitleRight.setOnClickListener(this);
		
		return rootView;
	}
	
	/**
	 * Needs some instance to have run onCreateView first, since mListView stays null until then.
	 */
	public static void UpdateSelectLesson(){
		ia = (IndexAdapter) mListView.getAdapter();
		mListView.setAdapter(ia);
		ia.update();
	}
	
	public static final int COMMENTA_OK = 0;
	/**
	 * Starts at 0, the same value as Lesson_TYPE_FREELESSON, and unlike the constants around it
	 * can be reassigned.
	 */
	public static char Lesson_TYPE = 0;
	public static final char Lesson_TYPE_FREELESSON = 0;
	public static final char Lesson_TYPE_NEWLESSON = 1;
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.title_back:
			// Clearing push_flag before the request makes a later onCreateView hide the badge as
			// well.
			mTvPushSize.setVisibility(TextView.GONE);
			DataBean.push_flag = false;
			HttpUtil.getPushHistoryData(mContext);	//历史推送
			break;
		case R.id.titlebar_rightBtn:
			System.out.println("点击跳转到推送历史消息列表");
			HttpUtil.getCourseSearchData(mContext, "1");	//进入课程搜索界面
			break;
		}
	}
}
