/*
 * Runs the app's startup sequence. It checks a static start-state value, restores saved
 * credentials, logs in when it has them, and then starts the index, calc, type-lesson and example
 * loads. It opens MainActivity once the example, calc and type-lesson flags are all set. Stages
 * are coordinated through static boolean flags in zwqHttpUtil and a Handler: message 5 starts
 * LoadALL only when the login and index flags are both true, and message 4 opens MainActivity. A
 * successful login copies member data into User's static fields, which loadCalc then reads. A
 * failed login falls back to an anonymous start through loadLogin.
 */
package com.talbetor.baibux;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.SettingActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.bean.zwqDataBean;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.Md5;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.zwqHttpUtil;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class StartActivity extends Activity {
    /**
     * Static, and set only in the state-7 branch, so it stays null if that branch never ran.
     */
    private static	Context 	mContext;
    private Handler mHandler;
    private ActivityManager am;
    private TelephonyManager tm;
    public static String imsiStr;
    public	static SharedPreferences sp;
    /**
     * Saved credentials; an empty value for either one makes loadLogin skip the server login.
     */
    private String userNameValue,passwordValue;
    /**
     * Points at the latest instance that ran the state-7 branch.
     */
    public static		StartActivity	instance;
    private static ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitActivity.getInstance().addActivity(this);
        // Must run before the state check, because the exit branch uses am.
        initExit();
        // State 6 means a start has already run, so every registered activity is closed and the
        // process is killed. Any value other than 6 or 7 leaves this activity without a layout and
        // without requests.
        if(zwqHttpUtil.STARTFLAG_LOADEDSTATE == 6){
            System.out.println("此时该退出");
            ExitActivity.getInstance().exit();
            android.os.Process.killProcess(android.os.Process.myPid());
            am.restartPackage(this.getPackageName());
        }else if(zwqHttpUtil.STARTFLAG_LOADEDSTATE == 7){
            System.out.println("此时不该退出");
            // Static data is emptied first. The state is then set to 6, so a second onCreate while
            // that value persists takes the exit branch instead of starting again.
            clear();
            zwqHttpUtil.STARTFLAG_LOADEDSTATE = 6;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_start);
            System.out.println("1->"+System.currentTimeMillis());
            instance = this;
            mContext = this;
            // The handler is the gate between stages. loadLogin, loadCalc and any request given
            // mHandler post 4 or 5, and a message only advances when every flag of its stage is
            // already true. This means whichever reply arrives last triggers the next step,
            // whatever the arrival order.
            mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    Log.d(">>>>>Mhandler", "开始handleMessage");
                    switch (msg.what) {

                        case 4:
                            if(zwqHttpUtil.EXAMPLEINDEXDATA_FLAG && zwqHttpUtil.CALCDATA_FLAG && zwqHttpUtil.TYPELESSON_FLAG){
                                System.out.println("example ->"+zwqHttpUtil.EXAMPLEINDEXDATA_FLAG+"\n calc->"+zwqHttpUtil.CALCDATA_FLAG + "   type-> "+zwqHttpUtil.TYPELESSON_FLAG);
                                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                // All five flags are cleared before MainActivity opens, so a later
                                // startup begins with a closed gate.
                                resetFlag();
                                HttpUtil.startIntent(mContext, MainActivity.class);
                                finish();

                                Log.d(">>>>>Mhandler", "LoadActivity关闭");
                            }
                            break;
                        case 5:
                            System.out.println("login ->"+zwqHttpUtil.LOGIN_FLAG+"\n index->"+zwqHttpUtil.INDEXDATA_FLAG);
                            // The 5 posted by loadLogin or login is sent before loadIndex is
                            // called, so it passes only if INDEXDATA_FLAG is already set;
                            // otherwise a later 5 is needed.
                            if(zwqHttpUtil.LOGIN_FLAG && zwqHttpUtil.INDEXDATA_FLAG){
                                LoadALL();
                            }
                            break;
                        default:
                            break;
                    }

                }
                private void resetFlag() {
                    zwqHttpUtil.EXAMPLEINDEXDATA_FLAG = false;
                    zwqHttpUtil.CALCDATA_FLAG = false;
                    zwqHttpUtil.INDEXDATA_FLAG = false;
                    zwqHttpUtil.TYPELESSON_FLAG = false;
                    zwqHttpUtil.LOGIN_FLAG = false;
                }
            };

            // The installed versionName becomes the fallback for the stored version_no read below.
            PackageManager packageManager = getPackageManager();
            try {
                PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                SettingActivity.version_no = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // tm is fetched on first use; either branch stores the subscriber id in imsiStr, which
            // login sends as channel_id.
            if(tm == null){
                tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE); //获取系统服务
                imsiStr = tm.getSubscriberId(); 	//取出imsi号
            }else {
                imsiStr = tm.getSubscriberId(); 	//取出imsi号
            }

            sp = this.getSharedPreferences("userInfo",Context.MODE_PRIVATE);
            userNameValue = sp.getString("USER_NAME", "");
            passwordValue = sp.getString("PASSWORD", "");
            // The stored version_no replaces the package versionName only when the preference
            // exists; version_id defaults to 1.
            SettingActivity. version_no = sp.getString("version_no", SettingActivity.version_no);
            SettingActivity.version_id = sp.getString("version_id","1");
            // Login starts only after imsiStr and the credentials are loaded, since both feed the
            // request.
            loadLogin();
        }
    }

    /**
     * 请求
     */
    private void loadIndex(){

        // mHandler is handed to the index request so that it can report through the same gate.
        System.out.println("记载index");
        HttpUtil.getIndexData(mContext, mHandler);
    }

    /**
     * 触发Handler
     */
    private void LoadALL() {
        // Starts the three second-stage loads together. Each either posts message 4 itself or
        // hands mHandler to a request, and message 4 passes only once all three of their flags are
        // true.
        System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        System.out.println("开始执行LoadALL");
        //登陆执行完成，之后的操作才允许，由MHandle进行传递
        loadCalc();

        loadTypeLesson();

        HttpUtil.getExampleIndexData(mContext,mHandler);
    }

    /**
     * Requests the def type without the handler, then makes one request per entry of
     * DataBean.IndexLessonTypeList as it stands at that moment; only the last entry's request
     * carries mHandler. Example: with three types, the requests for entries 0 and 1 go without it
     * and entry 2 carries it. With an empty list, no type-lesson request gets mHandler.
     */
    private void loadTypeLesson() {

        System.out.println("loadTypeLesson->"+System.currentTimeMillis());
        HttpUtil.getTypeLessonData(mContext,"def");
        System.out.println("DataBean.IndexLessonTypeList.size()->"+DataBean.IndexLessonTypeList.size());
        for(int i=0;i<DataBean.IndexLessonTypeList.size();i++){
            System.out.println("加载lessontype" + "  "+i);
            // Each entry must hold a lesson_type key; its toString value is the type that gets
            // sent.
            String type = DataBean.IndexLessonTypeList.get(i).get("lesson_type").toString();
            System.out.println("加载lessontype" + i);
            // 只有最后一个类型的请求带上Handler
            if(i== DataBean.IndexLessonTypeList.size() - 1){
                System.out.println("i - >"+i);
                HttpUtil.getTypeLessonData(mContext,type,mHandler);
            }else{
                HttpUtil.getTypeLessonData(mContext,type);
            }
        }
    }

    /**
     * Chooses between an anonymous start and a server login. If either credential is null or
     * empty, it marks login as done, posts 5 and loads the index. Otherwise it calls login, whose
     * callbacks come back here with the user name blanked when login does not succeed, so the
     * second call takes the anonymous branch.
     */
    public	void loadLogin(){

        if( userNameValue==null||"".equals(userNameValue)	||passwordValue==null||"".equals(passwordValue)){
            System.out.println("--------------------------- 账号密码为空 放程序继续");
            Message msg = new Message();
            zwqHttpUtil.LOGIN_FLAG = true;
            msg.what = 5;
            mHandler.sendMessage(msg);
            loadIndex();
        } else{
            System.out.println("userNameValue->"+userNameValue);
            login(passwordValue,userNameValue,imsiStr,this);
        }

    }

    /**
     * Calc data needs a logged-in member. With both User.mid and User.secret non-empty, it
     * requests the data with mHandler. Otherwise, as in an anonymous start, it sets CALCDATA_FLAG
     * itself and posts 4, so the final gate is not left waiting for it.
     */
    public void loadCalc(){
        System.out.println("3->"+System.currentTimeMillis());
            System.out.println("-----------------------"+User.mid);
            if(User.mid!=null && User.secret !=null && !User.mid.equals("") && !User.secret.equals("")) {
                    System.out.println("secret 和 mid 的值是对的。");
                System.out.println("User.mid ->"+User.mid);
                zwqHttpUtil.getCalcData(mContext, User.mid, User.secret, mHandler);
            }else{
                System.out.println("User.mid User.secret 为空或为null");
                zwqHttpUtil.CALCDATA_FLAG = true;
                Message m = new Message();
                m.what = 4;
                mHandler.sendMessage(m);
            }

    }

    /**
     * Posts the login form asynchronously; the password is sent as its MD5 hash. On status 2, the
     * member fields are copied into User and the flow continues like an anonymous start: flag,
     * message 5, then loadIndex. Any other result, including a JSON parse error or a network
     * failure, ends in loadLogin with an empty user name.
     */
    public void login(final String passwordValue, String userNameValue,String imsiStr, StartActivity startActivity) {
        AjaxParams	params = new AjaxParams();
        FinalHttp fh = new FinalHttp();
        String URL=HttpUtil.UrlLogin;
        System.out.println("url->"+URL);
        String md5Pwd = Md5.getMd5(passwordValue);
        params.put("login_name", userNameValue);
        params.put("password", md5Pwd);
        params.put("channel_id", imsiStr);
        params.put("from", "ANDROID");
        fh.post(URL, params,new AjaxCallBack<String>() {
            @Override
            public void onLoading(long count, long current) {
            }

            @Override
            public void onSuccess(String t) {

                try {
                    JSONObject jsonObject = JSON
                            .parseObject(t);
                    System.out.println("jsonObject->"+jsonObject.toString());

                    int status = jsonObject.getIntValue("status");
                    System.out.println("status->"+status);

                    // The member block runs only when info is not an empty string, and status 2 is
                    // the only value treated as a successful login.
                    if(!jsonObject.getString("info").equals("")){
                        JSONObject info = jsonObject.getJSONObject("info");
                        System.out.println("info->"+info.toString());
                        jsonObject.getString("msg");
                        if (status==2) {
                            JSONObject member = info.getJSONObject("member");
                            System.out.println("member->"+member.toString());
                            String mid = member.getString("mid");
                            System.out.println("mid->"+mid);
                            String login_name = member.getString("login_name");
                            System.out.println("login_name->"+login_name);
                            String mobile = member.getString("mobile");
                            System.out.println("mobile->"+mobile);
                            String real_name = member.getString("real_name");
                            System.out.println("real_name->"+real_name);
                            String nick_name = member.getString("nick_name");
                            System.out.println("nick_name->"+nick_name);
                            String head_img = member.getString("head_image");
                            System.out.println("head_img->"+head_img);
                            String sex_name = member.getString("sex_name");
                            System.out.println("sex_name->"+sex_name);
                            String member_level = member.getString("member_level");
                            System.out.println("member_level->"+member_level);
                            String member_level_name = member.getString("member_level_name");
                            String point = member.getString("point");
                            String secret = member.getString("secret");
                            String member_audit = member.getString("member_audit");
                            String card_no = member.getString("card_no");
                            // card_image is copied only when it is present and non-empty;
                            // otherwise the earlier User.card_image is kept.
                            if(!"".equals(member.getString("card_image")) && member.getString("card_image") != null){
                                String card_image = member.getString("card_image");
                                User.card_image = card_image;
                            }
                            String store_name = member.getString("store_name");
                            String store_image = member.getString("store_image");
                            String province = member.getString("province");
                            String province_name = member.getString("province_name");
                            String city = member.getString("city");
                            String city_name = member.getString("city_name");
                            String area = member.getString("area");
                            String area_name = member.getString("area_name");
                            String address = member.getString("address");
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
                            User.member_audit = member_audit;
                            User.province = province;
                            User.province_name = province_name;
                            User.city = city;
                            User.city_name = city_name;
                            User.area = area;
                            User.area_name = area_name;
                            User.address = address;
                            User.card_no = card_no;
                            User.store_name = store_name;
                            User.store_image = store_image;
                            // User.pwd keeps the password as entered, not its hash.
                            User.pwd = passwordValue;
                            System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                            System.out.println("登陆成功");
                            Message msga = new Message();
                            zwqHttpUtil.LOGIN_FLAG = true;
                            msga.what = 5;
                            mHandler.sendMessage(msga);
                            loadIndex();
                        } else {
                            Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
                            System.out.println("member is null");
                        }

                    }
                    // The server's msg is shown whatever the status was.
                    String msg = jsonObject.getString("msg");
                    System.out.println("msg->"+msg);
                    ToastUtil.showTip(mContext, msg);
                }  catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every success callback. Example: status 1 shows the failure toast and
                // leaves LOGIN_FLAG false, so this resets the user name and loadLogin takes its
                // anonymous branch.
                if (!zwqHttpUtil.LOGIN_FLAG) {// 保存的账号没能登录，按没有账号继续启动
                    // The parameters shadow the fields of the same name, so the field is cleared
                    // through StartActivity.this for loadLogin to see an empty name.
                    StartActivity.this.userNameValue = "";
                    loadLogin();
                }

            }
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure takes the same anonymous fallback after showing the connection
                // notice.
                super.onFailure(t, errorNo, strMsg);
                ToastUtil.showNetConnect(mContext);
                StartActivity.this.userNameValue = "";
                loadLogin();
            }

        });

    }
    private void clear() {
        clearDataBean();
        clearZwqDataBean();
    }
    private void clearZwqDataBean() {
        // Four static lists are emptied before any new request runs, so reloaded data does not add
        // to old entries.
        zwqDataBean.array_lesson_with.clear();
        zwqDataBean.calc_calc_arry.clear();
        zwqDataBean.lesson_message.clear();
        zwqDataBean.Lesson_Sub.clear();
    }
    private void clearDataBean() {
    }
    private void initExit() {
        System.out.println("进入 StartActivity 的 initExit函数");
        // am is used only by the exit branch of onCreate.
        am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    }
}
