/*
 * Feeds a home-screen list whose row 0 is a header, holding a category grid and two tabs, and
 * whose other rows are lessons from either the new-lesson or the free-lesson list. Which list is
 * shown comes from the static HomeFragment.Lesson_TYPE, and UsingList follows that choice, so a
 * row position minus one indexes into it. Tapping a tab changes Lesson_TYPE and UsingList, then
 * asks HomeFragment to refresh. Tapping a lesson either starts a background load through
 * LessonHttpUtil, whose replies reach a static handler that closes the loading dialog, or, for an
 * unpaid paid lesson and a logged-in user, opens PrePayActivity with the lesson's price and name.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.activity.MainActivity;
import com.talbetor.baibux.activity.PrePayActivity;
import com.talbetor.baibux.activity.VideoActivity;
import com.talbetor.baibux.bean.User;
import com.talbetor.baibux.fragment.HomeFragment;
import com.talbetor.baibux.util.LessonHttpUtil;
import com.talbetor.baibux.util.ToastUtil;
import com.talbetor.baibux.widget.LoadingDialog;
import com.talbetor.baibux.widget.MyGridView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class IndexAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, View.OnClickListener {
	private Context context;
	private LayoutInflater mLayoutInflater;
	private TextView free_lesson_Button, new_lesson_Button;
	private PopupWindow imageview_popupWindow;
	private ViewHolder viewHolder;
	private List<Map<String, Object>> lessonTypeList;
	private List<Map<String, Object>> lessonNewList;
	private List<Map<String, Object>> lessonFreeList;
	/**
	 * Points at lessonNewList or lessonFreeList to match HomeFragment.Lesson_TYPE, and getView and
	 * onItemClick read lessons from it. If Lesson_TYPE matches neither constant at construction,
	 * it stays null.
	 */
	private List<Map<String, Object>> UsingList;
	private View view;
	private ListView lvPopupList;
	private Button imageview_bt_popup;
	private ImageView iv_common_more;
	private int NUM_OF_VISIBLE_LIST_ROWS = 3;
	private List<Map<String, String>> moreList;
	private ImageView index_lesson_type_pic;

	/**
	 * Static, so each new adapter replaces the activity that the header grid of every earlier
	 * instance calls into.
	 */
	private static MainActivity mainActivity;
	private FinalBitmap fb;
	/**
	 * Set by onItemClick just before a LoadingThread starts. The thread reads this field when it
	 * runs, not a value captured at the tap.
	 */
	private String lesson_id;
	/**
	 * Green used for the selected tab's text.
	 */
	int color = Color.rgb(13, 162, 74);

	public IndexAdapter(Context context, List<Map<String, Object>> lessonTypeList,
			List<Map<String, Object>> lessonNewList, List<Map<String, Object>> lessonFreeList, MainActivity mainActivity) {
		this.context = context;
		this.lessonTypeList = lessonTypeList;
		this.lessonNewList = lessonNewList;
		this.lessonFreeList = lessonFreeList;
		mLayoutInflater = LayoutInflater.from(context);
		IndexAdapter.mainActivity = mainActivity;
		this.fb = FinalBitmap.create(this.context);
		fb.configLoadingImage(R.drawable.classimg); // 设置加载中显示的图片
		// Picks the starting list here; afterwards only ChangeToNew_Lesson and ChangeToFree_Lesson
		// reassign it.
		if (HomeFragment.Lesson_TYPE == HomeFragment.Lesson_TYPE_NEWLESSON) {
			UsingList = this.lessonNewList;
		} else if (HomeFragment.Lesson_TYPE == HomeFragment.Lesson_TYPE_FREELESSON) {
			UsingList = this.lessonFreeList;
		}
	}

	@Override
	public int getCount() {
		// one extra row for the header
		if (HomeFragment.Lesson_TYPE == HomeFragment.Lesson_TYPE_NEWLESSON) {
			// Example: 5 new lessons give 6 rows, with the header at 0 and lessons at 1 to 5.
			return lessonNewList.size() + 1;
		} else if (HomeFragment.Lesson_TYPE == HomeFragment.Lesson_TYPE_FREELESSON) {
			return lessonFreeList.size() + 1;
		}
		// If Lesson_TYPE matches neither constant, the list shows nothing, not even the header.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		// Position 0 is the header and yields null; lesson k sits at position k + 1.
		if (position != 0) {
			if (HomeFragment.Lesson_TYPE == HomeFragment.Lesson_TYPE_NEWLESSON) {
				item = lessonNewList.get(position - 1);
			} else if (HomeFragment.Lesson_TYPE == HomeFragment.Lesson_TYPE_FREELESSON) {
				item = lessonFreeList.get(position - 1);
			}
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a fresh view and ignores convertView, so a recycled header can never
		// be handed to a lesson row, or the reverse.
		viewHolder = new ViewHolder();
		View view;
		if (position == 0) {
			view = mLayoutInflater.inflate(R.layout.layout_index_header, parent, false);
			MyGridView gridView = (MyGridView) view.findViewById(R.id.index_grid);
			MyGridViewAdapter mgAdapter = new MyGridViewAdapter(context, lessonTypeList);
			gridView.setAdapter(mgAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Grid positions start at 0, but the activity is given position + 1, so the
					// first category passes 1.
					mainActivity.jumpToBaibuschool(position + 1);
				}
			});
			// These fields are overwritten each time a header is built, so the tab recolouring
			// methods act on the most recently inflated header.
			free_lesson_Button = (TextView) view.findViewById(R.id.free_lesson);
			new_lesson_Button = (TextView) view.findViewById(R.id.new_lesson);
			if (HomeFragment.Lesson_TYPE == HomeFragment.Lesson_TYPE_NEWLESSON) {
				SelectNew_TextChange();
			} else if (HomeFragment.Lesson_TYPE == HomeFragment.Lesson_TYPE_FREELESSON) {
				SelectFree_TextChange();
			}

			free_lesson_Button.setOnClickListener(this);
			new_lesson_Button.setOnClickListener(this);

		} else {
			view = mLayoutInflater.inflate(R.layout.item_index_recommend, parent, false);
			viewHolder.image = (ImageView) view.findViewById(R.id.course_img);
			viewHolder.title = (TextView) view.findViewById(R.id.course_title);
			viewHolder.duration = (TextView) view.findViewById(R.id.course_duration);
			viewHolder.scan_number = (TextView) view.findViewById(R.id.course_scan_number);
			viewHolder.free_type = (TextView) view.findViewById(R.id.course_lesson_free);
			viewHolder.click_like_number = (TextView) view.findViewById(R.id.click_like_number);
			viewHolder.collectimg = (ImageView)view.findViewById(R.id.item_index_collectimg);
			
			
			// For is_collect, "1" shows like2 and "2" shows like1. A missing, empty or other value
			// leaves the layout's default background.
			if(UsingList.get(position-1).get("is_collect")!=null&&!"".equals(UsingList.get(position-1).get("is_collect").toString())){
				
				if("1".equals(UsingList.get(position-1).get("is_collect").toString())){
				viewHolder.collectimg.setBackgroundResource(R.drawable.like2);
				}else if("2".equals(UsingList.get(position-1).get("is_collect").toString())){
					viewHolder.collectimg.setBackgroundResource(R.drawable.like1);
					
				}
				
			}
			
			
			
			
			// The count is shown only when click_like is present and non-empty; otherwise the row
			// keeps the layout's text and the title is logged.
			if(UsingList.get(position-1).get("click_like")!=null&&!"".equals(UsingList.get(position-1).get("click_like").toString())){
				
				viewHolder.click_like_number.setText(UsingList.get(position-1).get("click_like").toString());
			}
			
			else{
				System.out.println("click_like 为空 "+UsingList.get(position - 1).get("title").toString());
				
			}
			
			// title, duration, play_nums, free_type, is_pay and picture must all be present, since
			// toString on a missing key throws NullPointerException.
			viewHolder.title.setText(UsingList.get(position - 1).get("title").toString());
			// Example: a duration of "45" is displayed as "45分钟".
			viewHolder.duration.setText(UsingList.get(position - 1).get("duration").toString() + "分钟");
			viewHolder.scan_number.setText(UsingList.get(position - 1).get("play_nums").toString());
			
			System.out.println("title ->"+UsingList.get(position - 1).get("title").toString() +"  \n"+   
					"free type->"+UsingList.get(position - 1).get("free_type").toString());
			// free_type "1" gives "免费" in green. Any other value gives "收费" in the layout's
			// default colour.
			if (UsingList.get(position - 1).get("free_type").toString().equals("1")) {
				viewHolder.free_type.setText("免费");
				viewHolder.free_type.setTextColor(Color.rgb(13, 162, 74));
			} else {
				viewHolder.free_type.setText("收费");
			}
			// is_pay "2" replaces the label with "已支付" whatever free_type is, and keeps any colour
			// set above.
			if(UsingList.get(position - 1).get("is_pay").toString().equals("2")){
				viewHolder.free_type.setText("已支付");
			}
			
			// "nodata" marks a lesson without a picture, and the image view is then left as
			// inflated.
			if (!UsingList.get(position - 1).get("picture").toString().equals("nodata")) {
				fb.display(viewHolder.image, UsingList.get(position - 1).get("picture").toString());
			}
		}
		return view;
	}

	static class ViewHolder {
		private TextView click_like_number;
		private ImageView image;
		private TextView title, duration, scan_number, free_type;
		private ImageView collectimg;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		System.out.println("index adapter position ->"+position);
		lesson_id = UsingList.get(position - 1).get("lesson_id").toString();

		// Free lessons load at once, with no login check.
		if (UsingList.get(position - 1).get("free_type").toString().equals("1"))// 免费 视频
		{
			
					dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.show();
					new LoadingThread(context).start();
	
				

		} else {																
			// Any other lesson needs a logged-in user, meaning User.mid and User.secret are both
			// non-null and non-empty.
			if (User.mid != null && User.secret != null) {							//User secret 和mid 不为空 
				if (User.mid.equals("") || User.secret.equals("")) {
					ToastUtil.showTip(context, "登录后才能查看该课程");
					return;
				}
				if (UsingList.get(position - 1).get("free_type").toString().equals("1")) {

					System.out.println("该视频是免费视频， 可直接观看");

					dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setCancelable(true);
					dialog.show();
					new LoadingThread(context).start();		
					
				} else if (UsingList.get(position - 1).get("free_type").toString().equals("2")) {

					System.out.println("收费 视频， 应该直接到--支付");
					
					// is_pay "2" marks a lesson already paid for, which loads the same way as a
					// free one.
					if(UsingList.get(position-1).get("is_pay").toString().equals("2")){
						System.out.println("支付过");
						
						dialog = new LoadingDialog(context, R.style.CustomProgressDialog);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(true);
						dialog.show();
						
						new LoadingThread(context).start();	
						
					}else if(UsingList.get(position - 1).get("is_pay").toString().equals("1")){
						
						// is_pay "1" means unpaid. The payment screen gets the price and title,
						// the lesson id as both lesson_id and mix_id, and a fixed block_type of
						// "1".
						String money = UsingList.get(position - 1).get("money").toString();				//选定列表的 money
						String mix_id = lesson_id;
						String block_type = "1";
						String name = UsingList.get(position - 1).get("title").toString();
						Intent intent = new Intent();
						System.out.println("money->" + money + "mix_id->" + mix_id + "name->" + name);
						System.out.println(" 要支付");		

						intent.putExtra("lesson_id", lesson_id);
						intent.putExtra("money", money);
						intent.putExtra("mix_id", mix_id);
						intent.putExtra("block_type", block_type);
						intent.putExtra("name", name);

						// member_level is forwarded, together with the extra "hehe", only when it
						// is present and non-empty.
						if (UsingList.get(position - 1).get("member_level") == null) {
							System.out.println("获取具体课程，member_level 字段为null");
						} else if ("".equals(UsingList.get(position - 1).get("member_level").toString())) {
							System.out.println("获取具体课程，member_level 字段为空");

						} else {

							String member_level = UsingList.get(position - 1).get("member_level").toString();

							System.out.println("  member_level 不为null 也不为空 ->" + member_level);
							intent.putExtra("member_level", member_level);
							intent.putExtra("hehe", "hehe");
						}
						intent.setClass(context, com.talbetor.baibux.activity.PrePayActivity.class);
						context.startActivity(intent);
						
						
					}else{
												//缺少is_pay 字段 或者有误 
						System.out.println(" 该课程 ispay 字段缺少数据");
						
					}

				}

			} else if (User.mid == null || User.secret == null || User.mid.equals("") || User.secret.equals("")) {//User secret 和mid 有一为空 
				// Reached when mid or secret is null; the user is told to log in and nothing
				// loads.
				ToastUtil.showTip(context, "登录后才能查看该课程");
				return;
			}

		}

	}

	/**
	 * Shared by every instance. The handler dismisses whichever dialog was shown last.
	 */
	private static LoadingDialog dialog;

	/**
	 * Created during class initialisation with the no-argument constructor, so it is bound to the
	 * Looper of the thread that first loads this class. what 1 also finishes any open
	 * VideoActivity and what 2 only dismisses the dialog; any other value leaves the dialog open.
	 */
	private static Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Log.d(">>>>>Mhandler", "开始handleMessage");
			switch (msg.what) {

			case 1:

				if (VideoActivity.instance != null) {
					VideoActivity.instance.finish();
				}

				dialog.dismiss();
				Log.d(">>>>>Mhandler", "LoadActivity关闭");

				break;

			case 2:
				dialog.dismiss();
				break;
			}

		}
	};

	/**
	 * Runs the lesson request off the UI thread, passing the adapter's context, the current
	 * lesson_id, 0 and mHandler to LessonHttpUtil.
	 */
	private class LoadingThread extends Thread {
		private Context activity;

		public LoadingThread(Context act) {
			Log.d(">>>>>LoadingThread", "构造方法");
			activity = act;
		}

		@Override
		public void run() {

			Log.d(">>>>>LoadingThread", "传递message");
			LessonHttpUtil.getLessonWithData(context, lesson_id, 0, mHandler);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.free_lesson:
			ChangeToFree_Lesson();
			break;
		case R.id.new_lesson:
			ChangeToNew_Lesson();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Order matters: getCount reads Lesson_TYPE while getView reads UsingList, so both are
	 * switched before HomeFragment refreshes the list.
	 */
	private void ChangeToNew_Lesson() {

		HomeFragment.Lesson_TYPE = HomeFragment.Lesson_TYPE_NEWLESSON;
		SelectNew_TextChange();
		UsingList = lessonNewList;
		HomeFragment.UpdateSelectLesson();

	}

	private void ChangeToFree_Lesson() {

		HomeFragment.Lesson_TYPE = HomeFragment.Lesson_TYPE_FREELESSON;
		SelectFree_TextChange();
		UsingList = lessonFreeList;
		HomeFragment.UpdateSelectLesson();

	}

	private void SelectFree_TextChange() {
		free_lesson_Button.setTextColor(color);
		new_lesson_Button.setTextColor(Color.BLACK);
	}

	private void SelectNew_TextChange() {
		free_lesson_Button.setTextColor(Color.BLACK);
		new_lesson_Button.setTextColor(color);
	}

	/**
	 * Redraws every row from the current lists, for callers that change list contents in place.
	 */
	public void update() {

		this.notifyDataSetChanged();

	}

}
