/*
 * Lets the user write a comment on a case or a lesson, then repeats the login to refresh the
 * cached user data. onCreate reads the integer extra "type" and the string extra "lesson_id",
 * keeps a static reference to itself, and wires the back and title-bar right buttons. Submitting
 * sends the text through zwqHttpUtil, with the method chosen by type, and then calls login with
 * the stored password and mobile. The login callback copies the returned member record into the
 * static User fields, finishes the screen through the static instance and shows the server's msg.
 */
package com.talbetor.baibux.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.StartActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.Md5;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.zwqHttpUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class CommentActivity extends Activity implements View.OnClickListener {

    EditText mCommentEdittext;

    private Button mBtnBack, mCommitBtn;
    private TextView mTvTitle;
    private Context mContext;
    private int type; // 1 == 案例评论 2 == 课程评论

    private String lesson_id;

    /**
     * Static handle set in every onCreate, so it always points at the most recently created
     * instance; the login callback finishes the screen through it.
     */
    public static CommentActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_comment);
        ExitActivity.getInstance().addActivity(this);// 添加到Activit退出队列
        instance = this;
        mContext = this;
        // 获取得到被点列表的type参数 和 lesson_id  实现评论功能
        type = getIntent().getExtras().getInt("type");
        lesson_id = getIntent().getStringExtra("lesson_id");
        initView();
        initEvent();
    }

    private void initView() {
        // 初始化当前topTitlebar
        mTvTitle = (TextView) findViewById(R.id.titlebar_title);
        mTvTitle.setText("评论");
        mBtnBack = (Button) findViewById(R.id.title_back);
        mBtnBack.setText("课程");
    }

    private void initEvent() {
        mBtnBack.setOnClickListener(this);
        mCommentEdittext = (EditText) findViewById(R.id.et_comment);
        mCommitBtn = (Button) findViewById(R.id.titlebar_rightBtn);
        System.out.println("mCommentEdittext -> " + mCommentEdittext);
        System.out.println("mCommitBtn -> " + mCommitBtn);
        mCommitBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 跳转用Intent【mIntent】
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.titlebar_rightBtn:
                String comMsg = mCommentEdittext.getText().toString();
                System.out.println("comMsg -> " + comMsg + " type" + type);
                // Any type other than 1 or 2 sends no comment but still falls through to the login
                // call below.
                switch (type) {

                    case 1:
                        System.out.println("进入评论案例");
                        zwqHttpUtil.CommitCase_Message(this, comMsg, lesson_id);
                        break;
                    case 2:
                        System.out.println("进入评论课程");
                        zwqHttpUtil.CommitMsg(this, comMsg, lesson_id);
                        break;

                }
                // login is called on every submit, whatever the type; only its success path closes
                // this screen, so after a network failure the screen stays open and the typed text
                // is kept.
                login(User.pwd, User.mobile, StartActivity.imsiStr);
                break;
            default:
                break;
        }

    }

    /**
     * Posts login_name, the Md5.getMd5 digest of the password, channel_id and from=ANDROID to
     * HttpUtil.UrlLogin; passwordValue is final because the callback writes it back into User.pwd.
     */
    public void login(final String passwordValue, String userNameValue,
                      String imsiStr) {
        AjaxParams params = new AjaxParams();
        FinalHttp fh = new FinalHttp();
        String URL = HttpUtil.UrlLogin;
        System.out.println("url->" + URL);
        String md5Pwd = Md5.getMd5(passwordValue);//密码以MD5 方式进行加密
        params.put("login_name", userNameValue);
        params.put("password", md5Pwd);
        params.put("channel_id", imsiStr);
        params.put("from", "ANDROID");

        fh.post(URL, params, new AjaxCallBack<String>() {

            @Override
            public void onLoading(long count, long current) {
            }

            // A status of 2 with a non-empty info refreshes the User fields from info.member.
            // Status 3 stays silent, and any other status with a non-empty info shows a failure
            // toast. After a successful parse the msg is shown and the screen finished in every
            // case.
            @Override
            public void onSuccess(String t) {
                try {

                    // 获取并解析json数据
                    JSONObject jsonObject = JSON.parseObject(t);
                    System.out.println("jsonObject->" + jsonObject.toString());
                    int status = jsonObject.getIntValue("status");
                    System.out.println("status->" + status);
                    // 判断 info 是否为空  则跳过member获取实体数据存储在对象中
                    if (!(jsonObject.getString("info").equals(""))) {
                        JSONObject info = jsonObject.getJSONObject("info");
                        System.out.println("info->" + info.toString());

                        if (status == 2) {
                            JSONObject member = info.getJSONObject("member");
                            // 获取json中键对应的值
                            String mid = member.getString("mid");
                            String login_name = member.getString("login_name");
                            String mobile = member.getString("mobile");
                            String real_name = member.getString("real_name");
                            String nick_name = member.getString("nick_name");
                            String head_img = member.getString("head_image");
                            String sex_name = member.getString("sex_name");
                            String member_level = member.getString("member_level");
                            String member_level_name = member.getString("member_level_name");
                            String point = member.getString("point");
                            String secret = member.getString("secret");
                            String province = member.getString("province");
                            String province_name = member.getString("province_name");
                            String city = member.getString("city");
                            String city_name = member.getString("city_name");
                            String area = member.getString("area");
                            String area_name = member.getString("area_name");
                            String detail_path = member.getString("address");

                            // Other screens read these static fields; with fastjson, a key missing
                            // from member leaves the matching field null.
                            User.mid = mid;
                            User.secret = secret;
                            User.login_name = login_name;
                            User.mobile = mobile;
                            User.real_name = real_name;
                            User.nick_name = nick_name;
                            User.head_img = head_img;
                            User.sex_name = sex_name;
                            User.member_level = member_level;
                            User.member_level_name = member_level_name;
                            User.point = point;
                            User.province = province;
                            User.province_name = province_name;
                            User.city = city;
                            User.city_name = city_name;
                            User.area = area;
                            User.area_name = area_name;
                            User.address = detail_path;
                            // Stores the plain password rather than the digest, so the next login
                            // call can hash it again.
                            User.pwd = passwordValue;
                        } else if (3 != status) {
                            Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG)
                                    .show();
                            System.out.println("member is null");

                        }

                    }
                    String msg = jsonObject.getString("msg");
                    System.out.println("msg->" + msg);
                    // Goes through the static reference, so it finishes whichever CommentActivity
                    // was created last.
                    instance.finish();
                    ToastUtil.showTip(mContext, msg);
                } catch (JSONException e) {

                    // A body that fastjson cannot parse ends up here and shows the connection tip
                    // without closing the screen.
                    e.printStackTrace();
                    ToastUtil.showNetConnect(mContext);
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.showNetConnect(mContext);// 显示网络连接错误

            }
        });
    }

}
