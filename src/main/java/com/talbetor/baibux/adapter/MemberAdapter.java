/*
 * Shows a list of Member objects in item_member rows with the real name, mobile number and
 * registration time. Rows are reused through convertView. The three TextView fields are looked up
 * again on every getView, so they only refer to the row being bound at that moment.
 */
package com.talbetor.baibux.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbetor.baibux.R;
import com.talbetor.baibux.bean.Member;

import java.util.ArrayList;

public class MemberAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Member> list;
	private LayoutInflater mLayoutInflater;

	private TextView real_name;
	private TextView mobile;
	private TextView reg_time;

	public MemberAdapter(Context context, ArrayList<Member> list) {
		this.context = context;
		this.list = list;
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
		// A recycled row is kept as is; all three texts are then overwritten, so nothing from the
		// earlier member stays.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_member, parent,
					false);
		}
		real_name = (TextView) convertView.findViewById(R.id.name);
		mobile = (TextView) convertView
				.findViewById(R.id.moblie_textview);
		reg_time = (TextView) convertView.findViewById(R.id.reg_time);
		// An empty value sets an empty text and any other value is shown as it is.
		if ("".equals(list.get(position).getReal_name().toString())
				|| list.get(position).getReal_name().toString() == null) {
			real_name.setText("");
		} else {
			real_name.setText(list.get(position).getReal_name().toString());
		}

		if ("".equals(list.get(position).getMobile().toString())
				|| list.get(position).getMobile().toString() == null) {
			mobile.setText("");
		} else {
			mobile.setText(list.get(position).getMobile().toString());
		}

		if ("".equals(list.get(position).getReg_time().toString())
				|| list.get(position).getReg_time().toString() == null) {
			reg_time.setText("");
		} else {
			reg_time.setText(list.get(position).getReg_time().toString());
		}

		reg_time.setText(list.get(position).getReg_time().toString());

		return convertView;
	}
}
