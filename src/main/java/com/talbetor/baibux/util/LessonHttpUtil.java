/*
 * Fetches one lesson's detail record from the server, flattens the JSON reply into nested maps,
 * caches them in DataBean.idlesson under the lesson id and then opens VideoActivity for that
 * lesson. The three request methods are near copies: each posts lesson_id (plus mid and secret) to
 * UrlLessonWith, and the afinal callback does the parsing, caching and navigation. Results reach
 * the caller's Handler as plain message codes: 1 just before the video screen starts, 2 on network
 * failure, a server status of 3, or an unparseable body. The static fields hold shared lesson,
 * payment and comment codes plus mutable pay state read and written from elsewhere.
 */
package com.talbetor.baibux.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Stateless helper: every method is static and each request builds its own FinalHttp and
 * AjaxParams, so calls do not share a connection object.
 */
public class LessonHttpUtil {

	public static final String FREE_FREE ="1";//表示课程是免费的
	public static final String FREE_NO ="2";//表示课程是收费的
	
	/**
	 * The paid and unpaid codes run the opposite way to the free codes: "2" means paid here, while
	 * "2" in FREE_NO means not free, so check which pair a value belongs to before comparing.
	 */
	public static final String PAY_PAYED ="2";//表示课程是已经支付的 2
	public static final String PAY_NOPAYED ="1";//表示课程是没有支付的
	
	public static final int PAY_CLASSTYPE_LIST =3;  //课程列表
	public static final int PAY_CLASSTYPE_NEWLIST =2;  //个人中心的未查看列表
	/**
	 * Not final and not initialised, so it reads 0, matching neither PAY_CLASSTYPE_LIST (3) nor
	 * PAY_CLASSTYPE_NEWLIST (2) until some other code assigns it.
	 */
	public static int PAY_CLASSTYPE;
	
	
	public static final int PAY_BLOCKTYPE_CLASS =0;  //正常的课程 或者案例 都是0
	public static final int PAY_BLOCKTYPE_CASE =1;
	/**
	 * Mutable shared state that starts equal to PAY_BLOCKTYPE_CLASS; nothing in this class changes
	 * it.
	 */
	public static int PAY_BLOCKTYPE =0; 
	/**
	 * Null until assigned by other code; no method in this class reads or writes it.
	 */
	public static String PAY_LESSON_ID;  //存储当前课程或者 案例的id 
	
	//评论信息（用于讨论板块 评论是否成功）
	public static final int COMMENTA =0; 
	/**
	 * The request methods below post the literals 1 and 2 to their handlers; these happen to equal
	 * COMMENTA_OK and COMMENTA_NO, but the code does not reference the constants.
	 */
	public static final int COMMENTA_OK =1;
	public static final int COMMENTA_NO =2;
	


	

	/**
	 * Built once when the class loads from HttpUtil.UrlPrefix; it is not final, and each method
	 * copies it into a local at call time, so a reassignment affects later requests only.
	 */
	public static String UrlLessonWith = HttpUtil.UrlPrefix + "/Lesson/lesson_info";  //课程详情里的数据接口
	
