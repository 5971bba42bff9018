/*
 * Receives the WeChat SDK's payment result and updates the app's shared lesson caches when a
 * payment succeeds. The incoming intent is passed to handleIntent both on creation and on each new
 * intent, and the SDK then calls onResp. An errCode of -1 shows a dialog that closes the activity
 * on dismiss, and -2 shows a cancellation toast. On 0, the purchased item is found by
 * LessonHttpUtil.PAY_LESSON_ID in the DataBean lists chosen by LessonHttpUtil.PAY_BLOCKTYPE, so
 * both values must be set before the payment starts. Each matching entry is replaced with a copy
 * whose is_pay is "2", and the refresh flags are raised.
 */
package com.talbetor.baibux.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * Used only as the log tag for the errCode trace.
	 */
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("调用了 WXPayEntryActivity -- ~");
    	// handleIntent parses the SDK's intent and dispatches to onReq or onResp on this handler.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, and handling the new intent delivers the result when
        // an existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

	/**
	 * Requests initiated from WeChat are ignored; only payment responses are acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// In the WeChat SDK, 0 means success, -1 an error and -2 user cancellation; any other code
		// skips all branches and simply finishes.
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);

		if (resp.errCode == -1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Builder");
			// The numeric code is formatted into the pay_result_callback_msg string resource, e.g.
			// "-1".
			builder.setMessage(getString(R.string.pay_result_callback_msg,String.valueOf(resp.errCode)));
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					finish();
				}
			});
			builder.show();
			// Returning skips the final finish(), so the activity stays visible until the dialog
			// is dismissed.
			return;
		} else if ( -2 == resp.errCode ){
			ToastUtil.showTip(getApplicationContext(), "您取消了订单");
			// The cancel path also reaches the finish() at the end; the second call has no further
			// effect.
			finish();
		} else if (resp.errCode == 0) {
			
			System.out.println(" 微信支付 支付成功 ！ 正在执行相应 flag 处理");
			
			// Raised for every successful payment, whatever the block type.
			DataBean.LESSON_REFRESH_FLAG = true;
			
			// Block type 0 updates the lesson lists and 1 updates the example list; any other
			// value only sets LESSON_REFRESH_FLAG.
			if (LessonHttpUtil.PAY_BLOCKTYPE == 0) {
				
				// IndexLessonNewList 更新
				for(int i=0; i<DataBean.IndexLessonNewList.size(); i++) {
					
					// Matching compares string forms, so a stored Integer 12 matches a
					// PAY_LESSON_ID of "12".
					if ((DataBean.IndexLessonNewList.get(i)).get("lesson_id").toString().equals( LessonHttpUtil.PAY_LESSON_ID ) ) {
						
						// A new map is built rather than the old one edited; only the keys copied
						// here survive, each as a String, with is_pay set to "2".
						Map<String, Object> listItem = new HashMap<String, Object>();
						listItem.put("lesson_id", DataBean.IndexLessonNewList.get(i).get("lesson_id").toString());
						listItem.put("title", DataBean.IndexLessonNewList.get(i).get("title").toString());
						listItem.put("picture", DataBean.IndexLessonNewList.get(i).get("picture").toString());
						listItem.put("duration", DataBean.IndexLessonNewList.get(i).get("duration").toString());
						listItem.put("play_nums", DataBean.IndexLessonNewList.get(i).get("play_nums").toString());
						listItem.put("free_type", DataBean.IndexLessonNewList.get(i).get("free_type").toString());
						listItem.put("money", DataBean.IndexLessonNewList.get(i).get("money").toString());
						listItem.put("is_pay", "2");
						DataBean.IndexLessonNewList.set(i, listItem);
					}
				}
								
				
				// TypeLessonList 的 def 更新
			    for (int i=0; i< DataBean.TypeLessonList.get("def").size(); i++) {
			    	System.out.println("DataBean.TypeLessonList.get(def)->"+DataBean.TypeLessonList.get("def").get(i)+"");
			    	System.out.println("LessonHttpUtil.PAY_LESSON_ID->"+LessonHttpUtil.PAY_LESSON_ID);
			    	
					// Unlike the IndexLessonNewList copy, entries in the "def" list also keep
					// is_collect.
					if (((DataBean.TypeLessonList.get("def")).get(i).get("lesson_id").toString()).equals( LessonHttpUtil.PAY_LESSON_ID )) {
			        	
			        	Map<String, Object> listItem = new HashMap<String, Object>();
						listItem.put("lesson_id", DataBean.TypeLessonList.get("def").get(i).get("lesson_id").toString());
						listItem.put("title", DataBean.TypeLessonList.get("def").get(i).get("title").toString());
						listItem.put("picture", DataBean.TypeLessonList.get("def").get(i).get("picture").toString());
						listItem.put("duration", DataBean.TypeLessonList.get("def").get(i).get("duration").toString());
						listItem.put("play_nums", DataBean.TypeLessonList.get("def").get(i).get("play_nums").toString());
						listItem.put("free_type", DataBean.TypeLessonList.get("def").get(i).get("free_type").toString());
						listItem.put("money", DataBean.TypeLessonList.get("def").get(i).get("money").toString());
						listItem.put("is_collect", DataBean.TypeLessonList.get("def").get(i).get("is_collect").toString());
						listItem.put("is_pay", "2");
						DataBean.TypeLessonList.get("def").set(i, listItem);
						
					}
			    	
			    }
			    
			    
			    // TypeLessonList 的 其他 更新			    
			    for (int i=0; i< DataBean.IndexLessonTypeList.size();i++) {
			    	
			    	// Each lesson_type listed in IndexLessonTypeList is expected to key a list in
			    	// TypeLessonList, because the inner loop reads that list's size.
			    	String type = DataBean.IndexLessonTypeList.get(i).get("lesson_type").toString();
			    
			    	System.out.println("加载lessontype"+i);
			    	System.out.println(""+DataBean.TypeLessonList.get(type));
			    	
			    	// Every matching entry in each type list is replaced, not just the first one
			    	// found.
			    	for (int j=0; j< DataBean.TypeLessonList.get(type).size(); j++) {
						if ((DataBean.TypeLessonList.get(type).get(j).get("lesson_id").toString()).equals( LessonHttpUtil.PAY_LESSON_ID )) {
				        	
				        	Map<String, Object> listItem = new HashMap<String, Object>();
							listItem.put("lesson_id", DataBean.TypeLessonList.get(type).get(j).get("lesson_id").toString());
							listItem.put("title", DataBean.TypeLessonList.get(type).get(j).get("title").toString());
							listItem.put("picture", DataBean.TypeLessonList.get(type).get(j).get("picture").toString());
							listItem.put("duration", DataBean.TypeLessonList.get(type).get(j).get("duration").toString());
							listItem.put("play_nums", DataBean.TypeLessonList.get(type).get(j).get("play_nums").toString());
							listItem.put("free_type", DataBean.TypeLessonList.get(type).get(j).get("free_type").toString());
							listItem.put("money", DataBean.TypeLessonList.get(type).get(j).get("money").toString());
							listItem.put("is_collect", DataBean.TypeLessonList.get(type).get(j).get("is_collect").toString());
							listItem.put("is_pay", "2");
							DataBean.TypeLessonList.get(type).set(j, listItem);
						}
			    	}
			    	
			    }
				
				}
			
			else if (LessonHttpUtil.PAY_BLOCKTYPE == 1) {
				
				// The example refresh flag is raised only for block type 1.
				DataBean.EXAMPLE_REFRESH_FLAG = true;
				
				// ExampleIndexList 更新
				for(int i=0; i<DataBean.ExampleIndexList.size(); i++) {
					
					if ((DataBean.ExampleIndexList.get(i)).get("lesson_id").toString().equals( LessonHttpUtil.PAY_LESSON_ID ) ) {
					
						Map<String, Object> listItem = new HashMap<String, Object>();
						listItem.put("lesson_id", DataBean.ExampleIndexList.get(i).get("lesson_id").toString());
						listItem.put("picture", DataBean.ExampleIndexList.get(i).get("picture").toString());
						listItem.put("title", DataBean.ExampleIndexList.get(i).get("title").toString());
						listItem.put("demo", DataBean.ExampleIndexList.get(i).get("demo").toString());
						listItem.put("play_nums", DataBean.ExampleIndexList.get(i).get("play_nums").toString());
						listItem.put("free_type", DataBean.ExampleIndexList.get(i).get("free_type").toString());
						listItem.put("money", DataBean.ExampleIndexList.get(i).get("money").toString());
						listItem.put("is_collect", DataBean.ExampleIndexList.get(i).get("is_collect").toString());
						// Example entries carry demo and message_nums instead of duration.
						listItem.put("message_nums", DataBean.ExampleIndexList.get(i).get("message_nums").toString());
						listItem.put("is_pay", "2");
						DataBean.ExampleIndexList.set(i, listItem);
					}
				}
				
			}

		}
		
		// The success and cancel paths end here; the error path returned earlier and finishes when
		// its dialog is dismissed.
		finish();
	}
}
