/*
 * Fills a grid with lesson types from string-keyed maps, each cell showing the type's picture and
 * name from item_index_grid. Each getView inflates a new cell, logs the name and lesson_type
 * values, and loads the picture through FinalBitmap with classimg as the loading image.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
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

public class MyGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> lessonTypeList;
	private LayoutInflater mLayoutInflater;
	private FinalBitmap fb;

	public MyGridViewAdapter(Context context,
			List<Map<String, Object>> lessonTypeList) {
		this.context = context;
		this.lessonTypeList = lessonTypeList;
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.classimg);
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lessonTypeList.size();
	}

	@Override
	public Object getItem(int position) {
		return lessonTypeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mLayoutInflater.inflate(R.layout.item_index_grid, parent,
				false);
		ImageView iv = ((ImageView) convertView
				.findViewById(R.id.index_lesson_type_pic));
		// A picture value of "nodata" skips the load, leaving the image view as the layout defines
		// it.
		if (!lessonTypeList.get(position).get("picture").toString()
				.equals("nodata")) {
			fb.display(iv, lessonTypeList.get(position).get("picture")
					.toString());
		}
		System.out.println(lessonTypeList.get(position).get("name").toString());       //用于获取类型名字
		System.out.println(lessonTypeList.get(position).get("lesson_type").toString());//获取课程的 code
		TextView tv = ((TextView) convertView
				.findViewById(R.id.index_lesson_type));
		tv.setText(lessonTypeList.get(position).get("name").toString());
		// setTextSize with a single float uses scaled pixels, so the name is 16sp and follows the
		// user's font scale.
		tv.setTextSize(16);
		return convertView;
	}
}
