/*
 * Adapts an array of LearnDetail_ReplyArray entries to item_detail_reply rows, filling only the
 * message text of the entry at each position.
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
import com.talbetor.baibux.util.LearnDetail_ReplyArray;

public class listview_reply_adapter extends BaseAdapter {

	private LearnDetail_ReplyArray[] listitems;
	private Context context;
	private ViewHolder viewHolder;
	private LayoutInflater mLayoutInflater;

	public class ViewHolder
	{	
		private ImageView  iv;
		private TextView   tv_nicheng;
		private TextView   tv_message;
		private TextView   tv_riqi;
	}
		
	public listview_reply_adapter(LearnDetail_ReplyArray[] listitems,Context context) {
		this.listitems=listitems;		//listitems是所有回复的json数组
		this.mLayoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		System.out.println("++++加载回复界面的数据++++++");
		// A new ViewHolder is made and set as the tag on every call, even for a recycled view, so
		// the tag always matches the views looked up below.
		viewHolder = new ViewHolder();
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_detail_reply,
					parent, false);
		}
		convertView.setTag(viewHolder);
		viewHolder.iv=(ImageView)convertView.findViewById(R.id.iv_touxiang);
		viewHolder.tv_message=(TextView)convertView.findViewById(R.id.message);
		viewHolder.tv_nicheng=(TextView)convertView.findViewById(R.id.tv_nicheng);
		viewHolder.tv_riqi=(TextView)convertView.findViewById(R.id.tv_riqi);
	
		// position indexes the array directly, so a position at or beyond listitems.length throws
		// ArrayIndexOutOfBoundsException. The avatar, nickname and date views keep their layout
		// values.
		viewHolder.tv_message.setText(listitems[position].getMessage());
		
		return convertView;
	}

}
