/*
 * Shows lessons from a list of maps, one row per map, and handles their clicks. getView reads keys
 * such as title, play_nums, free_type, is_pay, is_collect, click_like and picture to set the
 * texts, a like icon and an image. onItemClick uses is_pay and free_type to choose between two
 * paths. One shows a loading dialog and starts LoadingThread, which passes lesson_id and mHandler
 * to HttpUtil.getExampleInfoData. The other opens PrePayActivity with the price and title.
 * mHandler closes the static dialog on messages 1 and 2 and on 1 also finishes
 * VideoActivity.instance. ExampleListener posts a collect request and on status "2" replaces that
 * lesson's map in DataBean.ExampleIndexList.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.PrePayActivity;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.bean.DataBean;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.util.HttpUtil;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

public class ExampleAdpter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private LayoutInflater mLayoutInflater;
	private ViewHolder viewHolder;
	private Context context;
	private int like_position  ;
	private FinalBitmap fb;
	private List<Map<String, Object>> list;
	private String lesson_id;
	/**
	 * Static, so every adapter instance shares it, and the handler dismisses whichever dialog
	 * onItemClick showed last.
	 */
	private static LoadingDialog dialog;
	
	public ExampleAdpter(Context context,
			List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		// 处理消息    
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {    
			    Log.d(">>>>>Mhandler", "开始handleMessage");
			    switch (msg.what) {
			        case 1:    
			        	if (VideoActivity.instance != null)
							VideoActivity.instance.finish();
						// dialog is set only in onItemClick, so a message that arrives before any
						// click would find it null.
						if (dialog.isShowing()) dialog.dismiss();
			        	Log.d(">>>>>Mhandler", "LoadActivity关闭");
			        	break;    
			        case 2:  
			        	// 等待对话框关闭 
						if (dialog.isShowing()) dialog.dismiss();
			        	break;
			    }     
			}    
		};
		
		
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A fresh row is inflated on every call and convertView is ignored, so the holder is
		// rebuilt each time and never kept in a tag.
		View view = mLayoutInflater.inflate(R.layout.item_example, parent, false);
		
		viewHolder = new ViewHolder();
		
		viewHolder.title = (TextView) view.findViewById(R.id.example_title);
		viewHolder.scan_number = (TextView) view.findViewById(R.id.example_scan_number);
		viewHolder.free_type = (TextView) view.findViewById(R.id.example_free); 
		viewHolder.like = (RelativeLayout) view.findViewById(R.id.example_like);
		viewHolder.collectimg =(ImageView) view.findViewById(R.id.example_collectimg);
		viewHolder.example_img =(ImageView) view.findViewById(R.id.example_img);
		viewHolder.example_click_like_number =(TextView) view.findViewById(R.id.example_click_like_number);
		
		// If is_collect is missing or empty the icon stays as inflated. "2" shows like1, "1" shows
		// like2, and any other value changes nothing.
		if( ((list.get(position).get("is_collect")) != null) && (!"".equals(list.get(position).get("is_collect").toString())) ){
			if ((list.get(position).get("is_collect").toString()).equals("2")) {
				//如果已经收藏
				viewHolder.collectimg.setBackgroundResource(R.drawable.like1);
			}else if((list.get(position).get("is_collect").toString()).equals("1")){
				//如果没收藏
				viewHolder.collectimg.setBackgroundResource(R.drawable.like2);
			}
		}else{
			System.out.println("没有 is_collect 数据"+lesson_id);
		}
		
		if( ((list.get(position).get("click_like")) != null) && (!"".equals(list.get(position).get("click_like").toString())) ){
			viewHolder.example_click_like_number.setText(list.get(position).get("click_like").toString());
		}else{
			// This branch calls toString on title, so title must be present even when click_like
			// is not.
			System.out.println("click_like 为空 "+ (list.get(position).get("title").toString()) );
		}
		
		if(viewHolder.example_img!=null){
			fb.display(viewHolder.example_img, (list.get(position).get("picture").toString()));
		}
		// title, play_nums, free_type and is_pay are read with toString and no null check, so
		// every map must carry them.
		viewHolder.title.setText(list.get(position).get("title").toString());
		viewHolder.scan_number.setText(list.get(position).get("play_nums").toString());
		
		if (list.get(position).get("free_type").toString().equals("1")) {
			viewHolder.free_type.setText("免费");
			viewHolder.free_type.setTextColor(Color.rgb(13, 162, 74));
		}else if (list.get(position).get("free_type").toString().equals("2")) {
			viewHolder.free_type.setText("收费");
		}
		// This runs after the free_type check, so is_pay "2" overrides both 免费 and 收费 with 已支付,
		// though a green color set for free_type "1" remains.
		if (  list.get(position).get("is_pay").toString().equals("2") ) {
			viewHolder.free_type.setText("已支付");
		}
		
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept in a field because LoadingThread reads lesson_id when it runs, not when it is
		// created.
		lesson_id = list.get(position).get("lesson_id").toString();
		System.out.println("加载案例" + position + "  lesson_id->"+ lesson_id);
		// equals is called on the raw map value, so this matches only when the stored object
		// equals the String "2".
		if(list.get(position).get("is_pay").equals("2")){
			dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(true);
			dialog.show();
			new LoadingThread(context).start();
			
		}else{
			System.out.println("免费等级是-->"+list.get(position).get("free_type").toString());
			if (list.get(position).get("free_type").toString().equals("1")) {
				// 免费
				dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
				dialog.setCanceledOnTouchOutside(false);
				// This branch's dialog cannot be cancelled with back, unlike the paid ones, so
				// only a handler message closes it.
				dialog.setCancelable(false);
				dialog.show();
				new LoadingThread(context).start();
				
			}else if (list.get(position).get("free_type").toString().equals("2")) {
				//如果是收费
				//判断如果已经支付 过
				if (list.get(position).get("is_pay").toString().equals("2") ) {
					//如果支付过，就直接传送过去 如果没有支付过，就判断支付
					dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.show();
					new LoadingThread(context).start();
				}else if(list.get(position).get("is_pay").toString().equals("1")){
					//如果没有支付过
					
					//保存数据
					LessonHttpUtil.PAY_BLOCKTYPE = 1;
					LessonHttpUtil.PAY_CLASSTYPE = 3;
					//我的课程 传递的LessonId
					LessonHttpUtil.PAY_LESSON_ID = lesson_id;
					
					// 获取价钱
					String money = list.get(position).get("money").toString();
					
					//方案，课程
					String mix_id = lesson_id;
					String block_type = "2";
					//名字
					String name = list.get(position).get("title").toString();
					
					Intent intent = new Intent();
					
					// member_level is added only when it is non-null and lesson_type is not the
					// empty string; the emptiness test reads lesson_type, not member_level.
					if(list.get(position).get("member_level") == null ){
						System.out.println(list.get(position).get("lesson_type")+"课程没有member_level 为null ");
					}else{
						if( "".equals(list.get(position).get("lesson_type")) ){
							System.out.println(list.get(position).get("lesson_type")+"课程没有member_level 为  空字符串 ");
						}else{
							System.out.println("member_level 是"+list.get(position).get("member_level").toString());
							intent.putExtra("member_level", list.get(position).get("member_level").toString());
						}
					}
					
					System.out.println("money->"+money+"mix_id->"+mix_id+"name->"+name);
					System.out.println("该课程  不免费 且没有支付过请判断是否 要支付");
					
					intent.putExtra("money", money);
					intent.putExtra("mix_id", mix_id);
					intent.putExtra("block_type", block_type);
					intent.putExtra("name", name) ;
					intent.setClass(context, PrePayActivity.class);
					context.startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * Bound to one row's like image and position. Null or empty mid or secret only shows the login
	 * toast; otherwise a collect request is posted.
	 */
	class ExampleListener implements View.OnClickListener {
		private ImageView imglike;
		private int position;

		public ExampleListener(ImageView imglike, int position) {
			this.position = position;
			this.imglike = imglike;
		}

		@Override
		public void onClick(View v) {
			if(User.mid==null||User.secret==null){
				ToastUtil.showTip(context, "请登陆后进行操作");
			}else{
				if (User.mid.equals("") || User.secret.equals("")) {
					ToastUtil.showTip(context, "请登陆后进行操作");
				} else {
					// The icon is switched to like1 before the request is posted.
					imglike.setBackgroundResource(R.drawable.like1);
					lesson_id =list.get(position).get("lesson_id").toString();
					 
					String URL = HttpUtil.UrlExampleCollect;
					System.out.println("url->" + URL);
					AjaxParams params = new AjaxParams();
					FinalHttp fh = new FinalHttp();
					
					params.put("lesson_id", lesson_id);
					params.put("mid",  User.mid);
					params.put("secret", User.secret);
					
					fh.post(URL, params, new AjaxCallBack<String>() {
						@Override
						public void onLoading(long count, long current) {
						}
						@Override
						public void onSuccess(String t) {
							try {
								JSONObject likeJO = JSON.parseObject(t);
								String status = likeJO.getString("status");
								// info is fetched as a string when it is empty and as a JSON
								// object otherwise.
								if (likeJO.getString("info").equals("")) {

									likeJO.getString("info");
								} else {

									likeJO.getJSONObject("info");
								}
								// The rebuilt map copies ten keys from list with toString, so each
								// must be present, and sets is_collect to "2". It replaces this
								// position in DataBean.ExampleIndexList, not in this adapter's
								// list field.
								if (status.equals("2")) {
									Map<String, Object> listItem = new HashMap<String, Object>();
									
									listItem.put("lesson_id", list.get(position).get("lesson_id").toString());
									listItem.put("picture", list.get(position).get("picture").toString());
									listItem.put("title", list.get(position).get("title").toString());
									listItem.put("demo", list.get(position).get("demo").toString());
									listItem.put("play_nums", list.get(position).get("play_nums").toString());
									listItem.put("free_type", list.get(position).get("free_type").toString());
									listItem.put("money", list.get(position).get("money").toString());
									listItem.put("is_collect", "2");
									listItem.put("is_pay", list.get(position).get("is_pay").toString());
									listItem.put("message_nums", list.get(position).get("message_nums").toString());
									
									DataBean.ExampleIndexList.set(position, listItem);
								}
								
								// The server's msg is shown for every parsed reply, whatever the
								// status.
								String msg = likeJO.getString("msg");
								System.out.println("msg->" + msg);
								ToastUtil.showTip(context, msg);
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}

						
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							super.onFailure(t, errorNo, strMsg);
							ToastUtil.showNetConnect(context);
						}
					});
				}
			}
		}
	}
	 private Handler mHandler;
	private class LoadingThread extends Thread {
		
		private Context activity;
		
		public LoadingThread(Context act) {
			Log.d(">>>>>LoadingThread", "构造方法");
			activity = act;
		}

		@Override
		public void run() {
			Log.d(">>>>>LoadingThread", "传递message");
			// Reads the outer context and lesson_id at run time, and passes mHandler so results
			// can reach the thread that built the adapter.
			HttpUtil.getExampleInfoData(context,lesson_id, mHandler);
		}
	}
	
	class ViewHolder {
		private TextView title; //标题
		private TextView scan_number; //播放数量
		private TextView free_type; //免费或收费
		private RelativeLayout like;
		private ImageView collectimg;  //喜欢的爱心
		private TextView demo;
		private ImageView example_img;
		private TextView example_click_like_number; //点赞数量
	}
}
