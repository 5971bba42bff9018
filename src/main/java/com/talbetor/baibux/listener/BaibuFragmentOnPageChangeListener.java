/*
 * Moves a cursor view under a row of tab titles in step with a ViewPager and highlights the
 * selected title. While the user drags, onPageScrolled shifts the cursor by the scroll offset.
 * When the pager starts settling, onPageScrollStateChanged stops that tracking and snaps the
 * cursor to the current tab. onPageSelected then jumps the cursor, scrolls the title strip and
 * recolours the titles. All three callbacks share beginPosition, endPosition, currentFragmentIndex
 * and isEnd, where positions are pixel offsets of tab index times btnWidth.
 */
package com.talbetor.baibux.listener;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.MainActivity;

import java.util.List;

public class BaibuFragmentOnPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	private View rootView;
	private ViewPager viewPager;
	private int currentFragmentIndex;
	private boolean isEnd;
	private View cursorView;//游标
	private int beginPosition;//游标动画起始位置
	private int endPosition;//游标动画结束位置
	private int btnWidth;
	private List<TextView> listTv;
	private HorizontalScrollView hsView;
	private int tag=0;//判断是否是标题点击事件设置Fragment内容，还是正常滑动操作
	/**
	 * rootView must contain the cursor and the scroll view looked up here. listTv must be in pager
	 * page order, because setTvColor compares list index with page position.
	 */
	public BaibuFragmentOnPageChangeListener(View rootView,ViewPager viewPager,int btnWidth,List<TextView> listTv){
		this.rootView=rootView;
		this.viewPager=viewPager;
		this.btnWidth=btnWidth;
		this.listTv=listTv;
		cursorView=rootView.findViewById(R.id.tab_top_cursor);
		hsView = (HorizontalScrollView) rootView.findViewById(R.id.tab_top_horizontalscrollview);
	}
	@Override
	public void onPageSelected(int position) {
		int currentItem = viewPager.getCurrentItem();
		/*****************改变标题显示*********************/
		Animation animation = new TranslateAnimation(endPosition, btnWidth*position , 0, 0);
		beginPosition=btnWidth*position;
		currentFragmentIndex = position;
		//标记选中的Fragment
		MainActivity.BaibuTag = position;
		if (animation != null) {
			animation.setFillAfter(true);// 图片停在动画结束位置
			animation.setDuration(0);
			cursorView.startAnimation(animation);
			// Scrolls the strip so that one tab stays visible to the left of the selected one.
			// With btnWidth 120 and position 3 it scrolls to 240.
			hsView.smoothScrollTo((currentFragmentIndex-1)*btnWidth,0);
		}
		setTvColor();
	}

	/**
	 * 设置选中Fragment标题的颜色
	 */
	public void setTvColor(){
		// Exactly one title gets the highlight colour, the one whose index equals
		// currentFragmentIndex, and every other title is set to black.
		for (int i = 0; i < listTv.size(); i++) {
			//三个参数，red，green，blue
			if (i ==  currentFragmentIndex) {
				listTv.get(i).setTextColor(Color.rgb(0, 176, 80));
			}else {
				listTv.get(i).setTextColor(Color.rgb(0, 0, 0));
			}
		}
	}

	/************************对标题事件的方法**********************************/

	/**
	 * 根据ViewPager的滑动状态设置下标的状态
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Tracking runs only while isEnd is false, that is, after DRAGGING and before SETTLING.
		// isEnd also starts false, so scrolls before the first drag are tracked as well.
		if(!isEnd){
			if (currentFragmentIndex == position) {//向右滑动         0->1
				// Moving right: with btnWidth 120, index 1, position 1 and offset 0.25,
				// endPosition is 120 + 30 = 150.
				endPosition = btnWidth*currentFragmentIndex + (int) (btnWidth*positionOffset);
			}
			if (currentFragmentIndex == position+1) {//向左滑动
				// Moving left: with index 2, position 1 and offset 0.75, endPosition is 240 - 30 =
				// 210.
				endPosition = btnWidth*currentFragmentIndex - (int) (btnWidth*(1-positionOffset));
			}
			Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
			mAnimation.setFillAfter(true);// 图片停在动画结束位置
			mAnimation.setDuration(0);
			cursorView.startAnimation(mAnimation);
			hsView.invalidate();
			// The next frame animates from where this one ended.
			beginPosition=endPosition;
		}
	}
	/**
	 * 滚动状态改变时调用
	 */
	@Override
	public void onPageScrollStateChanged(int state) {
		// The idle state is ignored.
		if (state==ViewPager.SCROLL_STATE_DRAGGING) {//表示正开始滑动
			isEnd=false;
		}else if (state == ViewPager.SCROLL_STATE_SETTLING) {//表示滑动结束
			// Settling ends the drag tracking, and beginPosition goes back to the resting spot of
			// the current tab.
			isEnd=true;
			beginPosition=currentFragmentIndex*btnWidth;
			// The cursor snaps only if the pager is still on currentFragmentIndex. The 1 ms
			// animation with fill-after leaves it at index times btnWidth.
			if (viewPager.getCurrentItem() == currentFragmentIndex) {//表示没有回到之前的页卡
				cursorView.clearAnimation();
				Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex*btnWidth, 0, 0);
				animation.setFillAfter(true);// 图片停在动画结束位置
				animation.setDuration(1);
				cursorView.startAnimation(animation);
				hsView.invalidate();
				// Stored so that the next onPageSelected animation starts from the resting spot.
				endPosition=currentFragmentIndex*btnWidth;
			}
		}
	}

}
