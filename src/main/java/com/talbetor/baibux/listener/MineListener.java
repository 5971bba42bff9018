/*
 * Drives a three-tab header for a ViewPager. A cursor view slides under the tab buttons, the
 * selected button's text takes the theme colour and the other two are set to black. Button clicks
 * go straight to setSelect, which moves the pager and recolours the buttons. Page selection first
 * animates the cursor and then also calls setSelect. currIndex keeps the last selected page so
 * that each animation starts where the previous one ended.
 */
package com.talbetor.baibux.listener;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.talbetor.baibux.R;

public class MineListener implements ViewPager.OnPageChangeListener, View.OnClickListener{
	private View rootView;
	private ViewPager viewPager;
	private int btnWidth;
	private View cursorView;
	private Button mTabStudyHistory;//学习历史
	private Button mTabClassCollection;//课程收藏
	private Button mTabRecommend;//推荐
	/**
	 * Starts at 1, so the first animation begins at btnWidth, not at zero.
	 */
	private int currIndex = 1;//当前页卡编号
	public MineListener(View rootView,ViewPager viewPager,int btnWidth){
		this.rootView=rootView;
		this.viewPager=viewPager;
		this.btnWidth=btnWidth;
		cursorView = rootView.findViewById(R.id.cursor);
		mTabStudyHistory = (Button) rootView.findViewById(R.id.mine_study_history);
		mTabClassCollection = (Button) rootView.findViewById(R.id.mine_class_collection);
		mTabRecommend = (Button) rootView.findViewById(R.id.mine_recommend);
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		int currentItem = viewPager.getCurrentItem();
		System.out.println("MineListener-currIndex="+currIndex);
		System.out.println("MineListener-btnWidth="+btnWidth);
		// With btnWidth 200, currIndex 1 and position 2, the cursor moves from 200 to 400 over 300
		// ms and stays there because of fill-after.
		Animation animation = new TranslateAnimation(btnWidth * currIndex,btnWidth * position, 0, 0);
		currIndex = position;
		animation.setFillAfter(true);// 图片停在动画结束位置
		animation.setDuration(300);
		cursorView.startAnimation(animation);
		// Recolours from the pager's current item, not from position.
		setSelect(currentItem);
	}
	
	//切换ViewPager页面并更新标题颜色
	private void setSelect(int i) {
		viewPager.setCurrentItem(i);
		setTab(i);
	}
	
	/**
	 * resetColor runs first, so only one button carries the theme colour. A value outside 0 to 2
	 * leaves all three buttons black.
	 */
	private void setTab(int i) {
		resetColor();

		switch (i) {
		case 0:
			mTabStudyHistory.setTextColor(rootView.getResources().getColor(R.color.themecolor));
			break;
		case 1:
			mTabClassCollection.setTextColor(rootView.getResources().getColor(R.color.themecolor));
			break;
		case 2:
			mTabRecommend.setTextColor(rootView.getResources().getColor(R.color.themecolor));
			break;
		}
	}

	//重置标题文字颜色
	private void resetColor() {
		System.out.println("====================");
		mTabStudyHistory.setTextColor(rootView.getResources().getColor(R.color.black));
		mTabClassCollection.setTextColor(rootView.getResources().getColor(R.color.black));
		mTabRecommend.setTextColor(rootView.getResources().getColor(R.color.black));

	}

	//点击事件
	@Override
	public void onClick(View v) {
		// Maps the three button IDs to pages 0, 1 and 2. The cursor animation itself happens only
		// in onPageSelected.
		switch (v.getId()) {
		case R.id.mine_study_history:
			setSelect(0);
			break;
		case R.id.mine_class_collection:
			setSelect(1);
			break;
		case R.id.mine_recommend:
			setSelect(2);
			break;
		default:
			break;
		}
	}

}