	/**
	 * Asynchronous: the method returns as soon as the post is queued, and all results arrive
	 * through mHandler and the started activity, so the caller must not expect DataBean.idlesson
	 * to be filled on return.
	 */
	public static void getLessonWithData(final Context context,String lesson_id,final int index,final Handler  mHandler){
		String URL =UrlLessonWith;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("lesson_id", lesson_id);		
		// Logged-out users send only lesson_id; mid and secret are added together and only when
		// User.mid is set, so the server sees an anonymous request otherwise.
		if(User.mid!=null)
		{
			params.put("mid", User.mid);
			params.put("secret",User.secret);
		}
		
		// Each anonymous AjaxCallBack captures context, index, lesson_id and mHandler, which is
		// why they are final; the context is later used to start the activity.
		fh.post(URL, params, new AjaxCallBack<String>() {
			
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Code 2 is sent to the handler before the network toast, so the caller can stop a
				// loading state even if the toast call fails.
				super.onFailure(t, errorNo, strMsg);
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				ToastUtil.showNetConnect(context);
			}
			
			// Progress updates are ignored; there is no partial-result handling.
			public void onLoading(long count, long current) {
			}
			public void onSuccess(String t) {

				try {
					// If the body is not JSON, the JSONException is caught below and the handler
					// gets what 2, as for a network failure.
					JSONObject indexJO = JSON.parseObject(t);
					System.out.println("jsonObject->" + indexJO.toString());

					// getIntValue yields 0 when status is missing, so such a reply matches neither
					// 2 nor 3 and the handler receives no message at all.
					int status = indexJO.getIntValue("status");
					String msg = indexJO.getString("msg");

					if (2 == status) {
						// An empty-string info means success with no data; in that case nothing is
						// cached, no handler message is sent and no screen is opened.
						if (!indexJO.getString("info").equals("")) {

							JSONObject info = indexJO.getJSONObject("info");
							System.out.println("info->" + info.toString());
							
							List<Map<String, Object>> idlessonwith = null;//课程相关的数据
							List<Map<String, Object>> idlessoncomment = null;//课程评论的数据
							List<Map<String, Object>> idlessonsub = null;//子课程（章节）的数据
							// Fresh lists per response, so a lesson never inherits chapters,
							// related lessons or comments from an earlier fetch.
							idlessonwith = new ArrayList<Map<String, Object>>();
							idlessoncomment = new ArrayList<Map<String, Object>>();
							idlessonsub = new ArrayList<Map<String, Object>>();

							
							// When lesson is an empty string the cache is left untouched, yet the
							// code below still sends code 1 and opens VideoActivity, which then
							// has no new entry for this id.
							if (!info.getString("lesson").equals("")) {

								JSONObject jo = info.getJSONObject("lesson");
								System.out.println("jo->" + jo.toString());
									
								//用于存储Lesson的对象
								Map<String , Object> listItem = new HashMap<String, Object>();
								

								// Top-level lesson fields are stored as strings, so a missing
								// field becomes a null value in the map rather than an absent key.
								listItem.put("lesson_id", jo.getString("lesson_id"));

								listItem.put("title", jo.getString("title"));
								listItem.put("intro", jo.getString("intro"));
								listItem.put("share_url", jo.getString("share_url"));
						
								// An empty-string lesson_sub means no chapters, and the
								// "lesson_sub" key is then left out of the map entirely; readers
								// must handle both a missing key and an empty list.
								if (!jo.getString("lesson_sub").equals("")) {
									
									JSONArray lesson_sublist = jo.getJSONArray("lesson_sub");
									
									// Chapters are added in server order, so a chapter's position
									// j in the stored list matches its position in the JSON array.
									for (int j = 0; j < lesson_sublist.size(); j++) {
										
										JSONObject lesson_sub = lesson_sublist.getJSONObject(j);
										System.out.println("lesson_sub"+lesson_sub.toString());
										
										Map<String , Object> listItemsub = new HashMap<String, Object>();
										
										lesson_sub.get("title").toString();
										lesson_sub.get("video_url").toString();
										lesson_sub.get("duration").toString();
										lesson_sub.get("intro").toString();
										
										
										// Chapter values are stored as raw JSON objects from
										// get(), not strings, so duration may be a number here
										// while related-lesson duration below is always a string.
										listItemsub.put("title", lesson_sub.get("title"));
										listItemsub.put("video_url", lesson_sub.get("video_url"));
										listItemsub.put("duration", lesson_sub.get("duration"));
										listItemsub.put("intro", lesson_sub.get("intro"));
										idlessonsub.add(listItemsub);
									}
									listItem.put("lesson_sub", idlessonsub);
								}
							
							// Related lessons; each entry keeps its own lesson_id so selecting one
							// can start a new fetch for that id.
							if (!jo.getString("lesson_with").equals("")) {
									
									JSONArray lesson_with = jo.getJSONArray("lesson_with");									

									for (int j = 0; j < lesson_with.size(); j++) {
										
										JSONObject lessonwith = lesson_with.getJSONObject(j);
										System.out.println("jo->" + lessonwith.toString());

										Map<String, Object> listItemwith = new HashMap<String, Object>();
										
										listItemwith.put("lesson_id", lessonwith.getString("lesson_id"));
										listItemwith.put("title", lessonwith.getString("title"));
										listItemwith.put("picture", lessonwith.getString("picture"));
										listItemwith.put("duration", lessonwith.getString("duration"));
										listItemwith.put("play_nums", lessonwith.getString("play_nums"));
										listItemwith.put("free_type", lessonwith.getString("free_type"));
										listItemwith.put("money", lessonwith.getString("money"));
										listItemwith.put("is_pay", lessonwith.getString("is_pay"));
										// member_level is stored only when present and non-empty,
										// so for example an entry with member_level "" gets no
										// such key, while "3" is stored as "3"; consumers must
										// test containsKey rather than expect null.
										if(lessonwith.getString("member_level")!=null&&!"".equals(lessonwith.getString("member_level")))
										{
											listItemwith.put("member_level", lessonwith.getString("member_level"));
											
										}else{
											// Only a log line; the entry is still added to the
											// list without member_level.
											System.out.println(lessonwith.getString("lesson_id")+"案例没有member_level 接口");
										}
											
										
										idlessonwith.add(listItemwith);
									}
									// The list is attached only when lesson_with was non-empty;
									// otherwise the key is absent, as with lesson_sub.
									listItem.put("lesson_with", idlessonwith);
								}
							
							// Comments keep server order and each becomes one map; replies are
							// nested inside their parent comment rather than flattened.
							if (!jo.getString("lesson_message").equals("")) {
								
								JSONArray lesson_message = jo.getJSONArray("lesson_message");									

								for (int j = 0; j < lesson_message.size(); j++) {
									
									JSONObject lessonmessage = lesson_message.getJSONObject(j);
									System.out.println("jo->" + lessonmessage.toString());

									
									Map<String, Object> listItemmessage = new HashMap<String, Object>();
									
									listItemmessage.put("message_id", lessonmessage.getString("message_id"));
									listItemmessage.put("message", lessonmessage.getString("message"));
									listItemmessage.put("reg_name", lessonmessage.getString("reg_name"));
									listItemmessage.put("reg_time", lessonmessage.getString("reg_time"));
									listItemmessage.put("head_image", lessonmessage.getString("head_image"));

									//回复
									if(!lessonmessage.getString("message_reply").equals("")){
										
										// A new reply list per comment, so replies from one
										// comment are never mixed into another.
										List<Map<String, Object>> replylist = new ArrayList<Map<String, Object>>();
										
										JSONArray messagereplylist = lessonmessage.getJSONArray("message_reply");
										for(int k =0;k<messagereplylist.size();k++)
										{
											JSONObject reply = messagereplylist.getJSONObject(k);
											Map<String, Object> replaymap = new HashMap<String, Object>();
											
											// Reply maps carry only message, reg_name and
											// reg_time, with no message_id or head_image, unlike
											// top-level comments.
											replaymap.put("message", reply.getString("message"));										
											replaymap.put("reg_name", reply.getString("reg_name"));
											replaymap.put("reg_time", reply.getString("reg_time"));
											
											replylist.add(replaymap);								
										}
										// Comments whose message_reply is an empty string get no
										// "message_reply" key at all.
										listItemmessage.put("message_reply", replylist);
									}
									
															
									idlessoncomment.add(listItemmessage);
								}
								listItem.put("lesson_message", idlessoncomment);
							}
							
							
								// Replaces any earlier cached entry for the same id, so refetching
								// a lesson refreshes chapters, related lessons and comments
								// together.
								DataBean.idlesson.put(lesson_id, listItem);
							}
						//跳转
							System.out.println("给index和lesson_id赋值");
							// Code 1 is sent before the activity starts, letting the caller
							// dismiss its progress UI; the parsed data itself is not in the
							// message.
							Message msg1 = new Message();
							msg1.what = 1;
							mHandler.sendMessage(msg1);
							
							Intent intent = new Intent();
								//结束当前的课程 再进入新的课程
								if(VideoActivity.instance!=null){								
									// The static instance is finished before the new screen
									// starts, so opening a related lesson from within a video
									// screen replaces that screen instead of stacking a second
									// one; the null check covers the case where no video screen
									// exists.
									VideoActivity.instance.finish();
								}
	    			    	// The intent carries only the id and the caller's index; the lesson
	    			    	// details stay in DataBean.idlesson under the same id.
	    			    	intent.putExtra("lesson_id", lesson_id);
					    	intent.putExtra("index", index);
			    			System.out.println("lesson_id->"+lesson_id);
			    			System.out.println("index->"+index);
			    			System.out.println("将要跳转到新的videoActivity里");
					        intent.setClass(context, VideoActivity.class);
					        // Started from the context passed in, not from a fresh task, so the
					        // context must be able to start activities at the time the callback
					        // runs.
					        context.startActivity(intent);
					        
					       
							
						}
						
					} else if (3 == status) {
						// Status 3 is treated as a server-side refusal: code 2 goes to the handler
						// and the server's msg text is shown as a tip.
						Message msg1 = new Message();
						msg1.what = 2;
						mHandler.sendMessage(msg1);
						ToastUtil.showTip(context, msg);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					// Uses sendEmptyMessage with 2, equivalent in effect to the Message objects
					// built elsewhere in this method.
					mHandler.sendEmptyMessage(2);
				}

			}
		});
		
		
	}
	
	
/**
 * Same request, parsing and caching as the three-argument version, with one addition: lessonType
 * is forwarded to VideoActivity as a string extra.
 */
public static void getLessonWithData(final Context context,String lesson_id,final int index,final Handler  mHandler,final String lessonType){
		
		String URL =UrlLessonWith;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("lesson_id", lesson_id);		
		// As in the first overload, mid and secret are sent only when User.mid is set.
		if(User.mid!=null)
		{
			params.put("mid", User.mid);
			params.put("secret",User.secret);
		}
		
		fh.post(URL, params, new AjaxCallBack<String>() {
			
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Same failure contract as the other methods: handler code 2, then the network
				// toast.
				super.onFailure(t, errorNo, strMsg);
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				ToastUtil.showNetConnect(context);
			}
			
			public void onLoading(long count, long current) {
			}
			public void onSuccess(String t) {

				try {
					JSONObject indexJO = JSON.parseObject(t);
					System.out.println("jsonObject->" + indexJO.toString());

					// A missing status reads as 0 and falls through both branches with no handler
					// message.
					int status = indexJO.getIntValue("status");
					String msg = indexJO.getString("msg");

					if (2 == status) {
						// Empty-string info again ends the callback silently.
						if (!indexJO.getString("info").equals("")) {

							JSONObject info = indexJO.getJSONObject("info");
							System.out.println("info->" + info.toString());
							
							List<Map<String, Object>> idlessonwith = null;//课程相关的数据
							List<Map<String, Object>> idlessoncomment = null;//课程评论的数据
							List<Map<String, Object>> idlessonsub = null;//子课程（章节）的数据
							idlessonwith = new ArrayList<Map<String, Object>>();
							idlessoncomment = new ArrayList<Map<String, Object>>();
							idlessonsub = new ArrayList<Map<String, Object>>();

							
							if (!info.getString("lesson").equals("")) {

								JSONObject jo = info.getJSONObject("lesson");
								System.out.println("jo->" + jo.toString());
									
								//用于存储Lesson的对象
								Map<String , Object> listItem = new HashMap<String, Object>();
								

								listItem.put("lesson_id", jo.getString("lesson_id"));

								listItem.put("title", jo.getString("title"));
								listItem.put("intro", jo.getString("intro"));
								listItem.put("share_url", jo.getString("share_url"));
						
								// Chapter, related-lesson and comment parsing here matches the
								// first overload key for key; a change to the reply format must be
								// made in all three methods.
								if (!jo.getString("lesson_sub").equals("")) {
									
									JSONArray lesson_sublist = jo.getJSONArray("lesson_sub");
									
									for (int j = 0; j < lesson_sublist.size(); j++) {
										
										JSONObject lesson_sub = lesson_sublist.getJSONObject(j);
										System.out.println("lesson_sub"+lesson_sub.toString());
										
										Map<String , Object> listItemsub = new HashMap<String, Object>();
										
										lesson_sub.get("title").toString();
										lesson_sub.get("video_url").toString();
										lesson_sub.get("duration").toString();
										lesson_sub.get("intro").toString();
										
										
										listItemsub.put("title", lesson_sub.get("title"));
										listItemsub.put("video_url", lesson_sub.get("video_url"));
										listItemsub.put("duration", lesson_sub.get("duration"));
										listItemsub.put("intro", lesson_sub.get("intro"));
										idlessonsub.add(listItemsub);
									}
									listItem.put("lesson_sub", idlessonsub);
								}
							
							if (!jo.getString("lesson_with").equals("")) {
									
									JSONArray lesson_with = jo.getJSONArray("lesson_with");									

									for (int j = 0; j < lesson_with.size(); j++) {
										
										JSONObject lessonwith = lesson_with.getJSONObject(j);
										System.out.println("jo->" + lessonwith.toString());

										Map<String, Object> listItemwith = new HashMap<String, Object>();
										
										listItemwith.put("lesson_id", lessonwith.getString("lesson_id"));
										listItemwith.put("title", lessonwith.getString("title"));
										listItemwith.put("picture", lessonwith.getString("picture"));
										listItemwith.put("duration", lessonwith.getString("duration"));
										listItemwith.put("play_nums", lessonwith.getString("play_nums"));
										listItemwith.put("free_type", lessonwith.getString("free_type"));
										listItemwith.put("money", lessonwith.getString("money"));
										listItemwith.put("is_pay", lessonwith.getString("is_pay"));
										// Same member_level rule: the key exists only when the
										// value is non-empty.
										if(lessonwith.getString("member_level")!=null&&!"".equals(lessonwith.getString("member_level")))
										{
											listItemwith.put("member_level", lessonwith.getString("member_level"));
											
										}else{
											System.out.println(lessonwith.getString("lesson_id")+"案例没有member_level 接口");
										}
											
										
										idlessonwith.add(listItemwith);
									}
									listItem.put("lesson_with", idlessonwith);
								}
							
							if (!jo.getString("lesson_message").equals("")) {
								
								JSONArray lesson_message = jo.getJSONArray("lesson_message");									

								for (int j = 0; j < lesson_message.size(); j++) {
									
									JSONObject lessonmessage = lesson_message.getJSONObject(j);
									System.out.println("jo->" + lessonmessage.toString());

									
									Map<String, Object> listItemmessage = new HashMap<String, Object>();
									
									listItemmessage.put("message_id", lessonmessage.getString("message_id"));
									listItemmessage.put("message", lessonmessage.getString("message"));
									listItemmessage.put("reg_name", lessonmessage.getString("reg_name"));
									listItemmessage.put("reg_time", lessonmessage.getString("reg_time"));
									listItemmessage.put("head_image", lessonmessage.getString("head_image"));

									//回复
									if(!lessonmessage.getString("message_reply").equals("")){
										
										List<Map<String, Object>> replylist = new ArrayList<Map<String, Object>>();
										
										JSONArray messagereplylist = lessonmessage.getJSONArray("message_reply");
										for(int k =0;k<messagereplylist.size();k++)
										{
											JSONObject reply = messagereplylist.getJSONObject(k);
											Map<String, Object> replaymap = new HashMap<String, Object>();
											
											replaymap.put("message", reply.getString("message"));										
											replaymap.put("reg_name", reply.getString("reg_name"));
											replaymap.put("reg_time", reply.getString("reg_time"));
											
											replylist.add(replaymap);								
										}
										listItemmessage.put("message_reply", replylist);
									}
									
															
									idlessoncomment.add(listItemmessage);
								}
								listItem.put("lesson_message", idlessoncomment);
							}
							
							
								// Same cache write as the first overload, keyed by the requested
								// lesson_id rather than the lesson_id inside the reply.
								DataBean.idlesson.put(lesson_id, listItem);
							}
						//跳转
							System.out.println("给index和lesson_id赋值");
							Message msg1 = new Message();
							msg1.what = 1;
							// Code 1 precedes navigation here as well.
							mHandler.sendMessage(msg1);
							
							Intent intent = new Intent();
								//结束当前的课程 再进入新的课程
								if(VideoActivity.instance!=null){								
									VideoActivity.instance.finish();
								}
	    			    	intent.putExtra("lesson_id", lesson_id);
					    	intent.putExtra("index", index);
					    	
					    	// The only difference from the first overload: lessonType is passed
					    	// through unchanged, and may be null if the caller passes null.
					    	intent.putExtra("lessonType", lessonType);
			    			System.out.println("lesson_id->"+lesson_id);
			    			System.out.println("index->"+index);
			    			System.out.println("将要跳转到新的videoActivity里");
					        intent.setClass(context, VideoActivity.class);
					        context.startActivity(intent);
					        
					       
							
						}
						
					} else if (3 == status) {
						Message msg1 = new Message();
						msg1.what = 2;
						mHandler.sendMessage(msg1);
						// Server message shown after handler code 2, as in the other methods.
						ToastUtil.showTip(context, msg);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					// A parse failure gives handler code 2 without a toast, unlike the network
					// failure path.
					mHandler.sendEmptyMessage(2);
				}

			}
		});
		
		
	}
	
	
	/**
	 * Differs from the first overload only in sending mid and secret on every call, whether or not
	 * User.mid is set; its log line marks the path for lessons that are free or already paid.
	 */
	public static void getLessonWithData2(final Context context,String lesson_id,final int index,final Handler  mHandler){
		
		String URL =UrlLessonWith;
		AjaxParams params = new AjaxParams();
		FinalHttp fh = new FinalHttp();
		
		params.put("lesson_id", lesson_id);		
		// Added without the null check used by the other two methods, so a logged-out caller posts
		// whatever User.mid and User.secret currently hold.
		params.put("mid", User.mid);
		params.put("secret",User.secret);

		
		fh.post(URL, params, new AjaxCallBack<String>() {
			
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Failure handling is identical to the other methods.
				super.onFailure(t, errorNo, strMsg);
				Message msg = new Message();
				msg.what = 2;
				mHandler.sendMessage(msg);
				ToastUtil.showNetConnect(context);
			}
			
			public void onLoading(long count, long current) {
			}
			public void onSuccess(String t) {

				try {
					JSONObject indexJO = JSON.parseObject(t);
					System.out.println("jsonObject->" + indexJO.toString());

					// Status parsing and the 2 and 3 branches match the first overload.
					int status = indexJO.getIntValue("status");
					String msg = indexJO.getString("msg");

					if (2 == status) {
						if (!indexJO.getString("info").equals("")) {

							JSONObject info = indexJO.getJSONObject("info");
							System.out.println("info->" + info.toString());
							
							List<Map<String, Object>> idlessonwith = null;//课程相关的数据
							List<Map<String, Object>> idlessoncomment = null;//课程评论的数据
							List<Map<String, Object>> idlessonsub = null;//子课程（章节）的数据
							idlessonwith = new ArrayList<Map<String, Object>>();
							idlessoncomment = new ArrayList<Map<String, Object>>();
							idlessonsub = new ArrayList<Map<String, Object>>();

							
							if (!info.getString("lesson").equals("")) {

								JSONObject jo = info.getJSONObject("lesson");
								System.out.println("jo->" + jo.toString());
									
								//用于存储Lesson的对象
								Map<String , Object> listItem = new HashMap<String, Object>();
								

								listItem.put("lesson_id", jo.getString("lesson_id"));

								listItem.put("title", jo.getString("title"));
								listItem.put("intro", jo.getString("intro"));
								listItem.put("share_url", jo.getString("share_url"));
						
								// Chapter parsing is the same as above, including the raw-value
								// storage of title, video_url, duration and intro.
								if (!jo.getString("lesson_sub").equals("")) {
									
									JSONArray lesson_sublist = jo.getJSONArray("lesson_sub");
									
									for (int j = 0; j < lesson_sublist.size(); j++) {
										
										JSONObject lesson_sub = lesson_sublist.getJSONObject(j);
										System.out.println("lesson_sub"+lesson_sub.toString());
										
										Map<String , Object> listItemsub = new HashMap<String, Object>();
										
										lesson_sub.get("title").toString();
										lesson_sub.get("video_url").toString();
										lesson_sub.get("duration").toString();
										lesson_sub.get("intro").toString();
										
										
										listItemsub.put("title", lesson_sub.get("title"));
										listItemsub.put("video_url", lesson_sub.get("video_url"));
										listItemsub.put("duration", lesson_sub.get("duration"));
										listItemsub.put("intro", lesson_sub.get("intro"));
										idlessonsub.add(listItemsub);
									}
									listItem.put("lesson_sub", idlessonsub);
								}
							
							if (!jo.getString("lesson_with").equals("")) {
									
									JSONArray lesson_with = jo.getJSONArray("lesson_with");									

									for (int j = 0; j < lesson_with.size(); j++) {
										
										JSONObject lessonwith = lesson_with.getJSONObject(j);
										System.out.println("jo->" + lessonwith.toString());

										Map<String, Object> listItemwith = new HashMap<String, Object>();
										
										listItemwith.put("lesson_id", lessonwith.getString("lesson_id"));
										listItemwith.put("title", lessonwith.getString("title"));
										listItemwith.put("picture", lessonwith.getString("picture"));
										listItemwith.put("duration", lessonwith.getString("duration"));
										listItemwith.put("play_nums", lessonwith.getString("play_nums"));
										listItemwith.put("free_type", lessonwith.getString("free_type"));
										listItemwith.put("money", lessonwith.getString("money"));
										listItemwith.put("is_pay", lessonwith.getString("is_pay"));
										// member_level is again stored only when non-empty.
										if(lessonwith.getString("member_level")!=null&&!"".equals(lessonwith.getString("member_level")))
										{
											listItemwith.put("member_level", lessonwith.getString("member_level"));
											
										}else{
											System.out.println(lessonwith.getString("lesson_id")+"案例没有member_level 接口");
										}
											
										
										idlessonwith.add(listItemwith);
									}
									listItem.put("lesson_with", idlessonwith);
								}
							
							if (!jo.getString("lesson_message").equals("")) {
								
								JSONArray lesson_message = jo.getJSONArray("lesson_message");									

								for (int j = 0; j < lesson_message.size(); j++) {
									
									JSONObject lessonmessage = lesson_message.getJSONObject(j);
									System.out.println("jo->" + lessonmessage.toString());

									
									Map<String, Object> listItemmessage = new HashMap<String, Object>();
									
									listItemmessage.put("message_id", lessonmessage.getString("message_id"));
									listItemmessage.put("message", lessonmessage.getString("message"));
									listItemmessage.put("reg_name", lessonmessage.getString("reg_name"));
									listItemmessage.put("reg_time", lessonmessage.getString("reg_time"));
									listItemmessage.put("head_image", lessonmessage.getString("head_image"));

									//回复
									if(!lessonmessage.getString("message_reply").equals("")){
										
										List<Map<String, Object>> replylist = new ArrayList<Map<String, Object>>();
										
										JSONArray messagereplylist = lessonmessage.getJSONArray("message_reply");
										for(int k =0;k<messagereplylist.size();k++)
										{
											JSONObject reply = messagereplylist.getJSONObject(k);
											Map<String, Object> replaymap = new HashMap<String, Object>();
											
											replaymap.put("message", reply.getString("message"));										
											replaymap.put("reg_name", reply.getString("reg_name"));
											replaymap.put("reg_time", reply.getString("reg_time"));
											
											replylist.add(replaymap);								
										}
										listItemmessage.put("message_reply", replylist);
									}
									
															
									idlessoncomment.add(listItemmessage);
								}
								listItem.put("lesson_message", idlessoncomment);
							}
							
							
								// The cache entry is overwritten for this id as in the other two
								// methods.
								DataBean.idlesson.put(lesson_id, listItem);
							}
						//跳转
							System.out.println("给index和lesson_id赋值");
							Message msg1 = new Message();
							msg1.what = 1;
							// Code 1 to the caller, then the current video screen is finished and
							// the new one started.
							mHandler.sendMessage(msg1);
							
							Intent intent = new Intent();
								//结束当前的课程 再进入新的课程
								if(VideoActivity.instance!=null){								
									VideoActivity.instance.finish();
								}
	    			    	intent.putExtra("lesson_id", lesson_id);
					    	intent.putExtra("index", index);
					        
			    			System.out.println("lesson_id->"+lesson_id);
			    			System.out.println("index->"+index);
			    			System.out.println("将要跳转到新的videoActivity里");
			    			// Log only; the method itself does not check free_type or is_pay
			    			// before starting playback.
			    			System.out.println("该课程免费 或者已经支付过可以直接播放");
					        intent.setClass(context, VideoActivity.class);
					        context.startActivity(intent);
						}
						
					} else if (3 == status) {
						// Status 3 gives code 2 and the server message as a tip.
						Message msg1 = new Message();
						msg1.what = 2;
						mHandler.sendMessage(msg1);
						ToastUtil.showTip(context, msg);
					}
				} catch (JSONException e) {

					e.printStackTrace();
					// Parse errors end with code 2 and no navigation, and nothing is cached for
					// this lesson.
					mHandler.sendEmptyMessage(2);
				}

			}
		});
		
		
	}

}
