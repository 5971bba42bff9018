/*
 * Shows a payment prompt whose amount, course name and required member level come from the
 * starting Intent. The pay button writes payment context into static fields on LessonHttpUtil,
 * forwards the same extras to PayActivity and closes the prompt. The learn-more button opens the
 * point rules page, and cancel simply closes it. Two order methods post to create_pay_order. On
 * status 2 they hand the returned fields either to PayDemoActivity in a Bundle or to WeChat as a
 * PayReq.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.alipay.PayDemoActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.zwqHttpUtil;
import com.talbetor.baibux.wxapi.PayActivity;
import com.talbetor.baibux.util.HttpUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 支付对话框
 */
public class PrePayActivity extends Activity implements View.OnClickListener {
	private TextView paynumber;// 支付金额
	private TextView gopay;// 支付
	private TextView gounderstand;// 了解
	private Button cancel;// 取消
	/**
	 * Holds the activity itself, so toasts and activity starts inside the network callbacks use
	 * this screen as their context.
	 */
	private Context mContext;
	/**
	 * Filled from the same "mix_id" extra as mix_id in onCreate, so the two always hold the same
	 * value.
	 */
	private String lesson_id;
	private String money;
	private String mix_id;
	private String block_type;
	private String mid;
	private String secret;
	/**
	 * Starts as the Alipay mode and is read only by getAlipayData as pay_mode; getWxpayData sends
	 * the WeChat constant directly instead.
	 */
	private String pay_type = PAY_TYPE_ALIPAY;
	/**
	 * Both order methods post to this one endpoint, and their requests differ only in pay_mode.
	 */
	private String postUrl = HttpUtil.UrlPrefix + "/Pay/create_pay_order";

