/*
 * Plays a lesson video from a URL in a SurfaceView with a MediaPlayer, shows an introduction page
 * in a WebView, and offers comment, share, collect and like buttons for the lesson. Playback is
 * driven by callbacks: surfaceCreated builds and prepares a player, and onPrepared and
 * onVideoSizeChanged each set a flag so that whichever arrives second starts the video. A Runnable
 * and a main-thread Handler poll the player about once a second to move the SeekBar, and dragging
 * the SeekBar seeks the player. A fullscreen button and the back key switch between a portrait
 * layout and a landscape one sized to the display. Shares go to a WeChat chat, WeChat Moments or
 * QQ, and a completed QQ share is reported using the lesson id kept in static zwqHttpUtil fields.
 */
package com.talbetor.baibux.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.zwqHttpUtil;
import com.talbetor.baibux.widget.CustomDialog;
import com.talbetor.baibux.widget.MyDialogInterface;
import com.talbetor.baibux.widget.ProgressWheel;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Acts as its own listener for the player's buffering, completion, prepared and size callbacks,
 * for its surface's lifecycle, and for the four action buttons wired in initEvent.
 */
public class CaseWithVideoActivity extends FinalActivity implements 
OnClickListener,
OnBufferingUpdateListener,
OnCompletionListener,
OnPreparedListener,
OnVideoSizeChangedListener,
SurfaceHolder.Callback
{
	private Bundle bundle;
	private String url;
	private String title;
	private String share_url;
	/**
	 * 分享需要
	 */
	private String intro;
	private ImageButton pause;
	private FrameLayout videoframelayout;
	private LinearLayout tagsinvideo;
	private RelativeLayout titlebar;
	private WebView webViewPage;
	/**
	 * Overwritten in onCreate with the intro_url extra, so this starting value is replaced even
	 * when the extra is absent.
	 */
	private String urlpage = "https://www.baidu.com/";
	private ImageButton fullscreen;
	private WebChromeClient.CustomViewCallback customViewCallback;
	/**
	 * Portrait size of the video frame, captured just before switching to landscape and put back
	 * on the way out.
	 */
	private int smallWidth;
	private int smallHeight;
	//bar 动画，SeekBar控制，handler控制
	private upDateSeekBar update;
	private MediaPlayer mMediaPlayer;

	/**
	 * Stopped in onPrepared, so it keeps spinning until a player has been prepared.
	 */
	public static ProgressWheel loadProgressWheel; //进度条

	private SurfaceView mPreview;
	private SurfaceHolder holder;
	private SeekBar seekbar;
	private Handler mHandler;
	/**
	 * Playback position in milliseconds kept when the surface is destroyed; it stays 0 until a
	 * prepared player has been torn down.
	 */
	private int savedPosition;
	private LinearLayout control;
	private Context mContext;
	private String lesson_id;

	private Button mImgBtnComment;
	private Button mImgBtnShare;
	private Button mImgBtnCollect;
	private Button mImgBtnZan;
	private String is_collect;

	private View view;

	//标题
	@ViewInject(id = R.id.titlebar_title)
	TextView mTvTitle;

	private RelativeLayout mLayoutBack;
	//回退键
	@ViewInject(id = R.id.title_back, click = "layoutClick")
	Button mBtnBack;

	private String path;
	private static final String TAG = "MediaPlayerDemo";
	private int mVideoWidth;
	private int mVideoHeight;
	/**
	 * Playback starts only once both this flag and the next are true; doCleanUp clears both before
	 * each new player.
	 */
	private boolean mIsVideoSizeKnown = false;
	private boolean mIsVideoReadyToBePlayed = false;
	/**
	 * Keeps the upDateSeekBar loop rescheduling itself; the Handler clears it once the player is
	 * gone, which ends the loop after its next run.
	 */
	private boolean seekBarUpdating=true;

	private View blueline;

	private BaseUiListener qqsharelistener;

	//微信分享

	private IWXAPI api;
	private final String WX_APP_ID = "YOUR_WX_APP_ID";

	private final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_case_with_video);
		ExitActivity.getInstance().addActivity(this);
		
		mContext = this;

		//Video地址 与 课例ID
		url = getIntent().getStringExtra("vedio_url");
		title = getIntent().getStringExtra("title");
		if(title != null){
			// Drops every carriage return and line feed, so "Lesson\r\nOne" becomes "LessonOne"
			// before it reaches the title bar and the share messages.
			title = title.replaceAll("\r|\n", "");
		}
		System.out.println("title ->"+title+"title结束");
		urlpage = getIntent().getStringExtra("intro_url");
		lesson_id = getIntent().getStringExtra("lesson_id");
		
		// initView must run first, because initEvent and LoadUrl use the buttons and the WebView
		// it looks up.
		initView();      //初始化
		initEvent();
		LoadUrl();      //加载WebView
	}

	private void initEvent() {
		mImgBtnComment.setOnClickListener(this);
		mImgBtnShare.setOnClickListener(this);
		mImgBtnCollect.setOnClickListener(this);
		mImgBtnZan.setOnClickListener(this);
	}

	private void initView() {
		titlebar = (RelativeLayout) findViewById(R.id.titlebar);
		loadProgressWheel = (ProgressWheel) findViewById(R.id.load_progresswheel);

		mLayoutBack = (RelativeLayout) findViewById(R.id.layout_back);
		mLayoutBack.setVisibility(View.GONE);

		mImgBtnComment = (Button) findViewById(R.id.commentImg);	
		mImgBtnShare = (Button) findViewById(R.id.sharevideo);
		mImgBtnCollect = (Button) findViewById(R.id.collect_btn);
		mImgBtnZan = (Button) findViewById(R.id.zan);

		mTvTitle.setText(title);
		mPreview = (SurfaceView) findViewById(R.id.surface);//视频控件
		fullscreen = (ImageButton) findViewById(R.id.fullscreen);
		blueline = findViewById(R.id.cursor);

		videoframelayout = (FrameLayout) findViewById(R.id.videoframelayout1);
		tagsinvideo = (LinearLayout) findViewById(R.id.tagsinvideo);
		pause = (ImageButton) findViewById(R.id.pause);

		view = findViewById(R.id.view);
		// This single instance is both the Runnable started on new threads and the one reposted
		// through mHandler.
		update = new upDateSeekBar();
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		// Created on the main thread during onCreate, so handleMessage runs there and may touch
		// the SeekBar even when the message was sent from a worker thread.
		mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				if (mMediaPlayer == null) {
					// With no player there is nothing to track, and clearing the flag stops
					// upDateSeekBar from rescheduling itself.
					seekBarUpdating=false;
					return;
				}
				if (mMediaPlayer.isPlaying()) {
					seekBarUpdating=true;
					int position = mMediaPlayer.getCurrentPosition();
					int duration = mMediaPlayer.getDuration();
					int barMax = seekbar.getMax();
					// Scales milliseconds to the bar's range: at 30000 of 120000 ms with a max of
					// 100, the bar is set to 25. A paused player leaves the bar where it is while
					// polling continues.
					seekbar.setProgress(position * barMax / duration);
				}
			}
		};
		control = (LinearLayout) findViewById(R.id.control);
		holder = mPreview.getHolder();

		//增加事件
		fullscreen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setScreenOrientation();
			}
		});

		pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMediaPlayer != null) {
					if(mMediaPlayer.isPlaying()){
						mMediaPlayer.pause();
						view.setKeepScreenOn(false);
						// The landscape layout uses the icon variants ending in b, so the icon
						// choice follows the requested orientation.
						if( getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ){
							pause.setImageResource(R.drawable.movieplay);
						}else{
							pause.setImageResource(R.drawable.movieplayb);
						}
					}else{
						mMediaPlayer.start();
						view.setKeepScreenOn(true);
						if( getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ){
							pause.setImageResource(R.drawable.moviepause);
						}else{
							pause.setImageResource(R.drawable.moviepauseb);
						}
						// Resuming starts a polling run so the bar moves again.
						new Thread(update).start();
					}
				}
			}
		});

		seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mMediaPlayer != null) {
					// Maps the bar back to milliseconds: progress 25 of 100 on a 120000 ms video
					// seeks to 30000. Seeking waits for the touch to end, so dragging does not
					// seek on every step.
					int value = seekbar.getProgress() * mMediaPlayer.getDuration()/ seekbar.getMax();
					mMediaPlayer.seekTo(value);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
		});

		//单击可控制 是否显示控制进度条
		mPreview.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(control.getVisibility()==View.GONE){
					control.setVisibility(View.VISIBLE);
				}else{
					control.setVisibility(View.GONE);
				}
			}
		});
		// Registering here makes surfaceCreated build the player, so playback cannot start before
		// the SurfaceView has a surface.
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		webViewPage = (WebView) findViewById(R.id.webViewPage1);

		
		String title = null;
		// The title local only logs the raw title; share_url fills the field the share reads.
		if(getIntent().getStringExtra("title") != null){
			title = getIntent().getStringExtra("title");
		}
		share_url = null;
		if(getIntent().getStringExtra("share_url") != null){
			share_url = getIntent().getStringExtra("share_url");
		}
		System.out.println("title->" + title);
		System.out.println("share_url->" + share_url);
	}


	//播放video
	private void playVideo() {
		// Resets the size and ready flags so the new player waits for its own prepared and size
		// callbacks before starting.
		doCleanUp(); //清除之前的Video
		try {
			path = url;
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(path);
			// The player draws into the holder's surface, which exists because this runs from
			// surfaceCreated.
			mMediaPlayer.setDisplay(holder);
			// Preparation runs in the background and reports through onPrepared; the listeners are
			// set after this call but are delivered on this thread's looper, so they are in place
			// before any callback arrives.
			mMediaPlayer.prepareAsync();
			mMediaPlayer.setOnBufferingUpdateListener(this);
			mMediaPlayer.setOnCompletionListener(this);
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

		} catch (Exception e) {
			Log.e(TAG, "error: " + e.getMessage(), e);
		}
	}

	public void onBufferingUpdate(MediaPlayer arg0, int percent) {
		Log.d(TAG, "onBufferingUpdate percent:" + percent);
	}

	public void onCompletion(MediaPlayer arg0) {
		Log.d(TAG, "onCompletion called");
	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.v(TAG, "onVideoSizeChanged called");
		// A 0 size is ignored so setFixedSize never receives it. setScreenOrientation also calls
		// this with the stored size, which is 0 until the first real report.
		if (width == 0 || height == 0) {
			Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
			return;
		}
		mIsVideoSizeKnown = true;
		mVideoWidth = width;
		mVideoHeight = height;
		// Either this callback or onPrepared may come first; whichever comes second finds both
		// flags true and starts playback.
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		}
	}

	public void onPrepared(MediaPlayer mediaplayer) {
		Log.d(TAG, "onPrepared called");
		mIsVideoReadyToBePlayed = true;
		// A player rebuilt after its surface was destroyed goes on from where the old one was.
		mediaplayer.seekTo(savedPosition);
		loadProgressWheel.stopSpinning();
		System.out.println("加载视频完成");
		if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
			startVideoPlayback();
		}
		// Starts the once-a-second progress polling; it keeps rescheduling itself while the flag
		// stays true, so the flag that the previous player's last tick may have cleared is set.
		seekBarUpdating=true;
		new Thread(update).start();
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.d(TAG, "surfaceChanged called");
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.d(TAG, "surfaceDestroyed called");
		// The player goes with its surface; surfaceCreated builds a new one at the position kept.
		if (mIsVideoReadyToBePlayed) {
			// Only a prepared player's position is read; otherwise the last saved position is kept
			// for the next player.
			savedPosition = mMediaPlayer.getCurrentPosition();
		}
		releaseMediaPlayer();
		doCleanUp();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated called");
		// Each new surface gets a fresh player.
		playVideo();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The player is only paused here, so onResume starts it again; surfaceDestroyed releases it.
		if (mMediaPlayer != null) {
			mMediaPlayer.pause();
			view.setKeepScreenOn(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mMediaPlayer != null) {
			// Starts any existing player, whatever its state was before onPause.
			mMediaPlayer.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the player leaves none for the Handler, which then stops the SeekBar polling.
		releaseMediaPlayer();
		doCleanUp();
	}

	private void releaseMediaPlayer() {
		if (mMediaPlayer != null) {
			// Setting the field to null afterwards is what the Handler and the click listeners
			// test for.
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	private void doCleanUp() {
		mVideoWidth = 0;
		mVideoHeight = 0;
		mIsVideoReadyToBePlayed = false;
		mIsVideoSizeKnown = false;
	}

	//播放视频
	private void startVideoPlayback() {
		// Sizes the surface buffer to the video's pixels, for example 1280 by 720, while the
		// layout decides how large it appears.
		holder.setFixedSize(mVideoWidth, mVideoHeight);
		mMediaPlayer.start();
		view.setKeepScreenOn(true);
	}

	/**
	 * Toggles on the requested orientation, not the current one; the fullscreen button and the
	 * back key in landscape both call it.
	 */
	public void setScreenOrientation()
	{
		if(getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
		{
			titlebar.setVisibility(View.GONE);
			// Captured before the layout change so the portrait branch can restore the same size.
			smallWidth = videoframelayout.getWidth();
			smallHeight = videoframelayout.getHeight();
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// The rotation comes later, so the landscape size is the display's longer side by its
			// shorter one.
			Display display = this.getWindowManager().getDefaultDisplay();
			int width = Math.max(display.getWidth(), display.getHeight());
			int height = Math.min(display.getWidth(), display.getHeight());
			// Full width and the display height less 50 pixels: a 1920 by 1080 display gives a
			// 1920 by 1030 frame.
			videoframelayout.setLayoutParams(new LinearLayout.LayoutParams(width,height-50));
			// Passes the video's own size through the size callback, which keeps it, so playback
			// may start if the player is already prepared.
			onVideoSizeChanged(mMediaPlayer, mVideoWidth, mVideoHeight);
			if(mMediaPlayer.isPlaying() ){
				pause.setImageResource(R.drawable.moviepauseb);
			}else{
				pause.setImageResource(R.drawable.movieplayb);
			}
			fullscreen.setImageResource(R.drawable.movieendfullscreenb);

		}else{
			titlebar.setVisibility(View.VISIBLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Puts back the size saved by the landscape branch.
			videoframelayout.setLayoutParams(new LinearLayout.LayoutParams(smallWidth,smallHeight));
			webViewPage.getSettings().setDisplayZoomControls(true);
			if(mMediaPlayer.isPlaying() ){
				pause.setImageResource(R.drawable.moviepause);
			}else{
				pause.setImageResource(R.drawable.movieplay);
			}
			fullscreen.setImageResource(R.drawable.moviefullscreen);
		}
	}

	//线程  SeekBar获取进度;
	class upDateSeekBar implements Runnable {
		@Override
		public void run() {
			mHandler.sendMessage(Message.obtain());
			if(seekBarUpdating){
				//每个一秒获取一次
				mHandler.postDelayed(update, 1000);
			}
		}
	}

	/**
	 * Keydown event
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the first press counts; repeats from a held key fall through to the default
			// handling.
			if (event.getRepeatCount() == 0) {
				if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE )
				{
					setScreenOrientation();
					handle = true;
				}
			}
		}
		// Back in portrait, and every other key, goes to the default handling.
		if(!handle) {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}


	@SuppressLint({ "SetJavaScriptEnabled", "InlinedApi", "NewApi" })
	private void LoadUrl(){
		// JavaScript, a wide viewport and overview mode together let the intro page lay out at its
		// own width and be scaled to fit the screen.
		webViewPage.getSettings().setJavaScriptEnabled(true);//设置启动JavaScript；
		webViewPage.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放。
		webViewPage.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webViewPage.getSettings().setLoadWithOverviewMode(true);//大视图模式
		webViewPage.loadUrl(urlpage);
	}

	@Override
	public void onClick(View v) {
		if (customViewCallback != null) {
			customViewCallback.onCustomViewHidden();
		}
		// Every action button first forces portrait and shows the page again, before the switch
		// picks the action by view id.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		webViewPage.setVisibility(View.VISIBLE);
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.zan: {
				toZan();
				break;
			}
			case R.id.collect_btn: {
				toCollect();
				break;
			}
			case R.id.commentImg:
				// This local shadows the bundle field and only carries the extras for this Intent.
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				intent.putExtra("lesson_id", lesson_id);
				intent.setClass(this, com.talbetor.baibux.activity.CommentActivity.class);
				startActivity(intent);
				break;
			case R.id.sharevideo:
				// Sharing needs a logged-in user, meaning User.mid and User.secret are both
				// non-null and non-empty, and a non-empty share_url from the intent; otherwise
				// only a toast is shown.
				if (User.mid != null && User.secret != null && !User.mid.equals("") && !User.secret.equals("")) {
					if("".equals(share_url) || share_url == null) {
						ToastUtil.showTip(mContext, "该案例不支持分享");
					}else {
						toshare();
					}
				} else {
					ToastUtil.showTip(getApplicationContext(), "请您登录后再分享");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Wired to title_back through the ViewInject click attribute rather than setOnClickListener.
	 */
	public void layoutClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;

			default:
				break;
		}
	}
	/**
	 * Builds a video message pointing at share_url, titled with the cleaned title and described by
	 * intro, with the system alert icon as thumbnail, and sends it to a WeChat chat. A new IWXAPI
	 * is created and registered with WX_APP_ID on each call.
	 */
	public void share2wechat() {
		api = WXAPIFactory.createWXAPI(getApplicationContext(),
				WX_APP_ID, true);
		api.registerApp(WX_APP_ID);
		// 用一个WXVideoObject对象初始化一个WXMediaMessage对象
		WXVideoObject video = new WXVideoObject();
		video.videoUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = video;
		msg.title = title;
		msg.description = intro;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				android.R.drawable.ic_dialog_alert);
		// bmpToByteArray recycles the decoded bitmap once its bytes are taken, so the bitmap must
		// not be used afterwards.
		msg.thumbData = bmpToByteArray(thumb, true);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("video");
		req.message = msg;
		// WXSceneSession targets a chat; share2pyquan differs only in using WXSceneTimeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;

		// 调用api接口发送数据到微信
		api.sendReq(req);

	}
	/**
	 * Tags the request with the type and the current time in milliseconds, so "video" at time 1000
	 * gives "video1000".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Compresses the bitmap to PNG bytes. compress must run before the optional recycle, since a
	 * recycled bitmap can no longer be read; the bytes are already in the stream, so a failure
	 * while closing it only prints a stack trace.
	 */
	public byte[] bmpToByteArray(final Bitmap bmp,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Shows a chooser dialog with three targets. Each button dismisses it, stores the lesson id
	 * and a target tag in static zwqHttpUtil fields, then sends the share; in this class only the
	 * QQ listener reads those fields back, in BaseUiListener.onComplete.
	 */
	public void toshare(){
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("分享到");
		builder.setTitle("提示");
		builder.setwechatButton(new MyDialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				zwqHttpUtil.shareLessonId = lesson_id;
				zwqHttpUtil.toWhere = "weixin";
				share2wechat();
			}
		});
		builder.setpyquanButton(new MyDialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				zwqHttpUtil.shareLessonId = lesson_id;
				zwqHttpUtil.toWhere = "pyquan";
				share2pyquan();
			}
		});
		builder.setqqButton(new MyDialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				zwqHttpUtil.shareLessonId = lesson_id;
				zwqHttpUtil.toWhere = "qq";
				share2qq();
			}
		});

		Dialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Sends the same message as share2wechat, but to the WeChat Moments timeline instead of a
	 * chat.
	 */
	public void share2pyquan(){

		System.out.println("分享到朋友圈");
		api = WXAPIFactory.createWXAPI(getApplicationContext(),
				WX_APP_ID, true);
		api.registerApp(WX_APP_ID);


		WXVideoObject video = new WXVideoObject();
		video.videoUrl = share_url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = video;
		msg.title = title;
		msg.description = intro;
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				android.R.drawable.ic_dialog_alert);
		msg.thumbData = bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("video");
		req.message = msg;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	/**
	 * Shares a default-type QQ message whose link is share_url, with the video url given as the
	 * image address and intro as the summary.
	 */
	public void share2qq() {
		System.out.println("分享到qq");

		Tencent mTencent = Tencent.createInstance(QQ_APP_ID, getApplicationContext());

		final Bundle params = new Bundle();

		params.putInt("req_type", QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString("title", title);
		params.putString("summary", intro);
		params.putString("targetUrl", share_url);
		params.putString("imageUrl", url);
		params.putString("appName", "示例应用");
		// This instance is the one onActivityResult hands to the Tencent SDK; a second, separate
		// instance is passed to shareToQQ itself.
		qqsharelistener = new BaseUiListener();
		mTencent.shareToQQ(CaseWithVideoActivity.this, params, new BaseUiListener());
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Lets the Tencent SDK route the QQ share result to qqsharelistener, which is null unless
		// share2qq has run.
		Tencent.onActivityResultData(requestCode, resultCode, data, qqsharelistener);
	}
	/**
	 * Only completion does anything: it prints the response and reports the share using the lesson
	 * id and target saved by toshare. Errors and cancellations are ignored.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onError(UiError arg0) {

		}
		@Override
		public void onCancel() {

		}
		@Override
		public void onComplete(Object response) {
			System.out.println(" -----  response -------");
			System.out.println(response.toString());
			zwqHttpUtil.lessonShare(mContext, User.mid, User.secret, zwqHttpUtil.shareLessonId, zwqHttpUtil.toWhere);
		}
	}

	/**
	 * Uses the button's text as the collected state: once it reads 已收藏, only a toast is shown.
	 * Otherwise the request goes through HttpUtil and the text is changed right after that call
	 * returns, so a second tap does not send it again.
	 */
	private void toCollect() {
		if (User.mid != null && User.secret != null && !User.mid.equals("") && !User.secret.equals("")) {
			if ("已收藏".equals(mImgBtnCollect.getText())) {
				ToastUtil.showTip(getApplicationContext(), "已收藏");
			} else {
				HttpUtil.postCaseLikeData(mImgBtnCollect,mContext,lesson_id,User.mid,User.secret);
				mImgBtnCollect.setText("已收藏");
			}
		} else {
			ToastUtil.showTip(getApplicationContext(), "请您登录后再收藏");
		}
	}
	/**
	 * Uses the same login guard as toCollect, keyed on 已点赞, but the button text is not changed
	 * here; zwqHttpUtil.zan receives the button instead.
	 */
	private void toZan() {
		if (User.mid != null && User.secret != null && !User.mid.equals("") && !User.secret.equals("")) {
			if ("已点赞".equals(mImgBtnZan.getText())) {
				ToastUtil.showTip(getApplicationContext(), "已点赞");
			} else {
				zwqHttpUtil.zan(mImgBtnZan,getApplicationContext(),lesson_id,User.mid,User.secret);
			}
		} else {
			ToastUtil.showTip(getApplicationContext(), "请您登录后再点赞");
		}
	}
}
