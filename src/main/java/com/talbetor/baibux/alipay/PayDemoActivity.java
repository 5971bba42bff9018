/*
 * Shows an order passed in through intent extras and pays it through the Alipay SDK's PayTask.
 * onCreate reads the order fields and copies the partner and seller into the static PARTNER and
 * SELLER, which getOrderInfo reads, so onCreate must run before pay. pay builds a quoted key=value
 * order string, signs it with the private key from the extras and runs PayTask.pay on a worker
 * thread. The worker posts the result string to mHandler, which runs on the thread that built the
 * activity. On status "9000" mHandler sets is_pay to "2" for the paid lesson in DataBean's shared
 * static lists, which LessonHttpUtil.PAY_BLOCKTYPE and PAY_LESSON_ID select.
 */
package com.talbetor.baibux.alipay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.LessonHttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class PayDemoActivity extends FragmentActivity {
	
	public static final String RSA_PUBLIC = "";
	
	// 商户PID
	public static String PARTNER = ""; //默认合作商
	// 商户收款账号
	public static String SELLER = "";   //测试收款账号
	// 商户私钥
	public static String RSA_PRIVATE = "";

	/**
	 * Message codes that mHandler switches on; the pay thread sends SDK_PAY_FLAG with the PayTask
	 * result string as msg.obj.
	 */
	private static final int SDK_PAY_FLAG = 1;

	private static final int SDK_CHECK_FLAG = 2;

	/**
	 * These order fields are filled from the intent extras in onCreate; a missing extra leaves
	 * null, which string concatenation in getOrderInfo writes as the text "null".
	 */
	private String title;
	private String out_trade_no;
	private String default_partner;
	private String default_seller;
	private String _private;
	private String notify_url;
	private String total_fee;
	/**
	 * Kept so that LoadingThread, an inner class, can hand the activity context to HttpUtil.
	 */
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.pay_main);
    	mContext=this;
    	ExitActivity.getInstance().addActivity(this);
        // 获取支付宝相关参数信息
    	Bundle b=getIntent().getExtras();   
        // Each extra is cast to String, so an extra stored under another type throws
        // ClassCastException here.
        title = (String) b.get("title");
        out_trade_no = (String) b.get("out_trade_no");
        default_partner = (String) b.get("default_partner");
        default_seller = (String) b.get("default_seller");
        _private = (String) b.get("_private");
        notify_url = (String) b.get("notify_url");
        total_fee = (String) b.get("total_fee");
        
        //修改合作商 与收款账号为我们自己的数据
        PARTNER = default_partner;  
        SELLER = default_seller; 
        
        System.out.println("注意！！！！ 这里有 打印账单的信息了");
        System.out.println("title->"+title+"out_trade_no->"+out_trade_no+"default_partner->"+default_partner+"default_seller->"+
        default_seller+" notify_url ->"+notify_url+" total_fee->"+total_fee);
        TextView product_subject = (TextView) findViewById(R.id.product_subject);
        TextView product_price = (TextView) findViewById(R.id.product_price);
        
        product_subject.setText(title);
        // For example, a total_fee of "0.01" is shown as "0.01元".
        product_price.setText(new StringBuilder().append(total_fee).append("元").toString());
	}
	
	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	public void pay(View v) {
		// The check reads the instance fields, which hold the same values as PARTNER and SELLER
		// after onCreate. If any is empty, the dialog's button closes the activity and the return
		// stops pay before any signing or SDK call.
		if (TextUtils.isEmpty(default_partner) || TextUtils.isEmpty(_private)
				|| TextUtils.isEmpty(default_seller)) {
			new AlertDialog.Builder(this)
					.setTitle("警告")
					.setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialoginterface, int i) {
									finish();
								}
							}).show();
			return;
		}
		// The description is a fixed text; only the subject and price come from the extras.
		String orderInfo = getOrderInfo(title, "该测试商品的详细描述", total_fee);

		// 对订单做RSA 签名
		String sign = sign(orderInfo);
		// UTF-8 is always supported by the JVM, so the catch is not expected to run; if it did,
		// the sign would be sent without URL encoding.
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ getSignType();
				

		// PayTask.pay blocks until it returns a result string. That string is wrapped in a Message
		// so the handling and the Toasts in mHandler run on the handler's thread, not on this
		// worker.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayDemoActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}


    
	/**
	 * get the sdk version. 获取SDK版本号
	 * 
	 */
	public void getSDKVersion() {
		// Reads the SDK's version string and shows it in a short Toast.
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price) {
		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + PARTNER + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + SELLER + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// Every value is inserted as-is between double quotes, joined by &, in this fixed key
		// order. out_trade_no is the field from the extras, not a freshly generated number.
		return orderInfo;
	}

	/**
	 * get the out_trade_no for an order.
	 * 生成商户订单号，该值在商户端应保持唯一（可自定义格式规范）
	 * 
	 */
	private String getOutTradeNo() {
		
		// MMddHHmmss yields 10 characters, for example "0312153045" on March 12 at 15:30:45.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
				Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		// nextInt may be negative, so a minus sign can follow the date digits, for example
		// "0312153045-123456789".
		key = key + r.nextInt();
		// Keeps the first 15 characters, which are the 10 date characters plus the first 5 of the
		// random number, as in "0312153045-1234".
		key = key.substring(0, 15);
		return key;
	}

	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	private String sign(String content) {
		// Signs with the key from the intent extras, not the static RSA_PRIVATE; sign_type in pay
		// names the RSA scheme.
		return SignUtils.sign(content, _private);
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * the handler Getting messages from sub thread. 处理来自支付宝线程的消息
	 */
	private Handler mHandler = new Handler() {
		// Runs on the thread that created the activity, so it may update views and the shared
		// DataBean lists that the UI reads.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw SDK string; the getResult call below discards its
				// return value and only resultStatus drives the branches.
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();
				//debug
				System.out.println("支付状态码 -> "+resultStatus);
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					// After a success, LESSON_REFRESH_FLAG is set, and PAY_BLOCKTYPE 0 updates the
					// lesson lists while 1 updates the example list; any other value changes no
					// list.
					Toast.makeText(PayDemoActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					
					//支付成功 修改lessonvideo的dataBean中的 PayFlag为 已支付
					DataBean.LESSON_REFRESH_FLAG=true;
					//信息流视频
					if(LessonHttpUtil.PAY_BLOCKTYPE==0){
						// Every entry whose lesson_id equals PAY_LESSON_ID is replaced, so
						// duplicates are each marked paid.
						for(int i=0;i<DataBean.IndexLessonNewList.size();i++){
							if( DataBean.IndexLessonNewList.get(i).get("lesson_id").toString().equals(LessonHttpUtil.PAY_LESSON_ID)){
								// A new map replaces the entry rather than editing it. Only the
								// keys copied here survive, plus is_pay "2", and each copied key
								// must be present because toString is called on its value.
								Map<String, Object> listItem = new HashMap<String, Object>();
								
								listItem.put("lesson_id",DataBean.IndexLessonNewList.get(i).get("lesson_id").toString());
								listItem.put("title",  DataBean.IndexLessonNewList.get(i).get("title").toString());
								listItem.put("picture",DataBean.IndexLessonNewList.get(i).get("picture").toString());
								listItem.put("duration",DataBean.IndexLessonNewList.get(i).get("duration").toString());
								listItem.put("play_nums",DataBean.IndexLessonNewList.get(i).get("play_nums").toString());
								listItem.put("free_type",DataBean.IndexLessonNewList.get(i).get("free_type").toString());
								listItem.put("money",DataBean.IndexLessonNewList.get(i).get("money").toString());
								
								listItem.put("is_pay","2");
								DataBean.IndexLessonNewList.set(i, listItem);
							}
						}
						// The "def" list also carries is_collect, so that key is copied here,
						// unlike in IndexLessonNewList.
						for(int i=0;i<DataBean.TypeLessonList.get("def").size();i++){
							System.out.println("DataBean.TypeLessonList.get(def)->"+String.valueOf(DataBean.TypeLessonList.get("def").get(i)));
							System.out.println("LessonHttpUtil.PAY_LESSON_ID->"+LessonHttpUtil.PAY_LESSON_ID);
							
							if( DataBean.TypeLessonList.get("def").get(i).get("lesson_id").toString().equals(LessonHttpUtil.PAY_LESSON_ID)){
								Map<String, Object> listItem = new HashMap<String, Object>();
								
								listItem.put("lesson_id",  DataBean.TypeLessonList.get("def").get(i).get("lesson_id").toString());
								listItem.put("title",  DataBean.TypeLessonList.get("def").get(i).get("title").toString());
								listItem.put("picture",DataBean.TypeLessonList.get("def").get(i).get("picture").toString());
								listItem.put("duration", DataBean.TypeLessonList.get("def").get(i).get("duration").toString());
								listItem.put("play_nums", DataBean.TypeLessonList.get("def").get(i).get("play_nums").toString());
								listItem.put("free_type",  DataBean.TypeLessonList.get("def").get(i).get("free_type").toString());
								listItem.put("money",  DataBean.TypeLessonList.get("def").get(i).get("money").toString());
								
								listItem.put("is_collect",  DataBean.TypeLessonList.get("def").get(i).get("is_collect").toString());
								listItem.put("is_pay","2");
								DataBean.TypeLessonList.get("def").set(i, listItem);
							}
						}
						// For each lesson_type listed in IndexLessonTypeList, the matching list in
						// TypeLessonList is scanned, so a lesson appearing under several types is
						// marked in each.
						for(int i=0;i<DataBean.IndexLessonTypeList.size();i++){
							String type=DataBean.IndexLessonTypeList.get(i).get("lesson_type").toString();
							System.out.println("加载lessontype"+i);
							
						
							System.out.println(""+String.valueOf(DataBean.TypeLessonList.get(type)));
							for(int j=0;j<DataBean.TypeLessonList.get(type).size();j++){
							
								if( DataBean.TypeLessonList.get(type).get(j).get("lesson_id").toString().equals(LessonHttpUtil.PAY_LESSON_ID)){
									Map<String, Object> listItem = new HashMap<String, Object>();
									listItem.put("lesson_id", DataBean.TypeLessonList.get(type).get(j).get("lesson_id").toString());
									listItem.put("title",  DataBean.TypeLessonList.get(type).get(j).get("title").toString());
									listItem.put("picture", DataBean.TypeLessonList.get(type).get(j).get("picture").toString());
									listItem.put("duration",  DataBean.TypeLessonList.get(type).get(j).get("duration").toString());
									listItem.put("play_nums",  DataBean.TypeLessonList.get(type).get(j).get("play_nums").toString());
									listItem.put("free_type",  DataBean.TypeLessonList.get(type).get(j).get("free_type").toString());
									listItem.put("money",  DataBean.TypeLessonList.get(type).get(j).get("money").toString());
									
									listItem.put("is_collect",  DataBean.TypeLessonList.get(type).get(j).get("is_collect").toString());
									listItem.put("is_pay","2");
									DataBean.TypeLessonList.get(type).set(j, listItem);
								}
							}
						}
						
					}//案例
					else if(LessonHttpUtil.PAY_BLOCKTYPE==1){
						// Marks the example data for refresh before changing ExampleIndexList.
						DataBean.EXAMPLE_REFRESH_FLAG=true;
						for(int i=0;i<DataBean.ExampleIndexList.size();i++){
							if( DataBean.ExampleIndexList.get(i).get("lesson_id").toString().equals(LessonHttpUtil.PAY_LESSON_ID)){
								Map<String, Object> listItem = new HashMap<String, Object>();
								listItem.put("lesson_id",  DataBean.ExampleIndexList.get(i).get("lesson_id").toString());
								listItem.put("picture", DataBean.ExampleIndexList.get(i).get("picture").toString());
								listItem.put("title", DataBean.ExampleIndexList.get(i).get("title").toString());
								listItem.put("demo",DataBean.ExampleIndexList.get(i).get("demo").toString());	
								listItem.put("play_nums",DataBean.ExampleIndexList.get(i).get("play_nums").toString());
								listItem.put("free_type", DataBean.ExampleIndexList.get(i).get("free_type").toString());
								listItem.put("money",DataBean.ExampleIndexList.get(i).get("money").toString());
								
								// Example entries carry demo and message_nums instead of duration,
								// so their copy keeps a different key set from the lesson entries.
								listItem.put("is_collect", DataBean.ExampleIndexList.get(i).get("is_collect").toString());
								//添加评论数
								listItem.put("message_nums",DataBean.ExampleIndexList.get(i).get("message_nums").toString());
								
								listItem.put("is_pay","2");
								DataBean.ExampleIndexList.set(i, listItem);
							}
						}
					}
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						// A status of "8000" means the result is still being confirmed, so the
						// lists stay unchanged; every other status is reported as a failure.
						Toast.makeText(PayDemoActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(PayDemoActivity.this, "支付失败",
								Toast.LENGTH_SHORT).show();

					}
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				// The Toast shows whatever msg.obj holds, turned to text by string concatenation.
				Toast.makeText(PayDemoActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			}
			case 4:
				// Code 4 closes the activity; LoadingThread hands this handler to
				// HttpUtil.updateExampleIndexData.
				finish();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Runs HttpUtil.updateExampleIndexData off the main thread, passing the outer mContext and
	 * mHandler; run reads mContext, not the activity field set by the constructor.
	 */
	private class LoadingThread extends Thread{
	        private Context activity;
	        public LoadingThread(Context act){
	            Log.d(">>>>>LoadingThread", "构造方法");
	            this.activity=act;
	           
	        }
	        @Override
	        public void run() {
	        Log.d(">>>>>LoadingThread", "传递message");
	        HttpUtil.updateExampleIndexData(mContext,mHandler);
	        
	        }
	    }
}
