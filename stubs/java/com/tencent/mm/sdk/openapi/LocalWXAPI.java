// Stand-in for the WeChat SDK (com.tencent.mm.sdk), written from the app's calls: a local WeChat; shares accepted, payments answered unpaid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

class LocalWXAPI implements IWXAPI {
	static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
	/** The user-cancel code, -2. */
	static final int ERR_USER_CANCEL = -2;

	private final Context context;

	LocalWXAPI(Context context) {
		this.context = context;
	}

	@Override
	public boolean registerApp(String appId) {
		return true;
	}

	/** A share is accepted; a payment is answered unpaid (cancelled) at <package>.wxapi.WXPayEntryActivity. */
	@Override
	public boolean sendReq(BaseReq req) {
		if (req instanceof PayReq) {
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
			context.startActivity(intent);
		}
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
			return false;
		}
		BaseResp resp = new BaseResp();
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
		handler.onResp(resp);
		return true;
	}
}
