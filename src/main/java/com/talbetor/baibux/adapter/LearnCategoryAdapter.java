/*
 * Fills a category list in which the entry at a chosen index uses a white layout and every other
 * entry uses a gray one, each labelled with its map's "title". The index is fixed at construction,
 * so changing the selection needs a new adapter.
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

public class LearnCategoryAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	private LayoutInflater mLayoutInflater;
	/**
	 * The position drawn as selected. An index outside 0 to size - 1 leaves every row gray.
	 */
	private int index;

	public LearnCategoryAdapter(Context context, List<Map<String, Object>> list, int index) {
		this.context = context;
		this.list = list;
		this.index = index;
		mLayoutInflater = LayoutInflater.from(context);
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
		
		System.out.println("开始进入LearnCategoryAdapter 进行数据的布置");
		
		// A recycled view is kept only when it has this position's layout, and is given its title.
		if (position == index) {
			// the selected entry uses the white layout
			if (convertView == null || convertView.findViewById(R.id.directory_white_tv) == null) {
				// A recycled gray row has no directory_white_tv, so it is replaced instead of
				// relabelled. The gray branch does the same for a recycled white row.
				convertView = mLayoutInflater.inflate(R.layout.item_directory_white, parent, false);
			}
			TextView mTextView = (TextView) convertView.findViewById(R.id.directory_white_tv);
			ImageView view = (ImageView) convertView.findViewById(R.id.directory_white_img);
			mTextView.setText(list.get(position).get("title").toString());

		} else {
			if (convertView == null || convertView.findViewById(R.id.directory_gray_tv) == null) {
				convertView = mLayoutInflater.inflate(R.layout.item_directory_gray, parent, false);
			}
			TextView mTextView = (TextView) convertView.findViewById(R.id.directory_gray_tv);
			// Every entry needs a non-null "title"; otherwise toString throws.
			mTextView.setText(list.get(position).get("title").toString());
		}
		return convertView;

	}

}
