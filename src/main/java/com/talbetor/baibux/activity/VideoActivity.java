/*
 * Plays one lesson's video with a MediaPlayer drawn into a SurfaceView, and shows a three-page
 * ViewPager under it for the lesson's contents, comments and related lessons. All data is read in
 * onCreate from the shared DataBean.idlesson map by the lesson_id extra, and the index extra picks
 * which lesson_sub entry supplies the video URL. The surface drives the player: surfaceCreated
 * builds and prepares a new player, playback starts only after both onPrepared and
 * onVideoSizeChanged have fired, and surfaceDestroyed saves the position and releases it. A
 * Handler polls the player about once a second to move the seek bar, and the buttons add collect,
 * like, comment, fullscreen and WeChat/QQ sharing, each of which needs User.mid and User.secret
 * set.
 */
package com.talbetor.baibux.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.fragment.LearnCategoryFragment;
import com.talbetor.baibux.fragment.LearnDetailFragment;
import com.talbetor.baibux.fragment.LearnMoreFragment;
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
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own listener for the player and for the SurfaceHolder, so the player's life
 * follows the surface rather than onCreate or onResume.
 */
public class VideoActivity extends FragmentActivity implements View.OnClickListener, OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener, OnVideoSizeChangedListener, SurfaceHolder.Callback {
    private static final String TAG = "MediaPlayerDemo";
    /**
     * Filled by onVideoSizeChanged and reset to 0 by doCleanUp; startVideoPlayback sizes the
     * surface buffer from these two values.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer mMediaPlayer;
    private SurfaceView mPreview;
    private SurfaceHolder holder;
    private RelativeLayout backbar, tabbar;
    private ImageButton fullscreen;
    private String path;
    /**
     * Playback starts only when both of these flags are true, so whichever of onPrepared and
     * onVideoSizeChanged fires second is the one that starts it.
     */
    private boolean mIsVideoSizeKnown = false;
    private boolean mIsVideoReadyToBePlayed = false;
    public static VideoActivity instance;
    private Context mContext;
    /**
     * Starts empty and stays empty when the lesson has no video_url, in which case playVideo shows
     * a tip and builds no player.
     */
    private String url = "";
    private View cursorView;

    private LinearLayout control, tagsinvideo;
    private SeekBar seekbar;
    private ImageButton pause;
    /**
     * The runnable that keeps the seek bar moving; seekBarUpdating decides whether it posts itself
     * again, and mHandler clears the flag once the player is gone.
     */
    private upDateSeekBar update;
    private boolean seekBarUpdating = true;
    private Handler mHandler;
    private String is_collect;
    /**
     * Position in milliseconds kept across surface loss; it is 0 before any surface has been
     * destroyed, so the first player starts from the beginning.
     */
    private int savedPosition;
    private Button mTabCategory, mTabDetail, mTabRecommend;

    private View blueline;// 下划线
    private int btnWidth = 0;// 下划线的宽度
    private ViewPager mViewPager;
    private List<Fragment> mFragments;
    private FragmentPagerAdapter mAdapter;
    private RelativeLayout mLayoutBack;// 返回按钮
    private Button mImgBtnComment;// 评论按钮
    private Button mImgBtnShare, mImgBtnLike, mImgBtnZan;// 分享、收藏、点赞按钮

    /**
     * Page the cursor animation slides from; onPageSelected animates from btnWidth * currIndex and
     * then stores the new page here.
     */
    private int currIndex = 1;// 页卡索引

    /**
     * The three lists come from the lesson's map entries lesson_with, lesson_message and
     * lesson_sub, and each is handed to one ViewPager fragment.
     */
    private ArrayList<Map<String, Object>> idlessonwith = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> idlessoncomment = new ArrayList<Map<String, Object>>();
    private ArrayList<Map<String, Object>> idlessonsub = new ArrayList<Map<String, Object>>();
    private String title;
    private String lesson_id;
    private String lessonType;
    /**
     * Portrait size of the video frame, saved just before switching to landscape so the switch
     * back can restore it.
     */
    private int smallWidth;
    private int smallHeight;
    /**
     * Position in lesson_sub of the part being played, taken from the index extra with 0 as
     * default.
     */
    private int index;
    public static ProgressWheel loadProgressWheel;
    private String intro;

