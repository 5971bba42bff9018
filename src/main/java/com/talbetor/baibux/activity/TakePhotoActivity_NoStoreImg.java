/*
 * Lets the user supply one store photo, either taken with the camera or picked from the gallery,
 * and submits it with the details passed in by the previous screen. Tapping the image opens a
 * three-item popup. Camera and gallery results are both sent to the system crop screen, which
 * returns a small square bitmap. That bitmap is compressed, shown, kept on User and saved to a
 * file. The static zwqDataBean.image_id is shared state: a tap sets it to 1 and a finished crop
 * resets it to 0. The Next button submits only once that file exists.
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
import android.provider.MediaStore.Images.Media;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.bean.zwqDataBean;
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

public class TakePhotoActivity_NoStoreImg extends Activity implements OnClickListener{
	private TextView mTvTitle;
	private Button mBtnBack;
	private Button mBtnNext;
	private ImageView iv_takephoto1;     //拍摄照片控件
	private Context mcontext;
	/* 请求识别码 */
	public static final int PHOTO_PICKED_WITH_DATA = 3021;
	public static final int CAMERA_WITH_DATA = 3023;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell the
	 * camera, gallery and crop results apart.
	 */
	public static final int PHOTO_REQUEST_CUT = 3034;

	/**
	 * Stays null until a crop result has been compressed and saved, so the Next button uses it to
	 * test whether a photo is ready.
	 */
	private File file_iv_takephoto1 = null ;
	// 选择图片的类型
	private final String IMAGE_TYPE = "image/*";
	// 照相机拍照得到的图片
	private Uri photoUri;
	private View view;

	// 存储图片的文件名
	private final String PHOTO_FILE_NAME = "BaibuImgFile";
	private File tempFile;  //指定目标文件

	//popu....
	private ListView lvPopupList;
	private Button imageview_bt_popup;

	private List<Map<String, String>> moreList;
	private PopupWindow imageview_popupWindow;
	private int NUM_OF_VISIBLE_LIST_ROWS = 3; // 弹出Popu_window的高度


	private ImageView iv_common_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_take_photo_nostoreimg);
		mcontext = this;
		ExitActivity.getInstance().addActivity(this);
		initView();
		initImageListener();
		
		// moreList has to be filled before iniPopupWindow builds the adapter from it.
		initMorePopupData();
		iniPopupWindow();
	}
	
	
	//popupWindow准备数据
	private void initMorePopupData() {
		moreList = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("share_key", "拍照");
		moreList.add(map);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("share_key", "相册");
		moreList.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("share_key", "取消");
		moreList.add(map2); 
	}
	
	//初始化Popu
	private void iniPopupWindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View moreMenu = inflater.inflate(R.layout.task_detail_popupwindow, null);
		lvPopupList = (ListView) moreMenu.findViewById(R.id.lv_popup_list);

		imageview_popupWindow = new PopupWindow(moreMenu);
		imageview_popupWindow.setFocusable(true);

		SimpleAdapter adapter = new SimpleAdapter(this, moreList, R.layout.list_item_popupwindow,
				new String[] { "share_key" }, new int[] { R.id.tv_list_item });
		lvPopupList.setAdapter(adapter);

		lvPopupList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The switch matches on the displayed label text, so these case strings must stay
				// identical to the labels put into moreList.
				String type = moreList.get(position).get("share_key");
				switch (type) {
				case "拍照":
					camera(view);
					if (imageview_popupWindow.isShowing()) {
						imageview_popupWindow.dismiss();
					}
					break;
				case "相册":
					gallery(view);
					if (imageview_popupWindow.isShowing()) {
						imageview_popupWindow.dismiss();
					}
					break;
				case "取消":
					if (imageview_popupWindow.isShowing()) {
						imageview_popupWindow.dismiss();
					}
					break;
				default:
					break;
				}

			}
		});
		imageview_popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		imageview_popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable combined with outside-touchable lets a touch outside the popup
		// dismiss it.
		imageview_popupWindow.setBackgroundDrawable(new BitmapDrawable());
		imageview_popupWindow.setOutsideTouchable(true);
	}
	
	private void initImageListener() {
		iv_takephoto1 = (ImageView) findViewById(R.id.modifyImg);
		OnClickListener listener = new OnClickListener(){
			@Override
			public void onClick(View v) {			
				switch(v.getId()){
				case R.id.modifyImg:
					System.out.println("你单击了R.id.takephoto1");
					// Marks which image view the next crop result belongs to; onActivityResult
					// only handles the value 1.
					zwqDataBean.image_id = 1 ;   //第一张照片
					if (imageview_popupWindow.isShowing()) {
						imageview_popupWindow.dismiss();
					} else {
						// Anchoring to the image view only supplies a window token; Gravity.BOTTOM
						// with zero offsets places the full-width popup at the bottom of the
						// screen.
						imageview_popupWindow.showAtLocation(iv_takephoto1, Gravity.BOTTOM, 0, 0);
					}
				break;
				}	
			}		
		};	
		iv_takephoto1.setOnClickListener(listener);
		System.out.println("iv_takephoto1->" + iv_takephoto1);
	}

	

	/**
	 * 初始化控件
	 */
	private void initView() {
		mTvTitle = (TextView) findViewById(R.id.titlebar_title);
		mTvTitle.setText("拍摄照片");
		mBtnNext = (Button) findViewById(R.id.nextBtn);
		mBtnNext.setOnClickListener(this);
		mBtnBack = (Button) findViewById(R.id.title_back);
		mBtnBack.setOnClickListener(this);
	}
	
	
	

	/**
	 * 按钮点击事件触发
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextBtn:
			System.out.println("判断是否两条相片信息都在，如果在可以进行认证，如果其中任意一个不在则不可以。");
			System.out.println("file_iv_takephoto1 ->" + file_iv_takephoto1 );
			// No photo has been cropped and saved yet, so a toast is shown and nothing is
			// submitted.
			if (file_iv_takephoto1 == null ) {
				showPicNotFoundToast();
				break;
			} else {
				System.out.println("我要执行跳转了");
				// The text fields come from the extras of the intent that launched this screen;
				// getStringExtra returns null for any extra that is missing.
				Intent intent2 = getIntent();

				String name = intent2.getStringExtra("name");
				String area = intent2.getStringExtra("area");
				String address = intent2.getStringExtra("address");
				String storename = intent2.getStringExtra("storename");
				try {
					// If this throws FileNotFoundException, the trace is printed and the user
					// stays on this screen.
					zwqHttpUtil.IWannaIdenfyNoStoreImg(name, area, address, storename, file_iv_takephoto1, getApplicationContext());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					System.out.println("执行时有错误");
				}
			}

			break;

		case R.id.title_back:
			finish();
			break;
		}
	}

	/**
	 * 提示图片未存在，无法提交跳转
	 */
	private void showPicNotFoundToast() {
		System.out.println("您输入的内容不能为空");
		ToastUtil.show_ContentEmpty("您的照片没有被选择，请确认", getApplicationContext());
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	/** 拍摄或相册选择图片后的结果处理 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("onActivityResult" + resultCode);
		System.out.println("requestCode" + requestCode);
		System.out.println("存储照片的flag ->" + zwqDataBean.image_id);
		// Cancelled or failed results from any of the three requests are ignored, and the previous
		// photo and file are kept.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				Log.v("case 1", "从相机获得照片数据流 " + requestCode);
				// With EXTRA_OUTPUT set, the camera may return no intent or one without a uri; the
				// photo is then read from photoUri. If photoUri is also null nothing happens.
				if (data == null || data.getData() == null) {
					// When the camera was started without external storage, photoUri is whatever
					// an earlier call left, or null.
					if (photoUri != null) {
						crop(photoUri);
					}
					return;
				} else if (hasSDCard()) {
					Uri uri = data.getData();
					crop(uri);
				} else {
					Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
				}
				break;
			case PHOTO_PICKED_WITH_DATA:
				System.out.println("case 2从相册获得照片数据流 " + requestCode);
				// 调用android自带的图片剪切
				Uri uri = data.getData();
				crop(uri);
				break;
			case PHOTO_REQUEST_CUT:
				// 从剪切图片中取回数据
				Bitmap croppedPhoto = data.getParcelableExtra("data");
				// 这里添加对图片的压缩
				Bitmap photo = PicUtil.comp(croppedPhoto);
				System.out.println("相片->" + photo);

				if (photo != null) {
					System.out.println("照片photo 不为空");
					// 对对应的控件设置图片
					System.out.println("zwqDataBean.img_id ->" + zwqDataBean.image_id );
					// Only image_id 1 is handled; any other value leaves the compressed bitmap
					// unused and the file unchanged.
					switch(zwqDataBean.image_id){
					case 1:
						Log.v("case 1", "设置 iv_takephoto1" + requestCode);
						Log.v("", "我将要设置第一个图片 从摄像机里获取  photo ->" + croppedPhoto);
						// The height and width of the uncompressed crop are only logged.
						int height = croppedPhoto.getHeight();
						int width = croppedPhoto.getWidth();
						System.out.println("height ->" + height + "   width->" + width);
						iv_takephoto1.setImageBitmap(photo);
						User.store_identified_img = photo;
						// This file is what the Next button uploads.
						file_iv_takephoto1 = PostPic2ServerUtil.saveBitmapGetFile(photo);
						// Resetting to 0 means a later crop result is only applied after the image
						// has been tapped again.
						zwqDataBean.image_id = 0;
						break;
					}
					
				} else {
					System.out.println("photo 数据是空的" + photo);
				}
				
				break;
				
			}
		}

	}

	/**
	 * Replaces this screen with a new instance, which starts with no photo or file.
	 */
	private void refresh2() {
		finish();
		Intent intent = new Intent(this, TakePhotoActivity_NoStoreImg.class);
		startActivity(intent);
	}

	private void refresh() {
		onCreate(null);
	}

	/** 从相册中取图片 */
	public void gallery(View view) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(IMAGE_TYPE);
		startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	/** 拍照获取图片 */
	public void camera(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// 判断存储卡是否可以用
		if (hasSDCard()) {
			// This places a fixed name in the external storage root, so every capture targets the
			// same file.
			tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
			// 通过Uri的方式进行存储
			Uri uri = Uri.fromFile(tempFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

			// 转换为日期格式
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			String filename = timeStampFormat.format(new Date());
			ContentValues values = new ContentValues();
			values.put(Media.TITLE, filename);
			// Inserting a row gives a MediaStore uri under the timestamp title. onActivityResult
			// falls back to this uri when the camera returns no data uri.
			photoUri = this.getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
			// Putting an extra under the same key replaces the file uri set above, so the camera
			// is told to write to photoUri.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		}
		// 相机启动
		startActivityForResult(intent, CAMERA_WITH_DATA);
	}

	/***
	 * 判断外接存储SDcard是否可以用
	 */
	public static boolean hasSDCard() {
		// Read-only or removed storage returns false; only the mounted state counts.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	// 截取图片
	private void crop(Uri uri) {
		// Asks for a 1:1 crop scaled to 250 by 250. Because return-data is true, the bitmap comes
		// back in the "data" extra, which is read in the PHOTO_REQUEST_CUT case.
		Intent intent = new Intent("com.android.camera.action.CROP");

		intent.setDataAndType(uri, "image/*"); // 已经选择的图片Uri
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250); // 输出图片大小
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG"); // 图片格式
		intent.putExtra("noFaceDetection", true); // 取消人脸识别
		intent.putExtra("return-data", true);

		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	private void showPopupWindow() {

		/* popWindow显示 */

		if (imageview_popupWindow == null) {
			// A popup made here has no content view, unlike the one built in iniPopupWindow.
			imageview_popupWindow = new PopupWindow();
			
		}
		System.out.println("imageview_popupWindow->" + imageview_popupWindow );
		System.out.println("iv_takephoto1->" + iv_takephoto1);
		Log.v(null, "imageview_popupWindow is? " + imageview_popupWindow);
		imageview_popupWindow.showAtLocation(iv_takephoto1, Gravity.BOTTOM, 0, 0);
		imageview_popupWindow.update();
		
		Log.v(null, this + "showPopupWindow() \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd");

	}

}
