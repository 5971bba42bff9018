/*
 * Shows the example (case) entries from DataBean.ExampleIndexList in a pull-to-refresh list, ten
 * at a time. onCreateView finds the views, calls setData to fill listItems and bind an adapter,
 * then registers this fragment for refresh, load-more and title-bar taps. Each load-more gesture
 * appends up to ten more entries after a two-second delay. listItems and mExampleAdpter are shared
 * by every callback, and onResume rebuilds the adapter over the same listItems.
 */
package com.talbetor.baibux.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.adapter.ExampleAdpter;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.listener.RefreshLayout;
import com.talbetor.baibux.util.HttpUtil;

import java.util.ArrayList;
import java.util.Map;

public class ExampleFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener{
	
	/**
	 * Set from the host activity in onCreate and read only by onClick for the search request.
	 */
	private Context mContext;
	
	private ExampleAdpter mExampleAdpter;
	private ListView mListView;
	private TextView mTvTitle;
	private RelativeLayout mLayoutRight;
	
	/**
	 * Filled from the start of DataBean.ExampleIndexList: setData copies at most ten entries, and
	 * each onLoad appends at most ten more in order.
	 */
	private ArrayList<Map<String,Object>> listItems;
	private RefreshLayout swipeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		System.out.println("执行了 exmapleFragment 的刷新， 期望可以重新 刷新 整个界面， 这时 点了收藏的课程应该已经收藏 完了");
		// Clearing the flag means only the first resume after it is set notifies the old adapter.
		if(DataBean.EXAMPLE_REFRESH_FLAG){
			DataBean.EXAMPLE_REFRESH_FLAG = false;
			mExampleAdpter.notifyDataSetChanged();
		}
		
		// A new adapter is bound on every resume, but the item click listener stays the adapter
		// that setData registered.
		mExampleAdpter = new ExampleAdpter(getActivity(), listItems);
		mListView.setAdapter(mExampleAdpter);
		mExampleAdpter.notifyDataSetChanged();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_example, container, false);
		
		mListView = (ListView) rootView.findViewById(R.id.example_lv);
		mTvTitle = (TextView) rootView.findViewById(R.id.titlebar_title);
		mLayoutRight = (RelativeLayout) rootView.findViewById(R.id.titlebar_rightLayout);
		
		mTvTitle.setText("案例");
		
		swipeLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_container);
		
		setData();
		
		setListener();
		
		mLayoutRight.setOnClickListener(this);
		
		//设置刷新时动画的颜色，可以设置4个
		swipeLayout.setColorScheme(R.color.themecolor, R.color.themecolor, R.color.themecolor, R.color.themecolor);
		
		return rootView;
	}
	
	
	private void setData(){
		listItems = new ArrayList<Map<String,Object>>();
		// listItems is still empty, so this only asks whether the source has ten entries: with 23
		// it copies indexes 0 to 9, with 7 all seven, with none it stays empty.
		if(DataBean.ExampleIndexList.size() - listItems.size() >= 10){
			for(int i = 0; i < 10; i++){
				listItems.add(DataBean.ExampleIndexList.get(i));
			}
		}else{
			for(int i = 0; i < DataBean.ExampleIndexList.size(); i++){
				listItems.add(DataBean.ExampleIndexList.get(i));
			}
		}
		
		mExampleAdpter = new ExampleAdpter(getActivity(), listItems);
		mListView.setAdapter(mExampleAdpter);
		mListView.setOnItemClickListener(mExampleAdpter);
	}
	
	void refreshAdapter(){
		mExampleAdpter = new ExampleAdpter(getActivity(), listItems);
		mListView.setAdapter(mExampleAdpter);
	}
	
	private void setListener(){
		
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
		
	}

	/**
	 * No data is reloaded here: after two seconds the adapter only redraws and the spinner stops.
	 */
	@Override
	public void onRefresh() {
		//设置刷新监听，当下拉刷新时执行，我们的代码写在这里，在刷新完成时调用下面方法
		swipeLayout.postDelayed(new Runnable() {
			public void run() {
				mExampleAdpter.notifyDataSetChanged();
				//刷新完成需要调用
				swipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

	@Override
	public void onLoad() {
		//设置加载更多的监听，当加载更多时执行
		// 先把控件隐藏起来
		 swipeLayout.setLoading(false);
		 
		 // Entries are appended only when the source holds more than the ten setData could show.
		 if(DataBean.ExampleIndexList.size() > 10){
			 swipeLayout.postDelayed(new Runnable() {
					public void run() {
						// 隐藏加载控件
						 swipeLayout.setLoading(false);
		 
						 // 从已显示的条目之后继续追加
						 int start = listItems.size();
						 // With 23 entries, the first load starts at 10 and adds 10 to 19, the
						 // second starts at 20 and adds 20 to 22, and later loads add nothing.
						 if(DataBean.ExampleIndexList.size() - start >= 10){
								for(int i = start; i < start + 10; i++){
									listItems.add(DataBean.ExampleIndexList.get(i));
								}
							}else{
								for(int i = start; i < DataBean.ExampleIndexList.size(); i++){
									listItems.add(DataBean.ExampleIndexList.get(i));
								}
							}
						
						// 通知适配器，达到更新界面的效果
						mExampleAdpter.notifyDataSetChanged();
					}
				}, 2000);
		 }
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlebar_rightLayout:
			// Passes "2" here, where HomeFragment passes "1" for its search.
			HttpUtil.getCourseSearchData(mContext, "2");	//案例搜索
			break;
		}
	}
	
	
}
