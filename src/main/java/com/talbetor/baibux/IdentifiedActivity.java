/*
 * Displays the current user's certification details from the static fields of `User`: real name,
 * store name, concatenated address, audit status and a store image. Nothing is fetched here, so
 * the screen reflects whatever `User` held when it opened. The title-bar back button closes it,
 * and the right button is hidden.
 */
package com.talbetor.baibux;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetor.baibux.bean.User;

import net.tsz.afinal.FinalBitmap;

/**
 * 认证信息页面
 *
 */
public class IdentifiedActivity extends Activity implements View.OnClickListener {
    // 上下文
    private Context mContext;
    // 控件
    private Button mBtnBack, mBtnTitleRight;
    private TextView mTvTitle;
    private TextView mTvName,mTvStoreName,mTvStatus;
    private TextView mTvPath;
    private TextView mTvphonenumber;
    private ImageView circleImageView,identifyimage;
    private FinalBitmap fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_identified);
        // 加入退出管理列表
        ExitActivity.getInstance().addActivity(this);
        mContext = this;
        // 初始化控件
        initView();
        // 初始化事件
        initEvent();

    }

    /**
     * 初始化控件
     */
    private void initView(){
        identifyimage = (ImageView) findViewById(R.id.identifyimage);

        // The store image URL is loaded through `FinalBitmap` with a placeholder. When
        // `store_identified_img` is also set, that bitmap is applied after the URL load is
        // requested.
        fb = FinalBitmap.create(mContext);
        fb.configLoadingImage(R.drawable.lena);
        if (User.store_image!=null && !User.store_image.equals("")){
            fb.display(identifyimage, User.store_image);
        }
        if (User.store_identified_img != null) {
            identifyimage.setImageBitmap(User.store_identified_img);
        }
        mBtnBack = (Button) findViewById(R.id.title_back);
        mTvTitle = (TextView) findViewById(R.id.titlebar_title);
        mBtnTitleRight = (Button) findViewById(R.id.titlebar_rightBtn);
        mTvName = (TextView) findViewById(R.id.real_name);
        mTvPath = (TextView) findViewById(R.id.path);
        // The address parts are joined with no separators, and Java string concatenation renders
        // any null part as "null".
        mTvPath.setText(User.province_name + User.city_name+User.area_name+User.address);
        mTvStoreName = (TextView) findViewById(R.id.store_name);
        mTvStatus=(TextView) findViewById(R.id.status);
        mTvName.setText(User.real_name);
        mTvStoreName.setText(User.store_name);
        // Only an audit value of "3" shows as passed; any other value, including empty, shows as
        // awaiting platform review.
        if (User.member_audit.equals("3")){
            mTvStatus.setText("认证通过");
        }else {
            mTvStatus.setText("等待平台审核");
        }

        mBtnBack.setText("我");
        mTvTitle.setText("认证信息");
        mBtnTitleRight.setVisibility(View.GONE);

    }

    /**
     * 初始化事件
     */
    private void initEvent(){
        mBtnBack.setOnClickListener(this);
        mBtnTitleRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is handled, and it just closes this screen.
            case R.id.title_back:// 我
                finish();
                break;
            default:
                break;
        }
    }
}