    private IWXAPI api;
    private final String WX_APP_ID = "YOUR_WX_APP_ID";
    private final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private BaseUiListener qqsharelistener;
    /**
     * Remains null unless the lesson has a non-empty share_url; the share button refuses to share
     * while it is null or empty.
     */
    private String share_url;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setContentView(R.layout.activity_media);
        ExitActivity.getInstance().addActivity(this);
        instance = this;
        mContext = this;

        // Keeps the screen on for the whole window while this activity is shown, in addition to
        // the keep-screen-on switching on cursorView during playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getIntent();
        // 获得关于课程的id
        lesson_id = getIntent().getStringExtra("lesson_id");
        // Missing extra gives 0, so the first lesson_sub entry is played by default.
        index = getIntent().getIntExtra("index", 0);
        // lessonType is kept only when it is non-empty, so null means a plain lesson; otherwise
        // toLike also marks the lesson in that type's list.
        if (getIntent().getStringExtra("lessonType") != null
                && !"".equals(getIntent().getStringExtra("lessonType"))) {
            lessonType = getIntent().getStringExtra("lessonType");

        }

        // Everything in this block is read only when the lesson exists in the map; lesson_with
        // replaces the empty default only when it is non-null.
        if (DataBean.idlesson.get(lesson_id) != null) {
            if (((ArrayList) (DataBean.idlesson.get(lesson_id).get("lesson_with"))) != null) {
                idlessonwith = ((ArrayList) (DataBean.idlesson.get(lesson_id)
                        .get("lesson_with")));
            }
            if ((DataBean.idlesson.get(lesson_id)) != null) {
                idlessonsub = ((ArrayList) (DataBean.idlesson.get(lesson_id)
                        .get("lesson_sub")));
            }
            // url is taken from the chosen sub-lesson when its video_url is non-empty; for example
            // index 2 reads the third entry of lesson_sub.
            if (idlessonsub.get(index) != null
                    && !"".equals(idlessonsub.get(index).get("video_url"))
                    && idlessonsub.get(index).get("video_url") != null){
                url = (idlessonsub.get(index).get("video_url").toString());
            }
            // The comment list is replaced by whatever lesson_message holds, which may be null.
            idlessoncomment = ((ArrayList<Map<String, Object>>) DataBean.idlesson
                    .get(lesson_id).get("lesson_message"));
            idlessonsub = ((ArrayList) (DataBean.idlesson.get(lesson_id)
                    .get("lesson_sub")));
            // A second read of the same entry; any non-null video_url, including an empty one,
            // overwrites url here.
            if (idlessonsub.get(index).get("video_url") != null) {
                url = (idlessonsub.get(index).get("video_url").toString());
            }
            System.out.println("url - " + url);
        }
        // Without the lesson, a tip is shown here and again below, and title, intro and share_url
        // all stay null.
        if (DataBean.idlesson.get(lesson_id) == null) {
            ToastUtil.showTip(mContext, "抱歉，没有该课程详情信息");

        } else if (!"".equals(DataBean.idlesson.get(lesson_id).get("title"))
                && DataBean.idlesson.get(lesson_id).get("title") != null) {
            title = (DataBean.idlesson.get(lesson_id).get("title").toString());
        }
        if (DataBean.idlesson.get(lesson_id) == null) {
            ToastUtil.showTip(mContext, "抱歉，没有该课程相关信息");

        } else if (!"".equals(DataBean.idlesson.get(lesson_id).get("intro"))
                && DataBean.idlesson.get(lesson_id).get("intro") != null) {
            intro = (DataBean.idlesson.get(lesson_id).get("intro").toString());
        }
        // share_url is kept only when non-null and non-empty, which is what the share click
        // checks.
        if (DataBean.idlesson.get(lesson_id) != null
                && !"".equals(DataBean.idlesson.get(lesson_id).get("share_url"))
                && DataBean.idlesson.get(lesson_id).get("share_url") != null) {
            share_url = (DataBean.idlesson.get(lesson_id).get("share_url")
                    .toString());
        }
        // initview must come first because initEvent attaches listeners to the views it finds, and
        // setSelect(0) needs the adapter it sets.
        initview();
        initEvent();
        setSelect(0);
    }

    private void initview() {
        // Stored in a static field; onPrepared stops its spinning once the video is ready.
        loadProgressWheel = (ProgressWheel) findViewById(R.id.load_progresswheel);
        mPreview = (SurfaceView) findViewById(R.id.surface);
        // 返回按钮
        mLayoutBack = (RelativeLayout) findViewById(R.id.layout_back);
        // 评论图片
        mImgBtnComment = (Button) findViewById(R.id.commentImg);
        // 分享图片
        mImgBtnShare = (Button) findViewById(R.id.sharevideo);
        // 收藏图片
        mImgBtnLike = (Button) findViewById(R.id.collect_btn);
        // 点赞图片
        mImgBtnZan = (Button) findViewById(R.id.zan);
        // ViewPager
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

        backbar = (RelativeLayout) findViewById(R.id.id_backbar);
        tabbar = (RelativeLayout) findViewById(R.id.id_tab_top2);
        fullscreen = (ImageButton) findViewById(R.id.fullscreen);
        blueline = findViewById(R.id.cursor);
        videoframelayout = (FrameLayout) findViewById(R.id.videoframelayout);

        tagsinvideo = (LinearLayout) findViewById(R.id.tagsinvideo);

        pause = (ImageButton) findViewById(R.id.pause);
        // Created before mHandler, but its run method reads mHandler only when it runs, which is
        // after initview has finished.
        update = new upDateSeekBar();
        seekbar = (SeekBar) findViewById(R.id.seekbar);
        // The no-argument Handler binds to the calling thread's Looper, which is the UI thread
        // here, so handleMessage can update the seek bar even when the message comes from the
        // worker thread started by onPrepared.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // With no player, seekBarUpdating turns false, which ends the upDateSeekBar repeat
                // chain.
                if (mMediaPlayer == null) {
                    seekBarUpdating = false;
                } else if (mMediaPlayer.isPlaying()) {
                    seekBarUpdating = true;
                    int position = mMediaPlayer.getCurrentPosition();
                    int duration = mMediaPlayer.getDuration();
                    int barMax = seekbar.getMax();
                    // Scales playback position onto the bar; for example at 30000 ms of 120000 ms
                    // with a max of 100 the progress becomes 30000 * 100 / 120000 = 25, with
                    // integer division.
                    seekbar.setProgress(position * barMax / duration);
                }

            }
        };
        control = (LinearLayout) findViewById(R.id.control);

        mTabCategory = (Button) findViewById(R.id.category);
        mTabDetail = (Button) findViewById(R.id.detail);
        mTabRecommend = (Button) findViewById(R.id.recommend);

        // The holder is kept for the player's display and for setFixedSize; its callbacks are
        // added in initEvent.
        holder = mPreview.getHolder();

        // Same view as blueline; this reference is the one that is resized, animated and given
        // keep-screen-on flags.
        cursorView = findViewById(R.id.cursor);

        // One third of the display width per tab, for example 1080 px gives 360 px, used both for
        // the cursor width and for its slide distance.
        btnWidth = getWindowManager().getDefaultDisplay().getWidth();
        btnWidth = btnWidth / 3;
        setCursorViewWidth(btnWidth);

        mFragments = new ArrayList<Fragment>();
        // idlessonwith starts as an empty list and is only replaced by a non-null one, so this
        // test passes and all three pages are built.
        if (idlessonsub != null || idlessonwith != null
                || idlessoncomment != null) {

            // 目录界面
            Fragment learnCategoryFragment = new LearnCategoryFragment(this, idlessonsub,
                    lesson_id, index);
            mFragments.add(learnCategoryFragment);
            // 评论界面
            Fragment learnDetailFragment = new LearnDetailFragment(this, idlessoncomment);
            mFragments.add(learnDetailFragment);
            // 推荐课程界面
            Fragment learnFragment = new LearnMoreFragment(this, idlessonwith);
            mFragments.add(learnFragment);
        }

        // Serves pages straight from mFragments, so the page count is that list's size.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        // 设置适配器
        mViewPager.setAdapter(mAdapter);

    }

    /**
     * 设置下划线宽度
     *
     * @param width
     */
    private void setCursorViewWidth(int width) {
        // Before layout getWidth returns 0, so the first call always applies the width; later
        // calls with the same width leave the layout untouched.
        if (width == cursorView.getWidth()) {
            return;
        }
        ViewGroup.LayoutParams laParams = cursorView.getLayoutParams();
        laParams.width = width;
        cursorView.setLayoutParams(laParams);

    }

    private void initEvent() {
        mTabCategory.setOnClickListener(this);
        mTabDetail.setOnClickListener(this);
        mTabRecommend.setOnClickListener(this);
        mLayoutBack.setOnClickListener(this);
        mImgBtnComment.setOnClickListener(this);
        mImgBtnShare.setOnClickListener(this);
        mImgBtnLike.setOnClickListener(this);
        mImgBtnZan.setOnClickListener(this);
        // Toggles between portrait and landscape through setScreenOrientation, which also resizes
        // the video frame.
        fullscreen.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                setScreenOrientation();
            }
        });

        // Play/pause toggle; the icons ending in b are the landscape variants, picked by the
        // requested orientation.
        pause.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.pause();
                        cursorView.setKeepScreenOn(false);
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            pause.setImageResource(R.drawable.movieplay);
                        } else {
                            pause.setImageResource(R.drawable.movieplayb);
                        }

                    } else {
                        mMediaPlayer.start();
                        cursorView.setKeepScreenOn(true);
                        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            pause.setImageResource(R.drawable.moviepause);
                        } else {
                            pause.setImageResource(R.drawable.moviepauseb);
                        }

                        // Each resume starts another polling thread, because the handler may have
                        // stopped the earlier chain.
                        new Thread(update).start();
                    }
                }

            }
        });

        // Seeks only when the drag ends, so the player is not moved on every progress change while
        // the thumb is dragged.
        seekbar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mMediaPlayer != null) {
                    // Maps bar progress back to milliseconds; for example progress 50 of max 100
                    // on a 200000 ms video seeks to 100000 ms.
                    int value = seekbar.getProgress() * mMediaPlayer.getDuration() / seekbar.getMax();
                    mMediaPlayer.seekTo(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

            }
        });

        // A tap on the video shows or hides the control bar.
        mPreview.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (control.getVisibility() == View.GONE) {
                    control.setVisibility(View.VISIBLE);
                } else {
                    control.setVisibility(View.GONE);
                }

            }
        });

        // Registering here means surfaceCreated, and so playVideo, runs once the surface exists
        // rather than in onCreate.
        holder.addCallback(this);
        // deprecated setting
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 为viewpager设置滑动事件
        mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int currentItem = mViewPager.getCurrentItem();
                // 切换的tab
                setTab(currentItem);
                // Slides the cursor from the old tab to the new one; from page 0 to page 2 with
                // 360 px tabs it moves from 0 to 720 px.
                Animation animation = new TranslateAnimation(btnWidth
                        * currIndex, btnWidth * position, 0, 0);

                currIndex = position;
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                cursorView.startAnimation(animation);
                setCursorViewWidth(btnWidth);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 选中对应的TAB
     *
     * @param i
     */
    private void setSelect(int i) {

        // Colours the tab first, then moves the pager; onPageSelected then repeats setTab and
        // slides the cursor when the page changes.
        setTab(i);
        mViewPager.setCurrentItem(i);
    }

    @Override
    public void onClick(View v) {
        // One handler for back, like, collect, comment, share and the three tab buttons; the
        // Intent is used only by the comment case.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                // 关闭当前的activity
                break;
            case R.id.zan:
                toZan();
                break;
            case R.id.collect_btn:
                toLike();
                break;
            case R.id.commentImg:
                Bundle bundle = new Bundle();
                // The comment screen receives type 2 in a bundle together with the lesson id.
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                intent.putExtra("lesson_id", lesson_id);
                intent.setClass(this, CommentActivity.class);
                startActivity(intent);
                break;
            case R.id.sharevideo:
                // Sharing needs a logged-in user, meaning User.mid and User.secret both non-null
                // and non-empty, and then a share_url.
                if (User.mid == null || User.secret == null
                        || User.mid.equals("") || User.secret.equals("")) {
                    ToastUtil.showTip(getApplicationContext(), "请您登录后再分享");
                } else if (share_url == null || share_url.equals("")) {
                    ToastUtil.showTip(mContext, "该课程不支持分享");
                } else {
                    toshare();
                }
                break;
            case R.id.category:
                setSelect(0);
                break;
            case R.id.detail:
                setSelect(1);
                break;
            case R.id.recommend:
                setSelect(2);
                break;
            default:
                break;
        }

    }

    /**
     * 课程收藏
     */
    private void toLike() {
        // Same login test as sharing, so a user who is not logged in gets a tip and no request is
        // made.
        if (User.mid == null || User.secret == null || User.mid.equals("")
                || User.secret.equals("")) {
            ToastUtil.showTip(getApplicationContext(), "请您登录后再收藏");
        } else {
            // The duplicate guard reads the button's own text, which is set just after the request
            // is issued, so a second tap is refused even before the request completes.
            if ("已收藏".equals(mImgBtnLike.getText())) {
                ToastUtil.showTip(getApplicationContext(), "已收藏，请勿重复收藏");
            } else {
                // A lesson opened from a type page sends its type, so that page's list is marked too.
                if (lessonType == null || "".endsWith(lessonType)) {
                    HttpUtil.postLessonLikeData(mImgBtnLike, mContext, lesson_id);
                } else {
                    HttpUtil.postLessonLikeData(mImgBtnLike, mContext, lesson_id, lessonType);
                }
                mImgBtnLike.setText("已收藏");
            }
        }
    }

    /**
     * 课程点赞
     */
    private void toZan() {
        if (User.mid == null || User.secret == null || User.mid.equals("")
                || User.secret.equals("")) {
            ToastUtil.showTip(getApplicationContext(), "请您登录后再点赞");
        } else {

            // Same pattern as collecting: the button text marks the lesson as liked right after
            // zwqHttpUtil.zan is called with the button and the user's credentials.
            if ("已点赞".equals(mImgBtnZan.getText())) {
                ToastUtil.showTip(getApplicationContext(), "已点赞，请勿重复点赞");
            } else {
                zwqHttpUtil.zan(mImgBtnZan, getApplicationContext(), lesson_id, User.mid,
                        User.secret);
                mImgBtnZan.setText("已点赞");
            }
        }
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect; when needRecycle is true the bitmap
     * is recycled after compressing and must not be used again.
     */
    public byte[] bmpToByteArray(final Bitmap bitmap, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        // The bytes are taken before close, and closing a ByteArrayOutputStream has no effect on
        // data already written.
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends the lesson to a WeChat chat as a video link, with title and intro as text and the
     * system alert icon as thumbnail; the API object is created and registered on every call.
     */
    public void share2wechat() {
        api = WXAPIFactory.createWXAPI(getApplicationContext(), WX_APP_ID,
                true);
        api.registerApp(WX_APP_ID);
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = share_url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = video;
        msg.title = title;
        msg.description = intro;
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
                android.R.drawable.ic_dialog_alert);
        msg.thumbData = bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a distinct transaction id: "video" followed by the current time in
        // milliseconds.
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        String.valueOf(api.sendReq(req));

    }

    /**
     * With a null type the id is only the millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();

    }

    /**
     * Each of the three dialog buttons dismisses the dialog, records the lesson and the
     * destination in zwqHttpUtil's static fields, then shares; the QQ listener reads those fields
     * back later.
     */
    public void toshare() {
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

        builder.create().show();
    }

    /**
     * Same as share2wechat except for the WXMediaMessage constructor and the Moments (timeline)
     * scene.
     */
    public void share2pyquan() {

        api = WXAPIFactory.createWXAPI(getApplicationContext(), WX_APP_ID,
                true);
        api.registerApp(WX_APP_ID);
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = share_url;

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = intro;
        Bitmap thumb = BitmapFactory.decodeResource(this.getResources(),
                android.R.drawable.ic_dialog_alert);
        msg.thumbData = bmpToByteArray(thumb, true); // 设置缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        String.valueOf(api.sendReq(req));
    }

    /**
     * Builds a default QQ share with the title, intro and share_url as target; the listener is
     * stored in a field so onActivityResult can hand it the result.
     */
    public void share2qq() {
        Tencent mTencent = Tencent.createInstance(QQ_APP_ID,
                getApplicationContext());
        Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
                QQShare.SHARE_TO_QQ_TYPE_DEFAULT);

        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, intro);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, share_url);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "示例应用");
        qqsharelistener = new BaseUiListener();

        mTencent.shareToQQ(this, params, qqsharelistener);

    }

    /**
     * Of its three callbacks only onComplete reports the share to the server, using the lesson id
     * and destination stored by toshare; cancel and error are only printed.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onCancel() {
            System.out.println("取消");
        }

        @Override
        public void onComplete(Object response) {
            System.out.println("qq分享成功" + response);
            zwqHttpUtil.lessonShare(VideoActivity.this, User.mid, User.secret,
                    zwqHttpUtil.shareLessonId, zwqHttpUtil.toWhere);
        }

        @Override
        public void onError(UiError e) {
            System.out.println("分享错误" + e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result to the QQ SDK with the stored listener, which is what makes
        // onComplete fire after a QQ share.
        Tencent.onActivityResultData(requestCode, resultCode, data,
                qqsharelistener);
    }

    private void setTab(int i) {
        // All three tabs go back to black first, so only the chosen one shows the theme colour;
        // any index other than 0 to 2 leaves all three black.
        resetColor();
        switch (i) {
            case 0:
                mTabCategory.setTextColor(getResources()
                        .getColor(R.color.themecolor));
                break;
            case 1:
                mTabDetail.setTextColor(getResources().getColor(R.color.themecolor));
                break;
            case 2:
                mTabRecommend.setTextColor(getResources().getColor(R.color.themecolor));
                break;
        }
    }

    private void resetColor() {
        mTabCategory.setTextColor(getResources().getColor(R.color.black));
        mTabDetail.setTextColor(getResources().getColor(R.color.black));
        mTabRecommend.setTextColor(getResources().getColor(R.color.black));
    }

    private FrameLayout videoframelayout;

    private void playVideo() {
        // Clears the size and ready flags left by an earlier player so a stale state cannot start
        // the new one before it is prepared.
        doCleanUp();
        try {

            path = url;
            System.out.println("path - > " + path);
            if (url == null || "".equals(url)) {
                ToastUtil.showTip(mContext, "该课程暂时未提供视频");
            } else {
                // Create a new media player and set the listeners
                mMediaPlayer = new MediaPlayer();
                if (path == null || "".equals(path)) {

                } else {
                    mMediaPlayer.setDataSource(path);
                    mMediaPlayer.setDisplay(holder);
                    mMediaPlayer.setOnPreparedListener(this);
                    mMediaPlayer.prepareAsync();
                    mMediaPlayer.setOnBufferingUpdateListener(this);
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setOnVideoSizeChangedListener(this);
                    mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                }

            }
        } catch (Exception e) {
            // A failure in setDataSource or prepareAsync is only logged; the player object stays
            // assigned but never becomes ready.
            Log.e(TAG, "error: " + e.getMessage(), e);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        Log.d(TAG, "onBufferingUpdate percent:" + percent);

    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        Log.d(TAG, "onCompletion called");
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.v(TAG, "onVideoSizeChanged called");
        // A zero size leaves both flags unchanged and playback is not started from here.
        if (width == 0 || height == 0) {
            Log.e(TAG, "invalid video width(" + width + ") or height(" + height + ")");
            return;
        }
        mIsVideoSizeKnown = true;
        mVideoWidth = width;
        mVideoHeight = height;
        // If onPrepared already ran, knowing the size is the last condition, so playback starts
        // now.
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }

    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        System.out.println("视频加载结束，可以替换掉图片了");
        // Stops the loading indicator as soon as the player is ready.
        loadProgressWheel.stopSpinning();
        Log.d(TAG, "onPrepared called");
        mIsVideoReadyToBePlayed = true;
        // A player rebuilt after its surface was destroyed goes on from where the old one was.
        mediaplayer.seekTo(savedPosition);
        if (mIsVideoReadyToBePlayed && mIsVideoSizeKnown) {
            startVideoPlayback();
        }

        // The previous player's last tick may have cleared seekBarUpdating, so polling is switched
        // on again.
        seekBarUpdating = true;
        new Thread(update).start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        Log.d(TAG, "surfaceChanged called");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.d(TAG, "surfaceDestroyed called");
        // The player goes with its surface; surfaceCreated builds a new one at the position kept.
        if (mIsVideoReadyToBePlayed) {
            // Reads the position only from a prepared player; otherwise savedPosition keeps its
            // earlier value.
            savedPosition = mMediaPlayer.getCurrentPosition();
        }
        releaseMediaPlayer();
        doCleanUp();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceCreated called");
        // Each new surface gets a fresh player through playVideo, resuming at savedPosition once
        // prepared.
        playVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is only paused here, so onResume starts it again; surfaceDestroyed releases it.
        if (mMediaPlayer != null) {
            // Also drops keep-screen-on so a paused video does not hold the display awake.
            mMediaPlayer.pause();
            cursorView.setKeepScreenOn(false);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMediaPlayer != null) {
            // Starts any existing player on return, whether or not it was playing before onPause.
            mMediaPlayer.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player on destroy; releaseMediaPlayer does nothing when surfaceDestroyed
        // already did.
        releaseMediaPlayer();
        doCleanUp();
    }

    /**
     * 释放 media player 资源
     */
    private void releaseMediaPlayer() {
        // Nulls the field after release so later null checks in the handlers and lifecycle methods
        // skip the released player.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * savedPosition is not reset here, so the position survives into the next player.
     */
    private void doCleanUp() {
        mVideoWidth = 0;
        mVideoHeight = 0;
        mIsVideoReadyToBePlayed = false;
        mIsVideoSizeKnown = false;

    }

    /**
     * 开始播放视频
     */
    private void startVideoPlayback() {
        // Sizes the surface buffer to the video, for example 640 x 360, before starting, and keeps
        // the screen on while playing.
        holder.setFixedSize(mVideoWidth, mVideoHeight);
        mMediaPlayer.start();
        cursorView.setKeepScreenOn(true);
    }

    /**
     * The first run is on a new Thread and only sends a message to mHandler. The postDelayed
     * repeats then run on mHandler's thread every 1000 ms while seekBarUpdating is true.
     */
    class upDateSeekBar implements Runnable {

        @Override
        public void run() {

            // The message is handled later on the handler's thread, so the flag tested below is
            // the one left by the previous tick.
            mHandler.sendMessage(Message.obtain());
            // Polling therefore stops one tick late: the tick that first finds no player clears
            // the flag, and only the run after it skips the repost.
            if (seekBarUpdating) {
                mHandler.postDelayed(update, 1000);
            }
        }
    }

    public void setScreenOrientation() {
        // Any requested orientation other than landscape counts as portrait, so the first press
        // always goes to landscape.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

            // The portrait frame size is saved before rotating so the other branch can restore it
            // exactly.
            smallWidth = videoframelayout.getWidth();
            smallHeight = videoframelayout.getHeight();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // The rotation comes later, so the landscape size is the display's longer side by its
            // shorter one.
            Display display = getWindowManager().getDefaultDisplay();
            // With the display reporting 1080 x 1920 in portrait, the frame becomes 1920 wide and
            // 1080 - 50 = 1030 high.
            int width = Math.max(display.getWidth(), display.getHeight());
            int height = Math.min(display.getWidth(), display.getHeight());

            // The frame is given LinearLayout parameters, and 50 px of the height is left free for
            // the controls.
            videoframelayout.setLayoutParams(new LinearLayout.LayoutParams(width, height - 50));
            // Reuses the size callback with the video's own size, which it keeps, so it can start
            // playback if the player is already prepared.
            onVideoSizeChanged(mMediaPlayer, mVideoWidth, mVideoHeight);
            // Icons switch to the landscape set, matching the current play state.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                pause.setImageResource(R.drawable.moviepauseb);
            } else {
                pause.setImageResource(R.drawable.movieplayb);
            }
            fullscreen.setImageResource(R.drawable.movieendfullscreenb);
        } else {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Restores the size saved on the way into landscape, and the portrait icons.
            videoframelayout.setLayoutParams(new LinearLayout.LayoutParams(smallWidth, smallHeight));
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                pause.setImageResource(R.drawable.moviepause);
            } else {
                pause.setImageResource(R.drawable.movieplay);
            }
            fullscreen.setImageResource(R.drawable.moviefullscreen);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back in landscape only returns to portrait; a held back key with repeat count above 0,
        // and every other key, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setScreenOrientation();
            } else {
                ret = super.onKeyDown(keyCode, event);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
