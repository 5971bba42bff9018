/*
 * Wraps the member endpoints of the server. Each static method builds a POST from the logged-in
 * member's User.mid and User.secret plus its own fields, sends it asynchronously through afinal's
 * FinalHttp, and handles the JSON reply in an anonymous AjaxCallBack. The paged list calls
 * (collect, share, study, buy, member_ref, member_message) parse the reply into shared static
 * lists on User and then tell the caller's Handler with one of the what codes below, or DATA_ERROR
 * on a parse or network failure. The profile updates copy the new value into User only when the
 * reply's status is "2", and then finish the editing screen through its static instance. The
 * province, city and area lookups refill DataBean lists and open the matching picker activity.
 */
package com.talbetor.baibux.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.StartActivity;
import com.talbetor.baibux.activity.EditPwdActivity;
import com.talbetor.baibux.bean.Course;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.Member;
import com.talbetor.baibux.bean.Msg;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.userinfo.activity.AreaActivity;
import com.talbetor.baibux.userinfo.activity.CityActivity;
import com.talbetor.baibux.userinfo.activity.ProvinceActivity;
import com.talbetor.baibux.userinfo.activity.UpdateAddressActivity;
import com.talbetor.baibux.userinfo.activity.UpdateMobileActivity;
import com.talbetor.baibux.userinfo.activity.UpdateNicknameActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class UserInfoHttpUtil {
	/**
	 * Each endpoint is HttpUtil.UrlPrefix joined to a /Member path. These static fields are not
	 * final, and they are computed once when the class initialises, from whatever UrlPrefix holds
	 * at that moment.
	 */
	public static String UrlInfo = HttpUtil.UrlPrefix + "/Member/member_info";// 基本信息接口
	public static String UrlCollect = HttpUtil.UrlPrefix + "/Member/member_collect";// 收藏列表接口
	public static String UrlShare = HttpUtil.UrlPrefix + "/Member/member_share";// 分享列表接口
	public static String UrlStudy = HttpUtil.UrlPrefix + "/Member/member_study";// 最新总结列表接口
	public static String UrlSign = HttpUtil.UrlPrefix + "/Member/member_sign";// 签到查询
	public static String UrlBuy = HttpUtil.UrlPrefix + "/Member/member_buy";// 购买
	public static String UrlAudit = HttpUtil.UrlPrefix + "/Member/head_audit";// 实名认证
	public static String UrlUpdateAvatar = HttpUtil.UrlPrefix + "/Member/head_img";// 更新头像
	public static String UrlNickName = HttpUtil.UrlPrefix + "/Member/nick_name";// 更新昵称
	public static String UrlLoginName = HttpUtil.UrlPrefix + "/Member/login_name";// 更新账号
	public static String UrlMobile = HttpUtil.UrlPrefix + "/Member/mobile";// 更新手机
	public static String UrlPwd = HttpUtil.UrlPrefix + "/Member/password";// 更新密码
	public static String UrlProvince = HttpUtil.UrlPrefix + "/Member/province";// 查询省份
	public static String UrlCity = HttpUtil.UrlPrefix + "/Member/city";// 查询城市
	public static String UrlArea = HttpUtil.UrlPrefix + "/Member/area";// 查询地区
	public static String UrlAddress = HttpUtil.UrlPrefix + "/Member/address";// 联系地址
	public static String UrlSubcript = HttpUtil.UrlPrefix + "/Member/member_ref";// 账号推广列表

	/**
	 * UrlRecommend points at member_message, and postRecommend reads that reply's "message" array
	 * into User.recommendations.
	 */
	public static String UrlRecommend = HttpUtil.UrlPrefix + "/Member/member_message";// 我的试听


	/**
	 * 统一管理消息标志
	 */
	public static final int DATA_ERROR = 0;
	/**
	 * These values go into Message.what for the Handler passed to the paged list methods. Each
	 * *_OK code is sent by exactly one method once its User list is filled. DATA_ERROR (0) is sent
	 * on a JSON parse failure or a network failure.
	 */
	public static final int STUDY_OK = 1;
	public static final int COLLECTION_OK = 2;
	public static final int SHARE_OK = 3;
	public static final int BUY_OK = 4;
	public static final int SUBSCRIPTION_OK = 5;
	public static final int RECOMMEND_OK = 6;

	/**
	 * 我的收藏
	 */
	public static void postCollect(final Context context, String page,
			String page_size, final Handler mHandler) {

		// Loads one page of collected courses into User.collect. page and page_size are passed
		// through as strings with no checking.
		final String URL = UrlCollect;
		System.out.println("url->" + URL);

	
		// A new AjaxParams and FinalHttp are built per call. post() returns at once, and the
		// result arrives later in the callback, so nothing about the reply is known when this
		// method returns.
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		// mid and secret are read from static User fields when the request is built. The member
		// must therefore be logged in before this or any other method here is called.
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("page", page);
		params.put("page_size", page_size);
		fh.post(URL, params, new AjaxCallBack<String>() {
			// Progress callbacks are ignored in every request in this class.
			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {
				try {

					JSONObject jsonCollect = JSON.parseObject(t);
					System.out.println("jsonCollect->"
							+ jsonCollect.toString());

					String status = jsonCollect.getString("status");
					System.out.println("status->" + status);
					// Status "2" empties User.collect before parsing, so the page replaces the
					// stored items. Any other status appends this page's items to whatever was
					// already in the list.
					if ("2".equals(status)) {
						User.collect.clear();
					}

					// The server sends info as an empty string when it has no payload. Only
					// otherwise is info read as an object, and the inner "collect" value gets the
					// same empty-string check.
					if (!jsonCollect.getString("info").equals("")) {
						JSONObject info = jsonCollect.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("collect").equals("")) {
							JSONArray collectArray = info
									.getJSONArray("collect");
							for (int i = 0; i < collectArray.size(); i++) {
								JSONObject collectJO = collectArray
										.getJSONObject(i);
								System.out.println("collectJO->"
										+ collectJO.toString());

								String block_type = collectJO
										.getString("block_type");
								System.out.println("block_type->" + block_type);

								String block_name = collectJO
										.getString("block_name");
								System.out.println("block_name->" + block_name);

								String lesson_id = collectJO
										.getString("lesson_id");
								System.out.println("lesson_id->" + lesson_id);
								
								String title = collectJO
										.getString("title");
								System.out.println("title->" + title);
								
								String reg_time = collectJO
										.getString("reg_time");
								System.out.println("reg_time->" + reg_time);
								
								// Uses the five-argument Course constructor, which has no price.
								// Only postBuy passes money.
								Course course = new Course(block_type,block_name,lesson_id,title,reg_time);
								User.collect.add(course);

							}
							
							// COLLECTION_OK is sent only when the list holds exactly this page.
							// Example: status "2" clears the list and 10 items are parsed, so 10
							// == 10 and the Handler is told. If the status was not "2" and 10
							// older items remained, 10 != 20 and no message is sent.
							if(collectArray.size()==User.collect.size()){
								Message msg1 = new Message();
								msg1.what = COLLECTION_OK;
								mHandler.sendMessage(msg1);
							}
						}

					}

					// The server's msg is toasted whether or not any list item was parsed.
					String msg=jsonCollect.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DATA_ERROR);
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				// On a transport failure the base handling runs, a connectivity toast is shown and
				// DATA_ERROR is sent.
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
				Message msg1 = new Message();
				msg1.what = DATA_ERROR;
				mHandler.sendMessage(msg1);
			}
		});
	}

	/**
	 * 我的分享
	 */
	public static void postShare(final Context context, String page,
			String page_size, final Handler mHandler) {

		// Follows the same flow as postCollect, against member_share. It fills User.share from
		// info.share and signals SHARE_OK.
		final String URL = UrlShare;
		System.out.println("url->" + URL);

		
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("page", page);
		params.put("page_size", page_size);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonShare = JSON.parseObject(t);
					System.out.println("jsonShare->" + jsonShare.toString());

					
					String status = jsonShare.getString("status");
					System.out.println("status->" + status);
					// As in postCollect, only status "2" replaces the list; other statuses append
					// to it.
					if ("2".equals(status)) {
						User.share.clear();
					}

					if (!jsonShare.getString("info").equals("")) {
						JSONObject info = jsonShare.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("share").equals("")) {
							JSONArray shareArray = info.getJSONArray("share");
							for (int i = 0; i < shareArray.size(); i++) {
								JSONObject shareJO = shareArray
										.getJSONObject(i);
								System.out.println("shareJO->"
										+ shareJO.toString());

								String block_type = shareJO
										.getString("block_type");
								System.out.println("block_type->" + block_type);

								String block_name = shareJO
										.getString("block_name");
								System.out.println("block_name->" + block_name);

								String lesson_id = shareJO
										.getString("lesson_id");
								System.out.println("lesson_id->" + lesson_id);
								
								
								
								String title = shareJO
										.getString("title");
								System.out.println("title->" + title);
								
								
								
								String reg_time = shareJO
										.getString("reg_time");
								System.out.println("reg_time->" + reg_time);
								
								// Each share entry becomes a five-field Course, just like a
								// collected course.
								Course course = new Course(block_type,block_name,lesson_id,title,reg_time);
								User.share.add(course);

							}
							
							// This is the same page-size test as in postCollect, with the same
							// outcome when older entries remain.
							if(shareArray.size()==User.share.size()){
								Message msg1 = new Message();
								msg1.what = SHARE_OK;
								mHandler.sendMessage(msg1);
							}
						}

					}

					String msg=jsonShare.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					// A parse failure leaves User.share holding whatever items were added before
					// the exception.
					e.printStackTrace();
					mHandler.sendEmptyMessage(DATA_ERROR);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				// On a network failure User.share is left untouched, and DATA_ERROR is sent.
				ToastUtil.showNetConnect(context);
				Message msg1 = new Message();
				msg1.what = DATA_ERROR;
				mHandler.sendMessage(msg1);
			}
		});
	}

	/**
	 * 最新总结列表接口
	 */
	public static void postStudy(final Context context, String page,
			String page_size, final Handler mHandler) {

		// Follows the same flow against member_study, filling User.study from info.study and
		// signalling STUDY_OK. Unlike its neighbours it does not log the URL.
		final String URL = UrlStudy;


		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("page", page);
		params.put("page_size", page_size);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonStudy = JSON.parseObject(t);
					System.out.println("jsonShare->" + jsonStudy.toString());

					String status = jsonStudy.getString("status");
					System.out.println("status->" + status);
					// Status "2" clears User.study; any other status appends.
					if ("2".equals(status)) {
						User.study.clear();
					}

					if (!jsonStudy.getString("info").equals("")) {
						JSONObject info = jsonStudy.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("study").equals("")) {
							JSONArray studyArray = info.getJSONArray("study");
							for (int i = 0; i < studyArray.size(); i++) {
								JSONObject studyJO = studyArray.getJSONObject(i);
								System.out.println("memberJO->"
										+ studyJO.toString());

								String block_type = studyJO
										.getString("block_type");
								System.out.println("block_type->" + block_type);

								String block_name = studyJO
										.getString("block_name");
								System.out.println("block_name->" + block_name);

								String lesson_id = studyJO
										.getString("lesson_id");
								System.out.println("lesson_id->" + lesson_id);
								
								String title = studyJO
										.getString("title");
								System.out.println("title->" + title);
								
								String reg_time = studyJO
										.getString("reg_time");
								System.out.println("reg_time->" + reg_time);
									
								Course course = new Course(block_type,block_name,lesson_id,title,reg_time);
								User.study.add(course);
							}
							
							// STUDY_OK is sent only if User.study ends up the same size as this
							// page's array.
							if(studyArray.size()==User.study.size()){
								Message msg1 = new Message();
								msg1.what = STUDY_OK;
								mHandler.sendMessage(msg1);
							}
						}
					}
					

					String msg=jsonStudy.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DATA_ERROR);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
				Message msg1 = new Message();
				msg1.what = DATA_ERROR;
				mHandler.sendMessage(msg1);
			}
		});
	}


	/**
	 * 购买记录
	 */
	public static void postBuy(final Context context, String page,
			String page_size, final Handler mHandler) {

		// Follows the same paged flow against member_buy. The items are read from info.lesson
		// rather than a key named after the endpoint.
		final String URL = UrlBuy;
		System.out.println("url->" + URL);

		
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("page", page);
		params.put("page_size", page_size);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonBuy = JSON.parseObject(t);
					System.out.println("jsonBuy->" + jsonBuy.toString());

					String status = jsonBuy.getString("status");
					System.out.println("status->" + status);
					// As in the other list calls, only status "2" replaces User.buy.
					if ("2".equals(status)) {
						User.buy.clear();
					}

					if (!jsonBuy.getString("info").equals("")) {
						JSONObject info = jsonBuy.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("lesson").equals("")) {
							JSONArray lessonArray = info.getJSONArray("lesson");
							for (int i = 0; i < lessonArray.size(); i++) {
								JSONObject lessonJO = lessonArray
										.getJSONObject(i);
								System.out.println("shareJO->"
										+ lessonJO.toString());

								String block_type = lessonJO
										.getString("block_type");
								System.out.println("block_type->" + block_type);

								String block_name = lessonJO
										.getString("block_name");
								System.out.println("block_name->" + block_name);

								String lesson_id = lessonJO
										.getString("lesson_id");
								System.out.println("lesson_id->" + lesson_id);
								
								
								
								String title = lessonJO
										.getString("title");
								System.out.println("title->" + title);
								
								
								
								
								String reg_time = lessonJO
										.getString("reg_time");
								System.out.println("reg_time->" + reg_time);
								
								// money is the one extra field a purchase carries, so it selects
								// the six-argument Course constructor.
								String money = lessonJO
										.getString("money");
								System.out.println("money->" + money);

								Course course = new Course(block_type,block_name,lesson_id,title,reg_time,money);
								User.buy.add(course);

							}
							
							// BUY_OK follows the same rule: it is sent only when User.buy equals
							// this page in size.
							if(lessonArray.size()==User.buy.size()){
								Message msg1 = new Message();
								msg1.what = BUY_OK;
								mHandler.sendMessage(msg1);
							}
						}
					}
					

					String msg=jsonBuy.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(DATA_ERROR);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
				Message msg1 = new Message();
				msg1.what = DATA_ERROR;
				mHandler.sendMessage(msg1);
			}
		});
	}

	/**
	 * 实名认证
	 */
	public static void postAudit(final Context context, String real_name,
			String card_image, String store_image) {

		// Submits a real name and two image values for verification. There is no Handler, so the
		// result reaches the user only through the toast and the User.member_audit field.
		final String URL = UrlAudit;
		System.out.println("url->" + URL);

		
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("real_name", real_name);
		// card_image and store_image are sent as the string values given. This method reads and
		// encodes no file itself.
		params.put("card_image", card_image);
		params.put("store_image", store_image);
	
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonAudit = JSON.parseObject(t);
					System.out.println("jsonShare->" + jsonAudit.toString());

					String status = jsonAudit.getString("status");
					System.out.println("status->" + status);
					// Status "2" sets User.member_audit to "3"; any other status leaves it as it
					// was.
					if ("2".equals(status)) {
						User.member_audit = "3";
					}
					String msg = jsonAudit.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					// A parse failure is only printed: no toast and no state change follow.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});
	}

	/**
	 * 更新头像
	 */
	public static void postAvatarData(final Context context) {
		// Posts only mid and secret to head_img. status and info are logged, and no User field
		// changes whatever the status.
		final String URL = UrlUpdateAvatar;
		System.out.println("url->" + URL);

		
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
	
		// This callback overrides onSuccess alone, so no connectivity toast comes from this method
		// on a network failure.
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonAvatar = JSON.parseObject(t);
					System.out.println("jsonObject->" + jsonAvatar.toString());

					String status = jsonAvatar.getString("status");
					System.out.println("status->" + status);
					String info = jsonAvatar.getString("info");
					System.out.println("info->" + info);
					String msg = jsonAvatar.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * 更新昵称
	 */
	public static void postNickNameData(final Context context,
			final String nickName) {
		// nickName is final so the callback can copy it into User.nick_name after the server
		// accepts it.
		final String URL = UrlNickName;

		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("nick_name", nickName);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonNickName = JSON.parseObject(t);

					String status = jsonNickName.getString("status");
					// info is read and discarded; only status and msg are used.
					jsonNickName.getString("info");
					String msg = jsonNickName.getString("msg");
					// On status "2" the local nickname is updated and UpdateNicknameActivity is
					// closed through its static instance. That field must point at a live screen,
					// because finish() is called on it directly.
					if ("2".equals(status)) {
						User.nick_name = nickName;
						UpdateNicknameActivity.instance.finish();
					}
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});

	}

	/**
	 * 更新账号
	 */
	public static void postLoginNameData(final Context context,
			String loginName) {
		// Unlike the nickname update, there is no status check here. User is never changed and no
		// screen is closed; the server's msg toast is the only outcome.
		final String URL = UrlLoginName;
		System.out.println("url->" + URL);

		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("login_name", loginName);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonLoginName = JSON.parseObject(t);
					System.out
							.println("jsonObject->" + jsonLoginName.toString());

					String status = jsonLoginName.getString("status");
					System.out.println("status->" + status);
					String info = jsonLoginName.getString("info");
					System.out.println("info->" + info);
					String msg = jsonLoginName.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});

	}

	/**
	 * 更新手机
	 */
	public static void postMobileData(final Context context,
			final String mobile, String verifyCode) {
		// Sends the new mobile together with the verification code the user entered. mobile is
		// final so it can be written into User when the reply arrives.
		final String URL = UrlMobile;
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("mobile", mobile);
		params.put("verify_code", verifyCode);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonMobile = JSON.parseObject(t);

					String status = jsonMobile.getString("status");
					jsonMobile.getString("info");
					String msg = jsonMobile.getString("msg");
					// On status "2" the number goes into User.mobile and is committed under
					// USER_NAME in StartActivity.sp. Then UpdateMobileActivity is finished through
					// its static instance.
					if ("2".equals(status)) {
						User.mobile = mobile;
						StartActivity.sp.edit().putString("USER_NAME", mobile).commit();
						UpdateMobileActivity.instance.finish();
					}
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});

	}

	/**
	 * 更新密码
	 */
	public static void postPwdData(final Context context, String oldpassword,
			final String password) {
		// Changes the password. The password is final so the success branch can store it.
		final String URL = UrlPwd;

		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		// Both the old and the new password are run through Md5.getMd5 before they are sent. Only
		// the digests leave the device in this request.
		params.put("oldpassword", Md5.getMd5(oldpassword));
		params.put("password", Md5.getMd5(password));
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonPwd = JSON.parseObject(t);

					String status = jsonPwd.getString("status");
					jsonPwd.getString("info");
					String msg = jsonPwd.getString("msg");

					// On status "2" the new password as typed, not its digest, goes into User.pwd
					// and is committed under PASSWORD in StartActivity.sp. Then EditPwdActivity is
					// closed.
					if (status.equals("2")) {
						User.pwd = password;
						StartActivity.sp.edit().putString("PASSWORD", password).commit();
						EditPwdActivity.instance.finish();

					}
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});

	}

	/**
	 * 查询省份
	 */
	public static void getProvinceData(final Context context) {
		// ProvinceList is cleared before the request is sent. It therefore stays empty until a
		// reply is parsed, and it stays empty if the request fails.
		DataBean.ProvinceList.clear();
		final String URL = UrlProvince;
		System.out.println("url->" + URL);

		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonProvince = JSON.parseObject(t);
					// The status is read and ignored: the province list is filled from any reply
					// whose info is not empty.
					jsonProvince.getString("status");

					if (!jsonProvince.getString("info").equals("")) {
						JSONObject info = jsonProvince.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("province").equals("")) {
							JSONArray provinceJA = info.getJSONArray("province");
							for (int i = 0; i < provinceJA.size(); i++) {
								JSONObject provinceJO = provinceJA
										.getJSONObject(i);
								System.out.println("provinceJO->"
										+ provinceJO.toString());

								String province = provinceJO
										.getString("province");
								System.out.println("province->" + province);
								String province_name = provinceJO
										.getString("province_name");
								System.out.println("province_name->"
										+ province_name);
								// Each entry is a map with the keys province and province_name.
								// The values are read from the JSON again rather than reused from
								// the locals above.
								Map<String, Object> listItem = new HashMap<String, Object>();
								listItem.put("province",
										provinceJO.getString("province"));
								listItem.put("province_name",
										provinceJO.getString("province_name"));
								DataBean.ProvinceList.add(listItem);
							}

						}
					}

					String msg = jsonProvince.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// ProvinceActivity is opened after the try block, so it opens even when parsing
				// threw, and then shows only the entries added before the exception. On a network
				// failure it is not opened.
				HttpUtil.startIntent(context, ProvinceActivity.class);

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});

	}

	/**
	 * 查询城市
	 */
	public static void getCityData(final Context context, String province) {
		// Works like getProvinceData but passes the chosen province to the server. CityList holds
		// maps keyed city and city_name.
		DataBean.CityList.clear();
		final String URL = UrlCity;
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("province", province);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonCity = JSON.parseObject(t);
					System.out.println("jsonObject->" + jsonCity.toString());

					String status = jsonCity.getString("status");
					System.out.println("status->" + status);
					if (!jsonCity.getString("info").equals("")) {
						JSONObject info = jsonCity.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("city").equals("")) {
							JSONArray cityArray = info.getJSONArray("city");
							for (int i = 0; i < cityArray.size(); i++) {
								JSONObject cityJO = cityArray.getJSONObject(i);
								System.out.println("cityJO->"
										+ cityJO.toString());

								String city = cityJO.getString("city");
								System.out.println("city->" + city);
								String city_name = cityJO
										.getString("city_name");
								System.out.println("city_name->" + city_name);
								Map<String, Object> listItem = new HashMap<String, Object>();
								// The city entry is built from a second read of each key, as in
								// the province list.
								listItem.put("city", cityJO.getString("city"));
								listItem.put("city_name",
										cityJO.getString("city_name"));
								DataBean.CityList.add(listItem);
							}
						}
					}
					String msg = jsonCity.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// CityActivity opens after any parse outcome, but not after a network failure.
				HttpUtil.startIntent(context, CityActivity.class);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});

	}

	/**
	 * 查询地区
	 */
	public static void getAreaData(final Context context, String city) {
		// Works like getProvinceData but passes the chosen city. AreaList holds maps keyed area
		// and area_name.
		DataBean.AreaList.clear();
		final String URL = UrlArea;
		System.out.println("url->" + URL);

		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("city", city);

		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonArea = JSON.parseObject(t);
					System.out.println("jsonObject->" + jsonArea.toString());

					String status = jsonArea.getString("status");
					System.out.println("status->" + status);
					if (!jsonArea.getString("info").equals("")) {
						JSONObject info = jsonArea.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("area").equals("")) {
							JSONArray areaArray = info.getJSONArray("area");
							for (int i = 0; i < areaArray.size(); i++) {
								JSONObject areaJO = areaArray.getJSONObject(i);
								System.out
										.println("areaJO->" + areaJO.toString());

								String area = areaJO.getString("area");
								System.out.println("area->" + area);
								String area_name = areaJO.getString("area_name");
								System.out.println("area_name->" + area_name);
								Map<String, Object> listItem = new HashMap<String, Object>();
								listItem.put("area", areaJO.getString("area"));
								listItem.put("area_name",
										areaJO.getString("area_name"));
								DataBean.AreaList.add(listItem);
								// User.flagEditArea becomes 1 only when at least one area item is
								// parsed. It is not reset to anything when the list comes back
								// empty.
								User.flagEditArea = 1;
							}
						}
					}
					String msg = jsonArea.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// AreaActivity opens after any parse outcome, even with an empty AreaList.
				HttpUtil.startIntent(context, AreaActivity.class);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});

	}

	/**
	 * 账号推广
	 */
	public static void postSubcript(final Context context, String page,
			String page_size, final Handler mHandler) {
		// Pages through the member_ref list into User.subscriptions as Member objects and signals
		// SUBSCRIPTION_OK.
		final String URL = UrlSubcript;
		System.out.println("url->" + URL);

		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("page", page);
		params.put("page_size", page_size);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonSubcript = JSON.parseObject(t);
					System.out
							.println("jsonObject->" + jsonSubcript.toString());

					String status = jsonSubcript.getString("status");
					System.out.println("status->" + status);

					if (!jsonSubcript.getString("info").equals("")) {
						JSONObject info = jsonSubcript.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("member").equals("")) {
							
							// Unlike the first four list calls, the list is cleared whenever a
							// member array is present, whatever the status. Each reply therefore
							// replaces the stored members instead of appending to them.
							User.subscriptions.clear();
							
							JSONArray memberArray = info.getJSONArray("member");
							for (int i = 0; i < memberArray.size(); i++) {
								JSONObject memberJO = memberArray
										.getJSONObject(i);
								System.out.println("memberJO->"
										+ memberJO.toString());

								String mid = memberJO
										.getString("mid");
								System.out.println("mid->" + mid);
								
								
								String real_name = memberJO
										.getString("real_name");
								System.out.println("real_name->" + real_name);
								
								String mobile = memberJO
										.getString("mobile");
								System.out.println("mobile->" + mobile);
								
								String reg_time = memberJO
										.getString("reg_time");
								System.out.println("reg_time->" + reg_time);
								
								
								// A Member is built from mid, real_name, mobile and reg_time, each
								// possibly null when the key is absent.
								Member member = new Member(mid,real_name,mobile,reg_time);
								User.subscriptions.add(member);
							}
							
							// Because the list was emptied just before the loop, the sizes match
							// whenever the loop completes. SUBSCRIPTION_OK is thus sent for every
							// parsed member array, including an empty one.
							if(memberArray.size()==User.subscriptions.size()){
								Message msg1 = new Message();
								msg1.what = SUBSCRIPTION_OK;
								mHandler.sendMessage(msg1);
							}
							

						}
					}

					String msg = jsonSubcript.getString("msg");
					System.out.println("msg->" + msg);
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure part way through leaves User.subscriptions holding only the
					// members added so far.
					mHandler.sendEmptyMessage(DATA_ERROR);
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
				Message msg1 = new Message();
				msg1.what = DATA_ERROR;
				mHandler.sendMessage(msg1);
			}
		});
	}

	/**
	 * 联系地址
	 */
	public static void postAddressData(final Context context,
			final String provinceName, final String cityName,
			final String areaName, final String area, final String address) {
		// Only the area value and the address line reach the server. provinceName, cityName and
		// areaName are held only so the local User copy can be updated once status is "2".
		final String URL = UrlAddress;
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("area", area);
		params.put("address", address);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {

			}

			@Override
			public void onSuccess(String t) {
				try {
					JSONObject jsonAddress = JSON.parseObject(t);

					String status = jsonAddress.getString("status");
					jsonAddress.getString("info");
					String msg = jsonAddress.getString("msg");
					// On success the four address fields on User are set together, and
					// UpdateAddressActivity is finished through its static instance. On failure
					// User keeps its old address.
					if ("2".equals(status)) {
						User.province_name = provinceName;
						User.city_name = cityName;
						User.area_name = areaName;
						User.address = address;
						UpdateAddressActivity.instance.finish();
					}
					ToastUtil.showTip(context, msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});

	}
	
	

	/**
	 * 我的试听
	 */
	public static void postRecommend(final Context context, String page,
			String page_size, final Handler mHandler) {

		// Loads a page of the member's messages into User.recommendations as Msg objects, each
		// with its optional replies, and signals RECOMMEND_OK.
		final String URL = UrlRecommend;
		System.out.println("url->" + URL);

	
		AjaxParams params = new AjaxParams();// 请求参数
		FinalHttp fh = new FinalHttp();// 提交类
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		params.put("page", page);
		params.put("page_size", page_size);
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {
				try {

					JSONObject jsonRecommend = JSON.parseObject(t);
					System.out.println("jsonObject->"
							+ jsonRecommend.toString());

					String status = jsonRecommend.getString("status");
					System.out.println("status->" + status);
					if (!jsonRecommend.getString("info").equals("")) {
						JSONObject info = jsonRecommend.getJSONObject("info");
						System.out.println("info->" + info.toString());
						if (!info.getString("message").equals("")) {
							JSONArray messageArray = info.getJSONArray("message");
							// The list is cleared whenever a message array is present, so each
							// page replaces the previous one, as in postSubcript.
							User.recommendations.clear();
							for (int i = 0; i < messageArray.size(); i++) {
								JSONObject messageJO = messageArray.getJSONObject(i);
								System.out.println("memberJO->"
										+ messageJO.toString());

								String lesson_id = messageJO.getString("lesson_id");
								System.out.println("lesson_id->" + lesson_id);
								String block_type = messageJO
										.getString("block_type");
								System.out.println("block_type->" + block_type);   

								String title = messageJO.getString("title");  
								System.out.println("title->" + title);
								
								
								String message = messageJO.getString("message");
								System.out.println("message->" + message);
								
								
								String reg_time = messageJO.getString("reg_time");
								System.out.println("reg_time->" + reg_time);
								
                    	         // fastjson's getString returns null for a missing key. title,
                    	         // message and reg_time then fall back to the placeholder "无",
                    	         // while lesson_id and block_type stay null.
                    	         if (title == null) {
                   			         title = "无";
                   		         }
                    	         
                    	         if (message == null) {
                      			         message = "无";
                      		    }
                    	         
                    	         if (reg_time == null) {
                     			     reg_time = "无";
                     		     }
                    	         System.out.println("reg_time->" + reg_time);
                    	         

								Msg m = new Msg(lesson_id, block_type, title, message, reg_time);
								
								// message_reply is optional. getJSONArray returns null when the
								// key is absent, and the Msg then gets no reply list. Each reply
								// keeps only its message and reg_time.
								if(messageJO.getJSONArray("message_reply") != null){
									
									JSONArray replylist = messageJO.getJSONArray("message_reply");
									
									// A new reply list is built for each message, so no replies
									// are shared between Msg objects.
									ArrayList<Msg> message_reply = new ArrayList<Msg>();
									for(int j=0;j<replylist.size();j++){
										JSONObject reply = replylist.getJSONObject(j);
										Msg replymsg = new Msg();
										replymsg.setMessage(reply.getString("message"));
										replymsg.setReg_time(reply.getString("reg_time"));
										message_reply.add(replymsg);
									}
									
									m.setMessage_reply(message_reply);
									
								}
								
								
								User.recommendations.add(m);

							}
							
							
							// The list was cleared before the loop, so this comparison holds
							// whenever every message parsed. RECOMMEND_OK is then sent even for an
							// empty array.
							if(messageArray.size()==User.recommendations.size()){
								Message msg1 = new Message();
								msg1.what = RECOMMEND_OK;
								mHandler.sendMessage(msg1);
							}
						

						}

					}
					
					// Unlike the other list calls, the msg is toasted here without being logged.
					String msg = jsonRecommend.getString("msg");
					ToastUtil.showTip(context, msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
					// A parse failure leaves the messages added before it in User.recommendations
					// and sends DATA_ERROR.
					mHandler.sendEmptyMessage(DATA_ERROR);
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
				// A network failure sends DATA_ERROR and leaves User.recommendations unchanged.
				Message msg1 = new Message();
				msg1.what = DATA_ERROR;
				mHandler.sendMessage(msg1);
			}
		});
	}

}
