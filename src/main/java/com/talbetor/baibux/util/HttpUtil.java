/*
 * Sends form POST requests to the course backend and turns each JSON reply into lists of
 * string-keyed maps held in static DataBean fields, which screens read afterwards. Each request
 * method builds AjaxParams, often adding User.mid and User.secret, and posts through a new
 * FinalHttp. The method then returns at once, and an anonymous AjaxCallBack later parses the reply
 * with fastjson. Results reach the rest of the app by filling or replacing DataBean collections,
 * by sending a Message with a fixed what code to the caller's Handler, by starting the next
 * Activity, or by showing a toast. Some replies also set static flags on zwqHttpUtil to record
 * that a load has finished. On a network failure each method shows the connection toast, and some
 * also send what=2.
 */
package com.talbetor.baibux.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.activity.CaseWithVideoActivity;
import com.talbetor.baibux.activity.PushHistoryMessage;
import com.talbetor.baibux.activity.SearchActivity;
import com.talbetor.baibux.activity.SearchResultActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class HttpUtil {
	/**
	 * The server root comes from the JVM system property "baibux.server" and falls back to the
	 * built-in address when that property is unset. Every endpoint below is concatenated from
	 * UrlPrefix once, during class initialisation. Assigning a new UrlPrefix later therefore
	 * leaves the already-built endpoint strings unchanged.
	 */
	public static String UrlPrefix = System.getProperty("baibux.server", "http://www.course-portal.example/inf.php");
	public static String UrlRegister = UrlPrefix + "/Member/member_regist";
	public static String UrlLogin = UrlPrefix + "/Member/member_login";
	public static String UrlIndex = UrlPrefix + "/Index/index";
	public static String UrlSearch = UrlPrefix + "/Advert/keyword_list";
	public static String UrlExampleIndex = UrlPrefix + "/Case/index";
	public static String UrlExampleInfo = UrlPrefix + "/Case/case_info";
	public static String UrlExampleCollect = UrlPrefix + "/Case/case_collect";
	public static String UrlLessonIndex = UrlPrefix + "/Lesson/index";
	public static String UrlLessonType = UrlPrefix + "/Lesson/lesson_type";
	public static String UrlTypeLesson = UrlPrefix + "/Lesson/type_lesson";
	public static String UrlKeywordSearch = UrlPrefix + "/Lesson/lesson_search";
	public static String UrlLessonCollect = UrlPrefix + "/Lesson/lesson_collect";
	public static String UrlPushHistoryMessage = UrlPrefix + "/Push/push_list";
	/**
	 * Builds the same path as UrlExampleCollect; postCaseLikeData is the method that posts to it.
	 */
	private static final String UrlCase_collect = UrlPrefix + "/Case/case_collect";
	
	
	/**
	 * 请求课程 搜索词 获取数据
	 * @param context
	 * @param block_type
	 */
	public static void getCourseSearchData(final Context context, final String block_type){
		// No parameters are added, so the keyword list is requested the same way for guests and
		// members.
		String URL = UrlSearch;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		// The empty onLoading overrides here and in the other methods mean no download progress is
		// reported anywhere.
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject searchJO = JSON.parseObject(t);
					// getIntValue yields 0 when "status" is missing. Only status 2 clears the
					// keyword list first; with any other status the new keywords are appended
					// after whatever entries the list already holds.
					int status = searchJO.getIntValue("status");
					System.out.println("status->" + status);
					
					JSONObject info = searchJO.getJSONObject("info");
					
					if( status == 2 ){
						DataBean.CourseSearchList.clear();
					}
					
					// Each array element is a bare string and becomes a one-entry map under
					// "name". For example, ["java","php"] adds {name=java} and {name=php}, in that
					// order.
					JSONArray keyword = info.getJSONArray("keyword");
					
					for (int i = 0; i < keyword.size(); i++) {
						Map<String, Object> listItem = new HashMap<String, Object>();
						
						listItem.put("name", keyword.getString(i));
						
						DataBean.CourseSearchList.add(listItem);				
					}
					
					String msg = searchJO.getString("msg");
					System.out.println("msg->" + msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				// This runs after the try/catch, so the search screen opens on every success
				// callback, even when parsing threw part-way through. In that case the list keeps
				// whatever it held at that point, and block_type is passed on for the screen to
				// use.
				Intent intent=new Intent();
				intent.putExtra("block_type", block_type);
				intent.setClass(context,  SearchActivity.class);
				context.startActivity(intent);
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// A failed request only shows the toast; no screen opens and the keyword list is
				// left untouched.
				ToastUtil.showNetConnect(context);
			}})	;
	}

	/**
	 * 获取搜索结果数据
	 * @param context
	 * @param keyword
	 * @param block_type
	 */
	public static void getKeywordSearchData(final Context context,final String keyword,final String block_type ,final Handler mHandler) {
		final String URL = UrlKeywordSearch;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		// Credentials are added only when a member id exists, so a guest search sends just keyword
		// and block_type.
		if( User.mid != null ){
			params.put("mid", User.mid);
			params.put("secret", User.secret);
		}
		params.put("keyword", keyword);
		params.put("block_type", block_type);
		
		fh.post(URL, params, new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {
			}
		

			@Override
			public void onSuccess(String t) {
				// result records the state of "lesson": "-1" means not yet decided, "0" means an
				// empty value and "1" means present. ArryResult records whether the chosen array
				// had items: "3" means empty and "4" means filled. The pair decides the navigation
				// step after parsing.
				String result = "-1";//0 lesson 空值  1 lesson 不是空值
				String ArryResult = "-1";
				JSONObject indexJO = null;
				try {
					indexJO = JSON.parseObject(t);
					int status = indexJO.getIntValue("status");
					
					String msg = indexJO.getString("msg");
					
					JSONObject info = indexJO.getJSONObject("info");
					
					// When nothing matches, the server sends "" instead of an array, so the text
					// form is compared before the value is read as a JSONArray.
					if( info.getString("lesson").equals("") ){//空值 
						System.out.println("lesson是空值");
						
						result = "0";
					}else {
						result = "1";
						System.out.println("lesson 不是空值");
						
						// The lesson list is cleared whatever block_type was asked for, so a case
						// search also empties the previous lesson results.
						DataBean.SearchLessonList.clear();//一来就先给它清空
						
						// endsWith is the block test, so "1" and "11" both select lessons, and any
						// value ending in "2" selects cases. Any other value leaves result at "1"
						// and ArryResult at "-1", which matches neither final branch, so neither a
						// screen nor a tip appears.
						if( block_type.endsWith("1" ) ){
							JSONArray lesson = info.getJSONArray("lesson");
							
							if( lesson.size() > 0 ){
								System.out.println("lesson 数组里 有数据");
								
								ArryResult = "4";
								
								for (int i = 0; i < lesson.size(); i++) {
									Map<String, Object> listItem = new HashMap<String, Object>();
									
									JSONObject jo = lesson.getJSONObject(i);
									
									listItem.put("lesson_id",jo.getString("lesson_id"));
									listItem.put("title",jo.getString("title"));
									// A missing picture is stored as the text "nodata", which
									// adapters can check for instead of handling a null.
									if( jo.get("picture") == null || jo.get("picture").equals(null)){
										listItem.put("picture", "nodata");
									}else{
										listItem.put("picture",jo.getString("picture"));
									}
									listItem.put("duration",jo.getString("duration"));
									listItem.put("play_nums",jo.getString("play_nums"));
									listItem.put("free_type",jo.getString("free_type"));
									listItem.put("money",jo.getString("money"));
									listItem.put("is_pay",jo.getString("is_pay"));
									listItem.put("click_like",jo.getString("click_like"));
									
									DataBean.SearchLessonList.add(listItem);				
								}
							}else {
								System.out.println("lesson 数组里 没有 数据");
								
								ArryResult = "3";
							}
						}else if( block_type.endsWith("2") ){//案例
							// Here result is set again for the case search: an empty-string
							// "cases" sets it back to "0", which leads to the no-data tip.
							if (info.getString("cases").equals("")) {
								System.out.println("cases是空值");
								
								result = "0";
								
							} else {
								System.out.println("cases  不 是  空值");
								
								result = "1";
								
								JSONArray cases = info.getJSONArray("cases");
								
								// SearchCaseList is cleared only here, after "cases" is known to
								// hold an array. An empty-string "cases" therefore leaves the
								// earlier case results in place.
								DataBean.SearchCaseList.clear();//一来就先给它清空
								
								if( cases.size() > 0 ){
									System.out.println("cases 数组 不 是空值");
									
									ArryResult = "4";
									
									for (int i = 0; i < cases.size(); i++) {
										Map<String, Object> listItem = new HashMap<String, Object>();
										
										JSONObject jo = cases.getJSONObject(i);

										listItem.put("lesson_id",jo.getString("lesson_id"));
										listItem.put("title",jo.getString("title"));
										if( jo.get("picture") == null || jo.get("picture").equals(null)){
											listItem.put("picture", "nodata");
										}else{
											listItem.put("picture",jo.getString("picture"));
										}
										listItem.put("play_nums",jo.getString("play_nums"));
										listItem.put("free_type",jo.getString("free_type"));
										listItem.put("money",jo.getString("money"));
										listItem.put("is_pay",jo.getString("is_pay"));
										listItem.put("is_collect",jo.getString("is_collect"));
										listItem.put("message_nums",jo.getString("message_nums"));
										
										DataBean.SearchCaseList.add(listItem);				
									}
								}else {
									System.out.println("cases 数组 是空值");
									
									ArryResult = "3";
								}
								
							}
					}
					
					
				}
					
					// what=1 tells the caller that parsing finished. It is sent before the
					// navigation decision below, and it is not sent when parsing throws a
					// JSONException.
					Message msg1 = new Message();
					msg1.what = 1;
					mHandler.sendMessage( msg1 );
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				// Example: block_type "1" with three lessons gives result "1" and ArryResult "4",
				// so SearchResultActivity opens with result, keyword and block_type. An empty
				// lesson array gives "3", and a "lesson":"" reply gives "0"; both show the no-data
				// tip with the keyword.
				if( result.endsWith("1") && ArryResult.endsWith("4") ){
					Intent intent =new Intent();
					intent.putExtra("result", result);
					intent.putExtra("keyword", keyword);
					intent.putExtra("block_type", block_type);
					intent.setClass(context, SearchResultActivity.class);
					context.startActivity(intent);
				}else if(result.endsWith("0") || ArryResult.endsWith("3")){
					System.out.println("判断 不能跳 并且应该展示");
					ToastUtil.showTip(context, keyword + "课程暂时没有数据");
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				
				// what=2 marks a failed request, so the caller can stop waiting before the toast
				// appears.
				Message msg1 = new Message();
				msg1.what = 2;
				mHandler.sendMessage( msg1 );
				
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 * 请求首页数据：广告、课程类型、最新课程、免费课程
	 * @param context
	 * @param mHandler
	 */
	public static void getIndexData(final Context context,final Handler mHandler){
		String URL = UrlIndex;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		// Unlike the other methods, this one sends mid and secret only when both are non-null and
		// non-empty; otherwise the index is requested without them.
		if( ( User.mid != null && !"".equals(User.mid) ) && ( User.secret != null && !"".equals(User.secret) ) ){
			System.out.println("此时输入账号密码 Usermid" + User.mid);
			params.put("mid", User.mid);
			params.put("secret", User.secret);
		}
		
		System.out.println(" --- post index ---");
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
				try {
					System.out.println(" /index /index   ->" + t );
					
					JSONObject indexJO = JSON.parseObject(t);
					System.out.println("/index/index indexJO ->" + indexJO );
					int status = indexJO.getIntValue("status");
					// Only status 2 clears the four index lists. With any other status the parsed
					// items are appended after the existing ones, so two such loads leave each
					// item in the lists twice.
					if( 2 == status){//清空数据
						DataBean.IndexLessonTypeList.clear();
						DataBean.IndexAdvertList.clear();
						DataBean.IndexLessonNewList.clear();
						DataBean.IndexLessonFreeList.clear();
					}
					
					String msg = indexJO.getString("msg");
					
					// An empty-string "info" skips all parsing, but the flag and the what=5
					// message below are still set and sent.
					if((indexJO.getString("info")).equals("")){//info是否为空值
						
					}else {
						JSONObject info = indexJO.getJSONObject("info");
						
						int i;
						
						// The advert, lesson_type, lesson_new and lesson_free sections are each
						// checked for "" separately, so one empty section does not stop the others
						// from being read.
						if (info.getString("advert").equals("")) {//广告是否为空值
							
						} else{
							JSONArray advert = info.getJSONArray("advert");
							
							for (i = 0; i < advert.size(); i++) {
								JSONObject jo = advert.getJSONObject(i);
								
								Map<String, Object> listItem = new HashMap<String, Object>();
								
								listItem.put("advert_id",jo.getString("advert_id"));
								listItem.put("title", jo.getString("title"));
								listItem.put("picture",jo.getString("picture"));
								listItem.put("advert_url",jo.getString("advert_url"));
								
								DataBean.IndexAdvertList.add(listItem);				
							}
						} 
						
						if (info.getString("lesson_type").equals("")) {//lesson_type是否为空值
							
						} else{
							JSONArray lesson_type_JA = info.getJSONArray("lesson_type");
							
							for (i = 0; i < lesson_type_JA.size(); i++) {
								JSONObject jo = lesson_type_JA.getJSONObject(i);
								
								Map<String, Object> listItem = new HashMap<String, Object>();
								
								listItem.put("lesson_type",jo.getString("lesson_type"));
								listItem.put("name", jo.getString("name"));
								listItem.put("picture",jo.getString("picture"));
								
								DataBean.IndexLessonTypeList.add(listItem);				
							}
						} 
						
						
						// "".equals(...) accepts a null argument, so a missing "lesson_new"
						// reaches the else branch and is caught by the null check that follows.
						if ("".equals(info.getString("lesson_new"))) {//最新课程是否为空值
							
						} else{
							if( info.getString("lesson_new") == null){
								System.out.println("没有最新课程这个字段");
							}else {
								JSONArray lesson_new = info.getJSONArray("lesson_new");
								
								System.out.println("检查lesson_new --- ");
								System.out.println("lesson_new ->" + lesson_new);
								
								
								for (i = 0; i < lesson_new.size(); i++) {
									
									JSONObject jo = lesson_new.getJSONObject(i);
									
									Map<String, Object> listItem = new HashMap<String, Object>();
									
									listItem.put("lesson_id",jo.getString("lesson_id"));
									listItem.put("title", jo.getString("title"));
									if( jo.get("picture")== null || jo.get("picture").equals(null)){
										listItem.put("picture", "nodata");
									}else{
										listItem.put("picture",jo.getString("picture"));
									}
									listItem.put("duration",jo.getString("duration"));
									listItem.put("play_nums",jo.getString("play_nums"));
									listItem.put("free_type",jo.getString("free_type"));
									listItem.put("money",jo.getString("money"));
									
									String is_pay = jo.getString("is_pay");
									System.out.println("lesson id ->"+jo.getString("lesson_id") +" 的 is_pay ->" + is_pay);
									//当前课程是否付款
									listItem.put("is_pay",is_pay);
									
									// member_level, is_collect and click_like are put into the map
									// only when they are present and non-empty. Code that reads
									// these maps must therefore expect the keys to be absent.
									if (jo.getString("member_level") == null) {
										System.out.println( jo.getString("lesson_id") + "课程没有member_level 为null ");
									}else if ("".equals( jo.getString("member_level") ) ){
										System.out.println( jo.getString("lesson_id") + "课程没有member_level 为  空字符串 ");
									}else {
										listItem.put("member_level", jo.getString("member_level"));
									}
									
									if (jo.getString("is_collect") == null) {
										System.out.println( jo.getString("is_collect") + "课程没有is_collect 为null ");
									}else if ("".equals( jo.getString("is_collect") ) ){
										System.out.println( jo.getString("is_collect") + "课程没有is_collect 为  空字符串 ");
									}else {
										listItem.put("is_collect", jo.getString("is_collect"));
									}
									
									if (jo.getString("click_like") == null) {
										System.out.println( jo.getString("click_like") + "课程没有click_like 为null ");
									}else if ("".equals( jo.getString("click_like") ) ){
										System.out.println( jo.getString("click_like") + "课程没有click_like 为  空字符串 ");
									}else {
										listItem.put("click_like", jo.getString("click_like"));
									}
									
									// Items are added in reply order, so list positions match the
									// server's ordering of the newest lessons.
									DataBean.IndexLessonNewList.add( listItem );

								}
							}
						}
						
						
						// The free-lesson section repeats the same field handling as lesson_new,
						// including the "nodata" picture placeholder and the optional keys.
						if (info.getString("lesson_free").equals("")) {//免费课程是否为空值
							
						} else{
							JSONArray lesson_free = info.getJSONArray("lesson_free");
							
							for (i = 0; i < lesson_free.size(); i++) {
								Map<String, Object> listItem = new HashMap<String, Object>();
								
								JSONObject jo = lesson_free.getJSONObject(i);
								
								listItem.put("lesson_id",jo.getString("lesson_id"));
								listItem.put("title", jo.getString("title"));
								if( jo.get("picture")==null || jo.get("picture").equals(null)){
									listItem.put("picture", "nodata");
								}else{
									listItem.put("picture",jo.getString("picture"));
								}
								listItem.put("duration",jo.getString("duration"));
								listItem.put("play_nums",jo.getString("play_nums"));
								listItem.put("free_type",jo.getString("free_type"));
								listItem.put("money",jo.getString("money"));
								listItem.put("is_pay",jo.getString("is_pay"));

								if (jo.getString("member_level") == null) {
									System.out.println( jo.getString("lesson_id") + "课程没有member_level 为null ");
								}else if ("".equals( jo.getString("member_level") ) ){
									System.out.println( jo.getString("lesson_id") + "课程没有member_level 为  空字符串 ");
								}else {
									listItem.put("member_level", jo.getString("member_level"));
								}
								
								if (jo.getString("is_collect") == null) {
									System.out.println( jo.getString("is_collect") + "课程没有is_collect 为null ");
								}else if ("".equals( jo.getString("is_collect") ) ){
									System.out.println( jo.getString("is_collect") + "课程没有is_collect 为  空字符串 ");
								}else {
									listItem.put("is_collect", jo.getString("is_collect"));
								}
								
								if (jo.getString("click_like") == null) {
									System.out.println( jo.getString("click_like") + "课程没有click_like 为null ");
								}else if ("".equals( jo.getString("click_like") ) ){
									System.out.println( jo.getString("click_like") + "课程没有click_like 为  空字符串 ");
								}else {
									listItem.put("click_like", jo.getString("click_like"));
								}
								
								DataBean.IndexLessonFreeList.add(listItem);				
							}
						} 
						
						// getIntValue gives 0 when push_size is absent, so DataBean.push_size is
						// then reset to 0 rather than kept from an earlier load.
						int push_size = info.getIntValue("push_size");
						System.out.println("push _ size " + push_size );
						
						DataBean.push_size = push_size;
					}
					
					System.out.println("-------------- index  --------  加载成功  ------------");
					// The flag and the what=5 message are reached only when parsing completes
					// without a JSONException. A thrown exception skips both, and the caller
					// receives nothing.
					zwqHttpUtil.INDEXDATA_FLAG = true;
					Message m = new Message();
					m.what = 5;
					mHandler.sendMessage(m);
					
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// On failure no Handler message is sent; the only visible effect is the connection
				// toast.
				super.onFailure(t, errorNo, strMsg);
				System.out.println(" ---  index  fail  ---   " + strMsg);
				ToastUtil.showNetConnect(context);
			}

			
		})	;
	}
	
	/**
	 * 请求案例数据
	 * @param context
	 * @param mHandler
	 */
	public static void getExampleIndexData(final Context context,final Handler mHandler){
		String URL = UrlExampleIndex;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		// mid and secret are sent only when a member id exists; guests request the case list
		// without them.
		if( User.mid != null ){
			System.out.println("这时 应该更新了 案例的 记录");
			params.put("mid", User.mid);
			params.put("secret", User.secret);
		}
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
				try {
					
					JSONObject exampleIndexJO = JSON.parseObject(t);
					String status = exampleIndexJO.getString("status");
					
					String msg = exampleIndexJO.getString("msg");
					
					JSONObject info = exampleIndexJO.getJSONObject("info");
					//获取lesson数组
					if( !info.getString("lesson").equals("")){//字符串
						JSONArray lesson = info.getJSONArray("lesson");
						
						int i;
						
						// The list is cleared only when a non-empty "lesson" arrives, so an empty
						// reply keeps the previously loaded cases on screen.
						DataBean.ExampleIndexList.clear();	
						
						for (i = 0; i < lesson.size(); i++) {
							JSONObject jo = lesson.getJSONObject(i);
							
							Map<String, Object> listItem = new HashMap<String, Object>();
							listItem.put("lesson_id",jo.getString("lesson_id"));
							listItem.put("picture",jo.getString("picture"));	
							listItem.put("title",jo.getString("title"));
							listItem.put("demo",jo.getString("demo"));
							listItem.put("play_nums",jo.getString("play_nums"));
							listItem.put("free_type",jo.getString("free_type"));
							listItem.put("money",jo.getString("money"));
							listItem.put("is_collect",jo.getString("is_collect"));
							listItem.put("is_pay",jo.getString("is_pay"));
							listItem.put("message_nums",jo.getString("message_nums"));
							if (jo.getString("member_level") == null) {
								System.out.println( jo.getString("lesson_id") + "案例没有member_level 为null ");
							}else if ("".equals( jo.getString("member_level") ) ){
								System.out.println( jo.getString("lesson_id") + "案例没有member_level 为  空字符串 ");
							}else {
								listItem.put("member_level", jo.getString("member_level"));
							}
							
							if (jo.getString("click_like") == null) {
								System.out.println( jo.getString("click_like") + "课程没有click_like 为null ");
							}else if ("".equals( jo.getString("click_like") ) ){
								System.out.println( jo.getString("click_like") + "课程没有click_like 为  空字符串 ");
							}else {
								listItem.put("click_like", jo.getString("click_like"));
							}
							
							DataBean.ExampleIndexList.add( listItem );
						}
					}
					// 案例列表（可能为空）已取完，启动可以继续
					zwqHttpUtil.EXAMPLEINDEXDATA_FLAG = true;
					Message m = new Message();
					m.what = 4;
					mHandler.sendMessage(m);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 * 更新案例数据
	 * @param context
	 * @param mHandler
	 */
	public static void updateExampleIndexData(final Context context,final Handler mHandler){
		String URL = UrlExampleIndex;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		// Unlike getExampleIndexData, this method sends mid and secret unconditionally and sets no
		// ready flag. Its parsed maps also leave out click_like, so entries loaded here lack that
		// key.
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
					try {
						
						JSONObject exampleIndexJO = JSON.parseObject(t);
						String status = exampleIndexJO.getString("status");
						
						String msg = exampleIndexJO.getString("msg");
						
						JSONObject info = exampleIndexJO.getJSONObject("info");
						//获取lesson数组
						if( !info.getString("lesson").equals("")){//字符串
							JSONArray lesson = info.getJSONArray("lesson");
							
							int i;
							
							DataBean.ExampleIndexList.clear();	
							
							for (i = 0; i < lesson.size(); i++) {
								JSONObject jo = lesson.getJSONObject(i);
								
								Map<String, Object> listItem = new HashMap<String, Object>();
								listItem.put("lesson_id",jo.getString("lesson_id"));
								listItem.put("picture",jo.getString("picture"));	
								listItem.put("title",jo.getString("title"));
								listItem.put("demo",jo.getString("demo"));
								listItem.put("play_nums",jo.getString("play_nums"));
								listItem.put("free_type",jo.getString("free_type"));
								listItem.put("money",jo.getString("money"));
								listItem.put("is_collect",jo.getString("is_collect"));
								listItem.put("is_pay",jo.getString("is_pay"));
								listItem.put("message_nums",jo.getString("message_nums"));
								if (jo.getString("member_level") == null) {
									System.out.println( jo.getString("lesson_id") + "案例没有member_level 为null ");
								}else if ("".equals( jo.getString("member_level") ) ){
									System.out.println( jo.getString("lesson_id") + "案例没有member_level 为  空字符串 ");
								}else {
									listItem.put("member_level", jo.getString("member_level"));
								}
								
								DataBean.ExampleIndexList.add( listItem );
								
							}
						}
						// 案例列表（可能为空）已更新
						Message m = new Message();
						// Uses the same what=4 code as getExampleIndexData, so the receiving
						// Handler reacts to a refresh the same way it does to the first load.
						m.what = 4;
						mHandler.sendMessage(m);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 * 请求案例 详情
	 * @param context
	 * @param lessonId
	 * @param mHandler
	 */
	public static void getExampleInfoData(final Context context,final String lessonId,final Handler mHandler){
		// The list is cleared before the request is sent, so it stays empty while the reply is
		// pending. It also stays empty after a failure or a reply whose status is not "2".
		DataBean.ExampleInfoList.clear( );   
		String URL = UrlExampleInfo;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("lesson_id", lessonId);
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject exampleIndexJO = JSON.parseObject(t);
					String status = exampleIndexJO.getString("status");
					System.out.println("status->" + status);
					
					String msg = exampleIndexJO.getString("msg");
					System.out.println("msg->" + msg);
					
					JSONObject info = exampleIndexJO.getJSONObject("info");
					//获取lesson对象
					if ("2".equals(status)){
						if( !info.getString("lesson").equals("")){//字符串
							JSONObject lesson = info.getJSONObject("lesson");
							
							Map<String, Object> listItem = new HashMap<String, Object>();
							
							// The stored map keeps intro_html, while the Intent below carries
							// intro_url. Both values are read from the same lesson object.
							listItem.put("share_url",lesson.getString("share_url"));
							listItem.put("title",lesson.getString("title"));
							listItem.put("intro_html",lesson.getString("intro_html"));
							listItem.put("vedio_url",lesson.getString("vedio_url"));
							
							DataBean.ExampleInfoList.add( listItem );
							
							String share_url = lesson.getString("share_url");
							String title = lesson.getString("title");
							String intro_url = lesson.getString("intro_url");
							String vedio_url = lesson.getString("vedio_url");
							
							Intent intent = new Intent();
							
							// The map has already been added to ExampleInfoList, but the list
							// holds that same map object, so level_type put here still appears in
							// the stored entry.
							if (lesson.getString("level_type") == null) {
								System.out.println( lesson.getString("lesson_id") + "案例没有member_level 为null ");
							}else if ("".equals( lesson.getString("level_type") ) ){
								System.out.println( lesson.getString("lesson_id") + "案例没有member_level 为  空字符串 ");
							}else {
								listItem.put("level_type", lesson.getString("level_type"));
							}
							
							intent.setClass(context,  CaseWithVideoActivity.class);
							
							intent.putExtra("lesson_id", lessonId);
							intent.putExtra("share_url", share_url);
							intent.putExtra("title", title);
							intent.putExtra("intro_url", intro_url);
							intent.putExtra("vedio_url", vedio_url);
							System.out.println("给index和lesson_id赋值");
							
							// what=1 is sent before startActivity, so the caller can clear its
							// waiting state before the case screen appears.
							Message msg1 = new Message();
							msg1.what = 1;
							mHandler.sendMessage( msg1);
							
							context.startActivity(intent);
						}
					}else if( "4".equals(status)){
						ToastUtil.showTip(context, msg);
						
						Message msg1 = new Message();
						msg1.what = 1;
						mHandler.sendMessage( msg1 );
					}else if( "3".equals(status)){
						ToastUtil.showTip(context, msg);
						
						Message msg1 = new Message();
						msg1.what = 1;
						mHandler.sendMessage( msg1 );
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				
				Message msg1 = new Message();
				// what=2 reports the failure to the caller, matching the code used by the keyword
				// search.
				msg1.what = 2;
				mHandler.sendMessage( msg1 );
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 * 请求课程类型数据
	 * @param context
	 */
	public static void getLessonTypeData(final Context context){
		// The type list is cleared before posting. If the request fails or the reply cannot be
		// parsed, the list stays empty.
		DataBean.LessonTypeList.clear();	
		
		String URL = UrlLessonType;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject indexJO = JSON.parseObject(t);
					String status = indexJO.getString("status");
					System.out.println("status->" + status);
					
					String msg = indexJO.getString("msg");
					System.out.println("msg->" + msg);
					
					JSONObject info = indexJO.getJSONObject("info");
					
					// Types are added only when "lesson_type" is not the empty string; an empty
					// reply leaves the list cleared.
					if( !info.getString("lesson_type").equals("") ){//字符串
						JSONArray lesson_type = info.getJSONArray("lesson_type");
						
						int i;
						for (i = 0; i < lesson_type.size(); i++) {
							Map<String, Object> listItem = new HashMap<String, Object>();
							
							JSONObject jo = lesson_type.getJSONObject(i);
							
							System.out.println("jo->" + jo.toString());
							
							listItem.put("lesson_type",jo.getString("lesson_type"));
							listItem.put("name", jo.getString("name"));
							listItem.put("picture",jo.getString("picture"));
							
							DataBean.LessonTypeList.add(listItem);
							
							System.out.println("lesson_type->" + jo.getString("lesson_type"));
							System.out.println("name->" + jo.getString("name"));
							System.out.println("picture->" + jo.getString("picture"));
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 * 获取TYPE课程类型数据
	 * @param context
	 * @param lessonType
	 * @param mHandler
	 */
	public static void getTypeLessonData(final Context context , final String lessonType,final Handler mHandler){
		// Requests the lessons of one type, and the result is cached per type in
		// DataBean.TypeLessonList.
		final String URL = UrlTypeLesson;
		
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("lesson_type", lessonType);
		
		if( User.mid != null ){
			params.put("mid", User.mid);
			params.put("secret", User.secret);
		}
		
		// A fixed page_size of "100" asks the server for up to 100 lessons of this type in one
		// reply; no later page is requested.
		params.put("page_size", "100");
		
		fh.post(URL, params, new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {
			}
		

			@Override
			public void onSuccess(String t) {
				try {
					
					
					JSONObject indexJO = JSON.parseObject(t);
					int status = indexJO.getIntValue("status");
					
					String msg = indexJO.getString("msg");
					
					JSONObject info = indexJO.getJSONObject("info");
					
					// A fresh list is built for each reply and stored under lessonType, which
					// replaces that type's previous list instead of clearing it in place. A
					// "lesson":"" reply stores an empty list.
					List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();//每次在TypeLessonData 前都需要情况 里面的数据
					
					if( info.getString("lesson").equals("") ){//空值 
						System.out.println("lesson是空值");
					}else {
						JSONArray lesson = info.getJSONArray("lesson");
						
						for (int i = 0; i < lesson.size(); i++) {
							
							Map<String, Object> listItem = new HashMap<String, Object>();
							JSONObject jo = lesson.getJSONObject(i);
							
							listItem.put("lesson_id",jo.getString("lesson_id"));
							listItem.put("title",jo.getString("title"));
							if( jo.get("picture") == null || jo.get("picture").equals(null)){
								listItem.put("picture", "nodata");
							}else{
								listItem.put("picture",jo.getString("picture"));
							}
							listItem.put("duration",jo.getString("duration"));
							listItem.put("play_nums",jo.getString("play_nums"));
							listItem.put("free_type",jo.getString("free_type"));
							listItem.put("money",jo.getString("money"));
							listItem.put("is_pay",jo.getString("is_pay"));
							listItem.put("is_collect",jo.getString("is_collect"));
							
							// This combines the null and empty checks, so member_level is stored
							// only when it has text.
							if (jo.getString("member_level") == null || "".equals(jo.getString("member_level") ) ) {
								System.out.println( jo.getString("lesson_id") + "案例没有member_level 接口");
							}else {
								listItem.put("member_level", jo.getString("member_level"));
							}
							
							if (jo.getString("click_like") == null) {
								System.out.println( jo.getString("click_like") + "课程没有click_like 为null ");
							}else if ("".equals( jo.getString("click_like") ) ){
								System.out.println( jo.getString("click_like") + "课程没有click_like 为  空字符串 ");
							}else {
								listItem.put("click_like", jo.getString("click_like"));
							}
							
							list.add(listItem);			
						}
					}
					
					
					System.out.println("在这里添加lessonTYPE ->" + lessonType );
					
					// Only the entry for this lessonType changes; lists already cached for other
					// types stay as they are.
					DataBean.TypeLessonList.put(lessonType, list);
					
					// The flag and the what=4 message are set and sent after the list is stored.
					// getExampleIndexData also sends what=4, so a Handler serving both calls
					// receives the same code from each.
					zwqHttpUtil.TYPELESSON_FLAG=true;
					
					Message m = new Message();
					m.what = 4;
					mHandler.sendMessage(m);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 * 获取TYPE课程类型数据
	 * @param context
	 * @param lessonType
	 */
	public static void getTypeLessonData(final Context context , final String lessonType){
		// This overload without a Handler does the same parsing and replaces the same
		// TypeLessonList entry. It sets no flag and sends no message, so callers must read
		// TypeLessonList once it has been filled.
		final String URL = UrlTypeLesson;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("lesson_type", lessonType);
		
		params.put("page_size", "100");
		
		if( User.mid != null ){
			params.put("mid", User.mid);
			params.put("secret", User.secret);
		}
		
		
		
		fh.post(URL, params, new AjaxCallBack<String>() {

			@Override
			public void onLoading(long count, long current) {
			}
		

			@Override
			public void onSuccess(String t) {
				try {
					
					
					JSONObject indexJO = JSON.parseObject(t);
					int status = indexJO.getIntValue("status");
					
					String msg = indexJO.getString("msg");
					
					JSONObject info = indexJO.getJSONObject("info");
					
					List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();//每次在TypeLessonData 前都需要情况 里面的数据
					
					if( info.getString("lesson").equals("") ){//空值 
						System.out.println("lesson是空值");
					}else {
						JSONArray lesson = info.getJSONArray("lesson");
						
						for (int i = 0; i < lesson.size(); i++) {
							
							Map<String, Object> listItem = new HashMap<String, Object>();
							JSONObject jo = lesson.getJSONObject(i);
							
							listItem.put("lesson_id",jo.getString("lesson_id"));
							listItem.put("title",jo.getString("title"));
							if( jo.get("picture") == null || jo.get("picture").equals(null)){
								listItem.put("picture", "nodata");
							}else{
								listItem.put("picture",jo.getString("picture"));
							}
							listItem.put("duration",jo.getString("duration"));
							listItem.put("play_nums",jo.getString("play_nums"));
							listItem.put("free_type",jo.getString("free_type"));
							listItem.put("money",jo.getString("money"));
							listItem.put("is_pay",jo.getString("is_pay"));
							listItem.put("is_collect",jo.getString("is_collect"));
							
							if (jo.getString("member_level") == null || "".equals(jo.getString("member_level") ) ) {
								System.out.println( jo.getString("lesson_id") + "案例没有member_level 接口");
							}else {
								listItem.put("member_level", jo.getString("member_level"));
							}
							
							if (jo.getString("click_like") == null) {
								System.out.println( jo.getString("click_like") + "课程没有click_like 为null ");
							}else if ("".equals( jo.getString("click_like") ) ){
								System.out.println( jo.getString("click_like") + "课程没有click_like 为  空字符串 ");
							}else {
								listItem.put("click_like", jo.getString("click_like"));
							}
							
							list.add(listItem);			
						}
					}
					
					System.out.println("在这里添加lessonTYPE ->" + lessonType );
					DataBean.TypeLessonList.put(lessonType, list);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 * 课程 收藏
	 * @param mImgBtnLike
	 * @param context
	 * @param lessonId
	 * @param lessonType
	 */
	public static void postLessonLikeData(final Button mImgBtnLike,final Context context,final String lessonId ,final String lessonType){
		String URL = UrlLessonCollect;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("lesson_id", lessonId);
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject likeJO = JSON.parseObject(t);
					int status = likeJO.getIntValue("status");
					
					//更新数据
					if( 2 == status){
						// The loop condition checks that a list exists for lessonType, so a type
						// that was never loaded skips this step. Only the first matching lesson_id
						// is updated (break), and "2" is the value written for "collected".
						for (int i = 0; DataBean.TypeLessonList.get(lessonType) != null && i < DataBean.TypeLessonList.get(lessonType).size(); i++) {
							if( (lessonId).equals(DataBean.TypeLessonList.get(lessonType).get(i).get("lesson_id") )){
								DataBean.TypeLessonList.get(lessonType).get(i).put("is_collect", "2");//通知已经收藏IS_collect的值的改变
								
								break;
							}
						}
						
						// The same lesson can also appear in the cached index lists, so each of
						// those lists is searched separately and its first match is marked the
						// same way.
						for (int i = 0; i < DataBean.IndexLessonNewList.size(); i++) {
							if( (lessonId).equals(DataBean.IndexLessonNewList.get(i).get("lesson_id") )){
								DataBean.IndexLessonNewList.get(i).put("is_collect", "2");//通知已经收藏IS_collect的值的改变
								
								break;
							}
						}
						
						for (int i = 0; i < DataBean.IndexLessonFreeList.size(); i++) {
							if( (lessonId).equals(DataBean.IndexLessonFreeList.get(i).get("lesson_id") )){
								DataBean.IndexLessonFreeList.get(i).put("is_collect", "2");//通知已经收藏IS_collect的值的改变
								
								break;
							}
						}
					}
					
					if((likeJO.getString("info")).equals("")){
						likeJO.getString("info");
					}else {
						likeJO.getJSONObject("info");
					}
					
					//改变哦按钮字符串信息'已收藏'
					mImgBtnLike.setText("已收藏");
					
					// For any reply that parses, the button text becomes the collected label and
					// the server's msg is toasted, whatever the status. Only status 2 changes the
					// cached lists.
					String msg = likeJO.getString("msg");
					
					//获取相对应提示字符串 `已收藏`略
					ToastUtil.showTip(context, msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 * 普通请求 课程 收藏
	 * @param mImgBtnLike
	 * @param context
	 * @param lessonId
	 */
	public static void postLessonLikeData(final Button mImgBtnLike,final Context context,final String lessonId){
		// Posts the same collect request as the four-argument overload, using the credentials from
		// User.
		String URL = UrlLessonCollect;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("lesson_id", lessonId);
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
				try {
					JSONObject likeJO = JSON.parseObject(t);
					int status = likeJO.getIntValue("status");
					
					//更新数据
					if( 2 == status){
						// Updates only the first matching entry in each cached index list, writing
						// "2" into is_collect exactly as the other overload does.
						for (int i = 0; i < DataBean.IndexLessonNewList.size(); i++) {
							if( (lessonId).equals(DataBean.IndexLessonNewList.get(i).get("lesson_id") )){
								DataBean.IndexLessonNewList.get(i).put("is_collect", "2");//通知已经收藏IS_collect的值的改变
								
								break;
							}
						}
						
						for (int i = 0; i < DataBean.IndexLessonFreeList.size(); i++) {
							if( (lessonId).equals(DataBean.IndexLessonFreeList.get(i).get("lesson_id") )){
								DataBean.IndexLessonFreeList.get(i).put("is_collect", "2");//通知已经收藏IS_collect的值的改变
								
								break;
							}
						}
						
						for (int j = 0; j >0; j++) {//这个判断 有问题 先放着不能执行！
							String lessonType = DataBean.IndexLessonTypeList.get(j).get("lessonType" ).toString();
							for (int i = 0; i < DataBean.TypeLessonList.size(); i++) {
								if( (lessonId).equals(DataBean.TypeLessonList.get(lessonType).get(i).get("lesson_id") )){
									DataBean.TypeLessonList.get(lessonType).get(i).put("is_collect", "2");//通知已经收藏IS_collect的值的改变
									
									break;
								}
							}
						}
					}
					
					if((likeJO.getString("info")).equals("")){
						likeJO.getString("info");
					}else {
						likeJO.getJSONObject("info");
					}
					
					//改变哦按钮字符串信息'已收藏'
					mImgBtnLike.setText("已收藏");
					
					// As in the other overload, the server's msg is toasted after the button text
					// is set, for every reply that parses.
					String msg = likeJO.getString("msg");
					
					//获取相对应提示字符串 `已收藏`略
					ToastUtil.showTip(context, msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}})	;
	}
	
	/**
	 *共用方法  1:封装Intent 2:开始拉取界面 
	 * @param fromContext
	 * @param toClass
	 */
	public static void startIntent(Context fromContext,Class toClass ){
		// Starts the target screen without extras or flags; callers that need data must pass it
		// through DataBean instead.
		Intent intent=new Intent();
		intent.setClass(fromContext,  toClass);
		fromContext.startActivity(intent);
	}
	
	/**
	 * 获取推送过的消息
	 * @param context
	 */
	public static void getPushHistoryData(final Context context) {
		// The cached history is cleared before the request, so it is empty while the reply is
		// pending and stays empty on failure.
		DataBean.PushHistoryMessage.clear();
		final String URL = UrlPushHistoryMessage;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		params.put("mid", User.mid);
		params.put("secret", User.secret);
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			@Override
			public void onLoading(long count, long current) {
			}

			@Override
			public void onSuccess(String t) {
				try {
					// status is only logged here; the list is filled from "info.push" whatever its
					// value.
					JSONObject pushHistory = JSON.parseObject(t);
					int status = pushHistory.getIntValue("status");
					System.out.println("status->" + status);

					JSONObject info = pushHistory.getJSONObject("info");
					JSONArray push = info.getJSONArray("push");

					for (int i = 0; i < push.size(); i++) {

						Map<String, Object> listItem = new HashMap<String, Object>();
						
						// Each push entry is copied into a map with six string fields, in reply
						// order.
						listItem.put("push_id",push.getJSONObject(i).getString("push_id"));
						listItem.put("title",push.getJSONObject(i).getString("title"));
						listItem.put("demo",push.getJSONObject(i).getString("demo"));
						listItem.put("push_url",push.getJSONObject(i).getString("push_url"));
						listItem.put("reg_time",push.getJSONObject(i).getString("reg_time"));
						listItem.put("is_read",push.getJSONObject(i).getString("is_read"));

						DataBean.PushHistoryMessage.add(listItem);
					}

					// This msg is read from inside "info" rather than from the top level of the
					// reply as the other methods do.
					String msg = info.getString("msg");
					System.out.println("msg->" + msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// This runs after the try/catch, so the history screen opens on every successful
				// HTTP reply, even when parsing threw. A network failure only shows the toast.
				startIntent(context, PushHistoryMessage.class);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(context);
			}
		});
	}
	
	

	
	/**
	 * 案例界面收藏数据
	 */
	public static void postCaseLikeData( final Button mImgBtnLike, final Context mContext,final String lesson_id,String mid,String  secret) {

		String URL = UrlCase_collect;
		System.out.println("url->" + URL);
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		// mid and secret come from the caller rather than from User, so the caller decides which
		// credentials go with the request.
		params.put("lesson_id", lesson_id);
		params.put("mid", mid);
		params.put("secret", secret);
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			public void onLoading(long count, long current) {
				
			}
						
			@Override
			public void onSuccess(String t) {
				System.out.println("收藏 t->" + t);
				try {
					
					JSONObject likeJO = JSON.parseObject(t);
					int status = likeJO.getIntValue("status");
					
					//更新数据
					if( 2 == status){
						System.out.println("收藏成功正在更改消息");
						// Marks the first case with a matching lesson_id as collected ("2") so the
						// case list shows the change without reloading.
						for (int i = 0; i < DataBean.ExampleIndexList.size(); i++) {
							if( (lesson_id).equals(DataBean.ExampleIndexList.get(i).get("lesson_id") )){
								DataBean.ExampleIndexList.get(i).put("is_collect", "2");//通知已经收藏IS_collect的值的改变
								System.out.println("更改成功");
								break;
							}
						}
					}
					
					if((likeJO.getString("info")).equals("")){
						likeJO.getString("info");
					}else {
						likeJO.getJSONObject("info");
					}
					
					//改变哦按钮字符串信息'已收藏'
					mImgBtnLike.setText("已收藏");
					
					// The button label and this toast are updated for every reply that parses;
					// only status 2 changes ExampleIndexList.
					String msg = likeJO.getString("msg");
					
					//获取相对应提示字符串 `已收藏`略
					ToastUtil.showTip(mContext, msg);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				ToastUtil.showNetConnect(mContext);
			}})	;
	}
}
