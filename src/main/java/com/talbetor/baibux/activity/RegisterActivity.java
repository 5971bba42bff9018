/*
 * Runs the registration screen. The user enters a phone number, SMS code, password twice and an
 * optional referrer phone. The send-code button posts the phone number to the verify-code
 * endpoint. The confirm button validates the inputs locally, then posts them with an MD5-hashed
 * password. A status 2 reply closes the screen back to login, and the server's msg is toasted in
 * either case. Touches outside the focused EditText hide the soft keyboard.
 */
package com.talbetor.baibux.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.LoginHttpUtil;
import com.talbetor.baibux.util.Md5;
import com.talbetor.baibux.util.ToastUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 注册界面
 * */
public class RegisterActivity extends FinalActivity {
	/**
	 * FinalActivity fills every ViewInject field during setContentView. Views with click =
	 * "btnClick" have their taps routed to btnClick by name.
	 */
	@ViewInject(id = R.id.Et_mobile_number)
	EditText mEtMobile;// 手机号
	@ViewInject(id = R.id.Et_verify_code)
	EditText mEtVerifyCode;// 手机验证码
	@ViewInject(id = R.id.Et_pwd)
	EditText mEtPwd;// 密码
	@ViewInject(id = R.id.Et_ensure_pwd)
	EditText mEtEnsurePwd;// 确认密码
	@ViewInject(click = "btnClick", id = R.id.title_back)
	Button mBtnBack;// 返回
	@ViewInject(click = "btnClick", id = R.id.titlebar_rightBtn)
	Button mBtnTitleRight;// 确认注册
	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;// 标题

	@ViewInject(click = "btnClick", id = R.id.registrationprotocol_textview)
	TextView registrationprotocol_textview;// 注册协议

	@ViewInject(click = "btnClick", id = R.id.send_verify_msg)
	Button button;// 发送验证码
	/**
	 * The referrer's phone is optional and is uploaded as invite_code.
	 */
	@ViewInject(id = R.id.mobilephone_number)
	EditText mEtmobilephone_number;// 推荐人手机号码
	private String TAG = "RegisterActivity->";

	// 注册时上传的注册信息
	private String URL;// URL
	private Context mContext;// 所在界面
	private String strMobile;// 手机号
	private String strVerifyCode;// 验证码
	private String strEtPwd;// 密码
	private String strEnsurePwd;// 确认密码

