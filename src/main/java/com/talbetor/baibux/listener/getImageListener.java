/*
 * Handles clicks on a screen with two photo slots. Each trigger stores its slot number in the
 * shared zwqDataBean.image_id and opens a bottom popup. The popup's photograph and album buttons
 * forward to the activity's camera and gallery methods. The same instance is attached to triggers
 * and popup buttons alike, and onClick separates them by view ID. The popup is created on first
 * use from the content view, unless the constructor received one.
 */
package com.talbetor.baibux.listener;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.TakePhotoActivity;
import com.talbetor.baibux.bean.zwqDataBean;

public class getImageListener implements View.OnClickListener {
	private TakePhotoActivity takePhotoActivity;
	private PopupWindow imageview_popupWindow;
	private View view;
	private Button bt_changeface, bt_photograph, bt_photoalbum, bt_cancel,imageview_bt_popup;

	/**
	 * Leaves every field null.
	 */
	public getImageListener(char flag) {
	}

	/**
	 * Stores the activity that runs camera and gallery work, the popup content, an optional
	 * prebuilt popup and the button used as the popup anchor.
	 */
	public getImageListener(TakePhotoActivity takePhotoActivity,
			View view, PopupWindow imageview_popupWindow, Button imageview_bt_popup,
			Button bt_changeface, Button bt_photograph, Button bt_photoalbum) {
		this.takePhotoActivity = takePhotoActivity;
		this.view = view;
		this.imageview_popupWindow = imageview_popupWindow;
		this.bt_changeface = bt_changeface;
		this.imageview_bt_popup = imageview_bt_popup;
		this.bt_photograph = bt_photograph;
		this.bt_photoalbum = bt_photoalbum;
		this.bt_cancel = bt_cancel;
	}

	@Override
	public void onClick(View v) {
		Log.v(null, this + "onClick\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\u02bc");
		switch (v.getId()) {
		case R.id.takephoto1:
			System.out.println("你单击了R.id.takephoto1");
			// Slot 1: the static image_id is set before the popup opens.
			zwqDataBean.image_id = 1;
			showPopupWindow();
			break;		
		case R.id.iv_takephoto2:
			System.out.println("你单击了R.id.iv_takephoto2");
			// Slot 2 follows the same path, so only image_id differs between the two triggers.
			zwqDataBean.image_id = 2;
			showPopupWindow();
			break;
		case R.id.bt_photograph:
			Log.v(null, this + " | photograph() \ufffd\ufffd\ufffd\ubdfd\ufffd\ufffd");
			System.out.println("跳转摄像头");
			// Forwards the clicked view to the activity's camera method.
			takePhotoActivity.camera(v);
			Log.v(null, this + " | photograph() \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");

			break;
		case R.id.bt_photoalbum:
			System.out.println("跳转相册");
			// The gallery path mirrors the camera one.
			takePhotoActivity.gallery(v);
			break;
		default:
			break;
		}

		Log.v(null, this + "onClick\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd");
	}

	private void showPopupWindow() {
		Log.v(null, this + "showPopupWindow() \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02bc");
		// Lazy creation: later calls reuse the same window, and a supplied popup skips this setup.
		if (imageview_popupWindow == null) {
			imageview_popupWindow = new PopupWindow();
			// An empty background is what lets setOutsideTouchable close the popup on an outside
			// tap.
			imageview_popupWindow.setBackgroundDrawable(new BitmapDrawable());
			imageview_popupWindow.setTouchable(true);
			imageview_popupWindow.setOutsideTouchable(true);
			imageview_popupWindow.setContentView(view);
			imageview_popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			imageview_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			imageview_popupWindow.setAnimationStyle(R.style.popupStyle);
		}
		Log.v(null, "imageview_popupWindow is? " + imageview_popupWindow);
		// Anchored at the bottom of the anchor button's window with zero offsets.
		imageview_popupWindow.showAtLocation(imageview_bt_popup,
				Gravity.BOTTOM, 0, 0);
		imageview_popupWindow.update();
		Log.v(null, this + "showPopupWindow() \ufffd\ufffd\ufffd\ufffd  \ufffd\ufffd\ufffd\ufffd");
	}

}
