/*
 * Lets the user choose a new head image from the camera or the gallery, crop it to a square and
 * upload it. onCreate wires the title buttons and a bottom popup list that opens when the current
 * head image is tapped. Choosing a row starts the camera or the gallery with
 * startActivityForResult. onActivityResult then chains the results: a picked or captured image
 * goes to crop(), and the cropped bitmap is compressed, shown, stored in User and saved to
 * file_iv_modifyImg. The next button uploads that file, so a crop has to finish before any upload
 * can start.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.bean.zwqDataBean;
import com.talbetor.baibux.listener.ModifyHeadImageListener;
import com.talbetor.baibux.util.PicUtil;
import com.talbetor.baibux.util.PostPic2ServerUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.zwqHttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * Handles clicks on the title bar buttons itself; taps on the head image go to a separate listener
 * built in initImageListener.
 */
public class ModifyHeadImageActivity extends Activity implements OnClickListener {

	private Button mBtnTitleLeft;// titleBar左边的按钮
	private TextView mTvTitle;// titleBar的文本显示
	private Context mContext;
	private Button mBtnNext;// titleBar右边的按钮
	/**
	 * popupwindow
	 */
	private PopupWindow imageview_popupWindow; // 选择图片的来源的popupWindow
	private ListView lvPopupList;
	/**
	 * Each map holds one row label under "share_key", the key that both the SimpleAdapter and the
	 * row click handler read.
	 */
	private List<Map<String, String>> moreList; // 更多列表
	private Button imageview_bt_popup;

	private ImageView iv_modifyImg; // 头像图片
	private Bitmap photo;// 相部传递过来的图片文件
	private File tempFile;
	/**
	 * Content URI of the MediaStore row created in camera(); onActivityResult reads it back when
	 * the camera result arrives.
	 */
	private Uri photoUri;
	private View view; // 一个view对象--弹出窗口的显示内容
	/**
	 * The three request codes tell onActivityResult which started activity is answering; they only
	 * need to stay distinct from each other.
	 */
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	public static final int CAMERA_WITH_DATA = 3023;
	public static final int PHOTO_REQUEST_CUT = 3034;
	private FinalBitmap fb;
	/**
	 * Stays null until a crop result has been compressed and saved, and the next button checks it
	 * to decide between uploading and warning.
	 */
	private File file_iv_modifyImg = null;
	/**
	 * Points at the most recently created instance, set in onCreate.
	 */
	public static ModifyHeadImageActivity instance = null;
	private ImageView iv_common_more;

