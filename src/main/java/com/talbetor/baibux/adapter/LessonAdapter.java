/*
 * Binds course maps into item_index_recommend rows, showing title, duration in minutes, play
 * count, a price label, a collect icon and a like count. Each getView call inflates a new row, so
 * a value left unset keeps the layout's default rather than another row's. update() redraws the
 * list after the caller has changed the list it passed in.
 */
package com.talbetor.baibux.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetor.baibux.R;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class LessonAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater mLayoutInflater;
	private String lessonType;
	private ViewHolder viewHolder;
	private FinalBitmap fb;

	public LessonAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.classimg);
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		System.out.println(" ------------------ adapter布置数据中");
		// Inflating with parent and false takes the parent's layout params without attaching the
		// row, which the ListView does itself.
		convertView = mLayoutInflater.inflate(R.layout.item_index_recommend,
				parent, false);
		viewHolder = new ViewHolder();
		viewHolder.image = (ImageView) convertView
				.findViewById(R.id.course_img);
		viewHolder.title = (TextView) convertView
				.findViewById(R.id.course_title);
		viewHolder.duration = (TextView) convertView
				.findViewById(R.id.course_duration);
		viewHolder.scan_number = (TextView) convertView
				.findViewById(R.id.course_scan_number);
		viewHolder.free_type = (TextView) convertView
				.findViewById(R.id.course_lesson_free);
		
		
		
		viewHolder.click_like_number = (TextView) convertView
				.findViewById(R.id.click_like_number);
		viewHolder.collectimg =(ImageView)convertView.findViewById(R.id.item_index_collectimg);
		
		
		
	
		viewHolder.title.setText(list.get(position).get("title")
				.toString());
		viewHolder.duration.setText(list.get(position).get("duration")
				.toString() + "分钟");
		viewHolder.scan_number.setText(list.get(position)
				.get("play_nums").toString());
		// free_type "1" gives a green 免费 label and anything else 收费; an is_pay of "2" then
		// replaces the text with 已支付 but keeps the colour, so a free, paid row shows a green 已支付.
		if (list.get(position).get("free_type").toString().equals("1")) {
			viewHolder.free_type.setText("免费");
			viewHolder.free_type.setTextColor(Color.rgb(13, 162, 74));
		} else {
			viewHolder.free_type.setText("收费");
		}
		if(list.get(position).get("is_pay").toString().equals("2")){
			viewHolder.free_type.setText("已支付");
			
		}
		if (!list.get(position).get("picture").toString().equals("nodata")) {
			fb.display(viewHolder.image,list.get(position).get("picture")
					.toString());
		}
		
		
		// is_collect "1" sets the like2 background and "2" sets like1; an empty or any other value
		// leaves the icon as the layout has it.
		if(!"".equals(list.get(position).get("is_collect").toString())&&list.get(position).get("is_collect").toString()!=null){
			if("1".equals(list.get(position).get("is_collect").toString())){
				viewHolder.collectimg.setBackgroundResource(R.drawable.like2);
				
			}else if("2".equals(list.get(position).get("is_collect").toString())){
				viewHolder.collectimg.setBackgroundResource(R.drawable.like1);
			}
		}
		
		// A missing or empty click_like only logs the title, leaving the count text from the
		// layout.
		if(list.get(position).get("click_like") ==null || "".equals(list.get(position).get("click_like").toString())){
			System.out.println("click_like 为空 "+list.get(position).get("title").toString());
		}else{
			viewHolder.click_like_number.setText(list.get(position).get("click_like").toString());
		}
		
		
		
		
		
		
		return convertView;
	}

	/**
	 * The adapter keeps the list reference it was given, so changes made to that list show after
	 * this call.
	 */
	public void update() {
		notifyDataSetChanged();
	}

	class ViewHolder {
		private ImageView image;
		private TextView title;
		private TextView duration;
		private TextView scan_number;
		private TextView free_type;
		private ImageView collectimg;  //收藏的图片
		
		private TextView click_like_number; //点赞的数量

	}

}
