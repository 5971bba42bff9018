/*
 * Swipe-refresh container that also supports load-more. On first layout it finds its first
 * ListView child and becomes that list's scroll listener, and it tracks the vertical drag in
 * dispatchTouchEvent. A load starts when the last item is visible, the finger has moved up by at
 * least the touch slop, and no load is running; it adds a footer and calls the OnLoadListener. The
 * caller must call setLoading(false) afterwards to remove the footer and reset the drag.
 */
package com.talbetor.baibux.listener;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

import com.talbetor.baibux.R;

/**
 * 下拉刷新，并在 ListView 滑到最后一项后继续上拉时加载更多
 */
public class RefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

	/**
	 * 上拉加载更多的回调
	 */
	public interface OnLoadListener {
		void onLoad();
	}

	private int mTouchSlop;
	private ListView mListView;
	private View mListViewFooter;// 加载更多 时显示在列表底部
	private OnLoadListener mOnLoadListener;
	private int mYDown;
	private int mLastY;
	private boolean isLoading = false;

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The minimum movement in pixels that counts as a drag, taken from the system
		// configuration.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mListViewFooter = LayoutInflater.from(context).inflate(R.layout.listview_footer, null, false);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Searched once; after a ListView is found it is kept. If none is found, the search
		// repeats on each layout.
		if (mListView == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) instanceof ListView) {
					mListView = (ListView) getChildAt(i);
					mListView.setOnScrollListener(this);
					break;
				}
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates, so the down and move positions can be compared.
			mYDown = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			mLastY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Checked on release as well as on scroll, so a pull that ends at the bottom without
			// further scrolling still loads.
			if (canLoad()) {
				loadData();
			}
			break;
		}
		// Events always go on to SwipeRefreshLayout, so pull-to-refresh keeps working.
		return super.dispatchTouchEvent(event);
	}

	// 已到最后一项、正在上拉、且没有在加载
	private boolean canLoad() {
		// Example: with a slop of 16, down at 900 and last move at 880 gives 20, at least 16, so
		// an upward pull counts; after a reset both are 0, giving 0, which is below a positive
		// slop.
		return isBottom() && !isLoading && mYDown - mLastY >= mTouchSlop;
	}

	private boolean isBottom() {
		return mListView != null && mListView.getAdapter() != null
				&& mListView.getLastVisiblePosition() == mListView.getAdapter().getCount() - 1;
	}

	private void loadData() {
		if (mOnLoadListener != null) {
			// Set before onLoad so that scroll callbacks during the load see isLoading and do not
			// start a second load.
			setLoading(true);
			mOnLoadListener.onLoad();
		}
	}

	/**
	 * true 显示底部的加载中，false 隐藏
	 */
	public void setLoading(boolean loading) {
		isLoading = loading;
		if (isLoading) {
			// Uses the ListView found in onLayout, so this is only usable after the first layout.
			mListView.addFooterView(mListViewFooter);
		} else {
			mListView.removeFooterView(mListViewFooter);
			// Resetting the drag positions keeps canLoad false until a new upward drag.
			mYDown = 0;
			mLastY = 0;
		}
	}

	public void setOnLoadListener(OnLoadListener loadListener) {
		mOnLoadListener = loadListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		if (canLoad()) {
			loadData();
		}
	}

}