	private String strInviteCode;// 邀请码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requested before setContentView, where the window feature can still take effect and the
		// annotated views get injected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_register);
		ExitActivity.getInstance().addActivity(this);
		System.out.println("RegisterActivity->onCreate");
		mContext = this;
		initView();
		initEvent();
	}

	// 下面的代码是为了点击空白處也可以隐藏键盘操作
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checks only ACTION_DOWN, and always passes the event on, so the tap still reaches its
		// target after the keyboard is hidden.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 判断点击位置是否在当前获得焦点的EditText之外
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Only a focused EditText counts. For one at left 20, top 100, 300 wide and 50 high, the
		// bounds are x 20..320 and y 100..150. A tap at (10, 120) returns true and hides the
		// keyboard. Because the bounds are strict, a tap exactly on an edge also counts as
		// outside.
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
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A view with no window token has nothing to hide, so a null token is skipped.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void initEvent() {
		getCurrentFocus();
	}

	/**
	 * Runs after setContentView, when the injected fields are set. The back button reads "登录"
	 * because it returns to the login screen.
	 */
	private void initView() {
		mBtnBack.setText("登录");
		mTvTitle.setText("注册");
	}

	// 将界面的值 存放在 私有变量里面
	private void getViewData() {
		// Copies the four required inputs; the referrer field is read separately in the register
		// branch.
		strMobile = mEtMobile.getText().toString();
		strVerifyCode = mEtVerifyCode.getText().toString();
		strEtPwd = mEtPwd.getText().toString();
		strEnsurePwd = mEtEnsurePwd.getText().toString();
	}

	public static void startIntentWithValue(Context fromContext, Class toClass,
			String key, String value, String key2, String value2) {
		Bundle b = new Bundle();
		b.putString(key, value);
		b.putString(key2, value2);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(fromContext, toClass);
		fromContext.startActivity(intent);
	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.registrationprotocol_textview:
			// Opens the registration agreement page in Calc_DrawActivity3, passing a title under
			// Activity_name.
			startIntentWithValue(mContext, Calc_DrawActivity3.class,
					"draw_url",
					HttpUtil.UrlPrefix + "/Member/net_agree", "Activity_name", "注册协议");
			break;
		case R.id.send_verify_msg:// 发送验证码
			getViewData();
			// Only emptiness is checked; the number's format is left to the server.
			if (!strMobile.equals("")) {
				postVerifyCode(mContext, strMobile);
			} else {
				Toast.makeText(mContext, "手机号不能为空", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.title_back:// 返回登录界面
			finish();
			break;
		case R.id.titlebar_rightBtn:// 确定注册
			getViewData();
			String mobilephone_number = mEtmobilephone_number.getText()
					.toString();

				// All four required fields must be filled and both passwords must match before any
				// request is sent. For example, "abc" and "abd" show the mismatch toast and
				// nothing is posted.
				if (!strMobile.equals("") && !strVerifyCode.equals("")
						&& !strEtPwd.equals("") && !strEnsurePwd.equals("")) {
					if (strEtPwd.equals(strEnsurePwd)) {
						AjaxParams params = new AjaxParams();
						FinalHttp fh = new FinalHttp();
						params.put("mobile", strMobile);
						URL = HttpUtil.UrlRegister;
						System.out.println("url->" + URL);
						params.put("mobile", strMobile);
						params.put("verify_code", strVerifyCode);
						// The password is sent only as its MD5 hash, never as typed.
						params.put("password", Md5.getMd5(strEtPwd));
						// 推荐人手机号作为邀请码上传
						params.put("invite_code", mobilephone_number);
						fh.post(URL, params, new AjaxCallBack<String>() {

							@Override
							public void onLoading(long count, long current) {
							}

							@Override
							public void onFailure(Throwable t, int errorNo,
									String strMsg) {
								super.onFailure(t, errorNo, strMsg);
								ToastUtil.showNetConnect(mContext);
							}

							// 如果连接正确
							@Override
							public void onSuccess(String t) {
								try {
									JSONObject jsonObject = JSON
											.parseObject(t);
									System.out.println("jsonObject->"
											+ jsonObject.toString());
									int status = jsonObject
											.getIntValue("status");
									System.out.println("status->" + status);
									// info is read as text first. When it is an empty string the
									// member lookup is skipped and only msg is shown.
									if (!jsonObject.getString("info").equals("")) {
										JSONObject info = jsonObject
												.getJSONObject("info");
										System.out.println("info->"
												+ info.toString());
										// On status 2 the new member's mid and mobile are logged,
										// and finish returns to the login screen. Any other status
										// just logs and stays.
										if (status == 2) {
											JSONObject member = info
													.getJSONObject("member");
											System.out.println("member->"
													+ member.toString());
											String mid = member
													.getString("mid");
											System.out.println("mid->" + mid);
											String mobile = member
													.getString("mobile");
											System.out.println("mobile->"
													+ mobile);
											finish();
										} else {
											Log.i(TAG, "member is null");
											System.out
													.println("member is null");
										}
									}
									// msg is toasted whatever the status, even after finish has
									// been called.
									String msg = jsonObject.getString("msg");
									System.out.println("msg->" + msg);
										ToastUtil.showTip(mContext, msg);
								} catch (JSONException e) {
									e.printStackTrace();
									// A body that fails to parse gets the same toast as a network
									// failure.
									ToastUtil.showNetConnect(mContext);
								}
							}
						});
					} else {
						Toast.makeText(mContext, "密码输入不一致",
								Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(mContext, "手机号或密码或验证码为空",
							Toast.LENGTH_LONG).show();
				}
			
			break;
		}
	}

	/**
	 * 获取验证码
	 * */
	public void postVerifyCode(final Context context, String mobile) {
		// The verify-code endpoint comes from LoginHttpUtil, not HttpUtil.
		String URL = LoginHttpUtil.UrlGetVerifyCode;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		params.put("mobile", mobile);
		fh.post(URL, params, new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(mContext);
			}

			// 如果连接正确
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonVerify = JSON.parseObject(t);
					System.out.println("jsonObject->" + jsonVerify.toString());
					String status = jsonVerify.getString("status");
					System.out.println("status->" + status);
					String info = jsonVerify.getString("info");
					System.out.println("info->" + info);
					String msg = jsonVerify.getString("msg");
					System.out.println("msg->" + msg);
					// status is compared here as the string "2", unlike the integer check on
					// registration. On success the button label changes but the button stays
					// clickable.
					if (status.equals("2")) {
						button.setText("验证码已发送");
					}
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showNetConnect(context);
				}
			}
		});

	}

}
