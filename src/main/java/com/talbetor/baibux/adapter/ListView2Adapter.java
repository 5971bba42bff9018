package com.talbetor.baibux.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.zwqDataBean;
import com.talbetor.baibux.util.LearnDetail_Message;
import com.talbetor.baibux.util.LearnDetail_ReplyArray;
import com.talbetor.baibux.util.zwqHttpUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * Adapter for lesson comments, read from the shared list zwqDataBean.lesson_message rather than
 * from any list passed in.
 */
public class ListView2Adapter extends BaseAdapter {

	private Context context;
	private ArrayList<LearnDetail_Message> listitems;
	private LayoutInflater inflater;
	private ViewHolder viewHolder;
	private FinalBitmap fb;

	public ListView2Adapter(Context context) {
		this.context = context;
		listitems = zwqDataBean.lesson_message;
		inflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
	}

	/**
	 * The reply adapter, list and reply array parameters are not used; this behaves the same as
	 * the one-argument constructor.
	 */
	public ListView2Adapter(Context context, CommentReplyAdapter myAdapter,
			ArrayList<LearnDetail_Message> listitems,
			LearnDetail_ReplyArray r[]) {
		this.context = context;
		this.listitems = zwqDataBean.lesson_message;
		inflater = LayoutInflater.from(this.context);
		fb = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		// The count is read from the shared list on each call, so changes to it show after
		// notifyDataSetChanged.
		return zwqDataBean.lesson_message.size();
	}

	@Override
	public Object getItem(int position) {
		return zwqDataBean.lesson_message.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up when a row is first inflated; every row, new or recycled, is then
		// bound to the comment at position.
		if (convertView == null) {
			System.out.println("listvew2 | getView | inflater ->" + inflater);
			convertView = inflater.inflate(R.layout.item2, null);
			viewHolder = new ViewHolder();
			viewHolder.iv_touxiang = (ImageView) convertView
					.findViewById(R.id.iv_touxiang);
			viewHolder.message = (TextView) convertView
					.findViewById(R.id.message);
			viewHolder.tv_nicheng = (TextView) convertView
					.findViewById(R.id.tv_nicheng);
			viewHolder.tv_riqi = (TextView) convertView
					.findViewById(R.id.tv_riqi);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		LearnDetail_Message comment = listitems.get(position);
		String message = comment.getMessage();
		String message_id = comment.getMessage_id();
		String head_image = comment.getHead_image();
		String reg_id = comment.getReg_id();
		String reg_name = comment.getReg_name();
		String reg_time = comment.getReg_time();
		LearnDetail_ReplyArray arry_reply[] = comment.getMessage_reply();
		System.out.println("ListView2Adapter | View | message ->" + message
				+ " message_id ->" + message_id + " reg_name ->" + reg_name
				+ " reg_time ->" + reg_time);
		ListView lv = (ListView) convertView
				.findViewById(R.id.lv_user_comment_replys);

		// The avatar is loaded off the calling thread.
		fb.display(viewHolder.iv_touxiang, head_image);
		viewHolder.message.setText(message);
		viewHolder.tv_nicheng.setText(reg_name);
		viewHolder.tv_riqi.setText(reg_time);

		// A nested reply list is only given an adapter when there are replies; its height is
		// then set from its children so it fits inside the outer row. A row without replies
		// drops the adapter that a recycled row may hold.
		if (arry_reply.length > 0) {
			lv.setAdapter(new CommentReplyAdapter(context, arry_reply));
			zwqHttpUtil.setListViewHeightBasedOnChildren(lv);
		} else {
			lv.setAdapter(null);
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView message;
		private ImageView iv_touxiang;
		private TextView tv_nicheng;
		private TextView tv_riqi;
	}

}
