/*
 * Drives a three-tab header for a ViewPager with category, detail and recommend buttons. A cursor
 * view slides under the selected tab over one second, and the selected button takes the theme
 * colour. Button clicks and page selection both go through setSelect, which moves the pager and
 * recolours. currIndex links successive animations, and it starts at 1. The unselected category
 * button gets a fixed colour literal, while the other two use the black resource.
 */
package com.talbetor.baibux.listener;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.talbetor.baibux.R;

public class VideoListener implements ViewPager.OnPageChangeListener,View.OnClickListener {
     private View rootView;
     private ViewPager viewPager;
     private int btnWidth;   
     private View cursorView;
     private Button mTabCategory;
     private Button mTabDetail;
     private Button mTabRecommend;
     /**
      * Initial value 1 means the first animation starts one button width in.
      */
     private int currIndex =1;//当前页卡编号
	
     
   public VideoListener(View rootView, ViewPager viewPager, int btnWidth) {
	super();
	this.rootView = rootView;
	this.viewPager = viewPager;
	this.btnWidth = btnWidth;
	cursorView = rootView.findViewById(R.id.cursor);
	mTabCategory = (Button) rootView.findViewById(R.id.category); 
	mTabDetail = (Button) rootView.findViewById(R.id.detail);
	mTabRecommend = (Button) rootView.findViewById(R.id.recommend);
     }

   @Override
	public void onPageSelected(int position) {    
	int currentItem = viewPager.getCurrentItem();
	System.out.println("===============onPageSelected============currentItem=="+currentItem);
	
	// With btnWidth 150, currIndex 1 and position 0, the cursor slides from 150 to 0 over 1000 ms.
	Animation animation = new TranslateAnimation(	 
	   btnWidth * currIndex, btnWidth * position, 0, 0);
	currIndex = position;
	animation.setFillAfter(true);// 图片停在动画结束位置
	animation.setDuration(1000);
	System.out.println("cursorView "+cursorView.getX());
	cursorView.startAnimation(animation);
	// Recolours from the pager's current item rather than from position.
	setSelect(currentItem);
}
   @Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
   @Override
	public void onPageScrollStateChanged(int arg0) {

	}
//切换ViewPager页面并更新标题颜色
private void setSelect(int i) {
	viewPager.setCurrentItem(i);
	setTab(i);
}

/**
 * Resets all three buttons and then highlights one of them. Values outside 0 to 2 highlight
 * nothing.
 */
private void setTab(int i) {
	resetColor();

	switch (i) {
	case 0:
		mTabCategory.setTextColor(rootView.getResources().getColor(R.color.themecolor));
		break;
	case 1:
		mTabDetail.setTextColor(rootView.getResources().getColor(R.color.themecolor));
		break;
	case 2:
		mTabRecommend.setTextColor(rootView.getResources().getColor(R.color.themecolor));
		break;
	}
}

//重置标题文字颜色
private void resetColor() {
	System.out.println("=========================================resetColor");
	// The category button's unselected colour is a literal rather than the black resource used
	// just below.
	mTabCategory.setTextColor(Color.parseColor("#dddddd"));
	mTabDetail.setTextColor(rootView.getResources().getColor(R.color.black));
	mTabRecommend.setTextColor(rootView.getResources().getColor(R.color.black));
	
	
}
@Override
public void onClick(View v) {
	// Maps the button IDs to pages 0, 1 and 2.
	switch (v.getId()) {
	case R.id.category:
		setSelect(0);
		break;
	case R.id.detail:
		setSelect(1);
		break;
	case R.id.recommend:
		setSelect(2);
		break;
	default:
		break;

	}
	
}
	
}
