/*
 * Runs the login screen: it reads the mobile number and password, posts them with the subscriber
 * ID to the login URL, and on a status-2 reply copies the member record into static User fields
 * and saved preferences. A chain of loads then follows, linked through mHandler and the static
 * flags on zwqHttpUtil. Login success sets LOGIN_FLAG and requests index data. Message 5 starts
 * LoadALL once LOGIN_FLAG and INDEXDATA_FLAG are both true. Message 4 opens MainActivity and
 * finishes this screen once the example-index, calc and lesson-type flags are all true. Touches
 * outside a focused EditText also hide the soft keyboard.
 */
package com.talbetor.baibux.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.ExitActivity;
import com.talbetor.baibux.ForgetpwdActivity;
import com.talbetor.baibux.R;
import com.talbetor.baibux.StartActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.Md5;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.util.zwqHttpUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends FinalActivity implements View.OnClickListener{
	private Button mBtnBack;
	private Button mBtnTitleRight;
	@ViewInject(id = R.id.login_mobile)
	EditText mEtMobile;
	@ViewInject(id = R.id.login_pwd)
	EditText mEtPwd;
	private Button mBtnLogin;
	private TextView mForget;
	private String strMobile;
	private String strEtPwd;
	private TextView mTvTitle;
	// flag == 2 时隐藏“返回”按钮
	private int flag;
	private ImageView mImgLeft;
	/**
	 * Static so it can be read from outside this activity; it is set to the typed number just
	 * before ForgetpwdActivity is started.
	 */
	public static String mobilenum;
	private String TAG = "LoginActivity->";
	private String URL;
	/**
	 * One Intent is shared by the forget-password and register buttons; each click retargets it
	 * with setClass before starting.
	 */
	Intent intent = new Intent();
	private Context mContext;
	private String md5Pwd;
	/**
	 * Receives the completion messages from the loaders, which are given this handler; what 4 and
	 * what 5 are the only values it acts on.
	 */
	private Handler mHandler;
	TelephonyManager tm;
	//定义一个唯一的标识符
	String imsiStr;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		ExitActivity.getInstance().addActivity(this);
		// The subscriber ID is read once here and later sent as channel_id with every login
		// request.
		tm=(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		//定义一个唯一的标识符
		 imsiStr= tm.getSubscriberId();
		// Defaults to 1 when the starting intent has no "flag" extra, so the back controls stay
		// visible unless a caller passes 2.
		flag = getIntent().getIntExtra("flag", 1);
		mContext = this;
		initView();
		initEvent();
		
		// Created after initView and initEvent, but before any click can trigger a load, so the
		// loaders always get a non-null handler.
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				Log.d(">>>>>Mhandler","开始handleMessage");
				switch (msg.what) {
				case 4:// 计算防溃闪 ，如果 3个数据加载完毕，则加载idlex页面
					
					// A message 4 may arrive before all three loads finish; it does nothing until
					// every flag is true, so only the last completed load navigates.
					if(zwqHttpUtil.EXAMPLEINDEXDATA_FLAG &&
							zwqHttpUtil.CALCDATA_FLAG &&
							zwqHttpUtil.TYPELESSON_FLAG ){
						
						System.out.println("example ->" + zwqHttpUtil.EXAMPLEINDEXDATA_FLAG
								+"\n calc->" +zwqHttpUtil.CALCDATA_FLAG+"   type-> "+zwqHttpUtil.TYPELESSON_FLAG);
						System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
						// Clears all five flags before leaving, so a later login must set each of
						// them again before it can navigate.
						resetFlag();
						
						HttpUtil.startIntent(mContext, MainActivity.class);
						LoginActivity.this.finish();
						Log.d(">>>>>Mhandler","LoadActivity关闭");
					}
					
					break;
				case 5: // 登录页面完成后，开始加载index页面
					
					System.out.println("login ->" + zwqHttpUtil.LOGIN_FLAG+"\n index->" + zwqHttpUtil.INDEXDATA_FLAG);
					// Guards LoadALL so that it starts only after both login and index data are
					// marked done.
					if(zwqHttpUtil.LOGIN_FLAG &&
							zwqHttpUtil.INDEXDATA_FLAG)
						LoadALL();
					
					break;

				default:
					break;
				}
			}
			// Same clearing as the activity's own resetFlag, kept inside the handler for its
			// message-4 path.
			private void resetFlag(){
				zwqHttpUtil.EXAMPLEINDEXDATA_FLAG = false;
				zwqHttpUtil.CALCDATA_FLAG = false;
				zwqHttpUtil.INDEXDATA_FLAG = false;
				zwqHttpUtil.TYPELESSON_FLAG = false;
				zwqHttpUtil.LOGIN_FLAG = false;
				
			}
		};
		
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is checked, so the keyboard is hidden once per touch rather than on
		// every move event.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        // The event is always passed on, so hiding the keyboard never swallows the touch itself.
        return super.dispatchTouchEvent(event);
    

	}
	
	
    /**
     * 获取InputMethodManager，隐藏软键盘
     * @param token
     */
    private void hideKeyboard(IBinder token) {
        // A view with no window gives a null token; the InputMethodManager call is skipped in that
        // case.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    /**
     * 判定是否需要隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Returns true only when an EditText has focus and the touch falls outside its rectangle;
        // any other focused view, or no focus at all, returns false.
        if (v != null && (v instanceof EditText)) {//判断是否是EditText
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Bounds are strict. For example, a field at left 20, top 100, width 300 and height 50
            // spans 20–320 by 100–150. A tap at (10, 120) or exactly at x = 20 counts as outside,
            // so the keyboard is hidden.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {//判断是否点击了EditText
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
	
	private void initView() {
		mImgLeft = (ImageView) this.findViewById(R.id.imageView1);
		mBtnBack = (Button) this.findViewById(R.id.title_back);
		mTvTitle = (TextView) this.findViewById(R.id.titlebar_title);
		mBtnTitleRight = (Button) this.findViewById(R.id.titlebar_rightBtn);
		mBtnLogin = (Button) this.findViewById(R.id.loginBtn);
		mForget = (TextView) this.findViewById(R.id.forgetpwd);
		mBtnBack.setText("返回");
		mBtnTitleRight.setText("注册");
		mTvTitle.setText("登录");

		// With flag 2 both the left image and the back button are removed, leaving no way back
		// from the title bar.
		if (flag == 2) {
			mImgLeft.setVisibility(View.GONE);
			mBtnBack.setVisibility(View.GONE);
		}
	}

	
	/**
	 * Takes a fresh snapshot of both fields. The click handlers call it before they read strMobile
	 * or strEtPwd.
	 */
	private void getViewData() {
		strMobile = mEtMobile.getText().toString();
		strEtPwd = mEtPwd.getText().toString();
		System.out.println("strMobile="+ strMobile);
	}
	private void initEvent(){
		mBtnBack.setOnClickListener(this);
		mBtnTitleRight.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mForget.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The params and HTTP client are built on every click, but only the login branch uses
		// them.
		AjaxParams params = new AjaxParams();
		// 创建httpClient
		FinalHttp fh = new FinalHttp();
		switch (v.getId()) {
		case R.id.forgetpwd:
			getViewData();
			// The forgot-password screen needs a number. An empty field shows a prompt instead of
			// navigating.
			if (strMobile == null || strMobile.equals("")) {
				ToastUtil.show_ContentEmpty("手机号", mContext);
			} else {
				mobilenum = strMobile;
				intent.setClass(this, ForgetpwdActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.titlebar_rightBtn:
			// The Register button is the title bar's right button, whose text is set in initView.
			intent.setClass(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.loginBtn:
			getViewData();
			// Both fields must be non-empty. If either is blank, no request is sent and the else
			// branch shows a prompt.
			if (!strMobile.equals("") && !strEtPwd.equals("")) {
				URL = HttpUtil.UrlLogin;
				System.out.println("url->" + URL);
				md5Pwd = Md5.getMd5(strEtPwd);//  密码md5加密，再上传
				params.put("login_name", strMobile);
				params.put("password", md5Pwd);	
				// The request carries four fields: login_name is the raw number, password is the
				// MD5 digest, channel_id is the subscriber ID and from is the fixed "ANDROID".
				params.put("channel_id", imsiStr);			
				params.put("from", "ANDROID");
				 
				fh.post(URL, params, new AjaxCallBack<String>() {

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onSuccess(String response) {
						// Any open MainActivity is closed as soon as a reply arrives, before the
						// status is known, so a failed login also closes it.
						if (MainActivity.instance != null) {
							MainActivity.instance.finish();
						}
						try {
							JSONObject jsonObject = JSON.parseObject(response);
							System.out.println("jsonObject->"
									+ jsonObject.toString());
							// getIntValue gives 0 when status is absent, which falls through to
							// the generic failure branch below.
							int status = jsonObject.getIntValue("status");
							System.out.println("status->" + status);
							String msg = jsonObject.getString("msg");
							System.out.println("msg->" + msg);
							// The info field is read as a string first, to test for an empty
							// value, and is only then parsed as an object.
							String info = jsonObject.getString("info");
							// 判断返回的info是否有值
							if (!info.equals("")) {
								// 获得info串里面的json串
								JSONObject jo = jsonObject
										.getJSONObject("info");
								System.out.println("info->" + jo.toString());
								// 如status == 2 表示登录成功
								if (status == 2) {

									// Only a status-2 reply is expected to carry a member object
									// under info.
									JSONObject jo1 = jo
											.getJSONObject("member");
									System.out.println("member->"
											+ jo1.toString());

									// mid
									String mid = jo1.getString("mid");
									System.out.println("mid->" + mid);

									// login_name
									String login_name = jo1
											.getString("login_name");
									System.out.println("login_name->"
											+ login_name);
                                              
									// mobile
									String mobile = jo1.getString("mobile");
									System.out.println("mobile->" + mobile);

									// real_name
									String real_name = jo1
											.getString("real_name");
									System.out.println("real_name->" + real_name);

									// nick_name 昵称
									String nick_name = jo1
											.getString("nick_name");
									System.out.println("nick_name->" + nick_name);

									// head_img 头像
									String head_img = jo1
											.getString("head_image");
									System.out.println("head_img->" + head_img);

									// sex_name 性别
									String sex_name = jo1.getString("sex_name");
									System.out.println("sex_name->" + sex_name);

									// membe_level 会员等级
									String member_level = jo1
											.getString("member_level");
									System.out.println("member_level->"
											+ member_level);

									// member_level_name 会员等级名称
									String member_level_name = jo1
											.getString("member_level_name");

									// point
									String point = jo1.getString("point");

									//密钥 
									String secret = jo1.getString("secret");
									//传入密钥和用户mid
									System.out.println(" 计算开始 ");
									// Starts a calc load with the new mid and secret but without
									// the handler, so this call alone cannot send message 4.
									zwqHttpUtil.getCalcData(mContext,mid,secret); 
									System.out.println(" 计算结束 ");   

									// 认证
									String member_audit = jo1
											.getString("member_audit");
									String card_no = jo1.getString("card_no");

									String card_image = jo1
											.getString("card_image");
									String store_name = jo1
											.getString("store_name");

									String store_image = jo1
											.getString("store_image");

									// 所在区域的id
									String province = jo1
											.getString("province");
									String province_name = jo1
											.getString("province_name");

									String city = jo1.getString("city");
									String city_name = jo1
											.getString("city_name");

									String area = jo1.getString("area");
									String area_name = jo1
											.getString("area_name");
									String address = jo1.getString("address");
									
									
									//将user类里面的数据赋值
									User.mid = mid;
									// These assignments, with mid above, fill the static User
									// fields that later requests read. loadCalc depends on mid and
									// secret being set here. User.pwd keeps the typed password,
									// not the digest.
									User.secret = secret;
									User.login_name=login_name;
									User.mobile=mobile;
									User.real_name=real_name;
									User.nick_name=nick_name;
									User.head_img=head_img;
									User.sex_name=sex_name;
									User.member_level=member_level;
									User.member_level_name=member_level_name;
									User.point=point;
									User.member_audit=member_audit;
									User.province=province;
									User.province_name=province_name;
									User.city=city;
									User.city_name=city_name;
									User.area=area;
									User.area_name=area_name;
									User.address=address;
									User.card_no=card_no;
									User.card_image=card_image;
									User.store_name=store_name;
									User.store_image=store_image;
									User.pwd=strEtPwd;
									
									// Saves the typed number and password under USER_NAME and
									// PASSWORD. commit writes them synchronously before the index
									// load starts.
									SharedPreferences.Editor editor = StartActivity.sp.edit();
									editor.putString("USER_NAME",
											strMobile);
									editor.putString("PASSWORD",
											strEtPwd);
									editor.commit();
									
									//将登录标志设为true，开始加载index
									resetFlag();
									// The flags are cleared first, so stale true values from an
									// earlier attempt cannot satisfy the message-5 check. Only
									// then is LOGIN_FLAG set and the index requested.
									zwqHttpUtil.LOGIN_FLAG = true;	
									loadIndex();
									
								}else if (3 == status) {
									
									// Status 3 is only logged. The server's msg is still shown by
									// the toast below.
									System.out.println("登录错误 ---- 哈哈3 ");
									
								} else {
									// Any status other than 2 or 3 shows a long failure toast in
									// addition to the msg toast.
									Toast.makeText(mContext, "登录失败", Toast.LENGTH_LONG).show();
									System.out.println("member is null");
								}
							}
							// Runs for every reply that parses, whatever the status and even when
							// info is empty.
							ToastUtil.showTip(mContext, msg);
						
						} catch (JSONException e) {
							// A parse failure is reported to the user as a network-connection
							// problem.
							e.printStackTrace();
							ToastUtil.showNetConnect(mContext);
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Transport failures show the same network-connection notice as parse
						// errors.
						ToastUtil.showNetConnect(mContext);
					}
				});
			} else {
				// Reached when the number, the password or both are empty.
				ToastUtil.show_ContentEmpty("手机号或密码", mContext);
			}

			break;
		default:
			break;
		}

	}
	
	
	
	/**
	 * 加载首页数据
	 */
	private void loadIndex(){
		System.out.println("记载index");
		// Passes mHandler so that completion can be reported back as message 5.
		HttpUtil.getIndexData(mContext,mHandler);
	}
	
	/**
	 * 
	 *  记载calc、lessontype 和 example_index
	 * 
	 * */
	private void LoadALL(){
		System.out.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
		System.out.println("开始执行LoadALL");
		
		// The three loads are only started here, in order, and may finish in any order. Message 4
		// waits for all of their flags.
		loadCalc();
		
		loadTypeLesson();
		HttpUtil.getExampleIndexData(mContext,mHandler);
		
		
	}
	/**
	 * Sends one request for the "def" lesson type, then one for each entry then held in
	 * DataBean.IndexLessonTypeList.
	 */
	private void loadTypeLesson(){
		System.out.println("loadTypeLesson->"+System.currentTimeMillis());
		HttpUtil.getTypeLessonData(mContext, "def");
		System.out.println("DataBean.IndexLessonTypeList.size()->"+DataBean.IndexLessonTypeList.size());
		    // Only the last entry's request gets mHandler. With three types, indices 0 and 1 are
		    // sent without it and index 2 with it. An empty list means no request here carries the
		    // handler.
		    for (int i = 0; i < DataBean.IndexLessonTypeList.size(); i++) {
				System.out.println("加载lessontype  "+i);
		    	String type = DataBean.IndexLessonTypeList.get(i).get("lesson_type").toString();
		    	System.out.println("加载lessontype"+i);
		    	//最后一个更新view
				if(i == DataBean.IndexLessonTypeList.size()-1){
					System.out.println("i - >"+i);
					HttpUtil.getTypeLessonData(mContext,type,mHandler);
				}else{
					HttpUtil.getTypeLessonData(mContext,type);
				}
				  
			}   
		
		
	}
	
	/**
	 * Chooses between a member calc load and a guest shortcut, depending on whether User.mid and
	 * User.secret are both non-null and non-empty.
	 */
	public void loadCalc(){
		
		System.out.println("3->"+System.currentTimeMillis());
		System.out.println("-----------------------"+User.mid);
		// 判断是否有登录信息，User.mid 和 User.secret 不为空时，进行服务器端防溃闪。

		if(User.mid != null && User.secret != null && !(User.mid.equals("")) && !(User.secret.equals(""))){
			System.out.println("secret 和 mid 的值是对的。");
			System.out.println("User.mid ->"+ User.mid);
		
			// The handler is passed along so that the calc load can report completion as message
			// 4.
			zwqHttpUtil.getCalcData(mContext, User.mid, User.secret,mHandler); 
		
		}else{
			System.out.println("User.mid User.secret 为空或为null");
			
			//属于不用登录的防溃闪，直接将标志设为true
			zwqHttpUtil.CALCDATA_FLAG = true;
			// The guest path marks calc done at once and posts message 4 itself. The message is
			// queued, so the handler checks the flags on a later pass.
			Message message = new Message();
			message.what = 4;
			mHandler.sendMessage(message);
		}
		
	}
	/**
	 * Sets all five shared flags back to false. Login success calls it before setting LOGIN_FLAG.
	 */
	private void resetFlag(){
		zwqHttpUtil.EXAMPLEINDEXDATA_FLAG = false;
		zwqHttpUtil.CALCDATA_FLAG = false;
		zwqHttpUtil.INDEXDATA_FLAG = false;
		zwqHttpUtil.TYPELESSON_FLAG = false;
		zwqHttpUtil.LOGIN_FLAG = false;
		
	}
	
	/**
	 * 获取首页的 案例特色 数据
	 */
	public void getExampleIndexData(final Context context) {
		// Fetches the featured examples for the current User.mid and secret and rebuilds
		// DataBean.ExampleIndexList from them. It then opens MainActivity on tab 3 and finishes
		// this screen.
		String URL = HttpUtil.UrlExampleIndex;
		AjaxParams params = new AjaxParams();
		// 创建httpClient
		FinalHttp fh = new FinalHttp();

		params.put("mid", User.mid);
		params.put("secret", User.secret);
		fh.post(URL, params, new AjaxCallBack<String>() { // 回调函数 加载网页数据

					@Override
					public void onLoading(long count, long current) {
					}

					@Override
					public void onSuccess(String s) {
						try {
							// 创建json对象
							JSONObject exampleIndexJO = JSON.parseObject(s);
							
							//状态码
							String status = exampleIndexJO.getString("status");
							String msg = exampleIndexJO.getString("msg");//提示信息
							
							JSONObject info = exampleIndexJO.getJSONObject("info");//总数据
							//判断有没有lession,有就解析
							if(!(info.getString("lesson").equals("")) ){
								// An empty "lesson" value skips both parsing and navigation,
								// leaving the existing list and this screen as they were.
								JSONArray jsonArray = info.getJSONArray("lesson");
								// The list is cleared before refilling, so it ends up holding
								// exactly this reply's lessons.
								DataBean.ExampleIndexList.clear();
								for (int i = 0; i < jsonArray.size(); i++) {
									JSONObject jo = jsonArray.getJSONObject(i);
									Map<String, Object> listItem = new HashMap<String, Object>();//将每个数据放在map 
																								// listItem里面
									//案例id
									listItem.put("lesson_id", jo.getString("lesson_id"));
									//案例封面
									listItem.put("picture", jo.getString("picture"));
									//案例title
									listItem.put("title", jo.getString("title"));
									//案例描述
									listItem.put("demo", jo.getString("demo"));
									// 播放量
									listItem.put("play_nums", jo.getString("play_nums"));
									//是否付费看
									listItem.put("free_type", jo.getString("free_type"));
									//案例金钱
									listItem.put("money", jo.getString("money"));
									//是否收藏该案例
									listItem.put("is_collect", jo.getString("is_collect"));
									listItem.put("is_pay", jo.getString("is_pay"));
									//留言数
									listItem.put("message_nums", jo.getString("message_nums"));
									
									// member_level is added only when it is present and non-empty,
									// so readers of a list item may find the key missing.
									if(jo.getString("member_level")== null){
										System.out.println(jo.getString("lesson_id")+"案例没有member_level 为null ");
									}else{
										if("".equals(jo.getString("member_level"))){
											System.out.println(jo.getString("lesson_id")+"案例没有member_level 为  空字符串 ");
										}else{
											//案例级别
											System.out.println("案例 meber_level 是"+jo.getString("member_level"));
											listItem.put("member_level", jo.getString("member_level"));
										}
									}
								
									//将该数据放进dataBean.HashMap里面
									DataBean.ExampleIndexList.add(listItem);
								}
									
								//转向MainActivity   并且默认为 案例特色 页面
									
								Intent intent = new Intent();
								// Tab extra 3 asks MainActivity to open on the featured-examples
								// page. finish then removes the login screen from the back stack.
								intent.setClass(mContext,MainActivity.class);
								intent.putExtra("tab",3);
								startActivity(intent);
								finish();
							}
							
						} catch (JSONException e) {
							// A parse error is only printed. The user sees nothing and stays on
							// this screen.
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Uses the context passed in, not mContext, for the network-failure
						// notice.
						ToastUtil.showNetConnect(context);
					}

				});

	}
	

}
