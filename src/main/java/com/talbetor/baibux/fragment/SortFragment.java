/*
 * Shows one tab of a lesson list, chosen by kind: kind 0 shows the "def" list and any other kind
 * shows the list for the lesson type at index kind-1 of DataBean.IndexLessonTypeList. Rows are
 * taken from the shared static map DataBean.TypeLessonList. setData copies up to ten of them into
 * listItems, and onLoad appends up to ten more each time. loadTypeLesson, run on every resume,
 * asks HttpUtil for the "def" list and for each type. Tapping a row checks free_type, the login
 * fields in User and is_pay, then either starts a LoadingThread that calls LessonHttpUtil with
 * mHandler or opens PrePayActivity.
 */
package com.talbetor.baibux.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.PrePayActivity;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.adapter.LessonAdapter;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.listener.RefreshLayout;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

public class SortFragment extends Fragment implements AdapterView.OnItemClickListener,
		SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
	/**
	 * Rows shown in the list, always a leading run of the DataBean list for this tab in the same
	 * order, so a list position is also an index into that DataBean list.
	 */
	private ArrayList<Map<String, Object>> listItems;
	/**
	 * Adapter over listItems; rebuilt in setData and onResume, and read back from the list view in
	 * refreshMySelf.
	 */
	private LessonAdapter sa;
	private RefreshLayout swipeLayout;
	/**
	 * 0 selects the "def" list; n > 0 selects entry n-1 of DataBean.IndexLessonTypeList, so kind 3
	 * reads index 2.
	 */
	private int kind;
	private ListView mListView;
	// 已经显示的课程数目
	private int shownsize = 0;
	/**
	 * Written by onItemClick and read by LoadingThread.run when the thread runs, not when it is
	 * created.
	 */
	private String lesson_id;
	/**
	 * Shown on each tap path that starts a LoadingThread and dismissed by mHandler.
	 */
	private LoadingDialog dialog;
	/**
	 * Passed to LessonHttpUtil by LoadingThread; for kind 0 no shown path assigns it, so it stays
	 * null.
	 */
	private String lessonType;

	/**
	 * Used when the framework recreates the fragment; onCreate then restores kind from the
	 * arguments.
	 */
	public SortFragment() {
	}

	/**
	 * Stores kind both in the field and in the arguments, so the value outlives recreation.
	 */
	public SortFragment(int i) {
		this.kind = i;
		Bundle args = new Bundle();
		args.putInt("kind", i);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the framework recreates this page with the no-argument constructor, kind comes
		// from the arguments that it kept.
		if (getArguments() != null) {
			kind = getArguments().getInt("kind");
		}
	}

	/**
	 * Does nothing before onCreateView has set mListView; afterwards it re-sets the current
	 * adapter and calls update on it.
	 */
	public void refreshMySelf() {
		if (mListView != null) {
			sa = (LessonAdapter) mListView.getAdapter();
			mListView.setAdapter(sa);
			sa.update();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passes false because the fragment manager attaches the returned view itself.
		View rootView = inflater.inflate(R.layout.fragment_sort, container,
				false);
		swipeLayout = (RefreshLayout) rootView.findViewById(R.id.swipe_container);

		mListView = (ListView) rootView.findViewById(R.id.sort_lv);

		// Must run after mListView is found, because setData sets the adapter on it.
		setData();// 初始化sa
		setListener();
		swipeLayout.setColorScheme(R.color.themecolor, R.color.themecolor,
				R.color.themecolor, R.color.themecolor);
		return rootView;
	}

	@SuppressWarnings("unchecked")
	private void setData() {
		// A new list on each onCreateView, so a recreated view starts again from the first ten
		// rows.
		listItems = new ArrayList<Map<String, Object>>();
//		加载"最新"所有的课程
		if (kind == 0 && DataBean.TypeLessonList.get("def") != null) {
			// The list starts empty, so get(listItems.size()) reads index i; with 25 lessons,
			// indexes 0 to 9 are added, and with 4 lessons all four are.
			if (DataBean.TypeLessonList.get("def").size() >= 10) {
				for (int i = 0; i < 10; i++) {
					listItems.add(DataBean.TypeLessonList.get("def").get(
							listItems.size()));
				}
			} else {
				for (int i = 0; i < DataBean.TypeLessonList.get("def").size(); i++) {
					listItems.add(DataBean.TypeLessonList.get("def").get(
							listItems.size()));
				}
			}
//			加载"某一类型"所有的课程
		} else if (kind != 0) {
			// The lesson_type text of that entry is the key for TypeLessonList; if that key has no
			// list yet, listItems stays empty.
			String lessontype = DataBean.IndexLessonTypeList.get(kind - 1)
					.get("lesson_type").toString();
			if (DataBean.TypeLessonList.get(lessontype) != null) {
				if (DataBean.TypeLessonList.get(lessontype).size() >= 10) {
					for (int i = 0; i < 10; i++) {
						listItems.add(DataBean.TypeLessonList
								.get(lessontype).get(listItems.size()));
					}
				} else {
					for (int i = 0; i < DataBean.TypeLessonList.get(lessontype)
							.size(); i++) {
						listItems.add(DataBean.TypeLessonList
								.get(lessontype).get(listItems.size()));
					}
				}
			}
		}

		// Built even when listItems is empty, so the list view always has a LessonAdapter
		// afterwards.
		sa = new LessonAdapter(getActivity(), listItems);
		mListView.setAdapter(sa);
		sa.update();

	}

	/**
	 * Sends one request for "def" plus one per type; only the request for the last type gets
	 * mHandler. With 3 types that makes 4 requests, and the handler goes with index 2.
	 */
	private void loadTypeLesson() {
		System.out.println("loadTypeLesson->" + System.currentTimeMillis());
		HttpUtil.getTypeLessonData(getActivity(), "def");
		System.out.println("DataBean.IndexLessonTypeList.size()->"
				+ DataBean.IndexLessonTypeList.size());
		for (int i = 0; i < DataBean.IndexLessonTypeList.size(); i++) {
			System.out.println("加载lessontype  " + i);
			String type = DataBean.IndexLessonTypeList.get(i)
					.get("lesson_type").toString();
			System.out.println("加载lessontype" + i);
			if (i == DataBean.IndexLessonTypeList.size() - 1) {
				System.out.println("i - >" + i);
				HttpUtil.getTypeLessonData(getActivity(), type, mHandler);
			} else {
				HttpUtil.getTypeLessonData(getActivity(), type);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("数据刷新 --- sortfragment");
		loadTypeLesson();
		// Wraps the existing listItems again; it does not copy anything loadTypeLesson has just
		// fetched into the rows.
		sa = new LessonAdapter(getActivity(), listItems);
		mListView.setAdapter(sa);
		sa.update();
		// The flag is cleared here, so one setting causes exactly one extra notify.
		if (DataBean.LESSON_REFRESH_FLAG) {
			DataBean.LESSON_REFRESH_FLAG = false;
			sa.notifyDataSetChanged();
		}
		// The "def" entry is missing until its answer has arrived; then there is nothing to print.
		if (DataBean.TypeLessonList.get("def") != null) {
			for (int i = 0; i < DataBean.TypeLessonList.get("def").size(); i++) {
				System.out.println("DataBean.TypeLessonList.get(def)->"
						+ DataBean.TypeLessonList.get("def").get(i));
			}
		}
	}

	private void setListener() {
		mListView.setOnItemClickListener(this);
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setOnLoadListener(this);
	}

	@Override
	public void onRefresh() {
		System.out.println("swipeLayout --> " + swipeLayout);
		// Fetches nothing: after 2000 ms it only redraws the current rows and stops the refresh
		// spinner.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				sa.notifyDataSetChanged();
				swipeLayout.setRefreshing(false);
			}
		}, 2000);
	}

	/**
	 * 上拉加载更多，每次最多追加10条课程
	 */
	@Override
	public void onLoad() {
		// After 2000 ms the loading state is cleared first, then rows are appended.
		swipeLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeLayout.setLoading(false);
				if (kind == 0 && DataBean.TypeLessonList.get("def") != null) {
					// With 25 "def" lessons and 10 shown, 15 remain, so 10 are added (indexes 10
					// to 19). The next load adds 25-20 = 5, and later loads add none.
					if (DataBean.TypeLessonList.get("def").size()
							- listItems.size() >= 10) {
						for (int i = 0; i < 10; i++) {
							listItems.add(DataBean.TypeLessonList
									.get("def").get(listItems.size()));
						}
					} else {
						// size is taken before the loop, because listItems.size() grows on every
						// add.
						int size = DataBean.TypeLessonList.get("def").size()
								- listItems.size();
						for (int i = 0; i < size; i++) {
							listItems.add(DataBean.TypeLessonList
									.get("def").get(listItems.size()));
						}
					}
				} else if (kind != 0) {
					// onItemClick assigns the same type before LoadingThread passes it on.
					lessonType = DataBean.IndexLessonTypeList
							.get(kind - 1).get("lesson_type").toString();
					// If the type has no list yet, nothing is appended, but the adapter is still
					// notified below.
					if (DataBean.TypeLessonList.get(lessonType) != null) {
						if (DataBean.TypeLessonList.get(lessonType)
								.size()
								- listItems.size() >= 10) {
							for (int i = 0; i < 10; i++) {
								listItems.add(DataBean.TypeLessonList.get(lessonType) .get(listItems.size()));
							}
						} else {
							int size = DataBean.TypeLessonList
									.get(lessonType).size()
									- listItems.size();
							for (int i = 0; i < size; i++) {
								listItems.add(DataBean.TypeLessonList.get(lessonType).get(listItems.size()));
							}
						}
					}
				}
				// Runs in every branch so the list view picks up the appended rows.
				sa.notifyDataSetChanged();
			}
		}, 2000);
	}

	/**--------------------------------处理课程的播放--------------------------------*/
	/** 
	 * 课程播放前判断课程的播放类型
	 *  1.免费课程  直接加载课程视频数据
	 *  2.不是免费课程  未登录  Toast提示用户
	 *                  已登录  已付费  加载课程视频数据
	 *                          未付费  进入 PrePayActivity
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
//		进入后"最新"界面内容
		if (kind == 0) {
			// position indexes the DataBean list directly, which matches the row because listItems
			// is its leading run.
			lesson_id = DataBean.TypeLessonList.get("def").get(position)
					.get("lesson_id").toString();

			// A free lesson loads at once and returns, with no login check.
			if (DataBean.TypeLessonList.get("def").get(position)
					.get("free_type").equals("1")) {
				dialog = new LoadingDialog(getActivity(),
						R.style.CustomProgressDialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
				dialog.show();
				new LoadingThread(SortFragment.this).start();
				return;
			}
			// Shows the toast when mid or secret is null or empty; the else-if below is the exact
			// opposite case.
			if (User.mid == null
					|| User.secret == null
					|| (User.mid != null && User.secret != null)
					&& (User.mid.equals("") || User.secret.equals(""))) {
				ToastUtil.showTip(getActivity(), "登录后才能查看该课程");
			} else if (User.mid != null && User.secret != null && !User.mid.equals("") && !User.secret.equals("")) {
				
//				免费的课程直接放开
				if (DataBean.TypeLessonList.get("def").get(position).get("free_type").toString().equals("1")){
					dialog = new LoadingDialog(getActivity(),
							R.style.CustomProgressDialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.show();
					new LoadingThread(SortFragment.this).start();
				}
				else if (DataBean.TypeLessonList.get("def").get(position).get("free_type").toString().equals("2")) {
					// 收费课程  用户已支付    is_pay = 2
					if (DataBean.TypeLessonList.get("def").get(position).get("is_pay").toString().equals("2")) {
						dialog = new LoadingDialog(getActivity(),
								R.style.CustomProgressDialog);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(true);
						dialog.show();
						new LoadingThread(SortFragment.this).start();
						// 收费课程  用户未支付    is_pay = 1
					} else if (DataBean.TypeLessonList.get("def").get(position).get("is_pay").toString().equals("1")) {
						/*---------------首先　　赋值----------------*/
						LessonHttpUtil.PAY_BLOCKTYPE = 0;
						LessonHttpUtil.PAY_CLASSTYPE = 3;
						LessonHttpUtil.PAY_LESSON_ID = lesson_id;
						/*------------其  次　　传值---------------*/
						String money = DataBean.TypeLessonList.get("def").get(position).get("money").toString();
						String mix_id = lesson_id;
						String block_type = "1";
						String name = DataBean.TypeLessonList.get("def").get(position).get("title").toString();
						Intent intent = new Intent();
						System.out.println("money->" + money + "mix_id->" + mix_id + "name->" + name);
						System.out.println("该课程 不免费 且没有支付过请判断是否 要支付");
						intent.putExtra("money", money);
						intent.putExtra("mix_id", mix_id);
						intent.putExtra("block_type", block_type);
						intent.putExtra("name", name);
						/*-----------------------  判断会员级别  ----------------------------------------------------*/
						if (null == (DataBean.TypeLessonList.get("def").get(position).get("member_level").toString())){
							System.out.println("获取具体课程，member_level 字段为null");
						}
						else if ("".equals(DataBean.TypeLessonList.get("def").get(position).get("member_level").toString())){
							System.out.println("获取具体课程，member_level 字段为空");
						}
						else {
							String member_level = DataBean.TypeLessonList.get("def").get(position).get("member_level").toString();
							System.out.println("  member_level 不为null 也不为空 ->" + member_level);
							intent.putExtra("member_level", member_level);
							intent.putExtra("hehe", "hehe");
						}
						/*-----------------------  判断会员级别  ----------------------------------------------------*/
						intent.setClass(getActivity(), PrePayActivity.class);
						getActivity().startActivity(intent);
					} 
				}
			}
		} else {
//			进入后"某一类型"界面内容
			String lessontype = DataBean.IndexLessonTypeList.get(kind - 1).get("lesson_type").toString();
			lessonType = lessontype;

			lesson_id = DataBean.TypeLessonList.get(lessontype)
					.get(position).get("lesson_id").toString();

			// Same path as the kind 0 branch, but indexes the list of this tab's lesson type.
			if (DataBean.TypeLessonList.get(lessontype).get(position)
					.get("free_type").equals("1")) {
				dialog = new LoadingDialog(getActivity(),
						R.style.CustomProgressDialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
				dialog.show();
				new LoadingThread(SortFragment.this).start();
				return;
			}
			// Same login test as in the kind 0 branch: null or empty mid or secret shows the
			// toast.
			if (User.mid == null
					|| User.secret == null
					|| (User.mid != null && User.secret != null)
					&& (User.mid.equals("") || User.secret.equals(""))) {
				ToastUtil.showTip(getActivity(), "登录后才能查看该课程");
			} else if (User.mid != null && User.secret != null
					&& !User.mid.equals("") && !User.secret.equals("")) {
				if (DataBean.TypeLessonList.get(lessontype).get(position)
						.get("free_type").toString().equals("1")) {
					dialog = new LoadingDialog(getActivity(),
							R.style.CustomProgressDialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.show();
					new LoadingThread(SortFragment.this).start();
				} else if (DataBean.TypeLessonList.get(lessontype)
						.get(position).get("free_type").toString().equals("2")) {
					// 收费课程  用户已支付    is_pay = 2
					if (DataBean.TypeLessonList.get(lessontype)
							.get(position).get("is_pay").toString().equals("2")) {
						dialog = new LoadingDialog(getActivity(),
								R.style.CustomProgressDialog);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(true);
						dialog.show();
						new LoadingThread(SortFragment.this).start();
						// 收费课程  用户未支付    is_pay = 1
					} else if (DataBean.TypeLessonList.get(lessontype)
							.get(position).get("is_pay").toString().equals("1")) {
						/*---------------首先　　赋值----------------*/
						LessonHttpUtil.PAY_BLOCKTYPE = 0;
						LessonHttpUtil.PAY_CLASSTYPE = 3;
						LessonHttpUtil.PAY_LESSON_ID = lesson_id;
						/*------------其  次　　传值---------------*/
						String money = DataBean.TypeLessonList.get(lessontype)
								.get(position).get("money").toString();
						String mix_id = lesson_id;
						String block_type = "1";
						String name = DataBean.TypeLessonList.get(lessontype)
								.get(position).get("title").toString();
						Intent intent = new Intent();
						System.out.println("money->" + money + "mix_id->"
								+ mix_id + "name->" + name);
						System.out.println("该课程  不免费 且没有支付过请判断是否 要支付");
						intent.putExtra("money", money);
						intent.putExtra("mix_id", mix_id);
						intent.putExtra("block_type", block_type);
						intent.putExtra("name", name);
						/*-----------------------  判断会员级别  ----------------------------------------------------*/
						if (null == (DataBean.TypeLessonList.get(lessontype)
								.get(position).get("member_level").toString())){
							System.out.println("获取具体课程，member_level 字段为null");
						}
						else if ("".equals(DataBean.TypeLessonList.get(lessontype)
								.get(position).get("member_level").toString())){
							System.out.println("获取具体课程，member_level 字段为空");
						}
						else {
							String member_level = DataBean.TypeLessonList.get(lessontype)
									.get(position).get("member_level").toString();
							System.out.println("  member_level 不为null 也不为空 ->" + member_level);
							intent.putExtra("member_level", member_level);
							intent.putExtra("hehe", "hehe");
						}
						/*-----------------------  判断会员级别  ----------------------------------------------------*/
						intent.setClass(getActivity(), PrePayActivity.class);
						getActivity().startActivity(intent);
					} 
				}
			}
		}

	}

	/**
	 * Calls LessonHttpUtil.getLessonWithData away from the main thread with the current lesson_id,
	 * 0, the fragment's mHandler and lessonType.
	 */
	private class LoadingThread extends Thread {
		/**
		 * Kept so run can reach mHandler through the fragment that started the thread.
		 */
		private SortFragment fragment;

		public LoadingThread(SortFragment frag) {
			Log.d(">>>>>LoadingThread", "构造方法");
			fragment = frag;
		}

		@Override
		public void run() {
			Log.d(">>>>>LoadingThread", "传递message");
			LessonHttpUtil.getLessonWithData(getActivity(), lesson_id, 0,
					this.fragment.mHandler, lessonType);
		}
	}

	/**
	 * Created with the thread that builds the fragment, so handleMessage runs there. what 1
	 * finishes the VideoActivity.instance, if set, and dismisses the dialog; what 2 only dismisses
	 * it; other values are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d(">>>>>Mhandler", "开始handleMessage");
			switch (msg.what) {
			case 1:
				if (VideoActivity.instance != null) {
					VideoActivity.instance.finish();
				}
				new Intent();
				System.out.println("将要跳转到新的videoActivity里");
				// dialog is assigned on every tap path that starts a LoadingThread.
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				Log.d(">>>>>Mhandler", "LoadActivity关闭");
				break;
			case 2:
				if(dialog.isShowing()){
					dialog.dismiss();
				}
				break;
			default:
				break;
			}
		}

	};
}
