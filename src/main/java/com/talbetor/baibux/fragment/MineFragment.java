/*
 * Shows the signed-in user's profile screen: avatar, nickname, level, points and verification
 * status are read from static User fields and bound to views, and taps route to other activities.
 * The six record rows (study, collection, share, buy, subscriptions, recommendations) show a
 * loading dialog and start a UserInfoThread. That thread's UserInfoHttpUtil call reports back
 * through the static mHandler, which opens the matching list screen or shows a tip and then closes
 * the dialog. The context, dialog and handler are static so the nested thread class and the
 * handler can reach them without a fragment instance. Sign-in posts through FinalHttp and writes
 * the new point total both to User and to the shared zwqHttpUtil.point view.
 */
package com.talbetor.baibux.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.IdentifiedActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.Calc_DrawActivity3;
import com.talbetor.baibux.activity.IdentifyActivity;
import com.talbetor.baibux.activity.ModifyHeadImageActivity;
import com.talbetor.baibux.activity.SettingActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.userinfo.activity.BuyActivity;
import com.talbetor.baibux.userinfo.activity.CollectionActivity;
import com.talbetor.baibux.userinfo.activity.RecommendationActivity;
import com.talbetor.baibux.userinfo.activity.ShareActivity;
import com.talbetor.baibux.userinfo.activity.StudyRecordActivity;
import com.talbetor.baibux.userinfo.activity.SubscriptionsActivity;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.UserInfoHttpUtil;
import com.talbetor.baibux.util.zwqHttpUtil;
import com.talbetor.baibux.widget.CircleImageView;
import com.talbetor.baibux.widget.LoadingDialog;
import com.talbetor.baibux.util.HttpUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class MineFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static so mHandler can show tips and start activities from it; it is written by the
	 * one-argument constructor and again in onCreate.
	 */
	private static Context mContext;
	private View rootView;
	private View view;
	private Button mBtnTitleLeft;
	private Button mBtnIdentifyStatus;
	private TextView pointexplain;
	private RelativeLayout mLayoutStudyRecord;
	private RelativeLayout mLayoutCourseCollection;
	private RelativeLayout mLayoutShare;
	private RelativeLayout mLayoutBuy;
	private RelativeLayout mLayoutSubscriptions;
	private RelativeLayout mLayoutRecommendation;
	private Button mBtnLogin;
	private Button identify_status;
	private CircleImageView mCircleImageView;
	private TextView userName;
	private TextView level;
	private FinalBitmap fb;
	private PopupWindow imageview_popupWindow;
	private Button imageview_bt_popup;
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Shared by onClick, which creates a new dialog for each record request, and mHandler, which
	 * closes whichever dialog was created last. onClick assigns it before starting the thread, so
	 * in that flow a reply never finds it unset.
	 */
	private static LoadingDialog dialog;

	/**
	 * Receives the result codes that UserInfoHttpUtil sends to this handler. Every case ends by
	 * closing the loading dialog only if it is still showing, since the user may already have
	 * closed it with the back key.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			switch (msg.what) {
			// An error result only closes the dialog and shows no tip here.
			case UserInfoHttpUtil.DATA_ERROR:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			// Each *_OK case follows one pattern. A null or empty list in User gives a tip and no
			// navigation, while a non-empty list opens its screen. The list itself is not put in
			// the intent, so the opened activity reads it from User.
			case UserInfoHttpUtil.STUDY_OK:
				if (User.study == null) {
					ToastUtil.showTip(mContext, "没有学习记录");
				} else {
					if (User.study.size() == 0) {
						ToastUtil.showTip(mContext, "没有学习记录");
					} else {
						intent.setClass(mContext, StudyRecordActivity.class);
						mContext.startActivity(intent);

					}
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case UserInfoHttpUtil.COLLECTION_OK:
				if (User.collect == null) {
					ToastUtil.showTip(mContext, "没有收藏记录");
				} else {
					if (User.collect.size() == 0) {
						ToastUtil.showTip(mContext, "没有收藏记录");
					} else {
						intent.setClass(mContext, CollectionActivity.class);
						mContext.startActivity(intent);

					}
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case UserInfoHttpUtil.SHARE_OK:
				if (User.share == null) {
					ToastUtil.showTip(mContext, "没有分享记录");
				} else {
					if (User.share.size() == 0) {
						ToastUtil.showTip(mContext, "没有分享记录");
					} else {
						intent.setClass(mContext, ShareActivity.class);
						mContext.startActivity(intent);

					}
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case UserInfoHttpUtil.BUY_OK:
				if (User.buy == null) {
					ToastUtil.showTip(mContext, "没有购买记录");
				} else {
					if (User.buy.size() == 0) {
						ToastUtil.showTip(mContext, "没有购买记录");
					} else {
						intent.setClass(mContext, BuyActivity.class);
						mContext.startActivity(intent);

					}
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case UserInfoHttpUtil.SUBSCRIPTION_OK:
				if (User.subscriptions == null) {
					ToastUtil.showTip(mContext, "没有推荐记录");
				} else {
					if (User.subscriptions.size() == 0) {
						ToastUtil.showTip(mContext, "没有推荐记录");
					} else {
						intent.setClass(mContext, SubscriptionsActivity.class);
						mContext.startActivity(intent);

					}
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			case UserInfoHttpUtil.RECOMMEND_OK:
				if (User.recommendations == null) {
					ToastUtil.showTip(mContext, "没有留言记录");
				} else {
					if (User.recommendations.size() == 0) {
						ToastUtil.showTip(mContext, "没有留言记录");
					} else {
						intent.setClass(mContext,
								RecommendationActivity.class);
						mContext.startActivity(intent);

					}
				}
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				break;

			}
		}
	};

	/**
	 * Used when the framework recreates the fragment; mContext is then filled in by onCreate.
	 */
	public MineFragment() {
	}

	/**
	 * Writes a static field through the instance, so the context of the most recently built
	 * fragment is the one all instances use.
	 */
	public MineFragment(Context context) {
		this.mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 上下文就是所在的 Activity；框架重建时用无参构造，不会传入
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mine, container, false);
		initView();
		return rootView;
	}

	@Override
	public void onResume() {
		// initView must run before initEvent because the listeners attach to views that initView
		// looks up. Running it on every resume picks up User changes made in other screens, such
		// as a new avatar or verification status.
		initView();
		initEvent();
		super.onResume();
	}

	/**
	 * Blocking download of an image. It returns null when the URL is malformed or null, the
	 * connection fails, the 6000 ms connect timeout passes, or the stream cannot be decoded. No
	 * read timeout is set.
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileURL;
		Bitmap bitmap = null;
		try {
			myFileURL = new URL(url);
			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileURL
					.openConnection();
			// 设置超时时间为6000毫秒
			conn.setConnectTimeout(6000);
			// 连接设置获得数据流
			conn.setDoInput(true);
			// 不使用缓存
			conn.setUseCaches(false);
			// 得到数据流
			InputStream is = conn.getInputStream();
			// 解析得到图片
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭数据流
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Null stands for any failure in the try block, so callers cannot tell which step failed.
		return bitmap;

	}

	private void initView() {
		mCircleImageView = (CircleImageView) rootView
				.findViewById(R.id.circleImageView);
		fb = FinalBitmap.create(mContext);
		System.out.println(" User img ->" + User.head_img);
		Bitmap bitmap = MineFragment.getHttpBitmap(User.head_img);
		Bitmap defaultBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.lena);
		// The lena drawable serves as both the loading and the failure image. A null or empty URL
		// skips remote loading and leaves the layout's own image.
		if (User.head_img != null && !User.head_img.equals("")) {
			fb.display(mCircleImageView, User.head_img, defaultBitmap,
					defaultBitmap);
		}
		// Set directly on the view after the remote request is made, so a locally chosen avatar
		// replaces what the view shows at this point.
		if (User.head_img_modified != null) {
			mCircleImageView.setImageBitmap(User.head_img_modified);
		}
		System.out.println("bitmap -> ?" + bitmap);
		userName = (TextView) rootView.findViewById(R.id.userName);
		userName.setText(User.nick_name);
		level = (TextView) rootView.findViewById(R.id.level);
		level.setText(User.member_level + "  " + User.member_level_name);
		// Stored in a static field of zwqHttpUtil so postSign's callback can update the points
		// text. It is rebound on each initView, so it follows the current layout.
		zwqHttpUtil.point = (TextView) rootView.findViewById(R.id.point);
		zwqHttpUtil.point.setText(User.point);
		pointexplain = (TextView) rootView.findViewById(R.id.pointexplain);
		identify_status = (Button) rootView.findViewById(R.id.identify_status);
		// Audit codes "1", "2" and "3" map to the not-verified, pending and verified texts. Any
		// other code keeps whatever User.identify_status already held.
		if (User.member_audit.equals("1")) {
			User.identify_status = "未认证";
		}
		if (User.member_audit.equals("2")) {
			User.identify_status = "等待平台审核";
		}
		if (User.member_audit.equals("3")) {
			User.identify_status = "认证通过";
		}
		identify_status.setText(User.identify_status);
		mBtnTitleLeft = (Button) rootView.findViewById(R.id.titlebar_leftBtn);
		// This is the same id as identify_status, so both fields refer to one button.
		mBtnIdentifyStatus = (Button) rootView
				.findViewById(R.id.identify_status);
		mBtnLogin = (Button) rootView.findViewById(R.id.titlebar_rightBtn4);
		mLayoutStudyRecord = (RelativeLayout) rootView
				.findViewById(R.id.study_record);
		mLayoutCourseCollection = (RelativeLayout) rootView
				.findViewById(R.id.course_collection);
		mLayoutShare = (RelativeLayout) rootView.findViewById(R.id.myshare);
		mLayoutSubscriptions = (RelativeLayout) rootView
				.findViewById(R.id.my_subscriptions);
		mLayoutRecommendation = (RelativeLayout) rootView
				.findViewById(R.id.my_recommendation);
		mLayoutBuy = (RelativeLayout) rootView.findViewById(R.id.buy);
	}

	private void initEvent() {
		mBtnTitleLeft.setOnClickListener(this);
		mBtnIdentifyStatus.setOnClickListener(this);
		mCircleImageView.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		pointexplain.setOnClickListener(this);
		mLayoutStudyRecord.setOnClickListener(this);
		mLayoutBuy.setOnClickListener(this);
		mLayoutCourseCollection.setOnClickListener(this);
		mLayoutShare.setOnClickListener(this);
		mLayoutSubscriptions.setOnClickListener(this);
		mLayoutRecommendation.setOnClickListener(this);
	}

	/**
	 * 用于Activity之间传值的方法
	 */
	public static void startIntentWithValue(Context fromContext,
			Class toClass, String key, String value) {
		// Wraps a single string extra in a Bundle and starts toClass from fromContext. The
		// receiving activity reads the value back under the same key.
		Bundle b = new Bundle();
		b.putString(key, value);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(fromContext, toClass);
		fromContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.circleImageView:
			intent.setClass(getActivity(), ModifyHeadImageActivity.class);
			startActivity(intent);
			break;
		case R.id.titlebar_leftBtn:
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		case R.id.pointexplain:
			// Opens the points-rule page by passing its full URL under the key "draw_url".
			startIntentWithValue(mContext, Calc_DrawActivity3.class,
					"draw_url",
					HttpUtil.UrlPrefix + "/Member/point_rule");
			break;
		case R.id.identify_status:

			// Only audit code "1" leads to the verification form. Codes "2", "3" and any other
			// value open the already-submitted screen.
			if (User.member_audit.equals("1")) {
				intent.setClass(getActivity(), IdentifyActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(getActivity(), IdentifiedActivity.class);
				startActivity(intent);
			}

			break;

		case R.id.study_record:
			// The dialog ignores touches outside it but can be closed with back. Rows map to
			// thread flags 1 to 6 in this order: study, collection, share, buy, subscriptions,
			// recommendations.
			dialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
			MineFragment.UserInfoThread lt = new MineFragment.UserInfoThread(
					mContext, 1);
			lt.start();
			break;
		case R.id.course_collection:
			dialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
			lt = new MineFragment.UserInfoThread(mContext, 2);
			lt.start();
			break;
		case R.id.myshare:
			dialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
			lt = new MineFragment.UserInfoThread(mContext, 3);
			lt.start();
			break;
		case R.id.buy:
			dialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
			lt = new MineFragment.UserInfoThread(mContext, 4);
			lt.start();
			break;
		case R.id.my_subscriptions:
			dialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
			lt = new MineFragment.UserInfoThread(mContext, 5);
			lt.start();
			break;
		case R.id.my_recommendation:
			dialog = new LoadingDialog(mContext, R.style.CustomProgressDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
			lt = new MineFragment.UserInfoThread(mContext, 6);
			lt.start();
			break;
		case R.id.titlebar_rightBtn4:

			// A null status or "1" sends a sign-in request, and any other value shows the
			// already-signed tip. postSign stores the server's status here, so the next tap is
			// decided by that reply.
			if (User.is_sign_in == null) {

				postSign(getActivity());
			} else {
				if (!User.is_sign_in.equals("1")) {
					Toast.makeText(getActivity(), "今天已经签过到啦", Toast.LENGTH_LONG)
							.show();
				} else {
					postSign(getActivity());
				}
			}

			break;
		}
	}

	/**
	 * Posts mid and secret to the sign endpoint. On success it stores the returned status, adds
	 * info.point to the user's points, refreshes the shared points view and shows the server's
	 * msg.
	 */
	public String postSign(final Context context) {
		String URL = HttpUtil.UrlPrefix + "/Member/member_sign";
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();

		params.put("mid", User.mid);
		params.put("secret", User.secret);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				JSONObject jsonSign = JSON.parseObject(t);
				String status = jsonSign.getString("status");
				User.is_sign_in = status;
				String pointStr = jsonSign.getJSONObject("info").getString(
						"point");
				// Points are kept as strings and added as integers. For example, User.point "120"
				// plus info.point "5" gives 125, which is stored back as "125".
				int pointadded = Integer.parseInt(User.point)
						+ Integer.parseInt(pointStr);
				User.point = pointadded + "";
				zwqHttpUtil.point.setText(User.point);
				String msg = jsonSign.getString("msg");
				ToastUtil.showTip(context, msg);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// The network tip uses the static mContext rather than the context that was passed
				// in.
				ToastUtil.showNetConnect(mContext);
			}
		});

		// Returns before the asynchronous post completes, so the value says nothing about whether
		// sign-in succeeded.
		return "y";
	}

	/**
	 * Runs one UserInfoHttpUtil request off the UI thread; the result returns through the static
	 * mHandler.
	 */
	public static class UserInfoThread extends Thread {
		private Context context;
		private int flag;

		public UserInfoThread(Context context, int flag) {
			super();
			Log.d(">>>>>LoadingThread", "构造方法");
			this.context = context;
			this.flag = flag;

		}

		@Override
		public void run() {
			System.out.println("flag" + flag);
			// Flags 1 to 6 select the request. Any other flag sends nothing, so no message arrives
			// and the dialog stays open until it is closed with back.
			switch (flag) {
			case 1:
				// All six requests pass the same fixed arguments "1" and "100" and the same
				// handler.
				UserInfoHttpUtil.postStudy(context, "1", "100", mHandler);
				break;
			case 2:
				UserInfoHttpUtil.postCollect(context, "1", "100", mHandler);
				break;
			case 3:
				UserInfoHttpUtil.postShare(context, "1", "100", mHandler);
				break;
			case 4:
				UserInfoHttpUtil.postBuy(context, "1", "100", mHandler);
				break;
			case 5:
				UserInfoHttpUtil.postSubcript(context, "1", "100", mHandler);
				break;
			case 6:
				UserInfoHttpUtil.postRecommend(context, "1", "100", mHandler);
				break;
			}

			Log.d(">>>>>LoadingThread", "传递message");
		}
	}

}
