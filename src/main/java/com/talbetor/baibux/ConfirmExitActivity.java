/*
 * Shows a logout confirmation screen with confirm and cancel buttons. Confirming finishes the main
 * and settings screens through their static `instance` fields when those are set. It then blanks
 * the saved user name and password in `StartActivity.sp`, resets `User.mid`, `User.secret` and the
 * cached calc list, opens `LoginActivity` with extra `flag` set to 2, and closes itself. Cancel
 * only closes this screen. On creation the screen registers with `ExitActivity`.
 */
package com.talbetor.baibux;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talbetor.baibux.activity.LoginActivity;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.SettingActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.bean.zwqDataBean;

/**
 * 退出程序，返回进入登录界面
 */
public class ConfirmExitActivity extends Activity implements View.OnClickListener {
    // 上下文
    private Context mContext;

    private Button mBtnEnsure,mBtnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_exit);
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
        mBtnEnsure = (Button) findViewById(R.id.ensureBtn);
        mBtnCancel = (Button) findViewById(R.id.cancelBtn);

    }

    /**
     * 初始化事件
     */
    private void initEvent(){
        mBtnEnsure.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ensureBtn:
                // 销毁主界面（进程重建后可能还没有）
                if (MainActivity.instance != null) {
                    MainActivity.instance.finish();
                }
                // 销毁设置页面
                if (SettingActivity.instance != null) {
                    SettingActivity.instance.finish();
                }

                // The preferences, `User` fields and calc list are only cleared when `sp` exists;
                // otherwise login opens with them left as they were.
                if (StartActivity.sp!=null){
                    SharedPreferences.Editor editor = StartActivity.sp.edit();
                    editor.putString("USER_NAME", "");
                    editor.putString("PASSWORD", "");
                    // `commit` writes synchronously, so the blanked credentials are stored before
                    // `LoginActivity` starts.
                    editor.commit();
                    User.mid="";
                    User.secret="";
                    zwqDataBean.calc_calc_arry.clear();
                }
                intent.setClass(mContext, LoginActivity.class);
                intent.putExtra("flag",2);
                startActivity(intent);
                finish();
                break;
            case R.id.cancelBtn:
                // 取消，关闭当前页面
                finish();
                break;
            default:
                break;
        }
    }
}
