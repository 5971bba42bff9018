/*
 * Binds course rows from a list of string-keyed maps into item_index_recommend views and, as the
 * list's click listener, decides what tapping a course does. A free course, or a paid one whose
 * is_pay is "2", shows a LoadingDialog and starts a LoadingThread that hands mHandler to
 * LessonHttpUtil.getLessonWithData. A paid course not yet paid sets LessonHttpUtil's static PAY_
 * fields and opens PrePayActivity with the price and name. The lessonid and dialog fields are
 * shared between the click, the background thread and the handler, so a click has to set them
 * first.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.PrePayActivity;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.widget.LoadingDialog;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

/**
 * Every map needs the keys read below (picture, duration, title, play_nums, free_type, is_pay,
 * lesson_id, and for unpaid courses money, title and member_level), since each value is turned
 * into text with toString().
 */
public class LearnMoreAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Context context;
	private List<Map<String, Object>> list;
	private String lessonid;
	private Map m;
	private LayoutInflater mLayoutInflater;
	// 加载进度框
	private LoadingDialog dialog;
	private ViewHolder viewHolder;
	private FinalBitmap fb;

	public LearnMoreAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.classimg);
		// new Handler() binds to the Looper of the thread running the constructor, so the adapter
		// must be built on a thread with a Looper, such as the main thread, where messages posted
		// from LoadingThread are then handled.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				Log.d(">>>>>Mhandler", "开始handleMessage");
				switch (msg.what) {
				// On what == 1 the running VideoActivity instance, if any, is finished and the
				// loading dialog is closed; other what values are ignored.
				case 1:
					if (VideoActivity.instance != null) {
						VideoActivity.instance.finish();
					}
					Intent intent = new Intent();
					System.out.println("将要跳转到新的videoActivity里");
					// dialog is only assigned in onItemClick, so this relies on a click having
					// happened before a what == 1 message arrives.
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					Log.d(">>>>>Mhandler", "LoadActivity关闭");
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

		System.out.println("开始进入learnMoreAdapter适配器进行数据绘制");
		// A new holder and a freshly inflated row are made on every call, so convertView is never
		// reused and the holder field only points at the last row drawn.
		viewHolder = new ViewHolder();
		convertView = mLayoutInflater.inflate(R.layout.item_index_recommend,
				null);
		viewHolder.class_detail_img = (ImageView) convertView
				.findViewById(R.id.course_img);
		viewHolder.class_detail_title = (TextView) convertView
				.findViewById(R.id.course_title);
		viewHolder.class_duration = (TextView) convertView
				.findViewById(R.id.course_duration);
		viewHolder.class_scan_number = (TextView) convertView
				.findViewById(R.id.course_scan_number);
		viewHolder.class_lesson_free = (TextView) convertView
				.findViewById(R.id.course_lesson_free);
		// A picture value of "nodata" skips loading and leaves the image as the layout defines it;
		// otherwise FinalBitmap loads the URL and shows classimg while loading.
		if (!list.get(position).get("picture").toString().equals("nodata")) {
			fb.display(viewHolder.class_detail_img, list.get(position)
					.get("picture").toString());
		}

		viewHolder.class_duration.setText(list.get(position).get("duration")
				.toString() + "分钟");
		viewHolder.class_detail_title.setText(list.get(position).get("title")
				.toString());
		viewHolder.class_scan_number.setText(list.get(position)
				.get("play_nums").toString());
		// The price label is set in two steps, the second overriding the first: free_type "2" with
		// is_pay "1" shows 收费, free_type "2" with is_pay "2" shows 已支付, and free_type "1" with
		// is_pay "1" keeps the layout's own text.
		if (!list.get(position).get("free_type").toString().equals("1")) {
			viewHolder.class_lesson_free.setText("收费");
		}
		if (list.get(position).get("is_pay").toString().equals("2")) {
			viewHolder.class_lesson_free.setText("已支付");

		}

		return convertView;
	}

	public class ViewHolder {
		private ImageView class_detail_img;
		private TextView class_detail_title;
		private TextView class_duration;
		private TextView class_scan_number;
		private TextView class_lesson_free;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// "".endsWith(lessonid) is true only for an empty id, so an empty lesson_id only shows a
		// toast.
		lessonid = list.get(position).get("lesson_id").toString();
		if (lessonid == null || "".endsWith(lessonid)) {
			ToastUtil.showTip(context, "暂时没有相关信息");
		} else {
			// Any spinning progress wheel of VideoActivity is stopped before a lesson is loaded or
			// sent to payment.
			if (VideoActivity.loadProgressWheel != null) {
				if (VideoActivity.loadProgressWheel.isSpinning()) {
					VideoActivity.loadProgressWheel.stopSpinning();
				}
			}
			// Combinations of free_type and is_pay other than those handled below do nothing more
			// after the wheel is stopped.
			if (list.get(position).get("free_type").toString().equals("1")) {
				// 该课程 免费
				dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setCancelable(true);
				dialog.show();
				new LoadingThread(context).start();
			} else if (list.get(position).get("free_type").toString()
					.equals("2")) {
				// 该课程 不免费
				if (list.get(position).get("is_pay").toString().equals("2")) {
					// 已经支付过
					dialog = new LoadingDialog(context,
							R.style.CustomProgressDialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.show();
					new LoadingThread(context).start();
				} else if (list.get(position).get("is_pay").toString()
						.equals("1")) {

					// 没有支付过请判断是否 要支付
					LessonHttpUtil.PAY_BLOCKTYPE = 0;// 课程播放界面
					// The static PAY_ fields of LessonHttpUtil are written here, before
					// PrePayActivity starts, and keep these values until something else writes
					// them.
					LessonHttpUtil.PAY_CLASSTYPE = 3;// 课程播放界面
					LessonHttpUtil.PAY_LESSON_ID = lessonid; //课程播放界面 ， 课程id lessonid
					String money = list.get(position).get("money").toString();// 课程播放界面
																				// ，
																				// 课程价格
					String mix_id = lessonid;// 课程播放界面 ， 套餐id
					String block_type = "1";// 课程播放界面 ， 代表课程
					String name = list.get(position).get("title").toString();// 课程播放界面
																				// ，
																				// 课程名称
					Intent intent = new Intent();
					// member_level, together with the "hehe" extra, is passed on only when its
					// text is not empty; an empty value sends neither extra.
					if (list.get(position).get("member_level").toString() == null) {
						System.out.println("获取具体课程，member_level 字段为null");
					} else {
						if ("".equals(list.get(position).get("member_level")
								.toString())) {
							System.out.println("获取具体课程，member_level 字段为空");
						} else {
							String member_level = list.get(position)
									.get("member_level").toString();
							System.out
									.println("  member_level 不为null 也不为空 ->"
											+ member_level);
							intent.putExtra("member_level", member_level);
							intent.putExtra("hehe", "hehe");
						}

					}

					System.out.println("money->" + money + "mix_id->" + mix_id
							+ "name->" + name);
					System.out.println("该课程  不免费 且没有支付过请判断是否 要支付");
					// mix_id carries the lesson id itself and block_type is "1" for a single
					// course.
					intent.putExtra("money", money);
					intent.putExtra("mix_id", mix_id);
					intent.putExtra("block_type", block_type);
					intent.putExtra("name", name);
					intent.setClass(context, PrePayActivity.class);
					context.startActivity(intent);
				}

			}

		}

	}

	// 线程类，加载播放地址
	private class LoadingThread extends Thread {
		private Context activity;

		public LoadingThread(Context act) {
			Log.d(">>>>>LoadingThread", "构造方法");
			this.activity = act;
		}

		/**
		 * run reads the adapter's context and lessonid fields, not its own activity field, and
		 * reads lessonid only when it runs, so it uses whatever id the latest click stored.
		 */
		public void run() {
			Log.d(">>>>>LoadingThread", "传递message");
			// getLessonWithData runs here, off the main thread, and is given mHandler as its way
			// back to the UI thread.
			LessonHttpUtil.getLessonWithData(context, lessonid, 0, mHandler);
		}
	}

	// handle，处理播放地址
	private Handler mHandler;

}
