package com.talbetor.baibux.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talbetor.baibux.R;

/**
 * 分享对话框：微信、朋友圈、QQ 三个按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private MyDialogInterface.OnClickListener wechatButtonClickListener;
		private MyDialogInterface.OnClickListener pyquanButtonClickListener;
		private MyDialogInterface.OnClickListener qqButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setwechatButton(MyDialogInterface.OnClickListener listener) {
			this.wechatButtonClickListener = listener;
			return this;
		}

		public Builder setpyquanButton(MyDialogInterface.OnClickListener listener) {
			this.pyquanButtonClickListener = listener;
			return this;
		}

		public Builder setqqButton(MyDialogInterface.OnClickListener listener) {
			this.qqButtonClickListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
			View layout = LayoutInflater.from(context).inflate(
					R.layout.dialog_normal_layout, new FrameLayout(context), false);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			layout.findViewById(R.id.wechatButton).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							wechatButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_POSITIVE);
						}
					});
			layout.findViewById(R.id.pyquanButton).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							pyquanButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEUTRAL);
						}
					});
			layout.findViewById(R.id.qqButton).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							qqButtonClickListener.onClick(dialog,
									DialogInterface.BUTTON_NEGATIVE);
						}
					});
			dialog.setContentView(layout, layout.getLayoutParams());
			return dialog;
		}
	}

}