	private final String IMAGE_TYPE = "image/*";
	private final String PHOTO_FILE_NAME = "BaibuImgFile";
	private int NUM_OF_VISIBLE_LIST_ROWS = 3;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_modify_headimg);
		// FinalBitmap is built before mContext is assigned below, so it is given this.
		if (fb == null) {
			fb = FinalBitmap.create(this);
		}

		// 添加Activity 销毁所有Activity时用到
		ExitActivity.getInstance().addActivity(this);
		mContext = this;
		instance = this;
		// initView must run before initEvent and initImageListener, which attach listeners to the
		// views it finds, and initMorePopupData must run before iniPopupWindow, whose adapter is
		// built on moreList.
		initView();
		initEvent();
		initImageListener();
		initMorePopupData();
		iniPopupWindow();
	}

	/**
	 * Rows are added in order camera, gallery, cancel, so list positions 0, 1 and 2 show those
	 * labels.
	 */
	private void initMorePopupData() {
		moreList = new ArrayList<Map<String, String>>();
		Map<String, String> dataPhoto = new HashMap<String, String>();
		dataPhoto.put("share_key", "拍照");
		moreList.add(dataPhoto);
		Map<String, String> dataAlbum = new HashMap<String, String>();
		dataAlbum.put("share_key", "相册");
		moreList.add(dataAlbum);
		Map<String, String> data1 = new HashMap<String, String>();
		data1.put("share_key", "取消");
		moreList.add(data1);
	}

	/**
	 * Builds the popup once per onCreate; being focusable lets it take touches and the back key
	 * while shown.
	 */
	private void iniPopupWindow() {
		// 取得popupwindow的view
		// inflate加载task_detail_popupwindow.xml
		View popupWindowView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.task_detail_popupwindow, null);
		// popupwindow的view中获取listview
		lvPopupList = (ListView) popupWindowView
				.findViewById(R.id.lv_popup_list);
		// 参数：popupwindow填充的视图
		imageview_popupWindow = new PopupWindow(popupWindowView);
		// 设置popupwindow可获得焦点
		imageview_popupWindow.setFocusable(true);
		// 设置popupwindow设置适配器
		lvPopupList.setAdapter(new SimpleAdapter(this, moreList,
				R.layout.list_item_popupwindow,
				new String[] {"share_key"},
				new int[] { R.id.tv_list_item }));

		lvPopupList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// For example, tapping position 1 reads "相册" and goes to the gallery case.
				String text = moreList.get(position).get("share_key");
				// The popup rows are dispatched on their label text, so these cases must match the
				// strings put in initMorePopupData exactly. A label with no matching case does
				// nothing.
				switch (text) {
				case "相册":
					// The intent is started first and the popup closed afterwards; the isShowing
					// guard makes the dismiss a no-op if the window is already gone.
					gallery(view);
					if (imageview_popupWindow.isShowing()) {
						imageview_popupWindow.dismiss(); // 关闭
					}
					break;
				case "拍照":
					camera(view);

					if (imageview_popupWindow.isShowing()) {
						imageview_popupWindow.dismiss(); // 关闭
					}
					break;
				case "取消":
					if (imageview_popupWindow.isShowing()) {
						imageview_popupWindow.dismiss(); // 关闭
					}
					break;

				}

			}
		});
		// Full screen width, with the height wrapping the three rows.
		imageview_popupWindow.setWidth(LayoutParams.MATCH_PARENT); // 整个宽的
		imageview_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		lvPopupList.measure(0, 0);

		// 设置popupwindow背景
		imageview_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 点击外部关闭popupwindow
		imageview_popupWindow.setOutsideTouchable(true);
	}

	private void initImageListener() {
		OnClickListener listener = new OnClickListener() {

			// Toggles the popup: a tap while it shows closes it, otherwise it opens at the bottom
			// of the window that holds iv_modifyImg.
			public void onClick(View v) {
				// 判断弹出窗口是否显示
				switch (v.getId()) {
				case R.id.modifyImg:
					System.out.println("你单击了R.id.takephoto1");
					if (imageview_popupWindow.isShowing()) {
						imageview_popupWindow.dismiss(); // 关闭
						// 弹出就消失
					} else {
						System.out.println("展示popupWindow");
						imageview_popupWindow.showAtLocation(iv_modifyImg,
								Gravity.BOTTOM, 0, 0);

					}
					break;

				}
			}
		};

		iv_modifyImg.setOnClickListener(listener);
		System.out.println("iv_takephoto1->" + iv_modifyImg);

	}

	private void initView() {
		// 返回按钮
		mBtnTitleLeft = (Button) findViewById(R.id.title_back);
		// 顶部标题txt
		mTvTitle = (TextView) findViewById(R.id.titlebar_title);
		mTvTitle.setText("拍摄照片");
		mBtnNext = (Button) findViewById(R.id.nextBtn);
		// 修改用户头像
		iv_modifyImg = (ImageView) findViewById(R.id.modifyImg);
	}

	private void initEvent() {
		mBtnTitleLeft.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
	}

	public void onClick(View v) {
		// Built for every click but only used by the titlebar_rightBtn case.
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.title_back:

			finish();

			break;

		case R.id.titlebar_rightBtn:

			// 如果点击了右上角的按钮那么就跳转到注册页面
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;

		case R.id.nextBtn:

			// 上传新头像

			System.out.println("判断是否两条相片信息都在，如果在可以进行认证，如果其中任意一个不在则不可以。");

			System.out.println("file_iv_takephoto1" + file_iv_modifyImg);

			if (file_iv_modifyImg == null) {

				showPicNotFoundToast();

			} else {
				try {
					// User.head_img takes the local path before the upload call, so it changes
					// even when ChangeHeadImg throws.
					User.head_img = file_iv_modifyImg.getPath();
					// A FileNotFoundException is only printed; the user sees no message.
					zwqHttpUtil.ChangeHeadImg(mContext, file_iv_modifyImg, getApplication());

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					System.out.println("执行时有错误");
				}
			}

			break;

		}
	}

	private void showPicNotFoundToast() {
		System.out.println("您输入的内容不能为空");
		ToastUtil.show_ContentEmpty("您的照片没有被选择，请确认",
				getApplicationContext());
	}

	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("onActivityResult" + resultCode);//-1
		System.out.println("requestCode" + requestCode);//3021 3023
		System.out.println("data ->" + data);
		System.out.println("储存照片的flag ->" + zwqDataBean.image_id);
		// Any result other than RESULT_OK, such as a cancelled pick, is ignored, leaving the
		// previous image and file in place.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTO_PICKED_WITH_DATA:// 从相册获得照片数据流
				System.out.println("case 2从相册获得照片数据流 " + requestCode);
				// The gallery's result intent carries the URI of the chosen image, which is
				// cropped rather than used directly.
				Uri uri = data.getData();
				crop(uri);
				break;
			case CAMERA_WITH_DATA:// 从相机获得照片数据流
				Log.v("case 1", "从相机获得照片数据流 " + requestCode);
				// The camera writes to photoUri, the EXTRA_OUTPUT given in camera(), whether or not
				// it returns an intent.
				if (data != null) {
					if (data != null) {
						if (hasSDCard()) {
							// photoUri is only assigned in camera() when storage was mounted, so
							// this path relies on that earlier check.
							crop(photoUri);
						} else {
							Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
									.show();
						}
					}
				} else {
					// With no result intent, the capture is still cropped from photoUri if
					// camera() set it.
					if (photoUri != null) {
						crop(photoUri);
					}

				}

				break;
			case PHOTO_REQUEST_CUT:
				// Because crop() sets return-data to true, the crop activity returns the bitmap
				// under the "data" extra instead of writing a file.
				Bitmap bt = data.getParcelableExtra("data");// 裁剪后的图片
				// The compressed bitmap can be null, which the next check handles by logging only.
				Bitmap photo = PicUtil.comp(bt);
				System.out.println("相片->" + photo);

				if (photo != null) {
					// file_iv_modifyImg is assigned only after a crop yields a non-null bitmap.
					// Until then nextBtn shows the not-selected toast instead of uploading.
					User.head_img_modified = photo;
					iv_modifyImg.setImageBitmap(photo);
					file_iv_modifyImg = PostPic2ServerUtil
							.saveBitmapGetFile(photo);
				} else {
					System.out.println("photo 数据是空的" + photo);
				}

			// The cut case has no break of its own and runs on into this one, which only breaks.
			default:
				break;
			}
		}

	}

	/**
	 * Starts a fresh instance after finishing this one; the new instance begins with
	 * file_iv_modifyImg null and the layout's default image.
	 */
	private void refresh2() {
		finish();
		Intent intent = new Intent(this, ModifyHeadImageActivity.class);
		startActivity(intent);

	}

	/**
	 * 刷新界面
	 */
	private void refresh() {
		// Calls onCreate on this same instance, so the layout is inflated again and every init
		// step reruns, while fields such as file_iv_modifyImg keep their values.
		onCreate(null);
	}

	/**
	 * 从相册获取
	 * 
	 * @param view
	 */
	public void gallery(View view) {
		// ACTION_PICK limited to image types; the chosen image comes back under
		// PHOTO_PICKED_WITH_DATA.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	/**
	 * 从相机获取
	 * 
	 * @param view
	 */
	public void camera(View view) {
		// The capture is started only when external storage is mounted; otherwise a tip tells the
		// user to take the photo first and pick it from the album.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (hasSDCard()) {
			System.out.println("Environment.getExternalStorageDirectory() ->"
					+ Environment.getExternalStorageDirectory());

			// A fixed file name, so each capture targets the same file.
			tempFile = new File(Environment.getExternalStorageDirectory(),
					PHOTO_FILE_NAME);
			System.out.println("tempFile ->" + tempFile);
			Uri uri = Uri.fromFile(tempFile);
			// The later putExtra with the same key replaces this URI, so the camera is finally
			// pointed at photoUri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

			SimpleDateFormat timeStampFormat = new SimpleDateFormat(
					"yyyy_MM_dd_HH_mm_ss");
			// The title is the current time down to the second, with underscores between the
			// fields.
			String filename = timeStampFormat.format(new Date());

			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.TITLE, filename);

			// Inserting with only a title creates a new external image row whose content URI
			// becomes the camera's output target.
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, CAMERA_WITH_DATA);
		} else {
			ToastUtil.showTip(mContext, "请选择拍照后从相册调取相片");
		}
	}

	/**
	 * 判断sdcard是否被挂载
	 */
	public static boolean hasSDCard() {
		// Calling equals on the constant means a null state returns false instead of throwing.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	/**
	 * 截取图片
	 * 
	 * @param uri
	 */
	private void crop(Uri uri) {
		// 截取图片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 输出是X方向的比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250);// 输出X方向的像素
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true); // 关闭人脸识别
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * 显示选择图片来源的弹出窗口
	 */

	private void showPopupWindow() {
		// Builds a menu with photograph, album and cancel buttons, all handled by one
		// ModifyHeadImageListener that also receives the popup window.
		Log.v(null, this + "showPopupWindow() \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u02bc");
		// 设置popup事件传递 进入popup设置
		System.out.println("flag ->" + zwqDataBean.image_id);
		LinearLayout popmenu = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.popmenu, null);

		Button bt_photograph = (Button) popmenu
				.findViewById(R.id.bt_photograph);
		Button bt_photoalbum = (Button) popmenu
				.findViewById(R.id.bt_photoalbum);
		Button bt_cancel = (Button) popmenu.findViewById(R.id.bt_cancel);
		ModifyHeadImageListener listener_getImageListener = new ModifyHeadImageListener(
				this, popmenu, imageview_popupWindow, imageview_bt_popup,
				bt_photograph, bt_photoalbum, bt_cancel);
		bt_photograph.setOnClickListener(listener_getImageListener);
		bt_photoalbum.setOnClickListener(listener_getImageListener);
		bt_cancel.setOnClickListener(listener_getImageListener);
		Log.v("", "打印1");
		// iniPopupWindow already creates the window in onCreate, so this branch then gets skipped
		// and popmenu is never set as content; the window shows its existing list.
		if (imageview_popupWindow == null) {
			imageview_popupWindow = new PopupWindow();
			Log.v("", "初始化了popupWindow");
			imageview_popupWindow.setBackgroundDrawable(new BitmapDrawable());
			imageview_popupWindow.setFocusable(true);
			imageview_popupWindow.setTouchable(true);
			imageview_popupWindow.setOutsideTouchable(true);
			imageview_popupWindow.setContentView(popmenu);
			imageview_popupWindow.setWidth(LayoutParams.MATCH_PARENT);
			imageview_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
			// 动画效果
			imageview_popupWindow.setAnimationStyle(R.style.popupStyle);

		}
		System.out.println("imageview_popupWindow->" + imageview_popupWindow);
		System.out.println("iv_takephoto1->" + iv_modifyImg);

		Log.v(null, "imageview_popupWindow is? " + imageview_popupWindow);

		imageview_popupWindow.showAtLocation(iv_modifyImg, Gravity.BOTTOM, 0, 0);

		// Applies the window's current settings to the popup that is now showing.
		imageview_popupWindow.update();
		Log.v(null, this + "showPopupWindow() \ufffd\ufffd\ufffd\ufffd  \ufffd\ufffd\ufffd\ufffd");
	}

}
