/*
 * Resets a forgotten password in two server calls, both keyed on the static
 * `LoginActivity.mobilenum`. The send-code button posts that number to
 * `LoginHttpUtil.UrlGetVerifyCode` and relabels itself when status is "2". The title-bar right
 * button reads the three inputs, requires all to be non-empty and both passwords to match, then
 * posts mobile, MD5 password and code to `/Member/password_forget`. A status of 2 closes the
 * screen. Views and clicks are bound with afinal `@ViewInject` annotations, and a tap outside a
 * focused text field hides the keyboard.
 */
package com.talbetor.baibux;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.activity.LoginActivity;
import com.talbetor.baibux.util.LoginHttpUtil;
import com.talbetor.baibux.util.Md5;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.HttpUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

//忘记密码
public class ForgetpwdActivity extends FinalActivity {

    /**
     * These views are filled by `FinalActivity` annotation injection; `initView` uses the injected
     * buttons right after `setContentView`, so it depends on injection having happened by then.
     */
    @ViewInject(id = R.id.Et_verify_code)
    EditText mEtVerifyCode;
    @ViewInject(id = R.id.Et_pwd)
    EditText mEtPwd;
    @ViewInject(id = R.id.Et_ensure_pwd)
    EditText mEtEnsurePwd;

    /**
     * These three are set only by `getViewData`, which `btnClick` calls before reading them.
     */
    private String strVerifyCode;
    private String strEtPwd;
    private String strEnsurePwd;

    /**
     * Used only to prefix the `onCreate` debug print.
     */
    private String TAG = "RegisterActivity->";

    /**
     * `click = "btnClick"` binds by method name, so `btnClick(View)` must keep that name and
     * signature or the button stops responding.
     */
    @ViewInject(click = "btnClick", id = R.id.titlebar_rightBtn)
    Button mBtnTitleRight;
    @ViewInject(click = "btnClick", id = R.id.title_back)
    Button mBtnBack;

    @ViewInject(id = R.id.titlebar_title)
    TextView mTvTitle;

    @ViewInject(click = "btnClick", id = R.id.send_verify_msg)
    Button button;

