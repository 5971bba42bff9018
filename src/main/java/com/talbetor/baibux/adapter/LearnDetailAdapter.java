/*
 * Renders a list of comments, each showing author name, time, message and avatar above a nested
 * grid of replies drawn by the inner ReplyAdapter. Each comment map must carry "head_image" and a
 * non-null "message_reply" list of reply maps. ReplyAdapter borrows the outer adapter's context
 * and shows each reply's name, time and message.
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
import com.talbetor.baibux.widget.MyGridView;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class LearnDetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mLayoutInflater;
	private List<Map<String, Object>> list;
	/**
	 * Loads comment avatars, with no loading image configured here, unlike ReplyAdapter's loader.
	 */
	private FinalBitmap fb;

	public LearnDetailAdapter(Context context, List<Map<String,Object>> list) {
		this.context = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
		fb=FinalBitmap.create(context);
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
		ViewHolder viewHolder=new ViewHolder();
		// Inflated with no parent on every call, so convertView is never reused and the item
		// root's layout_ attributes from XML are not applied.
		convertView=mLayoutInflater.inflate(R.layout.item_details,null);
		viewHolder.comment_avatar=(ImageView)convertView.findViewById(R.id.comment_avatar);
		viewHolder.comment_name=(TextView)convertView.findViewById(R.id.comment_name);
		viewHolder.comment_time=(TextView)convertView.findViewById(R.id.comment_time);
		viewHolder.comment_message=(TextView)convertView.findViewById(R.id.comment_message);
		viewHolder.comment_reply_gv=(MyGridView)convertView.findViewById(R.id.comment_reply);
		
		// Name, time and message are filled only when reg_name is present. In that case reg_time
		// and message must also be present.
		if(list.get(position).get("reg_name")!=null){
		viewHolder.comment_name.setText(list.get(position).get("reg_name").toString());
		viewHolder.comment_time.setText(list.get(position).get("reg_time").toString());
		viewHolder.comment_message.setText(list.get(position).get("message").toString());
		}
		
		// Required for every comment, whether or not reg_name is set.
		fb.display(viewHolder.comment_avatar, list.get(position).get("head_image").toString());
		
		// Unchecked cast: "message_reply" must hold a List of maps, and a null list makes the
		// nested adapter's getCount throw.
		ReplyAdapter ra=new ReplyAdapter((List<Map<String, Object>>) list.get(position).get("message_reply"));
		viewHolder.comment_reply_gv.setAdapter(ra);
		
		
		return convertView;
	}
	
	
	public class ReplyHolder{
		private ImageView reply_avatar;
		private TextView reply_name,reply_time,reply_message;
		private MyGridView reply_reply_gv;
	}
	public class ViewHolder{
		private ImageView comment_avatar;
		private TextView comment_name,comment_time,comment_message;
		private MyGridView comment_reply_gv;
	}
	
	/**
	 * An inner, non-static class, so it uses the enclosing adapter's context for inflating and
	 * image loading.
	 */
	class ReplyAdapter extends BaseAdapter{

		private List<Map<String,Object>> list;
		private LayoutInflater mLayoutInflater;
		private FinalBitmap fb;
		
		public ReplyAdapter(List<Map<String,Object>> list){
			this.list=list;
			mLayoutInflater=LayoutInflater.from(context);
			fb=FinalBitmap.create(context);
			// Shows the classimg drawable while an image loads.
			fb.configLoadingImage(R.drawable.classimg); // 设置加载中显示的图片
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
			ReplyHolder viewHolder=new ReplyHolder();
			convertView=mLayoutInflater.inflate(R.layout.item_detail_reply,null);
			viewHolder.reply_name=(TextView)convertView.findViewById(R.id.reply_name);
			viewHolder.reply_time=(TextView)convertView.findViewById(R.id.reply_time);
			viewHolder.reply_message=(TextView)convertView.findViewById(R.id.reply_message);
			viewHolder.reply_reply_gv=(MyGridView)convertView.findViewById(R.id.reply_reply_gv);
			// reg_name is optional for a reply, but reg_time and message must be present, or
			// toString throws.
			if(list.get(position).get("reg_name")!=null){
				viewHolder.reply_name.setText(list.get(position).get("reg_name").toString());
			}
			viewHolder.reply_time.setText(list.get(position).get("reg_time").toString());
			viewHolder.reply_message.setText(list.get(position).get("message").toString());
			return convertView;
		}
		
	}

}
