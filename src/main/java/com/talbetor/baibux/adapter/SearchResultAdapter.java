/*
 * Builds one item_index_recommend row for each map in a search result list. Each row shows the
 * title, duration, play count, a charge label and a picture loaded through FinalBitmap. Every
 * getView call inflates a fresh view and a fresh ViewHolder, so recycled views are ignored and no
 * stale text or colour carries over between rows.
 */
package com.talbetor.baibux.adapter;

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

/**
 * 推荐条目适配器
 */
public class SearchResultAdapter extends BaseAdapter {

	/**
	 * Every getView call overwrites this field, so it holds only the last row's views.
	 */
	private ViewHolder viewHolder;
	
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater mLayoutInflater;
	private String  lessonType;
	private FinalBitmap fb;
	
	public SearchResultAdapter(Context context, List<Map<String, Object>> list) {
		this.context = context;
		this.list = list;
		this.mLayoutInflater = LayoutInflater.from(context);
		// FinalBitmap shows classimg while each picture loads.
		this.fb = FinalBitmap.create(context);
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		convertView = mLayoutInflater.inflate(R.layout.item_index_recommend,
				parent, false);
		
		viewHolder = new ViewHolder();
		viewHolder.image=(ImageView)convertView.findViewById(R.id.course_img);
		
		viewHolder.title=(TextView)convertView.findViewById(R.id.course_title);
		viewHolder.duration=(TextView)convertView.findViewById(R.id.course_duration);
		viewHolder.scan_number=(TextView)convertView.findViewById(R.id.course_scan_number);
		viewHolder.free_type=(TextView)convertView.findViewById(R.id.course_lesson_free);
		
		// Every map needs non-null title, play_nums, free_type, is_pay and picture values, or
		// toString throws. Only lesson results hold a duration; case results have none.
		viewHolder.title.setText(list.get(position).get("title").toString());
		if (list.get(position).get("duration") != null)
			viewHolder.duration.setText(list.get(position).get("duration").toString());
		viewHolder.scan_number.setText(list.get(position).get("play_nums").toString());
		// Example: free_type "1" with is_pay "1" shows 免费 in green. free_type "0" with is_pay "2"
		// first gets 收费, which the is_pay check below then replaces with 已收费. A free row with
		// is_pay "2" is relabelled the same way but keeps the green colour.
		if (list.get(position).get("free_type").toString().equals("1")) {  
			//收费和免费
			viewHolder.free_type.setText("免费");
			viewHolder.free_type.setTextColor(Color.rgb(13, 162, 74));
		} else {
			viewHolder.free_type.setText("收费");
		}
		if(list.get(position).get("is_pay").toString().equals("2")){   
			viewHolder.free_type.setText("已收费");
		}

		// A picture value of "nodata" skips loading, which leaves whatever image the layout
		// defines.
		if (!list.get(position).get("picture").toString().equals("nodata")) {  
			//此时应该请求数据了拉
			fb.display(viewHolder.image, list.get(position).get("picture").toString());
		}
		return convertView;
	}
	class ViewHolder {
		private ImageView image;
		private TextView title;
		private TextView duration;
		private TextView scan_number;
		private TextView free_type;
	}


	
}
