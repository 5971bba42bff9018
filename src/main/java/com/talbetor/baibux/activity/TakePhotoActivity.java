/*
 * The activity lets the user fill two image slots, each from the camera or the gallery, crops the
 * chosen picture to a square, compresses it, saves it to a file, and sends both files with text
 * extras taken from the starting intent. Tapping a slot records 1 or 2 in zwqDataBean.image_id and
 * toggles a bottom popup with three labelled rows. Choosing a row starts the camera or the
 * gallery, and onActivityResult passes the returned uri to crop. The cropped result comes back
 * under PHOTO_REQUEST_CUT and goes into the slot the flag names, after which the flag is set back
 * to 0. The next button only submits once both slot files are non-null.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.content.ContentValues;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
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

/**
 * The activity itself listens for clicks on the title bar's next and back buttons, while the image
 * slots and popup rows get their own listeners.
 */
public class TakePhotoActivity extends Activity implements Button.OnClickListener {
    /**
     * MIME type for the gallery pick intent, so the picker offers images only.
     */
    private final String IMAGE_TYPE = "image/*";
    /**
     * Three distinct request codes let onActivityResult tell gallery, camera and crop results
     * apart, so they must stay different from each other.
     */
    public static final int PHOTO_PICKED_WITH_DATA = 3021;
    public static final int CAMERA_WITH_DATA = 3023;
    public static final int PHOTO_REQUEST_CUT = 3034;
    /**
     * Name of the temporary file created in the root of external storage in camera().
     */
    private final String PHOTO_FILE_NAME = "BaibuImgFile";
    private File tempFile;
    /**
     * MediaStore entry created in camera(), and used as a fallback source when the camera result
     * carries no uri.
     */
    private Uri photoUri;
    private View view;
    private ImageView iv_common_more;
    /**
     * One popup is shared by both image slots, and zwqDataBean.image_id tells later code which
     * slot it was opened for.
     */
    private PopupWindow imageview_popupWindow;
    private ListView lvPopupList;
    /**
     * Each row holds one "share_key" label, and the row listener switches on that text, so each
     * label is both the shown text and the action key.
     */
    private List<Map<String, String>> moreList;
    private int NUM_OF_VISIBLE_LIST_ROWS = 3;

    private Button mBtnNext;
    private Button mBtnBack;
    private TextView mTvTitle;

    //view中的imageView
    private ImageView iv_takephoto2;

    //view中的imageView
    private ImageView iv_takephoto1;

    //修改后的图片文件
    private File file_iv_takephoto1 = null;
    /**
     * Stays null until a cropped photo is saved for slot 2, and a null value blocks the next
     * button.
     */
    private File file_iv_takephoto2 = null;

    private Button imageview_bt_popup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // 去除Activity上面的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Must come after requestWindowFeature, because Android only accepts window features
        // before content is set.
        setContentView(R.layout.activity_take_photo);

        // Hands this activity to ExitActivity's shared instance.
        ExitActivity.getInstance().addActivity(this);

