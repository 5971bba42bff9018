/*
 * Course category screen: a row of tab titles above a ViewPager. Page 0 covers all courses and
 * page i the (i-1)th entry of DataBean.IndexLessonTypeList, each shown by a SortFragment built
 * with its position. Both the tab count and the page count come from listTv, so they match. A page
 * change listener moves the cursor and recolours titles; once the view is built, the fragment
 * posts message 1 to its handler if it was given one.
 */
package com.talbetor.baibux.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.listener.BaibuFragmentOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 百步学堂 界面（课程分类）
 */
public class BaibuschoolFragment extends Fragment {
	private Handler mHandler;
	private ViewPager mViewPager;
	private List<TextView> listTv = new ArrayList<TextView>();// 标题

	public BaibuschoolFragment() {
	}

	/**
	 * The handler is kept only for the view-ready message sent at the end of onCreateView.
	 */
	public BaibuschoolFragment(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_baibuschool, container, false);
		mViewPager = (ViewPager) rootView.findViewById(R.id.baibuschool_viewpager);
		LinearLayout titleLayout = (LinearLayout) rootView.findViewById(R.id.hsv_content);
		// 一屏显示4个标题，游标和标题一样宽
		int btnWidth = getResources().getDisplayMetrics().widthPixels / 4;
		rootView.findViewById(R.id.tab_top_cursor).getLayoutParams().width = btnWidth;

		// 第0页 "最新"（全部课程），第i页 第i-1个课程类型
		for (int i = 0; i <= DataBean.IndexLessonTypeList.size(); i++) {
			TextView tv = new TextView(getActivity());
			tv.setText(i == 0 ? "最新" : DataBean.IndexLessonTypeList.get(i - 1).get("name").toString());
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(new LinearLayout.LayoutParams(btnWidth, LinearLayout.LayoutParams.MATCH_PARENT));
			// Copied into a final local so each click listener keeps its own page index.
			final int page = i;
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(page);
				}
			});
			titleLayout.addView(tv);
			listTv.add(tv);
		}

		mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// FragmentPagerAdapter calls getItem only when the fragment for that page does not
				// exist yet.
				return new SortFragment(position);
			}

			@Override
			public int getCount() {
				return listTv.size();
			}
		});
		BaibuFragmentOnPageChangeListener listener = new BaibuFragmentOnPageChangeListener(rootView,
				mViewPager, btnWidth, listTv);
		mViewPager.setOnPageChangeListener(listener);
		// 打开上次选中（或首页类型格子指定）的那一页
		mViewPager.setCurrentItem(MainActivity.BaibuTag);
		// Colours the titles for the starting page even when no page change is reported, as when
		// BaibuTag is 0 and the pager is already there.
		listener.setTvColor();
		// 界面已建好（重建时由框架创建的没有 Handler，无人等待）
		if (mHandler != null) {
			mHandler.sendEmptyMessage(1);
		}
		return rootView;
	}

}