	/**
	 * Built when the instance is constructed, with the activity as context;
	 * jumpToWxPayActivityDemo registers the app id on it before every send.
	 */
	final IWXAPI api = WXAPIFactory.createWXAPI(this,
			"YOUR_WX_APP_ID", false);
	private static final String PAY_TYPE_ALIPAY = "pay_alipay";
	private static final String PAY_TYPE_WEIXIN = "pay_wx";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_prepaydialog);
		mContext = this;
		// 获取到传递过来的值
		Intent intent = getIntent();
		lesson_id = intent.getStringExtra("mix_id");
		money = intent.getStringExtra("money");
		mix_id = intent.getStringExtra("mix_id");
		block_type =intent.getStringExtra("block_type");
		name = intent.getStringExtra("name");
		mid = User.mid;
		secret = User.secret;
		System.out.println("money->"+money+"mix_id->"+mix_id+"block_type->"+block_type+"name->"+name);
		// The member_level extra is kept only when it is neither null nor empty; otherwise
		// membel_level_str stays null and initView leaves the layout's own text in place.
		if(intent.getStringExtra("member_level") == null){
			System.out.println("intent 里的 member_level 是 null");
		}else if("".equals(intent.getStringExtra("member_level"))){
			System.out.println("intent 里的 member_level 是 空");
		}else{
			membel_level_str = intent.getStringExtra("member_level");
		}
		ExitActivity.getInstance().addActivity(this);
		initView();
		initEvent();
	}

	private TextView member_level_textview;
	private String name;
	private String membel_level_str;
	private void initView() {
		member_level_textview = (TextView) findViewById(R.id.member_level_textview);
		paynumber = (TextView) findViewById(R.id.paynumber);
		// Shows the amount with a yuan suffix: money "9.9" displays "9.9元", and a missing extra
		// displays "null元".
		paynumber.setText(money + "元");

		gopay = (TextView) findViewById(R.id.gopay);
		gounderstand = (TextView) findViewById(R.id.gounderstand);
		cancel = (Button) findViewById(R.id.cancel);
		if(membel_level_str == null){
			System.out.println("membel_level_str 是 null");
		}else if("".equals(membel_level_str)){
			System.out.println("membel_level_str 是 空");
		}else{
			// For member_level "VIP2" the label says the course needs VIP2 before it can be
			// studied and asks the user to raise their level.
			member_level_textview.setText("当前课程需要达到"
				+ membel_level_str + "才能学习请提升您的");
		}
		
	}

	private void initEvent() {
		gopay.setOnClickListener(this);
		gounderstand.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Pay forwards to PayActivity, learn-more opens the rules page, and cancel closes the
		// prompt without touching any payment state.
		switch (v.getId()) {
		case R.id.gopay:
			goPay();
			break;
		case R.id.gounderstand:
			goUnderstand();
			break;
		case R.id.cancel:
			finish();
			break;
		}
	}
	/**
	 * Starts toClass carrying a single string extra under key; fromContext must be able to start
	 * activities.
	 */
	public static void startIntentWithValue(Context fromContext, Class toClass,
			String key, String value) {
		Bundle b = new Bundle();
		b.putString(key, value);
		Intent intent = new Intent();
		intent.putExtras(b);
		intent.setClass(fromContext, toClass);
		fromContext.startActivity(intent);
	}
	private void goUnderstand() {
		// Calc_DrawActivity3 loads the page given in its draw_url extra, here the member point
		// rules.
		startIntentWithValue(mContext, Calc_DrawActivity3.class, "draw_url",
				HttpUtil.UrlPrefix + "/Member/point_rule");
	}

	private void goPay() {
		// Shared static state is written before PayActivity starts. A block_type of "2" becomes 1,
		// and any other value, including null, becomes 0. The class type is fixed at 2.
		LessonHttpUtil.PAY_BLOCKTYPE = "2".equals(block_type) ? 1 : 0;
		LessonHttpUtil.PAY_CLASSTYPE = 2;

		LessonHttpUtil.PAY_LESSON_ID = lesson_id;// 课程 id
		Intent intent = new Intent();
		
		System.out.println("money->"+money+"mix_id->"+mix_id+"name->"+name);
		System.out.println("该课程 不免费 且没有支付过 请判断是否 要支付");
		// Passes on the extras received in onCreate unchanged, so lesson_id and mix_id carry the
		// same value here too.
		intent.putExtra("lesson_id", lesson_id);
		intent.putExtra("money", money);
		intent.putExtra("mix_id", mix_id);
		intent.putExtra("block_type", block_type);
		intent.putExtra("name", name);
    	intent.setClass(mContext, PayActivity.class);
    	mContext.startActivity(intent);
		// Closes the prompt after launching PayActivity, so back from payment does not land on
		// this prompt again.
		finish();
	}
	

	/**
	 * Posts an order with pay_type as pay_mode. On status 2 it reads the Alipay fields from info,
	 * toasts msg, closes the prompt and opens PayDemoActivity. Any other status gives no feedback,
	 * and a body that fails to parse is only logged.
	 */
	private void getAlipayData() {
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		System.out.println("pay_type->"+pay_type+"mid->"+mid+"money->"+money+"mix_id->"+mix_id+"block_type->"+block_type+"pay_type->"+pay_type);
		params.put("mid", mid);
		params.put("secret", secret);
		params.put("money", money);
		params.put("lesson_id", mix_id);
		params.put("block_type", block_type);
		params.put("pay_mode", pay_type);
		fh.post(postUrl, params, new AjaxCallBack<String>() {

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onSuccess(String t) {
						try {
							JSONObject orderJO = JSON.parseObject(t);
							int status = orderJO.getIntValue("status");
							System.out.println("status->" + status);
							JSONObject info = orderJO.getJSONObject("info");
							if(status == 2){
								// These six keys must all be present in info; a missing one passes
								// on as null.
								String out_trade_no = info.getString("out_trade_no");
								String default_partner = info.getString("default_partner");
								String default_seller = info.getString("default_seller");
								String _private = info.getString("private");
								String notify_url = info.getString("notify_url");
								String total_fee = info.getString("total_fee");
								String msg = orderJO.getString("msg");
								System.out.println("msg->"+msg);
								ToastUtil.showTip(mContext, msg);
								finish();
								jumpToPayActivityDemo(out_trade_no,default_partner,
										default_seller,_private,notify_url,total_fee);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// A network failure only shows the generic connection toast; nothing is
						// retried.
						ToastUtil.showNetConnect(mContext);
					}

				});
	}
	
	/**
	 * Sends the same request with pay_mode fixed to WeChat. Unlike the Alipay path, msg is toasted
	 * for every status, and only status 2 goes on to read info.data and send a PayReq.
	 */
	private void getWxpayData() {
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		System.out.println("pay_type->"+pay_type+"mid->"+mid+"money->"+money+"mix_id->"+mix_id+"block_type->"+block_type+"pay_type->"+pay_type);
		params.put("mid", mid);
		params.put("secret", secret);
		params.put("money", money);
		params.put("lesson_id", mix_id);
		params.put("block_type", block_type);
		params.put("pay_mode", PAY_TYPE_WEIXIN);
		fh.post(postUrl, params, new AjaxCallBack<String>() {

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onSuccess(String t) {
						try {
							JSONObject orderJO = JSON.parseObject(t);
							int status = orderJO.getIntValue("status");
							System.out.println("status->" + status);
							JSONObject info = orderJO.getJSONObject("info");
							System.out.println("info ->"+info);
							String msg = orderJO.getString("msg");
							System.out.println("msg ->"+msg);
							ToastUtil.showTip(mContext, msg);
							if(status == 2){
								// The signed prepay fields sit one level deeper, under info.data
								// rather than directly in info.
								JSONObject dataJO =info.getJSONObject("data");
								String appid = dataJO.getString("appid");
								String noncestr = dataJO.getString("noncestr");
								String packagestr = dataJO.getString("package");
								String partnerid = dataJO.getString("partnerid");
								String prepayid = dataJO.getString("prepayid");
								String timestamp = dataJO.getString("timestamp");
								String sign = dataJO.getString("sign");
								finish();
								jumpToWxPayActivityDemo(appid,noncestr,packagestr,
										partnerid,prepayid,timestamp,sign);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						ToastUtil.showNetConnect(mContext);
					}

				});
	}

	/**
	 * Hands the Alipay order fields to PayDemoActivity in a Bundle, with the course name added as
	 * title; the private field travels under the key "_private".
	 */
	private void jumpToPayActivityDemo(String out_trade_no, String default_partner,
			String default_seller, String _private, String notify_url, String total_fee) {
		Bundle b = new Bundle();
		b.putString("out_trade_no", out_trade_no);
		b.putString("default_partner", default_partner);
		b.putString("default_seller", default_seller);
		b.putString("_private", _private);
		b.putString("notify_url", notify_url);
		b.putString("total_fee", total_fee);
		b.putString("title", name);
		zwqHttpUtil.startIntentWithBundle(PrePayActivity.this, PayDemoActivity.class, b);
	}
	private void jumpToWxPayActivityDemo(String appid, String noncestr,
			String packagestr, String partnerid, String prepayid,
			String timestamp, String sign) {
		// The app is registered with WeChat immediately before each send.
		api.registerApp("YOUR_WX_APP_ID");
		System.out.println("api ->"+api);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid;
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.packageValue = packagestr;
		req.sign = sign;
		req.extData = "app data"; 
		// A false return means WeChat did not accept the request. The toast then names appid,
		// prepayid and noncestr so the failed order can be identified.
		boolean send_Flag = api.sendReq(req);
		if (!send_Flag) {
			ToastUtil.showTip(mContext,"发送账单失败，请检查 appid ->"+appid+" prepayid ->"+prepayid+" noncestr ->"+noncestr);
		} else {
			ToastUtil.showTip(mContext, "账单发送中...");
		}
		System.out.println("发送请求"+send_Flag);
	}
}
