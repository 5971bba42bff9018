/*
 * Shows an array of LearnDetail_ReplyArray replies, one row per element, each with the message,
 * reg_name and reg_time texts. The array passed to the constructor is kept and indexed directly,
 * so its length is the row count. A ViewHolder stored in each row's tag lets a recycled row skip
 * the findViewById lookups.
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

public class CommentReplyAdapter extends BaseAdapter {
	private LearnDetail_ReplyArray[] reply ;
	LayoutInflater inflater;
	View view;
	public CommentReplyAdapter(Context context,LearnDetail_ReplyArray[] reply) {
		inflater = LayoutInflater.from(context);
		this.reply = reply;
	}

	@Override
	public int getCount() {
		// A null array throws here, and an empty one gives no rows.
		return reply.length;
	}

	@Override
	public Object getItem(int position) {
		return reply[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView;
		if (convertView != null) {
			itemView = convertView;
			// The cast holds only for rows built by the else branch below, since that is the only
			// place a tag is set.
			viewHolder = (ViewHolder) itemView.getTag();
		}else {
			// Passing null as the parent means the layout parameters from the item layout root
			// are not applied.
			itemView = inflater.inflate(R.layout.item3, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_touxiang = (ImageView) itemView.findViewById(R.id.iv_touxiang);
			 viewHolder.message =(TextView) itemView.findViewById(R.id.message);
			 viewHolder.tv_nicheng = (TextView) itemView.findViewById(R.id.tv_nicheng);
			 viewHolder.riqi=(TextView) itemView.findViewById(R.id.riqi);
			 // iv_touxiang is looked up but never given an image.
			 itemView.setTag(viewHolder);
			 // Reading the tag back returns the holder just stored, so both branches leave
			 // viewHolder on this row's holder.
			 viewHolder = (ViewHolder) itemView.getTag();
		}
		viewHolder.message.setText(reply[position].getMessage());
		viewHolder.tv_nicheng.setText(reply[position].getReg_name());
		viewHolder.riqi.setText(reply[position].getReg_time());
		return itemView;
	}
	/**
	 * Shared by all calls; it is only meaningful during the getView call that last assigned it.
	 */
	private ViewHolder viewHolder;

	public class ViewHolder {
       private ImageView iv_touxiang;
       private TextView message,tv_nicheng,riqi;
	}

}