        // The order matters here. The popup's item listener reads moreList, so initMorePopupData
        // must run before iniPopupWindow builds the adapter.
        initView();
        // The listener installed here reads imageview_popupWindow only at click time, so it can be
        // set up before iniPopupWindow creates the popup.
        initImageListener();
        initMorePopupData();
        iniPopupWindow();

    }


    /**
     * 初始化底部弹出更多功能的数据
     */
    private void initMorePopupData() {

        // A new list is built on every call, so calling onCreate again through refresh replaces
        // the rows rather than appending to them.
        moreList = new ArrayList<Map<String, String>>();

        Map<String, String> map1 = new HashMap<String, String>();
        // 快速拍照
        map1.put("share_key", "拍照");
        // Insertion order fixes list positions: 0 is take photo, 1 is album, 2 is cancel.
        moreList.add(map1);

        Map<String, String> map2 = new HashMap<String, String>();
        map2.put("share_key", "相册");
        moreList.add(map2);

        Map<String, String> map3 = new HashMap<String, String>();
        map3.put("share_key", "取消");
        moreList.add(map3);


    }


    /**
     * 初始化更多功能底部弹出popupWindow
     */
    private void iniPopupWindow() {

        // 加载popupwindow的布局文件
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so root layout params are ignored, which is why width and
        // height are set on the popup explicitly below.
        View view = layoutInflater.inflate(R.layout.task_detail_popupwindow, null);
        lvPopupList = (ListView) view.findViewById(R.id.lv_popup_list);
        // A PopupWindow built from a view alone has zero size until setWidth and setHeight are
        // called.
        imageview_popupWindow = new PopupWindow(view);

        // Focusable lets the popup receive touches and the back key while it is showing.
        imageview_popupWindow.setFocusable(true);

        //  弹出带有更多功能的列表
        SimpleAdapter adapter = new SimpleAdapter(this, moreList,
                R.layout.list_item_popupwindow, new String[]{"share_key"},
                new int[]{R.id.tv_list_item});

        lvPopupList.setAdapter(adapter);

        lvPopupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes the same list that backs the adapter, so the label is the
                // clicked row's text; for example position 1 gives "相册" and leads to gallery.
                String share_key = moreList.get(position).get("share_key");
                switch (share_key) {
                    case "拍照":
                        // The camera is started first and the popup is closed afterwards, so the
                        // popup closes whether or not a camera app answers.
                        camera(view);
                        if (imageview_popupWindow.isShowing())
                            imageview_popupWindow.dismiss();
                        break;
                    case "相册":
                        gallery(view);
                        if (imageview_popupWindow.isShowing())
                            imageview_popupWindow.dismiss();
                        break;
                    case "取消":
                        if (imageview_popupWindow.isShowing())
                            imageview_popupWindow.dismiss();
                        break;

                }

            }
        });


        // 设置SelectPicPopupWindow弹出窗体的宽
        imageview_popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置SelectPicPopupWindow弹出窗体的高
        imageview_popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置SelectPicPopupWindow弹出窗体的背景
        imageview_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Together with the background drawable set above, this lets a tap outside the popup
        // dismiss it.
        imageview_popupWindow.setOutsideTouchable(true);


    }

    /**
     * 初始化image的listener
     */
    private void  initImageListener() {
        //给照片添加监听事件
        iv_takephoto1 = (ImageView) findViewById(R.id.iv_takephoto1);
        iv_takephoto2 = (ImageView) findViewById(R.id.iv_takephoto2);

        // One listener serves both slots and tells them apart by view id.
        View.OnClickListener imageViewListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.iv_takephoto1:
                        System.out.println("你单击了R.id.takephoto1");
                        // The flag is set before the popup opens, because the picture arrives
                        // later in onActivityResult, where only this flag says which slot to fill.
                        zwqDataBean.image_id = 1;
                        if(imageview_popupWindow.isShowing()){
                            imageview_popupWindow.dismiss();
                        }else{
                            // showAtLocation takes the anchor only for its window, so
                            // Gravity.BOTTOM with zero offsets puts the popup at the bottom of the
                            // screen.
                            imageview_popupWindow.showAtLocation(iv_takephoto1, Gravity.BOTTOM,0,0);
                        }
                        break;
                    case R.id.iv_takephoto2:
                        System.out.println("你单击了R.id.takephoto2");
                        zwqDataBean.image_id = 2;
                        if(imageview_popupWindow.isShowing()){
                            imageview_popupWindow.dismiss();
                        }else{
                            // Slot 2 passes the same anchor, and the popup ends up in the same
                            // place because position depends only on gravity and offsets.
                            imageview_popupWindow.showAtLocation(iv_takephoto1, Gravity.BOTTOM,0,0);
                        }
                        break;
                }

            }
        };

        iv_takephoto1.setOnClickListener(imageViewListener);
        iv_takephoto2.setOnClickListener(imageViewListener);


        System.out.println("iv_takephoto1->" + iv_takephoto1);

    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.titlebar_title);
        mTvTitle.setText("拍摄照片");
        mBtnNext = (Button) findViewById(R.id.nextBtn);
        // Both title bar buttons route to this activity's onClick.
        mBtnNext.setOnClickListener(this);
        mBtnBack = (Button) findViewById(R.id.title_back);
        mBtnBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.nextBtn:

                System.out.println("判断是否两条相片信息都在，如果在可以进行认证，如果其中任意一个不在则不可以。");
                System.out.println("file_iv_takephoto1 ->" + file_iv_takephoto1);
                System.out.println("file_iv_takephoto2 ->" + file_iv_takephoto2);

                // Both files are required, either one missing shows the same toast, and nothing is
                // sent.
                if (file_iv_takephoto1 == null) {
                    //提示图片没有选择。
                    showPicNotFoundToast();
                } else if (file_iv_takephoto2 == null) {
                    //提示图片没有选择。
                    showPicNotFoundToast();
                } else {
                    System.out.println("我要执行跳转了");

                    // 获取Intent
                    Intent intent2 = getIntent();
                    // getStringExtra returns null for any extra the starting intent did not carry,
                    // and that null is passed on as is.
                    String name = intent2.getStringExtra("name");
                    String area = intent2.getStringExtra("area");
                    String address = intent2.getStringExtra("address");
                    String storename = intent2.getStringExtra("storename");

                    try {
                        // Passes the text fields and both slot files to zwqHttpUtil; a
                        // FileNotFoundException is only printed, and the activity stays open.
                        zwqHttpUtil.IWannaIdenfy(name, area, storename, file_iv_takephoto1,
                                file_iv_takephoto2, getApplicationContext(), address);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        System.out.println("执行时有错误");
                    }

                }

                break;

            case R.id.title_back:
                this.finish();
                break;
        }
    }


    private void showPicNotFoundToast() {
        System.out.println("您输入的内容不能为空");
        // Warns that a photo has not been chosen.
        ToastUtil.show_ContentEmpty("您的照片没有被选择，请确认", getApplicationContext());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    //在相册或者相机回调后执行，获取图片执行裁切方法，裁切后压缩图片
    //将照片丢给iv_takephoto1或iv_takephoto2
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("onActivityResult" + resultCode);
        System.out.println("requestCode" + requestCode);
        System.out.println("储存照片的flag ->" + zwqDataBean.image_id);

        // Cancelled or failed results are ignored entirely, and the slot flag keeps its value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_REQUEST_CUT://裁切后的照片
                    // crop asks for return-data, so the cropped bitmap of at most 250 by 250 comes
                    // back in the "data" extra.
                    Bitmap croppedPhoto = data.getParcelableExtra("data");
                    // The bitmap from PicUtil.comp is the one shown and saved, while croppedPhoto
                    // is used only for the size log.
                    Bitmap photo = PicUtil.comp(croppedPhoto);
                    System.out.println("相片->" + photo);

                    if (photo != null) {
                        System.out.println("照片photo 不为空");
                        System.out.println("zwqDataBean.img_id ->" + zwqDataBean.image_id);
                        // Only flags 1 and 2 fill a slot, so with any other value, such as 0 after
                        // a completed pick, the photo is dropped.
                        switch (zwqDataBean.image_id) {
                            case 1:
                                Log.v("case 1", "设置 iv_takephoto1" + requestCode);
                                //将照片转换为bitmap生成的文件丢给上传文件集合
                                Log.v("", "我将要设置第一个图片 从摄像机里获取  photo ->" + croppedPhoto);

                                int height = croppedPhoto.getHeight();
                                int width = croppedPhoto.getWidth();
                                System.out.println("height ->" + height + "   width->" + width);

                                iv_takephoto1.setImageBitmap(photo);
                                // The file returned by saveBitmapGetFile becomes slot 1's upload
                                // file and clears the null check in onClick.
                                file_iv_takephoto1 = PostPic2ServerUtil.saveBitmapGetFile(photo);
                                //设置完成后 将image_id设置成0
                                zwqDataBean.image_id = 0;
                                break;
                            case 2:
                                Log.v("case 1", "case 2  iv_takephoto2" + requestCode);

                                //将照片转换为bitmap生成的文件丢给上传文件集合
                                Log.v("", "我将要设置第一个图片 从摄像机里获取  photo ->" + photo);
                                iv_takephoto2.setImageBitmap(photo);
                                // Saving the bitmap to a file here is what lets the next button
                                // submit slot 2.
                                file_iv_takephoto2 = PostPic2ServerUtil.saveBitmapGetFile(photo);
                                //设置完成后 将image_id设置成0
                                zwqDataBean.image_id = 0;
                                break;
                        }
                    } else {
                        System.out.println("photo 数据是空的" + photo);
                    }

                    break;
                case CAMERA_WITH_DATA:// 调用相机返回的

                    Log.v("case 1", "从相机获得照片数据流 " + requestCode);
                    // When EXTRA_OUTPUT is given, the camera may return no Intent or one without a
                    // uri. In that case the image is read from the MediaStore entry created in camera().
                    if (data == null || data.getData() == null) {
                        if (photoUri != null) {
                            //拿到图片
                            crop(photoUri);  //裁切图片
                        }
                        // Returning here skips the uri branch below, and nothing follows the outer
                        // switch, so this acts like a break.
                        return;
                    }
                    // Cropping a returned uri also needs mounted storage, otherwise the user sees
                    // a toast.
                    if (hasSDCard()) {
                        Uri uri1 = data.getData();
                        crop(uri1);
                    } else {
                        Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case PHOTO_PICKED_WITH_DATA:// 调用Gallery返回的

                    System.out.println("case 2从相册获得照片数据流 " + requestCode);
                    // The gallery uri goes straight to crop, and the crop result comes back
                    // through the PHOTO_REQUEST_CUT branch.
                    Uri uri = data.getData();
                    crop(uri);
                    break;


            }

        }

    }


    /**
     * 刷新当前activity
     */
    private void refresh2() {
        // The chosen photos live in instance fields, so finishing and starting a new instance
        // loses them.
        finish();
        Intent intent = new Intent(this, TakePhotoActivity.class);
        startActivity(intent);

    }

    private void refresh() {
        // Calling onCreate directly reruns setContentView and every init step on the same
        // instance, and registers it with ExitActivity once more.
        this.onCreate(null);
    }

    /**
     * 从相册获取图片
     */
    public void gallery(View v) {
        // 激活系统图库，选择一张图片
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(IMAGE_TYPE);
        // 开启一个带有返回值的Activity，请求码为PHOTO_PICKED_WITH_DATA
        startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
    }


    /**
     * 用相机获取图片
     */
    public void camera(View v) {

        // Without mounted storage, the intent is sent with no EXTRA_OUTPUT at all.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可用，存储照片文件
        if (hasSDCard()) {
            tempFile = new File(Environment.getExternalStorageDirectory(), PHOTO_FILE_NAME);
            Uri uri = Uri.fromFile(tempFile);
            // putExtra replaces an existing value for the same key, so the uri written here is
            // overwritten by photoUri further down.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The pattern gives a four-digit year followed by two-digit month, day, hour, minute
            // and second fields, joined by underscores.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            // 用日期时间做为文件名
            String filename = dateFormat.format(new Date());

            ContentValues values = new ContentValues();
            // 文件名称
            values.put(MediaStore.Images.Media.TITLE, filename);
            // Inserting a row with only a title makes a new MediaStore image entry and returns its
            // content uri, which is kept in photoUri.
            photoUri = TakePhotoActivity.this.getContentResolver().insert
                    (MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // This value is what the intent carries, so the camera writes into the MediaStore
            // entry, and onActivityResult can read photoUri when no uri comes back.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        }


        startActivityForResult(intent, CAMERA_WITH_DATA);

    }

    /**
     * Only MEDIA_MOUNTED counts as available, so a card mounted read-only, for example, returns
     * false.
     */
    public static boolean hasSDCard() {
        String sdStatus = Environment.getExternalStorageState();
        //检查当期设备是否具有sdcard，并且可以进行读写
        if (!Environment.MEDIA_MOUNTED.equals(sdStatus)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 裁切获得的图片
     */
    private void crop(Uri uri) {
        // 裁剪图片意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The source uri can be a camera MediaStore entry or a gallery item.
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 裁剪框的比例，1：1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);

        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("noFaceDetection", true);// 取消人脸识别
        // Asks for the bitmap inside the result intent, which the PHOTO_REQUEST_CUT branch reads
        // from the "data" extra.
        intent.putExtra("return-data", true);
        // 开启一个带有返回值的Activity，请求码为PHOTO_REQUEST_CUT
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * 显示popupWindow
     */
    private void showPopupWindow() {

        // If the popup was never built, an empty one with no content view is made here.
        if (imageview_popupWindow == null) {
            imageview_popupWindow = new PopupWindow();
        }
        System.out.println("imageview_popupWindow->" + imageview_popupWindow);

        System.out.println("iv_takephoto1->" + iv_takephoto1);
        Log.v(null, "imageview_popupWindow is? " + imageview_popupWindow);

        // Shown at the bottom of the screen, and update then reapplies the popup's current
        // settings.
        imageview_popupWindow.showAtLocation(iv_takephoto1, Gravity.BOTTOM, 0, 0);

        imageview_popupWindow.update();


        Log.v(null, this + "showPopupWindow() \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd");

    }


}
