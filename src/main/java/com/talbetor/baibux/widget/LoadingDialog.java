package com.talbetor.baibux.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.talbetor.baibux.R;

/**
 * 加载中对话框（内容为一个转动的 ProgressWheel）
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loadingdialog);
	}

}