    /**
     * Holds the reset URL built on each submit; `postVerifyCode` uses its own local `URL` instead.
     */
    private String URL;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // precede `setContentView`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forgetpwd);
        // 加入退出管理列表
        ExitActivity.getInstance().addActivity(this);
        System.out.println(TAG+"onCreate");
        mContext = this;
        initView();
    }
    /**
     * 初始化控件
     */
    private void initView(){
        mBtnBack.setText("登录");
        mTvTitle.setText("找回密码");

    }

    /**
     * 获取控件数据
     */
    private void getViewData(){
        strVerifyCode = mEtVerifyCode.getText().toString();//验证码
        strEtPwd = mEtPwd.getText().toString();//密码
        strEnsurePwd = mEtEnsurePwd.getText().toString();//密码确认
    }

    // 控件监听
    public void btnClick(View v) {
        switch (v.getId()) {
            case R.id.send_verify_msg:
                // Only an empty-string check is made, so any non-empty stored number is sent as
                // is.
                if (!LoginActivity.mobilenum.equals("")) {
                    postVerifyCode(mContext, LoginActivity.mobilenum);
                } else {// 输入不合法
                    Toast.makeText(mContext, "手机号不正确", Toast.LENGTH_LONG).show();
                }
                break;
            //重置密码
            case R.id.titlebar_rightBtn:// 完成
                //获取控件数据
                getViewData();
                // Example: code "1234", password "abc", confirm "abd" passes this check but fails
                // the equality test below, so the mismatch toast appears and nothing is sent.
                if (!strVerifyCode.equals("") && !strEtPwd.equals("") && !strEnsurePwd.equals("")) {
                    if (strEtPwd.equals(strEnsurePwd)) {// 两次密码相等
                        AjaxParams params2 = new AjaxParams();
                        FinalHttp fh2 = new FinalHttp();
                        URL=HttpUtil.UrlPrefix + "/Member/password_forget";
                        System.out.println("url->" + URL);
                        params2.put("mobile", LoginActivity.mobilenum);
                        // The server receives the MD5 digest from `Md5.getMd5`, not the typed
                        // password.
                        params2.put("password", Md5.getMd5(strEtPwd));
                        params2.put("verify_code", strVerifyCode);
                        // The callback runs after the request completes; a transport failure only
                        // shows the network-connection tip.
                        fh2.post(URL, params2, new AjaxCallBack<String>() {

                            @Override
                            public void onLoading(long count, long current) {
                            }

                            @Override
                            public void onFailure(Throwable t, int errorNo,
                                                  String strMsg) {
                                super.onFailure(t, errorNo, strMsg);
                                ToastUtil.showNetConnect(mContext);
                            }

                            /**
                             * 返回字符类型的data数据
                             */
                            @Override
                            public void onSuccess(String t) {
                                JSONObject jsonObject;
                                try {
                                    jsonObject = JSON.parseObject(t);
                                    System.out.println("jsonObject->"
                                            + jsonObject.toString());
                                    // fastjson's `getIntValue` yields 0 when `status` is absent,
                                    // which falls into the not-reset path.
                                    int status = jsonObject.getIntValue("status");
                                    System.out.println("status->" + status);
                                    // `info` is only printed; it does not affect the outcome.
                                    if(!jsonObject.getString("info").equals("")){
                                        Object info = jsonObject.get("info");
                                        System.out.println("info->"+ info.toString());
                                    }
                                    String msg = jsonObject.getString("msg");
                                    System.out.println("msg->" + msg);
                                    // The server's `msg` is shown whatever the status, so both
                                    // success and failure are reported with its text.
                                    ToastUtil.showTip(mContext,
                                            msg);
                                    // Only status 2 closes the screen; any other value leaves the
                                    // inputs in place for another try.
                                    if (status == 2) {// 重置成功
                                        finish();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtil.showNetConnect(mContext);
                                }
                            }
                        });
                    } else {
                        Toast.makeText(mContext, "密码输入不一致", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    Toast.makeText(mContext, "验证码或密码为空", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.title_back:// 返回
                finish();
                break;
            default:
                break;
        }
    }

    // 请求发送验证码
    public void postVerifyCode(final Context context, String mobile) {
        String URL = LoginHttpUtil.UrlGetVerifyCode;
        System.out.println("url->" + URL);
        AjaxParams params = new AjaxParams();
        FinalHttp fh = new FinalHttp();
        params.put("mobile", mobile);
        fh.post(URL, params, new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.showNetConnect(mContext);
            }

            /**
             * 返回字符类型的data数据
             */
            @Override
            public void onSuccess(String t) {
                JSONObject jsonObject;
                try {
                    jsonObject = JSON.parseObject(t);
                    System.out.println("jsonObject->" + jsonObject.toString());
                    // Here `status` is read as a string and compared with "2", unlike the reset
                    // call, which reads it as an int.
                    String status = jsonObject.getString("status");
                    System.out.println("status->" + status);
                    String info = jsonObject.getString("info");
                    System.out.println("info->" + info);
                    String msg = jsonObject.getString("msg");
                    System.out.println("msg->" + msg);
                    if (status.equals("2")) {// 验证码发送成功
                        // On success the relabelled button is the only feedback; the server
                        // message is toasted only when sending fails.
                        button.setText("验证码已发送");
                    } else {// 发送失败
                        ToastUtil.showTip(context,
                                msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    // 当点击空白位置时，自动隐藏输入法
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down is examined, and `super` is called in every case so the touch still
        // reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Example: a field at window position (100, 200) sized 300×50 spans x 100–400 and y
            // 200–250. A touch at (150, 260) lies below it, so this returns true and the keyboard
            // is hidden. The comparisons are strict, so a touch exactly on an edge counts as
            // outside.
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略。
        return false;

    }
    private void hideKeyboard(IBinder token) {
        // A view with no window token has nothing to hide the keyboard from, so the call is
        // skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // `HIDE_NOT_ALWAYS` leaves the keyboard up if it was explicitly forced open.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
