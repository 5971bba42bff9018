/*
 * Shows a payment chooser for one purchasable item and starts either an Alipay or a WeChat payment
 * for it. onCreate reads the amount, item id, block type and title from the launching intent and
 * takes mid and secret from User's static fields. Tapping a payment view posts an order request to
 * the create_pay_order endpoint. On a status-2 reply, the Alipay path bundles the info fields for
 * PayDemoActivity, and the WeChat path builds a PayReq from info.data and sends it through the
 * SDK. Both paths finish this screen before handing off, and a transport failure shows the generic
 * network toast.
 */
package com.talbetor.baibux.wxapi;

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
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.zwqHttpUtil;
import com.talbetor.baibux.util.HttpUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class PayActivity extends Activity implements View.OnClickListener {
	
	private Context mContext;
	
	
	private String money;
	private String mix_id;
	private String block_type;
	private String name;
	/**
	 * Nothing reassigns this, so it stays "pay_alipay"; only the Alipay request sends it as
	 * pay_mode, while the WeChat request passes PAY_TYPE_WEIXIN directly.
	 */
	private String pay_type = PAY_TYPE_ZHIFUBAO;//支付类型
	private String mid;
	private String secret;
	
	/**
	 * Both payment paths post the same parameters to this one endpoint and differ only in
	 * pay_mode.
	 */
	private String postUrl = HttpUtil.UrlPrefix + "/Pay/create_pay_order";
	
	private Button cancel;
	//支付宝支付按钮
	private TextView mBtnAlipay;
	//微信支付按钮
	private TextView mBtnWxpay;
	private TextView pay;
	private static final String PAY_TYPE_ZHIFUBAO = "pay_alipay";
	private static final String PAY_TYPE_WEIXIN = "pay_wx";
	/**
	 * Created during field initialization with this activity as context; registerApp is called on
	 * it only just before a WeChat request is sent.
	 */
	final IWXAPI api  = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_paydialog);
		mContext = this;
	    Intent intent=getIntent();
	    
		money = intent.getStringExtra("money");
		mix_id = intent.getStringExtra("mix_id");
		block_type = intent.getStringExtra("block_type");
		name = intent.getStringExtra("name");
		// The credentials are read from static fields at creation time, so they must already be
		// set when this screen opens or null values are posted.
		mid = User.mid;
	    secret = User.secret;
		System.out.println("PayActiivty intentData-> ");
		System.out.println("money->"+money+"mix_id->"+mix_id+"block_type->"+block_type+ "name->"+name);
		
		// Registers this activity with the ExitActivity singleton.
		ExitActivity.getInstance().addActivity(this);
		
		initView();
		initEvent();
		
	}
	
	private void initView() {
		pay = (TextView) findViewById(R.id.pay);
		// The amount is shown exactly as received, e.g. "9.9" gives "费用：9.9元"; a missing extra
		// shows "null".
		pay.setText("费用："+money +"元");
		
		mBtnAlipay = (TextView) findViewById(R.id.alipayBtn);
		mBtnWxpay = (TextView) findViewById(R.id.wxpayBtn);
		cancel = (Button) findViewById(R.id.cancel_pay);
	}

	private void initEvent() {
		mBtnAlipay.setOnClickListener(this);
		mBtnWxpay.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent();
		// Cancel just closes the screen; each payment view starts a server request whose reply
		// arrives later on a callback.
		switch (v.getId()) {
			//支付宝支付
			case R.id.alipayBtn:
				getAlipayData();
				break;
			//微信支付
			case R.id.wxpayBtn:
				getWxpayData();
				break;
			case R.id.cancel_pay:
				finish();
				
				break;
			default:
				break;
		}
	}

	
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
		      public void onLoading(long count, long current){
			}
			
			@Override
	        public void onSuccess(String t) {
				
				try {
					JSONObject searchJO = JSON.parseObject(t);
					// getIntValue gives 0 for a missing status, so such a reply is handled like
					// any other non-2 status.
					int status = searchJO.getIntValue("status");
					System.out.println("status->"+status);
					JSONObject info = searchJO.getJSONObject("info");
					
					// Only status 2 continues; any other status is dropped without a toast and the
					// chooser stays open.
					if(status==2) {
						
						String out_trade_no = info.getString("out_trade_no");
						String default_partner = info.getString("default_partner");
						String default_seller = info.getString("default_seller");
						// The server field is named "private", a Java keyword, so it is held in
						// _private and forwarded under the key "_private".
						String _private = info.getString("private");
						String notify_url = info.getString("notify_url");
						String total_fee = info.getString("total_fee");
						String msg = searchJO.getString("msg");
						
						
						System.out.println("msg->"+msg);
						
						ToastUtil.showTip(mContext, msg);

						// The chooser is finished before PayDemoActivity starts, so leaving that
						// screen does not return here.
						finish();
						
						jumpToPayActivityDemo(out_trade_no,default_partner,default_seller,_private,notify_url,total_fee);
					}
					
				} catch(JSONException e) {
					// A malformed reply only prints a stack trace; the user sees nothing.
					e.printStackTrace();
				}				
	        }
			
			@Override
	        public void onFailure(Throwable t, int errorNo, String strMsg) {
	            super.onFailure(t, errorNo, strMsg);     
	            
	            // Every transport failure gets the same generic network message, whatever errorNo
	            // is.
	            ToastUtil.showNetConnect(mContext);
	         }
		});
	
	}
	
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
		      public void onLoading(long count, long current){
			}
			
			@Override
	        public void onSuccess(String t) {
				
				try {
					JSONObject searchJO = JSON.parseObject(t);
					int status = searchJO.getIntValue("status");
					System.out.println("status->"+status);
					JSONObject info = searchJO.getJSONObject("info");
					System.out.println("info ->"+info);
					
					String msg = searchJO.getString("msg");
					System.out.println("msg ->"+msg);
					// Unlike the Alipay path, the server's msg is shown for every status, before
					// the status is checked.
					ToastUtil.showTip(mContext, msg);
					if(status == 2){
						
						// The WeChat parameters sit one level deeper, under info.data, rather than
						// directly in info.
						JSONObject dataJO = info.getJSONObject("data");
						
						String appid = dataJO.getString("appid");
						String noncestr = dataJO.getString("noncestr");
						String packagestr = dataJO.getString("package");
						String partnerid = dataJO.getString("partnerid");
						String prepayid = dataJO.getString("prepayid");
						String timestamp = dataJO.getString("timestamp");
						String sign = dataJO.getString("sign");
						// The activity is finished first; the toasts in jumpToWxPayActivityDemo
						// still use this finishing activity as their context.
						finish();
						jumpToWxPayActivityDemo(appid,noncestr,packagestr,partnerid,prepayid,timestamp,sign);
					}
					
				} catch(JSONException e) {
					e.printStackTrace();
				}				
	        }
			
			@Override
	        public void onFailure(Throwable t, int errorNo, String strMsg) {
	            super.onFailure(t, errorNo, strMsg);                            
	            ToastUtil.showNetConnect(mContext);
	        }
		});
	}
	
	private void jumpToPayActivityDemo(String out_trade_no, String default_partner, String default_seller, String _private, String notify_url, String total_fee) {
		
		// Every order field travels as a string extra; title comes from the name extra this screen
		// was given.
		Bundle b=new Bundle();
		b.putString("out_trade_no", out_trade_no);
	    b.putString("default_partner", default_partner);
	    b.putString("default_seller", default_seller);
	    b.putString("_private", _private);
	    b.putString("notify_url", notify_url);
	    b.putString("total_fee", total_fee);
		b.putString("title", name);

		// Delegates the intent construction and the start of PayDemoActivity to zwqHttpUtil.
		zwqHttpUtil.startIntentWithBundle(this, PayDemoActivity.class,b);
	}
	

	
	
	
	private void jumpToWxPayActivityDemo(String appid,String noncestr,String packagestr,String partnerid,String prepayid,String timestamp,String sign) {
		
		// The app id is registered on every attempt, immediately before sendReq.
		api.registerApp("YOUR_WX_APP_ID");
		System.out.println("api ->"+api);
		PayReq req = new PayReq();
		req.appId = appid;
		req.partnerId = partnerid;
		req.prepayId = prepayid; // 这里存入的是后台返回的prepay_id
		req.nonceStr = noncestr;
		req.timeStamp = timestamp;
		req.packageValue = packagestr;
		// Every field except extData is copied unchanged from the server reply, including the
		// server-computed sign.
		req.sign = sign;
		req.extData = "app data";

		// sendReq only reports whether the request could be handed to WeChat; the payment outcome
		// arrives later through WXPayEntryActivity.onResp.
		boolean send_Flag = api.sendReq(req);

		if (!send_Flag) {
			ToastUtil.showTip(mContext, "发送账单失败，请检查 appid ->" + appid + " prepayid ->" + prepayid + " noncestr ->" + noncestr);

		} else {
			ToastUtil.showTip(mContext, "账单发送中...");
		}

		System.out.println("发送请求" + send_Flag);
		
	}

	
}
