package com.talbetor.baibux.widget;

import android.content.DialogInterface;

/**
 * CustomDialog 按钮的点击回调
 */
public interface MyDialogInterface {

	interface OnClickListener {
		void onClick(DialogInterface dialog, int which);
	}

}
