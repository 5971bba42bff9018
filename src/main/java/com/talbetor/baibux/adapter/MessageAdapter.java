/*
 * Adapter for the user's messages: each row shows one Msg's title, text and time, and under them
 * one inflated sub-view per reply. Rows are recycled through convertView, so the reply container
 * is rebuilt on every bind.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.Msg;

import java.util.ArrayList;

/**
 * 我的留言：每行一条留言（标题、内容、时间）及其回复
 */
public class MessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<Msg> list;

	public MessageAdapter(Context context, ArrayList<Msg> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
		// The position doubles as the id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// attachToRoot is false because the ListView adds the row itself.
			convertView = inflater.inflate(R.layout.item_message, parent, false);
		}
		Msg msg = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(msg.getTitle());
		((TextView) convertView.findViewById(R.id.message)).setText(msg.getMessage());
		((TextView) convertView.findViewById(R.id.reg_time)).setText(msg.getReg_time());

		// 回复
		ViewGroup replyLayout = (ViewGroup) convertView.findViewById(R.id.my_message_reply);
		// A recycled row still holds the previous message's replies; for example, a row reused
		// from a message with 2 replies would otherwise still show them for a message with none.
		replyLayout.removeAllViews();
		// A null reply list means no replies; only message and reg_time are shown for each reply.
		if (msg.getMessage_reply() != null) {
			for (Msg reply : msg.getMessage_reply()) {
				View replyView = inflater.inflate(R.layout.layout_message_reply, replyLayout, false);
				((TextView) replyView.findViewById(R.id.item_my_message_reply)).setText(reply.getMessage());
				((TextView) replyView.findViewById(R.id.item_ry_reply)).setText(reply.getReg_time());
				replyLayout.addView(replyView);
			}
		}
		return convertView;
	}

}
