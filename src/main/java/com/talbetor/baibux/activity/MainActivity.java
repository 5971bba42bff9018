/*
 * MainActivity hosts a five-tab bottom bar and swaps one fragment per tab into R.id.id_content,
 * each tab switch running resetImgs, resetColor and then setSelect. onCreate sends the user back
 * to StartActivity when zwqHttpUtil.STARTFLAG_LOADEDSTATE is 7; otherwise it wires views and
 * listeners and opens the tab given by the "tag" extra. Tabs 3 and 4 need non-empty User.mid and
 * User.secret, or LoginActivity is started instead. The Back key asks for confirmation before
 * returning to StartActivity, and touches outside a focused EditText hide the soft keyboard.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.StartActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.fragment.BaibuschoolFragment;
import com.talbetor.baibux.fragment.CalculateFragment;
import com.talbetor.baibux.fragment.ExampleFragment;
import com.talbetor.baibux.fragment.HomeFragment;
import com.talbetor.baibux.fragment.MineFragment;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.zwqHttpUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private final String APP_ID = "YOUR_WECHAT_APP_ID";// 微信应用的appID
	private IWXAPI api;
	/**
	 * Index of the tab shown at startup, read from the "tag" intent extra, with 0 (home) when the
	 * extra is absent.
	 */
	private int tag;
	/**
	 * Static index written by jumpToBaibuschool just before tab 1 is rebuilt; this class only
	 * writes it.
	 */
	public static int BaibuTag = 0;
	private Context mContext;
	private LinearLayout mTabHome;
	private LinearLayout mTabSchool;
	private LinearLayout mTabCalculate;
	private LinearLayout mTabMine;
	private LinearLayout mTabExample;
	private ImageButton mImgHome;
	private ImageButton mImgSchool;
	private ImageButton mImgExample;
	private ImageButton mImgCalculate;
	private ImageButton mImgMine;
	private TextView mTextHome;
	private TextView mTextSchool;
	private TextView mTextExample;
	private TextView mTextCalculate;
	private TextView mTextMine;
	/**
	 * Static reference assigned in onCreate only on the normal path, so it keeps its previous
	 * value when onCreate finishes early.
	 */
	public static MainActivity instance;

	/**
	 * Most recent fragment created for tabs 0 to 4; hideFragment hides whichever of them are
	 * non-null.
	 */
	private Fragment mTab00;
	private Fragment mTab01;
	private Fragment mTab02;
	private Fragment mTab03;
	private Fragment mTab04;

	private Handler mHandler;
	/**
	 * Current transaction; setSelect begins a fresh one on every call and commits it at the end.
	 */
	private FragmentTransaction transaction;
	private FragmentManager fm;
	/**
	 * Static progress dialog that this class only checks and dismisses in mHandler.
	 */
	private static ProgressDialog dialog;

	private ActivityManager am;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 不显示程序的标题栏
		setContentView(R.layout.activity_main);
		ExitActivity.getInstance().addActivity(this);


		// With the flag at 7 the activity finishes and restarts StartActivity without initializing
		// views, fm or mHandler.
		if (zwqHttpUtil.STARTFLAG_LOADEDSTATE == 7){//为保证在未加载数据的情况下 没有跳转到此数据
			System.out.println("未加载 数据 返回去加载");
			finish();
			HttpUtil.startIntent(this, StartActivity.class);
			System.out.println("执行返回去加载 的跳转");
		}else{
			initExit();
			
			System.out.println( "4->"+System.currentTimeMillis());
			mContext = this;
			instance = this;
			tag = getIntent().getIntExtra("tag", 0); // 获取从上一个activity传递过来的值
			initView();
			initEvent();
			//默认选中的第一页的
			fm = getSupportFragmentManager();
			transaction = fm.beginTransaction();
			
			// The no-argument Handler binds to the main thread's Looper, so handleMessage runs on
			// the UI thread; message 1 dismisses the dialog and queues a replace of mTab01 on the
			// transaction last set by setSelect.
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					Log.d(">>>>>Mhandler", "开始handleMessage");
					switch (msg.what) {
					// 更新界面
					case 1:
						System.out.println("在这里 应该处理切换Fragment 的代码");
						if (dialog!=null && dialog.isShowing()) {
							dialog.dismiss();
						}
						transaction.replace(R.id.id_content, mTab01, "mTab01").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
						break;
					default:
						break;
					}
				}
			};
			// Must come after fm and mHandler are set, because setSelect begins its transaction
			// from fm and case 1 passes mHandler into BaibuschoolFragment.
			setSelect(tag);
		}
		
		
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 下面是一个未点击状态，一个被点击之后的状态图标
		mTabHome = (LinearLayout) findViewById(R.id.ll_home);
		mTabSchool = (LinearLayout) findViewById(R.id.ll_school);
		mTabCalculate = (LinearLayout) findViewById(R.id.ll_calculate);
		mTabMine = (LinearLayout) findViewById(R.id.ll_mine);
		mTabExample = (LinearLayout) findViewById(R.id.ll_example);

		mImgHome = (ImageButton) findViewById(R.id.tab_home);
		mImgSchool = (ImageButton) findViewById(R.id.tab_school);
		mImgExample = (ImageButton) findViewById(R.id.tab_example);
		mImgCalculate = (ImageButton) findViewById(R.id.tab_calculate);
		mImgMine = (ImageButton) findViewById(R.id.tab_mine);

		mTextHome = (TextView) findViewById(R.id.tab_text_home);
		mTextSchool = (TextView) findViewById(R.id.tab_text_school);
		mTextExample = (TextView) findViewById(R.id.tab_text_example);
		mTextCalculate = (TextView) findViewById(R.id.tab_text_calculate);
		mTextMine = (TextView) findViewById(R.id.tab_text_mine);
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		mTabHome.setOnClickListener(this);
		mTabSchool.setOnClickListener(this);
		mTabExample.setOnClickListener(this);
		mTabCalculate.setOnClickListener(this);
		mTabMine.setOnClickListener(this);
	}

	/**
	 * 设置选中Tab页
	 * 
	 * @param i
	 */
	private void setSelect(int i) {
		// 开启一个FragmentTransaction事务
		transaction = fm.beginTransaction();
		// Existing tab fragments are hidden before the chosen one is put into the container.
		hideFragment(transaction); // 隐藏所有的Fragment
		Intent intent = new Intent();
		// In every case both branches of the null check are identical, so each switch builds a new
		// fragment; tapping Home twice creates two HomeFragments, the second replacing the first.
		// A value outside 0 to 4 matches no case, so the commit carries only the hides and no tab
		// is highlighted.
		switch (i) {
		case 0:// 主界面
			if (mTab00 == null) {
				mTab00 = new HomeFragment(MainActivity.this);
				transaction.replace(R.id.id_content, mTab00, "mTab00").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			} else {
				mTab00 = new HomeFragment(MainActivity.this);
				transaction.replace(R.id.id_content, mTab00, "mTab00").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			}

			mTextHome.setTextColor(this.getResources().getColor(R.color.themecolor));
			mImgHome.setImageResource(R.drawable.tab_home1);
			break;

		case 1:// 摆布学院
			if (mTab01 == null) {
				mTab01 = new BaibuschoolFragment(mHandler);
				transaction.replace(R.id.id_content,  mTab01, "mTab01").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
			} else {
				mTab01 = new BaibuschoolFragment(mHandler);
				transaction.replace(R.id.id_content,  mTab01, "mTab01").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
			}

			mTextSchool.setTextColor(this.getResources().getColor(R.color.themecolor));
			mImgSchool.setImageResource(R.drawable.tab_lesson1);
			break;

		case 2: // 试题
			if (mTab02 == null) {
				mTab02 = new ExampleFragment();
				transaction.replace(R.id.id_content, mTab02, "mTab02").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
			} else {
				mTab02 = new ExampleFragment();
				transaction.replace(R.id.id_content, mTab02, "mTab02").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
			}

			mTextExample.setTextColor(this.getResources().getColor(R.color.themecolor));
			mImgExample.setImageResource(R.drawable.tab_example1);
			break;

		case 3: // 计算法式
			// Null is checked before equals so no call is made on a null field; when not logged
			// in, LoginActivity is started for result with request code 0 and no tab is
			// highlighted, though the hides still commit.
			if (User.mid==null || User.secret == null || User.mid.equals("") || User.secret.equals("")) {
				// 1. 跳转到登录页面
				intent.setClass(MainActivity.this, LoginActivity.class);
				Bundle bundle = new Bundle();
				String loginSuccess = "登录成功";
				bundle.putString("登录成功", loginSuccess);
				intent.putExtras(bundle);
				// 2. 启动
				startActivityForResult(intent, 0);
			}else{
				if (mTab03 == null) {
					mTab03 = new CalculateFragment();
					transaction.replace(R.id.id_content, mTab03, "mTab03").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
				} else {
					mTab03 = new CalculateFragment();
					transaction.replace(R.id.id_content, mTab03, "mTab03").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
				}

				mTextCalculate.setTextColor(this.getResources().getColor(R.color.themecolor));
				mImgCalculate.setImageResource(R.drawable.tab_calculate1);
			}
			break;
		case 4: // 我的
			if (User.mid==null || User.secret == null || User.mid.equals("") || User.secret.equals("")) {
				// 1. 跳转到登录页面
				intent.setClass(MainActivity.this, LoginActivity.class);
				Bundle bundle = new Bundle();
				String loginSuccess = "登录成功";
				bundle.putString("登录成功", loginSuccess);
				intent.putExtras(bundle);
				// 2. 启动
				startActivityForResult(intent, 0);
			}else{
				if (mTab04 == null) {
					mTab04 = new MineFragment(mContext);
					transaction.replace(R.id.id_content, mTab04, "mTab04").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
				} else {
					mTab04 = new MineFragment(mContext);
					transaction.replace(R.id.id_content, mTab04, "mTab04").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);;
				}

				mTextMine.setTextColor(this.getResources().getColor(R.color.themecolor));
				mImgMine.setImageResource(R.drawable.tab_mine1);
			}
			break;
		}
		// commit is asynchronous, so the hide and replace take effect later on the main thread,
		// not before this method returns.
		transaction.commit();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is examined, so a RESULT_OK from any request code takes this branch; the
		// "登录成功" extra is read back but nothing is done with it.
		switch (resultCode) {
		//1. 登录成功的情况
		case Activity.RESULT_OK:
			Bundle bundle = data.getExtras();
			String loginSuccess = bundle.getString("登录成功");
			//在这说 从一个登录界面返回的
			
			break;
		default:
			break;
		}
	}
	
	/**
	 * 隐藏Fragment
	 * 
	 * @param transaction
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (mTab00 != null) {
			transaction.hide(mTab00);
		}
		if (mTab01 != null) {
			transaction.hide(mTab01);
		}
		if (mTab02 != null) {
			transaction.hide(mTab02);
		}
		if (mTab03 != null) {
			transaction.hide(mTab03);
		}
		if (mTab04 != null) {
			transaction.hide(mTab04);
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Home, school and example switch at once; calculate and mine check login first, and reset
		// the highlight only after passing the check, so redirecting to login leaves the current
		// tab highlighted.
		switch (v.getId()) {
		case R.id.ll_home:
			resetImgs();
			resetColor();
			setSelect(0);
			break;

		case R.id.ll_school:
			resetImgs();
			resetColor();
			setSelect(1);
			break;

		case R.id.ll_example:
			resetImgs();
			resetColor();
			setSelect(2);
			break;

		case R.id.ll_calculate:
			// Null and empty checks are split so equals is only reached on non-null values; this
			// path uses plain startActivity, unlike the for-result start inside setSelect.
			if (User.mid==null || User.secret == null) {
				intent.setClass(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			else{
				if (User.mid.equals("") || User.secret.equals("")) {
					intent.setClass(MainActivity.this, LoginActivity.class);
					startActivity(intent);
				}else {
					resetImgs();
					resetColor();
					setSelect(3);
				}
			}
			break;

		case R.id.ll_mine:
			if (User.mid==null || User.secret == null) {
				// 1.如果未登陆，跳转到登陆页面
				intent.setClass(MainActivity.this, LoginActivity.class);
				startActivity(intent);
			}
			else{
				if (User.mid.equals("") || User.secret.equals("")) {
					// 1.如果未登陆，跳转到登陆页面
					intent.setClass(MainActivity.this, LoginActivity.class);
					startActivity(intent);
				}else {
					resetImgs();
					resetColor();
					setSelect(4);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Drawables ending in 2 are the unselected icons; setSelect sets the selected icon, ending in
	 * 1, for the chosen tab.
	 */
	private void resetImgs()// 未点击状态下的图标
	{
		mImgHome.setImageResource(R.drawable.tab_home2);
		mImgSchool.setImageResource(R.drawable.tab_lesson2);
		mImgExample.setImageResource(R.drawable.tab_example2);
		mImgCalculate.setImageResource(R.drawable.tab_calculate2);
		mImgMine.setImageResource(R.drawable.tab_mine2);
	}

	/**
	 * Every label goes black here, and setSelect then paints only the chosen label in themecolor.
	 */
	private void resetColor() {
		mTextHome.setTextColor(this.getResources().getColor(R.color.black));
		mTextSchool.setTextColor(this.getResources().getColor(R.color.black));
		mTextExample.setTextColor(this.getResources().getColor(R.color.black));
		mTextCalculate.setTextColor(this.getResources().getColor(R.color.black));
		mTextMine.setTextColor(this.getResources().getColor(R.color.black));
	}

	/**
	 * BaibuTag is assigned before setSelect(1) builds the new BaibuschoolFragment, so anything
	 * reading it while that fragment is set up sees the new index.
	 */
	public void jumpToBaibuschool(int baibuIndex) {
		System.out.println("执行了跳转摆布学院具体"+baibuIndex+"类的方法");
		BaibuTag = baibuIndex;
		resetImgs();
		resetColor();
		setSelect(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true and shows a confirm dialog; every other key returns
		// false, and super.onKeyDown is never called.
		boolean flag = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			AlertDialog exitDialog = new AlertDialog.Builder(this).create();
			exitDialog.setTitle("系统提示");// 设置标题
			exitDialog.setMessage("确定要退出吗");// 设置内容
			// setButton and setButton2 map to BUTTON1 and BUTTON2, the two values the listener
			// switches on.
			exitDialog.setButton("确定", listener);// 按下几个按钮的时候执行下面定义的操作。
			exitDialog.setButton2("取消", listener);
			exitDialog.show();// 显示出来
			flag = true;
			break;
		case KeyEvent.KEYCODE_HOME:
			flag = false;
			break;
		}
		return flag;
	}
	
	/**
	 * The confirm button starts StartActivity without finishing this activity, while cancel does
	 * nothing and lets the dialog close itself.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {// 点击按钮时候的事件
			switch (which) {
			case AlertDialog.BUTTON1:// "确认"按钮退出程序
				System.out.println("进入是否退出判断");
				// Setting 6 rather than 7 means a later onCreate here skips the early-finish
				// branch and initializes normally.
				zwqHttpUtil.STARTFLAG_LOADEDSTATE = 6;
				HttpUtil.startIntent(MainActivity.this, StartActivity.class);
				break;
			case AlertDialog.BUTTON2:// "取消"第二个按钮取消对话框
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 初始化退出的条件信息
	 */
	private void initExit() {
		am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	//解决全局 点击隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is examined, and the event is always passed to super so views still
		// receive the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Returns true only when the focused view is an EditText and the touch lies strictly outside
	 * its window bounds. For an EditText at left 20, top 100, sized 200 by 50, right is 220 and
	 * bottom 150; a touch at (230, 120) is outside, and one at x = 20 also counts as outside
	 * because the comparisons are strict.
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}
	
	/**
	 * 多种隐藏软件盘方法的其中一种
	 * 
	 * @param token
	 */
	private void hideKeyboard(IBinder token) {
		// A null token means no window to act on, so nothing is done; HIDE_NOT_ALWAYS leaves the
		// keyboard open if it was explicitly shown.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Keeps the given context and, when run, builds a BaibuschoolFragment from mHandler into
	 * mTab01, the same field that setSelect and hideFragment use.
	 */
	private class LoadingThread extends Thread{

		private Context activity;
		public LoadingThread(Context activity) {
			Log.d(">>>>>LoadingThread", "构造方法");
			this.activity = activity;
		}

		@Override
		public void run() {
			Log.d(">>>>>LoadingThread", "传递message");
			System.out.println("开始加载数据");
			mTab01 = new BaibuschoolFragment(mHandler);
		}
		
	}
	
}
